/*
 * Handles the Templates2 screen's buttons by action. Action 0 closes the screen. Action 1 and the
 * default action both interrupt any running load thread, then call different back-press helpers.
 * Actions 2 and 3 switch the saved template style to 34 or 35 and rebuild the tabs from
 * template_tabs. Style 34 drives a ViewPager2 through EdgePagerAdapter and a TabLayoutMediator.
 * Style 35 drives the pager from a tab listener and binds the templates on a new background
 * thread. Clicking the style that is already active does nothing, and no click is recorded.
 */
package app.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.edge.ui.EdgePagerAdapter;
import app.interstitial.InterstitialManager;
import app.edge.ui.TemplateBindTask;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates2;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TemplatesClickListener implements View.OnClickListener {
    public final int action;
    public final Templates2 templates;

    public TemplatesClickListener(Templates2 templates, int action) {
        this.action = action;
        this.templates = templates;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> templates.finish();

            case 1 -> {
                Templates2 host = templates;
                // interrupt only signals the thread; whether it stops depends on the loader's own
                // code.
                if (host.loadThread != null) {
                    host.loadThread.interrupt();
                }
                Templates2.backPressFromSuper(host);
            }

            case 2 -> {
                Templates2 host = templates;

                // The style is saved first, so the view-mode icons updated next reflect it.
                // Repeating a click on the active style skips the whole rebuild.
                if (AppSettings.templateStyle != 34) {
                    AppSettings.saveTemplateStyle(host.getApplicationContext(), 34);


                    host.updateViewModeIcons();
                    InterstitialManager.recordClick();

                    // The pager is kept on the host, which the loader posted below can reach.
                    host.viewPager = host.findViewById(R.id.viewPager2);
                    TabLayout tabs = host.findViewById(R.id.tabLayout);

                    // Old listeners and tabs are removed first, so tabs and listeners from the
                    // previous style are not duplicated.
                    tabs.clearOnTabSelectedListeners();
                    tabs.removeAllTabs();
                    // Tab mode 0 is TabLayout.MODE_SCROLLABLE.
                    tabs.setTabMode(0);

                    String[] categories = host.getResources().getStringArray(R.array.template_tabs);
                    for (String category : categories) {
                        TabLayout.Tab item = tabs.newTab();
                        item.setText(category);
                        // Only the first tab added is selected, because the tab count is 0 only on
                        // the first pass.
                        tabs.addTab(item, tabs.getTabCount() == 0);
                    }

                    host.viewPager.setAdapter(new EdgePagerAdapter(host, categories.length, host.getResources().getIntArray(R.array.template_id)));

                    // The mediator ties tab titles to pager pages, and attach must run after the
                    // pager has its adapter.
                    host.tabMediator = new TabLayoutMediator(tabs, host.viewPager, new TabTitleStrategy(1, categories));
                    host.tabMediator.attach();
                    tabs.addOnTabSelectedListener(new TemplateSelectListener(host, 0));

                    // A nonzero pagerSelectedTab posts loader mode 1 after the pager's pending layout
                    // work.
                    if (host.pagerSelectedTab != 0) {
                        host.viewPager.post(new TemplateLoaderTask(host, 1));
                    }
                }
            }

            case 3 -> {
                Templates2 host = templates;

                if (AppSettings.templateStyle != 35) {
                    AppSettings.saveTemplateStyle(host.getApplicationContext(), 35);


                    host.updateViewModeIcons();
                    InterstitialManager.recordClick();

                    ViewPager2 pager = host.findViewById(R.id.viewPager2);
                    TabLayout tabs = host.findViewById(R.id.tabLayout);

                    tabs.clearOnTabSelectedListeners();
                    tabs.removeAllTabs();
                    tabs.setTabMode(0);

                    String[] categories = host.getResources().getStringArray(R.array.template_tabs);
                    for (String category : categories) {
                        TabLayout.Tab item = tabs.newTab();
                        item.setText(category);
                        tabs.addTab(item, tabs.getTabCount() == 0);
                    }

                    // This style has no mediator. TabSelectListener mode 1 moves the pager when a
                    // tab is selected.
                    tabs.addOnTabSelectedListener(new TabSelectListener(host, pager, 1));

                    if (host.pagerSelectedTab != 0) {
                        // The remembered tab is selected once, then pagerSelectedTab goes back to 0 so
                        // later switches start at the first tab.
                        tabs.selectTab(tabs.getTabAt(host.pagerSelectedTab), true);
                        host.pagerSelectedTab = 0;
                    }

                    // A load thread that is still running is interrupted before the field is
                    // replaced, so the old thread is not left without a reference while it runs.
                    if (host.loadThread != null && host.loadThread.isAlive()) {
                        host.loadThread.interrupt();
                    }

                    // Binding runs on a new thread with TemplateBindTask mode 27, using the
                    // freshly built tabs and pager.
                    host.loadThread = new Thread(new TemplateBindTask(host, tabs, pager, 27));
                    host.loadThread.start();
                }
            }

            default -> {
                Templates2 host = templates;
                // This branch uses backPressFallback, where action 1 uses backPressFromSuper.
                if (host.loadThread != null) {
                    host.loadThread.interrupt();
                }
                Templates2.backPressFallback(host);
            }
        }
    }
}
