package u7;

import com.google.android.material.tabs.TabLayout;

import app.interstitial.InterstitialManager;
import name.wallpaper.live.edgelighting.Templates;

/**
 * App tab listener the build merged into this package: on the Templates pager (style 34) a tab
 * selection counts as a click and is remembered as the tab to restore.
 */
public final class TemplatesTabListener implements TabLayout.OnTabSelectedListener {
    public final Templates templates;

    public TemplatesTabListener(Templates templates) {
        this.templates = templates;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        InterstitialManager.recordClick();
        templates.selectedTab = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
