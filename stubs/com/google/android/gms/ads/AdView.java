// Stand-in for Google Mobile Ads' banner view: an empty view that keeps the request it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.c.b.a.a.d;

public class AdView extends View {
    public d request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the ad request; no ad is loaded. */
    public void a(d adRequest) {
        request = adRequest;
    }
}
