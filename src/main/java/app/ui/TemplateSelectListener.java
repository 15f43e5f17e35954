package app.ui;

import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates2;

import app.interstitial.InterstitialManager;
import tablayout.TabEntry;
import tablayout.TabSelectionListener;

/**
 * Tab listener. Mode 0 stores the tab position in host.retryCount, and other modes map the
 * position through template_id and load that template.
 */
public final class TemplateSelectListener implements TabSelectionListener {
    public final Templates2 host;
    public final int mode;

    public TemplateSelectListener(Templates2 activity, int i) {
        this.mode = i;
        this.host = activity;
    }

    @Override
    public final void onSelected(TabEntry tab) {
        switch (this.mode) {
            case 0:

                InterstitialManager.recordClick();

                host.retryCount = tab.position;

                break;
            default:
                int position2 = tab.position;
                // The position must be inside the template_id array, or this throws
                // ArrayIndexOutOfBoundsException.
                int index = host.getResources().getIntArray(R.array.template_id)[position2];
                boolean rewardLoaded = Templates2.rewardLoaded;
                host.loadTemplateAsync(position2, index);
        }
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onStart() {
    }
}
