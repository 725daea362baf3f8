// Stand-in for the support library's context helper: the permission check.
package a.f.e;

import android.content.Context;
import android.os.Process;

public class a_2 {
    /** The permission's check result for this process: 0 granted, -1 denied. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
