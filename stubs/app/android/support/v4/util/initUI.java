// Stand-in for a class whose code is not available: BingoAppCompatActivity creates it before onCreate.
// It does nothing.
package android.support.v4.util;

import android.app.Activity;

public class initUI {
    public initUI(Activity activity) {
    }
}
