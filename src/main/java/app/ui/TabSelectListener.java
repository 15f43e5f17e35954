/*
 * Reacts to a tab being picked by starting a new background thread on the hosting templates screen
 * and recording which tab is current. The templateKind given at construction decides whether the
 * host is cast to Templates or Templates2, so the host must be of that type. Any earlier thread
 * still running is interrupted first. Unselect and reselect events do nothing.
 */
package app.ui;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.interstitial.InterstitialManager;
import com.google.android.material.tabs.TabLayout;
import name.wallpaper.live.edgelighting.Templates;
import name.wallpaper.live.edgelighting.Templates2;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    /**
     * 0 selects the Templates branch; every other value selects Templates2.
     */
    public final int templateKind;
    public final BaseActivity host;
    public final ViewPager2 pager;

    public TabSelectListener(BaseActivity host, ViewPager2 pager, int templateKind) {
        this.templateKind = templateKind;
        this.host = host;
        this.pager = pager;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (templateKind) {
            case 0: { // Templates activity
                Log.d("jdskjdfs", "tab seelctred");
                InterstitialManager.recordClick();
                Thread prev = ((Templates) host).worker;
                // Interrupting only asks the earlier thread to stop; the field is then
                // overwritten, so the activity tracks just the newest thread.
                if (prev != null && prev.isAlive()) {
                    ((Templates) host).worker.interrupt();
                }
                Templates tmpl = (Templates) host;
                tmpl.worker = new Thread(
                        new WallpaperTask(this, 1, tab));
                tmpl.worker.start();
                ((Templates) host).selectedTab = tab.getPosition();
                break;
            }
            default: { // Templates2 activity
                Log.d("jdskjdfs", "tab seelctred");
                InterstitialManager.recordClick();
                Thread prev = ((Templates2) host).loadThread;
                if (prev != null && prev.isAlive()) {
                    ((Templates2) host).loadThread.interrupt();
                }
                Templates2 tmpl = (Templates2) host;
                tmpl.loadThread = new Thread(
                        new WallpaperTask(this, 2, tab));
                tmpl.loadThread.start();
                ((Templates2) host).selectedTab = tab.getPosition();
                break;
            }
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
