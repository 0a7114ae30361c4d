// Stand-in for the Play services task library's success listener (shrunk name).
package g3;

public interface f_2 {
    void a(Object result);
}
