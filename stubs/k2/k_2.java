// Stand-in for the Play Games clients' factory (shrunk name).
package k2;

import android.app.Activity;

public class k_2 {

    // The sign-in client.
    public static g_2 a(Activity activity) {
        return new g_2();
    }

    // The leaderboards client.
    public static h_2 b(Activity activity) {
        return new h_2();
    }
}
