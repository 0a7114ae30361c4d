// Stand-in for the Play services task (shrunk name): already finished when it is made, so its
// listeners are called at once.
package g3;

public class i_2 {
    private final boolean successful;
    private final Object result;

    public i_2(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
    }

    // Adds a completion listener.
    public i_2 b(e_2 listener) {
        listener.a(this);
        return this;
    }

    // Adds a success listener.
    public i_2 e(f_2 listener) {
        if (successful) {
            listener.a(result);
        }
        return this;
    }

    // Whether the task succeeded.
    public boolean n() {
        return successful;
    }

    // The task's result.
    public Object k() {
        return result;
    }
}
