// Stand-in for the Play Games sign-in client (shrunk name): the player starts signed out in each
// process and a sign-in always succeeds; there is no account or server behind it.
package k2;

import g3.i_2;

public class g_2 {
    static boolean signedIn = false;

    // Signs the player in.
    public i_2 a() {
        signedIn = true;
        return new i_2(true, new a_2(true));
    }

    // Checks whether the player is signed in.
    public i_2 b() {
        return new i_2(true, new a_2(signedIn));
    }
}
