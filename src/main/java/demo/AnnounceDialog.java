/*
 * Dialog that shows BgwlSdk's announcement as HTML in a scrollable text view, with a close button.
 * The back key is swallowed, so the close button is the only way out. showSplash and hideSplash
 * only show and hide the dialog.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bg.sdk.BgwlSdk;
import com.rxxx.bg.R;

public class AnnounceDialog extends Dialog {
    private Context mContext;
    private View mLayout;
    private TextView mTipsView;
    private long mStartTime;
    private long mleastShowTime = 2;
    private String[] mTips = new String[]{};
    private int mIndex = 0;
    public AnnounceDialog(Context context) {
        super(context, R.style.announce);
        mContext = context;
    }

    public void showSplash() {
        show();
    }

    public void hideSplash() {
      hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement);
        TextView textView = findViewById(R.id.txtContent);

        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The announcement is read once, when the dialog is first created, so it must be set
        // before the first show.
        textView.setText(Html.fromHtml(BgwlSdk.announcement));
        // Turning off click and focus leaves scrolling to the movement method without link or
        // selection handling.
        textView.setClickable(false);
        textView.setFocusable(false);

        View btnClose  = findViewById(R.id.btnClose);

        btnClose.setOnClickListener(view -> {
            // Closing goes through MainActivity's stored dialog rather than this, so MainActivity
            // must already have been created.
            MainActivity.getInstance().mAnnounceDialog.hideSplash();
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
