// Stand-in for Google Mobile Ads' initialisation listener.
package b.c.b.a.a.u;

public interface c {
    void a(b_2 status);
}
