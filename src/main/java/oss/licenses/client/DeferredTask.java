package oss.licenses.client;

import android.app.Dialog;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.blend.WallpaperSettings;
import app.edge.ui.EdgeAdapter;
import app.edge.ui.WallpaperPagerAdapter;
import app.settings.ui.TemplatesFragment;
import app.template.data.TemplateEntity;
import app.ui.AppSettings;
import app.ui.GridSpanLookup;
import app.ui.TabSelectListener;
import app.ui.TemplateLoader;
import app.ui.TemplateLoaderTask;
import app.ui.WallpaperTask;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates;
import name.wallpaper.live.edgelighting.Templates2;

/**
 * A (kind, payload) Runnable router of the app. Each kind casts payload to what its poster
 * passes; most kinds are posted to the UI thread after work on a worker thread.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object payload;

    public DeferredTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                // Templates: all saved designs deleted (TemplateLoader 1); close the progress dialog.
                Templates templates = ((TemplateLoader) payload).activity;
                cancel(templates.rewardDialog);
                break;
            }
            case 21: {
                // Templates2: same as 14 after TemplateLoaderTask 2.
                Templates2 templates2 = ((TemplateLoaderTask) payload).activity;
                cancel(templates2.deleteProgressDialog);
                break;
            }
            case 15:
                // Templates: bundled templates imported (TemplateLoader 2); build the screen.
                ((TemplateLoader) payload).activity.setupLayout();
                break;
            case 17:
                // Templates2: bundled templates imported (TemplateLoaderTask 0); build the screen.
                ((TemplateLoaderTask) payload).activity.initViews();
                break;
            case 16: {
                // Templates style 35: the tab's templates (WallpaperTask 1) as slide pages.
                TabSelectListener listener = (TabSelectListener) ((WallpaperTask) payload).owner;
                Templates templates = (Templates) listener.host;
                if (templates.isFinishing()) break;
                listener.pager.setAdapter(new WallpaperPagerAdapter(templates, templates.items, Templates.adsEnabled));
                break;
            }
            case 19: {
                // Templates2 style 35: the tab's templates (WallpaperTask 2) as a 2-column grid,
                // with full-width ad rows while ads are shown.
                WallpaperTask task = (WallpaperTask) payload;
                Templates2 host = (Templates2) ((TabSelectListener) task.owner).host;
                if (host.isFinishing() || host.recyclerView == null) break;
                int category = host.getResources().getIntArray(R.array.template_id)[((TabLayout.Tab) task.payload).getPosition()];
                ArrayList<WallpaperSettings> rows = new ArrayList<>();
                Gson gson = new Gson();
                for (TemplateEntity entity : host.itemList) {
                    WallpaperSettings settings = gson.fromJson(entity.dataJson, WallpaperSettings.class);
                    settings.setId(entity.uid);
                    rows.add(settings);
                }
                host.adPositions.clear();
                if (AppSettings.exclusiveUnlockActive && AppSettings.showAds && rows.size() > 2) {
                    for (int i = 2; i < rows.size(); i += 7) {
                        rows.add(i, new WallpaperSettings());
                        host.adPositions.add(i);
                    }
                }
                GridLayoutManager layoutManager = new GridLayoutManager(host, 2);
                layoutManager.setSpanSizeLookup(new GridSpanLookup(0, host));
                host.recyclerView.setLayoutManager(layoutManager);
                host.templateAdapter = new EdgeAdapter(rows, host, category, Templates2.rewardLoaded, host.adPositions);
                host.templateAdapter.nativeAd = host.nativeAd;
                if (host.adReady) host.templateAdapter.adView = host.bannerAd;
                host.recyclerView.setAdapter(host.templateAdapter);
                break;
            }
            case 25: {
                // Templates grid page (WallpaperTask 9 loaded fragment.items): show it if the
                // fragment is still attached. Locks follow the hosting screen's unlock flag.
                TemplatesFragment fragment = (TemplatesFragment) ((WallpaperTask) payload).owner;
                if (fragment.isDetached() || fragment.getActivity() == null || fragment.recyclerView == null) break;
                boolean unlocked = fragment.getActivity() instanceof Templates2 ? Templates2.rewardLoaded : Templates.adsEnabled;
                fragment.recyclerView.setAdapter(new EdgeAdapter(fragment.items, fragment.getActivity(), fragment.selectedIndex, unlocked, null));
                break;
            }
            case 22: {
                // WallpaperGenerator: the designs are built (WallpaperTask 4) or unlocked; show the
                // 2-column results grid with full-width ad slots, back and edit-the-name buttons.
                name.wallpaper.live.edgelighting.WallpaperGenerator generator = (name.wallpaper.live.edgelighting.WallpaperGenerator) payload;
                if (generator.isFinishing()) break;
                generator.setContentView(R.layout.activity_wallpaper_generator_result);
                generator.adContainer = generator.findViewById(R.id.ad_container);
                generator.recyclerView = generator.findViewById(R.id.recyclerView);
                GridLayoutManager gridManager = new GridLayoutManager(generator, 2);
                gridManager.setSpanSizeLookup(new GridSpanLookup(1, this));
                generator.recyclerView.setLayoutManager(gridManager);
                generator.adapter = new app.edge.ui.WallpaperAdapter(generator.items, generator, generator.adsEnabledFlag, generator.adPositions);
                generator.adapter.nativeAd = generator.nativeAd;
                if (generator.showAds) generator.adapter.adView = generator.bannerAd;
                generator.recyclerView.setAdapter(generator.adapter);
                generator.recyclerView.scrollToPosition(generator.lastPosition);
                generator.lastPosition = 0;
                generator.findViewById(R.id.back).setOnClickListener(new app.ui.WallpaperGeneratorClickListener(this, 0));
                generator.findViewById(R.id.edit).setOnClickListener(new app.ui.WallpaperGeneratorClickListener(this, 1));
                generator.loadNativeAd();
                break;
            }
            case 5:
                // Remote config fetched and activated (CallbackRouter onComplete): home may start
                // its ads (SplashCountDownTimer mode 0 waits for this flag).
                AppSettings.remoteConfigReady = true;
                break;
            case 6:
                // MainActivityTask 0 copied the bundled assets: build the home screen.
                ((app.ui.MainActivityTask) payload).activity.setupMainUi();
                break;
            case 12: {
                // Splash app-open ad closed (CallbackRouter 14 refresh): leave the splash for home
                // the same way SplashCountDownTimer.onFinish does.
                app.ui.SplashCountDownTimer timer = (app.ui.SplashCountDownTimer) ((app.bridge.CallbackRouter) payload).target;
                name.wallpaper.live.edgelighting.Splash splash = (name.wallpaper.live.edgelighting.Splash) timer.activity;
                android.content.Intent intent = new android.content.Intent(splash, name.wallpaper.live.edgelighting.MainActivity.class);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
                splash.startActivity(intent);
                splash.overridePendingTransition(0, 0);
                app.interstitial.InterstitialManager.splashDone = true;
                splash.finish();
                break;
            }
            case 10:
                // Result screen: the image was saved to the gallery (WallpaperTaskRunnable 0).
                ((app.ui.WallpaperTaskRunnable) payload).activity.onSavedToGallery();
                break;
            case 11:
                // Result screen: the design was saved for later (WallpaperTaskRunnable 1).
                ((app.ui.WallpaperTaskRunnable) payload).activity.onSavedForLater();
                break;
            case 8: {
                // SavedForLater: the saved designs are loaded (LoadSavedItemsTask 0); show them in a
                // two-column grid with back (0), delete-all (1) and refresh (2) buttons.
                name.wallpaper.live.edgelighting.SavedForLater saved = ((app.ui.LoadSavedItemsTask) payload).activity;
                if (saved.isFinishing()) break;
                saved.setContentView(R.layout.activity_saved_for_later);
                androidx.recyclerview.widget.RecyclerView list = saved.findViewById(R.id.recyclerView);
                list.setLayoutManager(new GridLayoutManager(saved, 2));
                list.setAdapter(saved.adapter);
                saved.findViewById(R.id.back).setOnClickListener(new app.ui.SavedMenuClickListener(this, 0));
                saved.findViewById(R.id.delete).setOnClickListener(new app.ui.SavedMenuClickListener(this, 1));
                saved.findViewById(R.id.refresh).setOnClickListener(new app.ui.SavedMenuClickListener(this, 2));
                break;
            }
            case 9: {
                // SavedForLater: every saved design was deleted (LoadSavedItemsTask 1); close the
                // progress dialog and show the empty screen.
                name.wallpaper.live.edgelighting.SavedForLater saved = ((app.ui.LoadSavedItemsTask) payload).activity;
                cancel(saved.loadingDialog);
                saved.showEmptyState();
                break;
            }
            case 23:
                // The name editor's tool strip: the 200 ms click debounce (OptionClickListener 12)
                // is over.
                ((app.edge.ui.IconNameAdapter) payload).selectable = true;
                break;
            default:
                break;
        }
    }

    private static void cancel(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.cancel();
    }
}
