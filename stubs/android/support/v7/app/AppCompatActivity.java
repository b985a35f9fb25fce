package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

/** Stand-in for the support library, not served here: the platform Activity and action bar. */
public class AppCompatActivity extends Activity
{
    /**
     * Platform ActionBar here; the support library returns its own type.
     */
    public ActionBar getSupportActionBar()
    {
        return getActionBar();
    }
}
