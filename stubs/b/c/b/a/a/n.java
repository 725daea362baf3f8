// Stand-in for Google Mobile Ads' request configuration: it keeps the test devices it is built with.
package b.c.b.a.a;

import java.util.List;

public class n {
    public final List<String> testDeviceIds;

    public n(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent,
            String maxAdContentRating, List<String> testDeviceIds, Object unused) {
        this.testDeviceIds = testDeviceIds;
    }
}
