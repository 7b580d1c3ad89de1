/*
 * Full-screen dialog that hosts a splash ad in a frame container and stays up for a minimum time.
 * showSplash shows it, records the start time and starts a message-0 tick on a main-thread handler
 * that reposts itself every second. hideSplash later sends message 1, either at once or delayed so
 * the total shown time reaches the minimum. The handler then cancels the tick and hides the
 * dialog. The back key is swallowed, so the user cannot dismiss it.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rxxx.bg.R;

public class AdDialog extends Dialog {
    private Context mContext;
    private View mLayout;
    private TextView mTipsView;
    private long mStartTime;
    /**
     * Minimum visible time in seconds; hideSplash multiplies it by 1000.
     */
    private long mleastShowTime = 2;
    private String[] mTips = new String[]{};
    private int mIndex = 0;
    public FrameLayout m_expressLayoutSplashAd;
    public AdDialog(Context context) {
        super(context, R.style.Ad);
        mContext = context;
    }

    public void showSplash() {
        show();
        mStartTime = System.currentTimeMillis();
        mSplashHandler.sendEmptyMessage(0);
    }

    public void hideSplash() {
        long runTime = System.currentTimeMillis() - mStartTime;

        // Example: shown 800 ms ago with the 2-second minimum, so the hide is posted with a delay
        // of 2000 - 800 = 1200 ms.
        if (runTime >= 1000 * mleastShowTime) {
            mSplashHandler.sendEmptyMessage(1);
        } else {
            mSplashHandler.sendEmptyMessageDelayed(1, 1000 * mleastShowTime - runTime);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_open);
        // Exists only after the first show, because the dialog runs onCreate then; before that the
        // field is null.
        m_expressLayoutSplashAd = findViewById(R.id.expressLayoutSplashAd);
    }

    Handler mSplashHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Removing pending 0 messages before reposting keeps at most one tick queued,
                    // even if showSplash runs twice.
                    mSplashHandler.removeMessages(0);
                    mSplashHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    // Both message kinds are cleared so a stale tick or a second hide request
                    // cannot fire after the dialog is hidden.
                    mSplashHandler.removeMessages(0);
                    mSplashHandler.removeMessages(1);
                    hide();
                    break;
            }

        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
