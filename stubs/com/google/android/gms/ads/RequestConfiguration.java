// Stand-in for Google Mobile Ads' request configuration: it keeps the test devices it is built with.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public final List<String> testDeviceIds;

    public RequestConfiguration(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent,
            String maxAdContentRating, List<String> testDeviceIds, Object unused) {
        this.testDeviceIds = testDeviceIds;
    }
}
