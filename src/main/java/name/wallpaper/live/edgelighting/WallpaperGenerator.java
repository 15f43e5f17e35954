/*
 * Wallpaper generator screen that opens on the enter-name view, where the generate button hands
 * the name field to ClickRouter mode 4. Its items list can hold ad placeholder items:
 * insertAdItems inserts WallpaperSettings entries and records their indexes in adPositions.
 * findFirstAdPosition then searches those indexes among the visible grid rows. Ads load only when
 * bannerEnabled, copied from exclusiveUnlockActive in onCreate, and AppSettings.showAds both hold.
 * onDestroy stops the worker thread, the pending runnable and both ads.
 */
package name.wallpaper.live.edgelighting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import app.edge.ui.WallpaperAdapter;

import app.base.BaseActivity;
import base.AdRequestBuilder;

import app.interstitial.InterstitialManager;


import app.blend.WallpaperSettings;

import app.bridge.AdStatusTask;

import app.ui.AppSettings;
import app.ui.NativeAdListener;

import app.utils.WallpaperUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WallpaperGenerator extends BaseActivity {

	public static final int DEFAULT_MODE = 0;
	public RecyclerView recyclerView;
	public banner.BannerAdView bannerAd;
	public ads.NativeAd nativeAd;
	public List items = new ArrayList<>();
	public WallpaperAdapter adapter;
	public LinearLayout adContainer;
	public Handler handler;
	/**
	 * Removed from handler in onDestroy so it cannot run after the activity is gone.
	 */
	public AdStatusTask pendingRunnable;
    public boolean loaded = false;
	public int lastPosition = 0;
	/**
	 * When false, the enter-name view hides its ad container.
	 */
	public boolean adsEnabledFlag = false;
	public boolean showAds = false;
	/**
	 * Holds boxed Integer indexes, filled by insertAdItems and searched by findFirstAdPosition.
	 */
	public final ArrayList adPositions = new ArrayList<>();
	public Thread worker;
	/**
	 * Gate checked first by both ad loaders.
	 */
	public boolean bannerEnabled = false;
	public boolean nativeEnabled = false;

	/**
	 * Returns -1 when the list or its layout manager is not set. The layout manager is cast to
	 * GridLayoutManager, so another type would throw.
	 */
	public static int findFirstAdPosition(WallpaperGenerator activity) {
		if (activity.recyclerView == null || activity.recyclerView.getLayoutManager() == null) {
            return -1;
        }
        int firstVisibleItemPosition = ((GridLayoutManager) activity.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItemPosition = ((GridLayoutManager) activity.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        for (int i = firstVisibleItemPosition; i < lastVisibleItemPosition; i++) {
            // contains boxes i and matches by equals against the stored Integers. For example,
            // with visible rows 0 to 8 and positions 2 and 9, it returns 2.
            if (activity.adPositions.contains(i)) {
                return i;
            }
        }
        return -1;
    }

	/**
	 * Records 2, then inserts an "Ad" item every seven steps; items.size() is re-read as the list
	 * grows. For example, 20 items get ads inserted at 9 and 16, and positions holds 2, 9 and 16.
	 * The slot at 2 gets an "Ad" item first, so every recorded position holds one.
	 */
	public static void insertAdItems(WallpaperGenerator activity) {
		int jumpStep = 7;
		int startPos = 2;
		ArrayList positions = activity.adPositions;
		positions.clear();
		positions.add(2);
		activity.items.add(Math.min(2, activity.items.size()), new WallpaperSettings());
		int counter = 0;
		for (int i = startPos; i < activity.items.size(); i++) {
			if (counter == jumpStep) {
				positions.add(i);
				WallpaperSettings adItem = new WallpaperSettings();
				activity.items.add(i, adItem);
				counter = 0;
			}
			counter++;
		}
	}

	public static void goBack(WallpaperGenerator activity) {
		activity.superOnBackPressed();
	}

	/**
	 * Load the banner ad
	 */
	public final void loadBannerAd(boolean adaptive) {
		if (!bannerEnabled) return;
		// With ads off, the container is hidden, not just left empty.
		if (!AppSettings.showAds) {
			if (adContainer != null) adContainer.setVisibility(View.GONE);
			return;
		}
		if (config.RemoteConfig.getInstance().getBoolean("bnr_template")) {
			// An existing banner is reattached outside list mode and the method returns, so a
			// second banner is never created.
			if (bannerAd != null) {
				if (!AppSettings.layoutMode.equals("list")) {
					if (adContainer != null) {
						adContainer.removeAllViews();
						if (bannerAd.getParent() != null) {
							((ViewGroup) bannerAd.getParent()).removeAllViews();
						}
						adContainer.setVisibility(View.VISIBLE);
						adContainer.addView(bannerAd);
					}
				}
				return;
			}
		} else {
			if (adContainer != null) adContainer.setVisibility(View.GONE);
			return;
		}
		bannerAd = new banner.BannerAdView(this);
        bannerAd.setAdUnitId(WallpaperUtils.bannerAdUnit);
        // Adaptive requests use the medium rectangle size; otherwise the size is computed by
        // InterstitialManager.
        if (adaptive) {
            bannerAd.setAdSizes(ads.AdSize.MEDIUM_RECTANGLE);
        } else {
            bannerAd.setAdSize(InterstitialManager.computeAdSize(this));
        }
		// Load the banner Ad
		AdRequestBuilder adRequest = new AdRequestBuilder(23);
		bannerAd.loadAd(new ads.AdRequest(adRequest));

		// Outside list mode the banner goes straight into the container. In list mode it is not
		// placed here, and NativeAdListener mode 1 receives its events.
		if (!AppSettings.layoutMode.equals("list")) {
			if (adContainer != null) {
				adContainer.removeAllViews();
				adContainer.addView(bannerAd);
				adContainer.setVisibility(View.VISIBLE);
			}
		} else {
			bannerAd.setAdListener(new NativeAdListener(this, 1));
		}
	}

	/**
	 * Ads of the results screen (DeferredTask 22), on the same terms as the banner. In list mode a
	 * native ad is asked for the grid's ad slots (CallbackRouter puts it into the adapter); when none
	 * loads, NativeAdListener 0 falls back to the banner. Otherwise the banner goes below the grid.
	 */
	public final void loadNativeAd() {
		if (!bannerEnabled || !AppSettings.showAds) return;
		// Outside list mode, or once a banner exists, this defers to the banner with a
		// non-adaptive size.
		if (!AppSettings.layoutMode.equals("list") || bannerAd != null) {
			loadBannerAd(false);
			return;
		}
		// A native ad already held is not requested again.
		if (nativeAd != null) return;
		ads.AdLoaderBuilder builder = new ads.AdLoaderBuilder(this, WallpaperUtils.nativeAdUnit);
		builder.forNativeAd(new app.bridge.CallbackRouter(43, this));
		builder.withAdListener(new NativeAdListener(this, 0));
		builder.build().loadAd(new ads.AdRequest(new AdRequestBuilder()));
	}

	public final void setupEnterNameView() {
		setContentView(R.layout.activity_wallpaper_generator_enter_name);
		adContainer = findViewById(R.id.ad_container);
		TextInputEditText name = findViewById(R.id.textInputEditText);
		findViewById(R.id.generate).setOnClickListener(new k.ClickRouter(this, 4, name));
		findViewById(R.id.back).setOnClickListener(new app.base.ViewClickListener(4, this));
		// The container is hidden by lookup, so this works even if adContainer was not found
		// above.
		if (!adsEnabledFlag) {
			if (findViewById(R.id.ad_container) != null) findViewById(R.id.ad_container).setVisibility(View.GONE);
		}
	}
	@Override
	public final void attachBaseContext(Context context) {
		super.attachBaseContext(com.bumptech.glide.LocaleHelper.applyLanguage(context));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adsEnabledFlag = AppSettings.exclusiveUnlockActive;
		// Ads are enabled only when the exclusive unlock is active at creation.
		bannerEnabled = adsEnabledFlag;
		setupEnterNameView();
		// Without the exclusive unlock, a rewarded ad is loaded ahead of time unless one is
		// already loaded or loading.
		if (!AppSettings.exclusiveUnlockActive) {
			if (!com.bumptech.glide.RewardedAdHolder.isLoaded() && !com.bumptech.glide.RewardedAdHolder.loading) {
				WeakReference<WallpaperGenerator> weakRef = new WeakReference<>(this);
				com.bumptech.glide.RewardedAdHolder.load(weakRef.get());
			}
		}
	}

	@Override
	public final void onDestroy() {
		// The worker is interrupted and the pending runnable removed before the ads are destroyed
		// and the superclass tears down.
		if (worker != null && worker.isAlive()) {
			worker.interrupt();
		}
		if (handler != null) {
			if (pendingRunnable != null) {
				handler.removeCallbacks(pendingRunnable);
			}
		}
		if (bannerAd != null) bannerAd.destroy();
		if (nativeAd != null) nativeAd.destroy();
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		// Paired with bannerAd.resume() in onResume.
		if (bannerAd != null) bannerAd.pause();
		super.onPause();
	}

	@Override
	public final void onResume() {
		// Records this screen as the last resumed one, then resumes the banner paused in onPause.
		WallpaperUtils.resumedScreenName = "WallGnrtr";
		if (bannerAd != null) bannerAd.resume();
		super.onResume();
    }

	// Lets the static helper reach the superclass back handling
	private void superOnBackPressed() {
		super.onBackPressed();
	}

}
