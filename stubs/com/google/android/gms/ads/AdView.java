// Stand-in for Google Mobile Ads' banner view: an empty view that keeps the request it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the ad request; no ad is loaded. */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }
}
