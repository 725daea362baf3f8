// Stand-in for the music chooser library's listener: it receives the chosen file's path.
package b.e.a;

public interface l {
    void i(String url);
}
