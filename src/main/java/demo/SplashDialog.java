/*
 * Splash dialog from the splash style and layout. showSplash and hideSplash wrap show and hide,
 * and its start button reports the player's click to MainActivity.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.rxxx.bg.R;

public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context, R.style.splash);
    }

    public void showSplash() {
        show();
    }

    public void hideSplash() {
        // hide keeps the dialog attached, so onCreate's listener survives and a later showSplash
        // needs no rebuild.
        hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // the player's click: the game starts once sign-in has also happened
        findViewById(R.id.btnStart).setOnClickListener(view -> {
            MainActivity.getInstance().enterGame(true);
        });
    }
}
