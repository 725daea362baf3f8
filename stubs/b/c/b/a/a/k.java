// Stand-in for Google Mobile Ads' entry point: nothing is fetched or shown, it only keeps what it is given.
package b.c.b.a.a;

import android.content.Context;

import b.c.b.a.a.u.b_2;
import b.c.b.a.a.u.c;

public class k {
    public static b_2 initializationStatus;
    public static n requestConfiguration;

    /** Initialises the ads and calls the listener back with the status. */
    public static void d(Context context, c listener) {
        initializationStatus = new b_2();
        listener.a(initializationStatus);
    }

    /** Keeps the request configuration. */
    public static void f(n configuration) {
        requestConfiguration = configuration;
    }
}
