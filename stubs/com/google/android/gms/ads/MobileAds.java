// Stand-in for Google Mobile Ads' entry point: nothing is fetched or shown, it only keeps what it is given.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static InitializationStatus initializationStatus;
    public static RequestConfiguration requestConfiguration;

    /** Initialises the ads and calls the listener back with the status. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initializationStatus = new InitializationStatus();
        listener.onInitializationComplete(initializationStatus);
    }

    /** Keeps the request configuration. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
