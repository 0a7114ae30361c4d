// Stand-in for the Play Games authentication result (shrunk name).
package k2;

public class a_2 {
    private final boolean authenticated;

    a_2(boolean authenticated) {
        this.authenticated = authenticated;
    }

    // Whether the player is authenticated.
    public boolean a() {
        return authenticated;
    }
}
