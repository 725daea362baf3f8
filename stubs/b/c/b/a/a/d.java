// Stand-in for Google Mobile Ads' ad request and its builder: an empty request.
package b.c.b.a.a;

public class d {
    public static class a_2 {
        /** Builds the request. */
        public d a() {
            return new d();
        }
    }
}
