/*
 * Connects a TabLayout to a Templates2 host: only selection events act, while unselect and
 * reselect do nothing. Mode 0 also counts the selection through InterstitialManager.recordClick.
 */
package app.ui;

import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates2;

import app.interstitial.InterstitialManager;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener. Mode 0 stores the tab position in host.pagerSelectedTab, and other modes map the
 * position through template_id and load that template.
 */
public final class TemplateSelectListener implements TabLayout.OnTabSelectedListener {
    public final Templates2 host;
    public final int mode;

    public TemplateSelectListener(Templates2 host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (this.mode) {
            case 0:

                InterstitialManager.recordClick();

                host.pagerSelectedTab = tab.getPosition();

                break;
            default:
                int position = tab.getPosition();
                // template_id must have an entry for every tab position, or
                // ArrayIndexOutOfBoundsException is thrown. With template_id {5, 7, 9}, tab 2
                // loads with position 2 and index 9.
                int index = host.getResources().getIntArray(R.array.template_id)[position];
                host.loadTemplateAsync(position, index);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
