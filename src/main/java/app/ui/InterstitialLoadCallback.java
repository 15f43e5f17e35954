/*
 * Receives the result of an interstitial ad request and reports it through InterstitialManager's
 * static fields. Both outcomes clear the loading flag. A failure schedules another attempt after
 * the manager's retry delay, and a success stores the ad in the manager and records an analytics
 * event.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.internal.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import loading.AdLoadCallback;

import app.interstitial.InterstitialManager;

// Load callback for interstitial ads
public final class InterstitialLoadCallback extends AdLoadCallback {
    // handle ad loading failure for interstitial placement
    @Override
    public final void onAdFailedToLoad(e5.LoadAdError error) {
        InterstitialManager.loading = false;
        Log.d("IntertitalTag", " AD FAILED TO LOAD " + error.message);
        InterstitialManager.scheduleReload(InterstitialManager.retryDelayMillis);
    }

    // stores the loaded interstitial ad
    @Override
    public final void onAdLoaded(Object loaded) {
        InterstitialAd ad = (InterstitialAd) loaded;
        InterstitialManager.loading = false;
        Log.d("IntertitalTag", "loaded ");
        InterstitialManager.interstitialAd = ad;
        // The event is logged only when the stored activity reference is set and its get() still
        // returns an activity, since FirebaseAnalytics needs a context to get its instance.
        if (InterstitialManager.activityRef != null && InterstitialManager.activityRef.get() != null) {
            FirebaseAnalytics.getInstance(InterstitialManager.activityRef.get()).logEvent("int_loaded_adx");
        }

    }

    public InterstitialLoadCallback() {

    }
}
