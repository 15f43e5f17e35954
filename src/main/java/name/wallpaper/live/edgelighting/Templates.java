/*
 * Template picker screen whose tab layout depends on AppSettings.templateStyle: 34 builds a
 * ViewPager2 with EdgePagerAdapter and a TabLayoutMediator, and 35 fills the tabs and hands the
 * binding to a TemplateBindTask thread. onCreate first compares the asset version saved in the
 * "saved_setting" preferences with 48. On a mismatch it shows a loading layout and runs
 * TemplateLoader on the worker thread; otherwise it builds the layout at once. A picked item
 * arrives through onTemplateSelected, which copies it into the shared selection helper. Reward
 * items either get the unlock dialog first or go straight to openSelectedTemplate, which reads
 * only selection to build the next screen's intent. Banner or native ads are chosen by remote
 * config flags.
 */
package name.wallpaper.live.edgelighting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.measurement.AdCallbackRouter;
import com.google.android.material.tabs.TabLayout;

import app.edge.ui.EdgePagerAdapter;

import listeners.CancelListener;

import app.base.BaseActivity;
import base.AdRequestBuilder;

import app.interstitial.InterstitialManager;

import config.RemoteConfig;

import ads.AdRequest;
import banner.BannerAdView;

import listeners.DataLoadListener;
import callbacks.ItemHost;

import app.bridge.AdStatusTask;

import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.AppSettings;
import app.ui.TabTitleStrategy;
import app.ui.DialogClickListener;
import app.ui.RewardClickListener;
import app.ui.StaggeredSpanHelper;
import app.ui.TabSelectListener;
import app.ui.TemplateAdListener;
import app.ui.TemplateClickListener;
import app.ui.TemplateLoader;

import app.utils.WallpaperUtils;

