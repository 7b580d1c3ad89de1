// Stand-in for the LayaAir engine's settings: reads config.ini as properties.
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * init loads the shared instance's properties; m_bCheckNetwork is true only if CheckNetwork is
 * "1".
 */
public class config {
    private static final config s_instance = new config();
    private final Properties properties = new Properties();
    public boolean m_bCheckNetwork = false;

    public static config GetInstance() {
        return s_instance;
    }

    public void init(InputStream in) {
        try {
            properties.load(in);
        } catch (IOException e) {
            Log.e("config", "config.ini: " + e);
        }
        m_bCheckNetwork = "1".equals(getProperty("CheckNetwork", "0"));
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
