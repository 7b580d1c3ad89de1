// Stand-in for the LayaAir engine: keeps the proxy and options it is given, shows a plain view for the
// game and logs what reaches it. It runs no game.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context context;
    private final Map<String, String> options = new LinkedHashMap<>();
    private IPluginRuntimeProxy proxy;
    private View view;

    public GameEngine(Context context) {
        this.context = context;
    }

    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    public void game_plugin_init(int threadMode) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(46, 125, 50));
        Log.i(TAG, "init " + options + " proxy " + proxy);
    }

    public View game_plugin_get_view() {
        return view;
    }

    public void game_plugin_onPause() {
        Log.i(TAG, "pause");
    }

    public void game_plugin_onResume() {
        Log.i(TAG, "resume");
    }

    public void game_plugin_onDestory() {
        Log.i(TAG, "destroy");
    }
}
