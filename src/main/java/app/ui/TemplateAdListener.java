/*
 * Listens for ad loading in Templates. Mode 0 only logs the result. Other modes ask the activity
 * to load the native ad again after a failure and ignore success.
 */
package app.ui;

import android.util.Log;

import e5.AdListener;
import e5.LoadAdError;
import name.wallpaper.live.edgelighting.Templates;

public final class TemplateAdListener extends AdListener {
    public final Templates activity;
    public final int mode;
    public TemplateAdListener(Templates activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        switch (this.mode) {
            case 0:
                Log.d("templateTag", "NATIVE AD FAILED " + adError.message);
                return;
            default:
                // Each failure starts another load right away, and this class sets no limit on
                // retries.
                activity.loadNativeAd();
                return;
        }
    }

    @Override
    public void onAdLoaded() {
        switch (this.mode) {
            case 0:
                Log.d("templateTag", "NATIVE AD LOADED LISTENER");
                return;
            default:
        }
    }
}
