// Stand-in for Google Mobile Ads' initialisation status: it carries nothing.
package b.c.b.a.a.u;

public class b_2 {
}