import app.edge.ui.TemplateBindTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Templates extends BaseActivity implements DataLoadListener, ItemHost {

	/**
	 * Holds the last picked template for openSelectedTemplate: views is the name, startLine the
	 * template id, endLine the line, spanCount the reward index, layoutManager the colour array
	 * and spanIndex a single colour.
	 */
	public final StaggeredSpanHelper selection;
	public ViewPager2 pager;
	public LinearLayout adContainer;
	public String templateName;
	public TabLayoutMediator tabMediator;
	public ImageView gridIcon, pagerIcon;
	public Handler handler;
	public AdStatusTask rewardRunnable;
	public List items = new ArrayList<>();
	public BannerAdView bannerAd;
	public ads.NativeAd nativeAd;
	/**
	 * At most one background thread is kept here; onCreate and setupTabsWithWorker interrupt a
	 * live one before starting its replacement.
	 */
	public Thread worker;
	/**
	 * A non-zero value is restored once. setupTabsWithWorker selects that tab and resets the field
	 * to 0, and setupPagerAdapter posts TemplateLoader 0 on the pager.
	 */
	public int selectedTab = 0;
	public boolean templatesLoaded = false;
	public Dialog rewardDialog;
	/** The unlock dialog on screen, cancelled on pause. */
	public Dialog unlockDialog;
	/**
	 * Copied from AppSettings.exclusiveUnlockActive in onCreate. While it is false, items with
	 * reward index 1 go through the unlock dialog.
	 */
	public static boolean adsEnabled;

	public Templates() {
		selection = new StaggeredSpanHelper();
	}

	/**
	 * Static entry point for helper classes holding the activity; it reaches the superclass back
	 * handling through the private superOnBackPressed.
	 */
	public static void goBack(Templates templates) {
		templates.superOnBackPressed();
	}

	public static void closeScreen(Templates templates) {
		templates.superOnBackPressed();
	}

	public final void loadNativeAd() {
		// Without AppSettings.showAds nothing is requested and the my_template view keeps its
		// current visibility.
		if (!AppSettings.showAds) return;
		if (!RemoteConfig.getInstance().getBoolean("ntv_template")) {
			findViewById(R.id.my_template).setVisibility(View.GONE);
			Log.d("templateTag", "template native disabled");
			return;
		}
		Log.d("templateTag", "loading template native");
		// The native ad is routed to AdCallbackRouter mode 16 and load events to
		// TemplateAdListener mode 0.
		ads.AdLoaderBuilder builder = new ads.AdLoaderBuilder(this, WallpaperUtils.nativeAdUnit);
		builder.forNativeAd(new AdCallbackRouter(16, this));
		builder.withAdListener(new TemplateAdListener(this, 0));
		ads.AdLoader adLoader = builder.build();
		AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
		adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
		AdRequest adRequest = new AdRequest(adRequestBuilder);
		adLoader.loadAd(adRequest);
	}

	public final void setupLayout() {
		setContentView(R.layout.activity_templates);
		// The header is the action bar, so the menu (saved_menu: delete all) shows in its overflow.
		setSupportActionBar(findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		findViewById(R.id.back).setOnClickListener(new TemplateClickListener(this, 2));
		gridIcon = findViewById(R.id.grid_icon);
		pagerIcon = findViewById(R.id.pager_icon);
		gridIcon.setOnClickListener(new TemplateClickListener(this, 3));
		pagerIcon.setOnClickListener(new TemplateClickListener(this, 4));

		// Any style other than 34 or 35 sets up no tabs or pager. The icons are still bound and
		// tinted below.
		if (AppSettings.templateStyle == 34) {
			setupPagerAdapter();
		} else if (AppSettings.templateStyle == 35) {
			setupTabsWithWorker();
		}

		adContainer = findViewById(R.id.ad_container);
		// Ads are only placed when exclusiveUnlockActive is set. When "bnr_template" is off, the
		// banner area is hidden and the native ad is tried instead.
		if (AppSettings.exclusiveUnlockActive) {
			if (!RemoteConfig.getInstance().getBoolean("bnr_template")) {
				if (adContainer != null) adContainer.setVisibility(View.GONE);
				loadNativeAd();
			} else if (bannerAd != null) {
				if (adContainer != null) {
					adContainer.removeAllViews();
					// A View can have only one parent and addView throws if it already has one, so
					// a reused banner is detached from its old container first.
					if (bannerAd.getParent() != null) {
						((ViewGroup) bannerAd.getParent()).removeAllViews();
					}
					adContainer.addView(bannerAd);
				}
			} else {
				// First banner for this activity. Its size is computed by InterstitialManager and
				// its listener is TemplateAdListener mode 1.
				bannerAd = new BannerAdView(this);
				bannerAd.setAdUnitId(WallpaperUtils.bannerAdUnit);
				ads.AdSize adSize = InterstitialManager.computeAdSize(this);
				bannerAd.setAdSize(adSize);
				AdRequestBuilder adRequest = new AdRequestBuilder(23);
				bannerAd.loadAd(new AdRequest(adRequest));
				if (adContainer != null) {
					adContainer.removeAllViews();
					adContainer.addView(bannerAd);
					adContainer.setVisibility(View.VISIBLE);
				}
				bannerAd.setAdListener(new TemplateAdListener(this, 1));
			}
		}
		// Needs gridIcon and pagerIcon, which were assigned above.
		updateTabIcons();
	}

	public final void setupTabsWithWorker() {
		// Uses a local pager, so the pager field is not updated on this path.
		ViewPager2 pager = findViewById(R.id.viewPager2);
		TabLayout tabLayout = findViewById(R.id.tabLayout);
		// Clearing listeners and tabs first keeps repeated calls from stacking duplicates.
		tabLayout.clearOnTabSelectedListeners();
		tabLayout.removeAllTabs();
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		String[] tabTitles = getResources().getStringArray(R.array.template_tabs);
		for (String title : tabTitles) {
			TabLayout.Tab tab = tabLayout.newTab();
			tab.setText(title);
			// Only the first tab added is selected, since the count is 0 just for it.
			boolean addSelected = tabLayout.getTabCount() == 0;
			tabLayout.addTab(tab, addSelected);
		}
		tabLayout.addOnTabSelectedListener(new TabSelectListener(this, pager, 0));
		if (selectedTab != 0) {
			TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
			tabLayout.selectTab(tab, true);
			selectedTab = 0;
		}
		// The binding runs off the UI thread in TemplateBindTask mode 26. A still-running earlier
		// binding is interrupted first.
		if (worker != null && worker.isAlive()) {
			worker.interrupt();
		}
		worker = new Thread(new TemplateBindTask(this, tabLayout, pager, 26));
		worker.start();
	}

	public final void setupPagerAdapter() {
		pager = findViewById(R.id.viewPager2);
		TabLayout tabLayout = findViewById(R.id.tabLayout);
		tabLayout.clearOnTabSelectedListeners();
		tabLayout.removeAllTabs();
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		String[] tabTitles = getResources().getStringArray(R.array.template_tabs);
		for (String tabTitle : tabTitles) {
			TabLayout.Tab tab = tabLayout.newTab();
			tab.setText(tabTitle);
			boolean addSelected = tabLayout.getTabCount() == 0;
			tabLayout.addTab(tab, addSelected);
		}
		// The adapter gets one page per title and the ids from R.array.template_id. Both arrays
		// are assumed to line up by index.
		pager.setAdapter(new EdgePagerAdapter(this, tabTitles.length, getResources().getIntArray(R.array.template_id)));
		tabMediator = new TabLayoutMediator(tabLayout, pager, new TabTitleStrategy(0, tabTitles));
		tabMediator.attach();
		tabLayout.addOnTabSelectedListener(new u7.TemplatesTabListener(this));
		// Restoring a saved tab is posted to the pager so it runs after the adapter and mediator
		// are in place.
		if (selectedTab != 0) {
			pager.post(new TemplateLoader(this, 0));
		}
	}

	public final void openSelectedTemplate() {
		// The click is recorded before the intent is built, whichever screen follows.
		InterstitialManager.recordClick();
		Intent intent = null;
		// Template id 1 opens the gradient maker in mode 2 with the colour array; id 2 opens it in
		// mode 1 with the single colour.
		if (selection.startLine == 1) {
			intent = new Intent(Templates.this, GradientMakerActivity.class).putExtra("colors", (int[]) selection.layoutManager).putExtra("mode", 2).putExtra("from_templates", true).putExtra("template_id", selection.startLine);
		} else if (selection.startLine == 2) {
			intent = new Intent(Templates.this, GradientMakerActivity.class).putExtra("color", selection.spanIndex).putExtra("mode", 1).putExtra("from_templates", true).putExtra("template_id", selection.startLine);
		} else {
			boolean down = (selection.startLine == 0)
				|| (selection.startLine == 12 && selection.endLine == 0)
				|| (selection.startLine == 12 && selection.endLine == 1);

			intent = new Intent(Templates.this, NameWallpaperActivity.class)
						   .putExtra("model", (String) selection.views)
						   .putExtra("from_templates", true)
						   .putExtra("template_id", selection.startLine)
						   .putExtra("down", down);
		}
		// When an interstitial is ready, the intent is handed to it to start afterwards; otherwise
		// the screen opens at once.
		if (InterstitialManager.isInterstitialReady(this)) {
			InterstitialManager.showInterstitial(this, intent);
		} else {
			startActivity(intent);
		}
	}

	@Override
	public final void onTemplateSelected(String templateName, int templateId, int line, int rewardIndex, int[] layoutManager, int spanIndex) {
		// Stored before branching so openSelectedTemplate, which reads only selection, sees this
		// pick on either path.
		selection.views = templateName;
		selection.startLine = templateId;
		selection.endLine = line;
		selection.spanCount = rewardIndex;
		selection.layoutManager = layoutManager;
		selection.spanIndex = spanIndex;
		if (rewardIndex == 1 && !adsEnabled) {
			long reward_hour = RemoteConfig.getInstance().getLong("reward_hour");
			Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.reward_show_ad_dialog);
			// Without a window no dialog is shown and only a toast appears. The selection above
			// has still been overwritten.
			if (dialog.getWindow() == null) {
				WallpaperUtils.showToast(getApplicationContext(), getString(R.string.error_try_again));
				return;
			}
			dialog.findViewById(R.id.close).setOnClickListener(new RewardClickListener(this, dialog, 0));
			// The dialog reflects one of three rewarded-ad states: loaded, loading or load failed.
			// The replace swaps "24" in the text for reward_hour, so with reward_hour 12 it reads
			// 12. If none of the three holds, the layout's default text stays.
			if (com.bumptech.glide.RewardedAdHolder.isLoaded()) {
				((TextView) dialog.findViewById(R.id.reward_detail_text)).setText(
					getString(R.string.watch_to_unclock).replace("24", String.valueOf(reward_hour)));
				((AppCompatButton) dialog.findViewById(R.id.watch_ad)).setText(getString(R.string.watch_ad));
				dialog.findViewById(R.id.progress_circular).setVisibility(View.GONE);
			} else if (com.bumptech.glide.RewardedAdHolder.loading) {
				((TextView) dialog.findViewById(R.id.reward_detail_text)).setText(
					getString(R.string.reward_is_locked).replace("24", String.valueOf(reward_hour)));
				dialog.findViewById(R.id.progress_circular).setVisibility(View.VISIBLE);
				// A pending status check from an earlier dialog is removed before a new handler
				// takes its place, so only one AdStatusTask polls.
				if (handler != null) {
					if (rewardRunnable != null) {
						handler.removeCallbacks(rewardRunnable);
					}
				}
				handler = new Handler();
				rewardRunnable = new AdStatusTask(this, dialog, reward_hour, 3);
				handler.postDelayed(rewardRunnable, 100L);
			} else if (com.bumptech.glide.RewardedAdHolder.loadFailed) {
				((TextView) dialog.findViewById(R.id.reward_detail_text)).setText(
					getString(R.string.reward_is_locked));
				((AppCompatButton) dialog.findViewById(R.id.watch_ad)).setText(getString(R.string.unlock_for_free));
				dialog.findViewById(R.id.progress_circular).setVisibility(View.GONE);
			}
			// Shared by all three branches.
			dialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.setOnCancelListener(new CancelListener(2, this));
			dialog.findViewById(R.id.watch_ad).setOnClickListener(new RewardClickListener(this, dialog, 1));
			// Kept so onPause can cancel it. Cancelling runs CancelListener mode 2.
			unlockDialog = dialog;
			dialog.show();
		} else {
			openSelectedTemplate();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onTemplateSelected reads this to decide whether reward items need the unlock dialog.
		adsEnabled = AppSettings.exclusiveUnlockActive;
		// A missing key reads as 0, so a first run always takes the loading path until version 48
		// is saved.
		if (getSharedPreferences("saved_setting", MODE_PRIVATE).getInt("saved_asset_version", 0) != 48) {
			setContentView(R.layout.loading_layout);
			findViewById(R.id.back).setOnClickListener(new TemplateClickListener(this, 1));
			if (worker != null && worker.isAlive()) {
				worker.interrupt();
			}
			Log.d("sajksl", "saving");
			worker = new Thread(new TemplateLoader(this, 2));
			worker.start();
		} else {
			Log.d("sajksl", "setting tab");
			setupLayout();
		}
		// Without the exclusive unlock, a rewarded ad is loaded ahead of time unless one is
		// already loaded or loading, so the unlock dialog can offer it.
		if (!AppSettings.exclusiveUnlockActive) {
			if (!com.bumptech.glide.RewardedAdHolder.isLoaded() && !com.bumptech.glide.RewardedAdHolder.loading) {
				WeakReference<Templates> weakRef = new WeakReference<>(this);
				com.bumptech.glide.RewardedAdHolder.load(weakRef.get());
			}
		}
		adsEnabled = AppSettings.exclusiveUnlockActive;
	}

	@Override
	public final void onListEmpty() {
		// runOnUiThread puts the EmptyListTask on the UI thread whichever thread reports the empty
		// list.
		runOnUiThread(new androidx.activity.EmptyListTask(24, this));
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		// The base context is wrapped by LocaleHelper.applyLanguage so this screen's resources use
		// the stored language.
		super.attachBaseContext(com.bumptech.glide.LocaleHelper.applyLanguage(newBase));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.saved_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Delete all asks for confirmation first. The positive button uses DialogClickListener
		// mode 1 and the negative mode 0.
		if (id == R.id.delete) {
			AlertDialog deleteAllDialog = new AlertDialog.Builder(this)
														.setTitle("Warning")
														.setMessage("This action will delete all saved items from the app. This action can not be undone.")
														.setPositiveButton("Delete all", new DialogClickListener(this, 1))
														.setNegativeButton("Cancel", new DialogClickListener(this, 0))
														.create();
			deleteAllDialog.show();
		}
		return super.onOptionsItemSelected(item);
	}

	public final void updateTabIcons() {
		// Highlights the button of the active layout, grid for 34 and pager for 35. Other style
		// values leave both icons unchanged.
		if (AppSettings.templateStyle == 34) {
            gridIcon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_btn_bg, null));
            pagerIcon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_non_selected, null));
			gridIcon.setColorFilter(getResources().getColor(R.color.white));
			pagerIcon.setColorFilter(getResources().getColor(R.color.icon_tint));
        } else if (AppSettings.templateStyle == 35) {
			pagerIcon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_btn_bg, null));
            gridIcon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_non_selected, null));
			pagerIcon.setColorFilter(getResources().getColor(R.color.white));
			gridIcon.setColorFilter(getResources().getColor(R.color.icon_tint));
        }
	}

	@Override
	public final void onDestroy() {
		// The banner is destroyed before the superclass teardown.
		if (bannerAd != null) bannerAd.destroy();
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		// The banner is paused and open dialogs are cancelled so none stays up while the screen is
		// not in front.
		if (bannerAd != null) bannerAd.pause();
		if (rewardDialog != null) {
			if (rewardDialog.isShowing()) rewardDialog.cancel();
		}
		if (unlockDialog != null && unlockDialog.isShowing()) {
			unlockDialog.cancel();
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		// Records this screen as the last resumed one in a shared static field.
		WallpaperUtils.resumedScreenName = "Templat";
		super.onResume();
	}

	// Lets the static helpers reach the superclass back handling
	private void superOnBackPressed() {
		super.onBackPressed();
	}
}
