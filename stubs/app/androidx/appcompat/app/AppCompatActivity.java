// Stand-in for androidx.appcompat, which the registries here don't serve: a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends Activity directly, unlike androidx, whose AppCompatActivity extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
