package app.ui;

import android.util.Log;

import e5.b_2;
import e5.j_2;
import name.wallpaper.live.edgelighting.Templates;

/**
 * Mode 0 only logs. Any other mode starts a new native ad load on every failure.
 */
public final class TemplateAdListener extends b_2 {
    public final Templates activity;
    public final int mode;
    public TemplateAdListener(Templates activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void b(j_2 adError) {
        switch (this.mode) {
            case 0:
                Log.d("templateTag", "NATIVE AD FAILED " + adError.c);
                return;
            default:
                activity.loadNativeAd();
                return;
        }
    }

    @Override
    public void d() {
        switch (this.mode) {
            case 0:
                Log.d("templateTag", "NATIVE AD LOADED LISTENER");
                return;
            default:
        }
    }
}
