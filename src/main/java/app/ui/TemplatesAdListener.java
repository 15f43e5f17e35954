/*
 * Reports ad load results to the Templates2 screen. Mode 0 only logs native ad events and, on
 * failure, falls back to loadBannerAd(true). Any other mode, on success, marks adReady and gives
 * bannerAd to the template adapter so the item at the first ad position is redrawn. Failures in
 * those modes are ignored.
 */
package app.ui;

import android.util.Log;

import e5.AdListener;
import e5.LoadAdError;
import name.wallpaper.live.edgelighting.Templates2;

public final class TemplatesAdListener extends AdListener {
    public final int mode;
    public final Templates2 templates;

    public TemplatesAdListener(Templates2 templates, int mode) {
        this.mode = mode;
        this.templates = templates;
    }

    @Override
    public final void onAdLoaded() {
        switch (this.mode) {
            case 0:
                Log.d("templateTag", "NATIVE AD LOADED LISTENER");
                break;
            default:
                Templates2 templatesScreen = this.templates;
                templatesScreen.adReady = true;
                // If the adapter does not exist yet, only adReady records the load.
                if (templatesScreen.templateAdapter != null) {
                    templatesScreen.templateAdapter.adView = templatesScreen.bannerAd;
                    int pos = Templates2.findFirstAdPosition(templatesScreen);
                    // A result below 0 means no selected item was found, so notifyItemChanged is not called.
                    if (pos > -1) {
                        templatesScreen.templateAdapter.notifyItemChanged(pos);
                    }
                }
                break;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        switch (this.mode) {
            case 0:
                Log.d("templateTag", "NATIVE AD FAILED " + adError.message);
                this.templates.loadBannerAd(true);
                break;
            default:
                // Load failures in this mode leave adReady unchanged.
                break;
        }
    }
}
