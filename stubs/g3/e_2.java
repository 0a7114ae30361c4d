// Stand-in for the Play services task library's completion listener (shrunk name).
package g3;

public interface e_2 {
    void a(i_2 task);
}
