// Stand-in for the Play Games SDK's entry point (shrunk name); sign-in is not a service rebuilt
// here, and this stand-in needs no setting up.
package k2;

import android.app.Activity;

public class l_2 {

    // Initialises the SDK.
    public static void a(Activity activity) {
    }
}
