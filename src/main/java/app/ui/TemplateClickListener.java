/*
 * Handles the navigation and style buttons of Templates. Mode 0 finishes the activity. Modes 1 and
 * 2 interrupt the worker thread and then go back or close the screen. Mode 3 and any higher mode
 * switch the saved template style to 34 or 35, update the tab icons and rebuild the content.
 * Tapping the style that is already selected does nothing.
 */
package app.ui;

import android.view.View;

import app.interstitial.InterstitialManager;
import name.wallpaper.live.edgelighting.Templates;

public final class TemplateClickListener implements View.OnClickListener {
    public final int mode;
    public final Templates activity;

    public TemplateClickListener(Templates activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Interrupting only signals the worker thread. It stops only where its code checks
                // for or reacts to the interrupt.
                if (activity.worker != null) {
                    activity.worker.interrupt();
                }
                Templates.goBack(activity);
                return;
            case 2:
                if (activity.worker != null) {
                    activity.worker.interrupt();
                }
                Templates.closeScreen(activity);
                return;
            case 3:
                // Style 34 rebuilds through the pager adapter.
                if (AppSettings.templateStyle != 34) {
                    AppSettings.saveTemplateStyle(activity.getApplicationContext(), 34);
                    activity.updateTabIcons();
                    InterstitialManager.recordClick();
                    activity.setupPagerAdapter();
                    return;
                }
                return;
            default:
                // Style 35 rebuilds through the worker-backed tabs.
                if (AppSettings.templateStyle != 35) {
                    AppSettings.saveTemplateStyle(activity.getApplicationContext(), 35);
                    activity.updateTabIcons();
                    InterstitialManager.recordClick();
                    activity.setupTabsWithWorker();
                    return;
                }
                return;
        }
    }
}
