// Stand-in for the support library's activity base class: a plain android.app.Activity.
package a.b.k;

import android.app.Activity;
import android.app.FragmentManager;

public class h extends Activity {
    /** The activity's fragment manager. */
    public FragmentManager q() {
        return getFragmentManager();
    }
}
