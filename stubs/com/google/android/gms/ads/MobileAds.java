// Stand-in for the ads SDK's MobileAds. There is no ad server here: every ad load answers
// "no fill" unless a test calls setFillForTest(true). Results are posted to the main thread, as the
// SDK delivers them.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.RequestConfiguration;
import listeners.OnInitializationCompleteListener;

public final class MobileAds {
    private static boolean fill;

    private MobileAds() {
    }

    /** Test hook: with true, later ad loads fill; with false (the default) they report no fill. */
    public static void setFillForTest(boolean fills) {
        fill = fills;
    }

    public static boolean fillsForTest() {
        return fill;
    }

    /** Nothing to start; the listener hears completion. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            post(listener::onInitializationComplete);
        }
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
