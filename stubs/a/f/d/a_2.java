// Stand-in for the support library's activity helper: the permission request.
package a.f.d;

import android.app.Activity;

public class a_2 {
    /** Asks the activity to request the permissions. */
    public static void j(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
