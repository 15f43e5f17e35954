/*
 * Lists the bundled templates by category and opens the picked one in the matching editor.
 * onCreate checks the stored asset version: when it is not 48, a loading layout is shown and
 * TemplateLoaderTask 0 imports on loadThread; otherwise initViews builds the screen at once.
 * templateStyle 34 sets up a ViewPager2 with one page per tab, and 35 a RecyclerView that
 * TemplateBindTask fills off the UI thread. A tap reaches onTemplateSelected, which stores the
 * choice and then either opens an editor or asks for the reward. onDestroy releases the thread,
 * the polling and both ads.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.LocaleHelper;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.internal.measurement.AdCallbackRouter;
import com.google.android.material.datepicker.TextHelpers;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import ads.AdLoaderBuilder;
import ads.AdRequest;
import ads.AdSize;
import ads.NativeAd;
import app.base.BaseActivity;
import app.blend.WallpaperSettings;
import app.bridge.AdStatusTask;
import app.edge.ui.EdgeAdapter;
import app.edge.ui.EdgePagerAdapter;
import app.edge.ui.TemplateBindTask;
import app.interstitial.InterstitialManager;
import app.template.data.TemplateEntity;
import app.ui.AppSettings;
import app.ui.TabTitleStrategy;
import app.ui.ProgressDialogClickListener;
import app.ui.RewardDialogClickListener;
import app.ui.TabSelectListener;
import app.ui.TemplateLoaderTask;
import app.ui.TemplateSelectListener;
import app.ui.TemplatesAdListener;
import app.ui.TemplatesClickListener;
import app.ui.WallpaperTask;
import app.utils.WallpaperUtils;
import banner.BannerAdView;
import base.AdRequestBuilder;
import callbacks.ItemHost;
import config.RemoteConfig;
import listeners.CancelListener;
import listeners.DataLoadListener;

/**
 * The templates screen of the home grid (tile 38): the newer copy of Templates. Style 34 pages a
 * 2-column grid per category tab; style 35 shows the selected tab's templates in one grid with
 * full-width ad rows. Exclusive templates are locked until unlocked through the rewarded ad.
 */
public class Templates2 extends BaseActivity implements DataLoadListener, ItemHost {

	/** Exclusive templates unlocked on this screen (copied from AppSettings at create). */
	public static boolean rewardLoaded;
	/** Set when the rewarded ad granted its reward; the dismissal then opens the template. */
	public boolean rewardPending = false;
	/**
	 * A single worker slot. Every new load interrupts a live previous thread first, in onCreate,
	 * setupGridTabs and loadTemplateAsync, and onDestroy interrupts the last one. Interruption
	 * only takes effect if the task checks for it.
	 */
	public Thread loadThread;
	/** Tab remembered by the style-35 tab listener. */
	public int selectedTab = 0;
	/** Tab remembered by the style-34 tab listener, restored once after a rebuild. */
	public int pagerSelectedTab = 0;
	/**
	 * Only one of the two is visible at a time; updateViewModeIcons picks which.
	 */
	public ViewPager2 viewPager;
	public RecyclerView recyclerView;
	/** The layout's own native-ad view (the grid's ad rows hold views with the same id). */
	public TemplateView nativeTemplate;
	/**
	 * Used only in style 34, where it ties the tabs to the pager pages.
	 */
	public TabLayoutMediator tabMediator;
	public ImageView gridIcon, pagerIcon;
	public LinearLayout adContainer;
	/**
	 * The handler and countdownTask hold the reward-dialog polling. It is removed before a new
	 * dialog starts polling and in onDestroy.
	 */
	public Handler handler;
	public Runnable countdownTask;
	/** Progress dialog of the delete-all action. */
	public Dialog deleteProgressDialog;
	/** The unlock dialog, cancelled on pause. */
	public Dialog rewardDialog;
	public ArrayList<TemplateEntity> itemList = new ArrayList<>();
	/**
	 * Caches the display country of the configuration locale on the first localizeTemplate call,
	 * so later calls do not look it up again.
	 */
	public String templateName;
	/**
	 * Reset to null on every initViews, so a rebuilt screen does not reuse the old adapter.
	 */
	public EdgeAdapter templateAdapter;
	public BannerAdView bannerAd;
	public NativeAd nativeAd;
	public boolean adReady = false;
	/** Grid positions of the style-35 list that are ad rows. */
	public final ArrayList<Integer> adPositions = new ArrayList<>();

	// The template being opened: its JSON, category, position, background gradient and colour.
	private String selectedJson;
	private int selectedId;
	private int selectedPosition;
	private int[] selectedGradient;
	private int selectedColor;

	/**
	 * Static entry points for helper classes; they reach the platform back behaviour through the
	 * private superOnBackPressed.
	 */
	public static void backPressFromSuper(Templates2 templates) {
		templates.superOnBackPressed();
	}

	public static void backPressFallback(Templates2 templates) {
		templates.superOnBackPressed();
	}

	/** First ad row between the first and the last visible grid item, or -1. */
	public static int findFirstAdPosition(Templates2 activity) {
		// Returns -1 without a RecyclerView or with a non-grid layout manager; the RecyclerView
		// may also be hidden in style 34.
		if (activity.recyclerView == null || !(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
			return -1;
		}
		GridLayoutManager layoutManager = (GridLayoutManager) activity.recyclerView.getLayoutManager();
		int first = layoutManager.findFirstVisibleItemPosition();
		int last = layoutManager.findLastVisibleItemPosition();
		// findFirstVisibleItemPosition gives -1 when nothing is visible, and max clamps it to 0; a
		// last of -1 then skips the loop. For example, visible rows 4 to 9 with adPositions [6,
		// 12] return 6.
		for (int i = Math.max(first, 0); i <= last; i++) {
			if (activity.adPositions.contains(i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The names tab (category 8) shows the app language's word for "name": the same texts and sizes
	 * Templates uses, kept unless the language is "hi" or the country is India.
	 */
	public static void localizeTemplate(Templates2 templates, WallpaperSettings wallpaperSettings, int index) {
		// Computed once per screen instance and compared with the display name in the check below.
		if (templates.templateName == null) {
			templates.templateName = templates.getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry();
		}
		// When the app language is "hi" or the country name equals "India", the whole body is
		// skipped and the settings keep their text and size.
		if (!LocaleHelper.languageCode.equals("hi") && !templates.templateName.equals("India")) {
			String text;
			// Every case has the same shape: five strings to listOf, four to addAll and three more
			// to addAndPick with index % 12, twelve in all. For a non-negative index the modulo
			// stays within them, so index 14 gives position 2. Languages without a case, English
			// among them, get the default list.
			switch (LocaleHelper.languageCode) {
				case "zh": {
					ArrayList texts = TextHelpers.listOf("\u4e2d\u56fd\u4eba", "\u59d3\u540d", "\u59d3\u540d", "\u6211\u7684\n\u59d3\u540d", "\u59d3\u540d");
					TextHelpers.addAll(texts, "\u59d3\u540d", "\u59d3\u540d", "\u6211\u7684\n\u59d3\u540d", "\u59d3\u540d");
					text = (String) TextHelpers.addAndPick(texts, "\u59d3\u540d", "\u59d3\u540d", "\u59d3\u540d", index % 12);
					break;
				}
				case "vi": {
					ArrayList texts = TextHelpers.listOf("Ti\u1ebfng\nVi\u1ec7t", "T\u00ean", "T\u00ean", "C\u1ee7a t\u00f4i\nT\u00ean", "T\u00ean");
					TextHelpers.addAll(texts, "T\u00ean", "T\u00ean", "C\u1ee7a t\u00f4i\nT\u00ean", "T\u00ean");
					text = (String) TextHelpers.addAndPick(texts, "T\u00ean", "T\u00ean", "T\u00ean", index % 12);
					break;
				}
				case "ur": {
					ArrayList texts = TextHelpers.listOf("\u0627\u0631\u062f\u0648", "\u0646\u0627\u0645", "\u0646\u0627\u0645", "\u0645\u06cc\u0631\u0627\n\u0646\u0627\u0645", "\u0646\u0627\u0645");
					TextHelpers.addAll(texts, "\u0646\u0627\u0645", "\u0646\u0627\u0645", "\u0645\u06cc\u0631\u0627\n\u0646\u0627\u0645", "\u0646\u0627\u0645");
					text = (String) TextHelpers.addAndPick(texts, "\u0646\u0627\u0645", "\u0646\u0627\u0645", "\u0646\u0627\u0645", index % 12);
					break;
				}
				case "tr": {
					ArrayList texts = TextHelpers.listOf("T\u00fcrk\u00e7e", "\u0130sim", "\u0130sim", "Benim\n\u0130sim", "\u0130sim");
					TextHelpers.addAll(texts, "\u0130sim", "\u0130sim", "Benim\n\u0130sim", "\u0130sim");
					text = (String) TextHelpers.addAndPick(texts, "\u0130sim", "\u0130sim", "\u0130sim", index % 12);
					break;
				}
				case "th": {
					ArrayList texts = TextHelpers.listOf("\u0e41\u0e1a\u0e1a\u0e44\u0e17\u0e22", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e02\u0e2d\u0e07\u0e09\u0e31\u0e19\n\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d");
					TextHelpers.addAll(texts, "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e02\u0e2d\u0e07\u0e09\u0e31\u0e19\n\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d");
					text = (String) TextHelpers.addAndPick(texts, "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", "\u0e0a\u0e37\u0e48\u0e2d", index % 12);
					break;
				}
				case "te": {
					ArrayList texts = TextHelpers.listOf("\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c28\u0c3e\n\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41");
					TextHelpers.addAll(texts, "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c28\u0c3e\n\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41");
					text = (String) TextHelpers.addAndPick(texts, "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", "\u0c2a\u0c47\u0c30\u0c41", index % 12);
					break;
				}
				case "ta": {
					ArrayList texts = TextHelpers.listOf("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0b8e\u0ba9\u0bcd\n\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd");
					TextHelpers.addAll(texts, "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0b8e\u0ba9\u0bcd\n\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd");
					text = (String) TextHelpers.addAndPick(texts, "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", "\u0baa\u0bc6\u0baf\u0bb0\u0bcd", index % 12);
					break;
				}
				case "ru": {
					ArrayList texts = TextHelpers.listOf("\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "\u0418\u043c\u044f", "\u0418\u043c\u044f", "\u041c\u043e\u0439\n\u0418\u043c\u044f", "\u0418\u043c\u044f");
					TextHelpers.addAll(texts, "\u0418\u043c\u044f", "\u0418\u043c\u044f", "\u041c\u043e\u0439\n\u0418\u043c\u044f", "\u0418\u043c\u044f");
					text = (String) TextHelpers.addAndPick(texts, "\u0418\u043c\u044f", "\u0418\u043c\u044f", "\u0418\u043c\u044f", index % 12);
					break;
				}
				case "pt": {
					ArrayList texts = TextHelpers.listOf("portugu\u00eas", "Nome", "Nome", "Meu\nNome", "Nome");
					TextHelpers.addAll(texts, "Nome", "Nome", "Meu\nNome", "Nome");
					text = (String) TextHelpers.addAndPick(texts, "Nome", "Nome", "Nome", index % 12);
					break;
				}
				case "or": {
					ArrayList texts = TextHelpers.listOf("\u0b13\u0b21\u0b3f\u0b06", "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", "\u0b2e\u0b4b\u0b30\n\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e");
					TextHelpers.addAll(texts, "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", "\u0b2e\u0b4b\u0b30\n\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e");
					text = (String) TextHelpers.addAndPick(texts, "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", "\u0b28\u0b3e\u0b2e", index % 12);
					break;
				}
				case "mr": {
					ArrayList texts = TextHelpers.listOf("\u092e\u0930\u093e\u0920\u0940", "\u0928\u093e\u0935", "\u0928\u093e\u0935", "\u092e\u093e\u091d\u0947\n\u0928\u093e\u0935", "\u0928\u093e\u0935");
					TextHelpers.addAll(texts, "\u0928\u093e\u0935", "\u0928\u093e\u0935", "\u092e\u093e\u091d\u0947\n\u0928\u093e\u0935", "\u0928\u093e\u0935");
					text = (String) TextHelpers.addAndPick(texts, "\u0928\u093e\u0935", "\u0928\u093e\u0935", "\u0928\u093e\u0935", index % 12);
					break;
				}
				case "ml": {
					ArrayList texts = TextHelpers.listOf("\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d0e\u0d28\u0d4d\u0d31\u0d46\n\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d");
					TextHelpers.addAll(texts, "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d0e\u0d28\u0d4d\u0d31\u0d46\n\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d");
					text = (String) TextHelpers.addAndPick(texts, "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", "\u0d2a\u0d47\u0d30\u0d4d", index % 12);
					break;
				}
				case "ko": {
					ArrayList texts = TextHelpers.listOf("\ud55c\uad6d\uc778", "\uc774\ub984", "\uc774\ub984", "\ub098\uc758\n\uc774\ub984", "\uc774\ub984");
					TextHelpers.addAll(texts, "\uc774\ub984", "\uc774\ub984", "\ub098\uc758\n\uc774\ub984", "\uc774\ub984");
					text = (String) TextHelpers.addAndPick(texts, "\uc774\ub984", "\uc774\ub984", "\uc774\ub984", index % 12);
					break;
				}
				case "kn": {
					ArrayList texts = TextHelpers.listOf("\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0ca8\u0ca8\u0ccd\u0ca8\n\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1");
					TextHelpers.addAll(texts, "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0ca8\u0ca8\u0ccd\u0ca8\n\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1");
					text = (String) TextHelpers.addAndPick(texts, "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", "\u0cb9\u0cc6\u0cb8\u0cb0\u0cc1", index % 12);
					break;
				}
				case "ja": {
					ArrayList texts = TextHelpers.listOf("\u65e5\u672c\u8a9e", "\u540d\u524d", "\u540d\u524d", "\u79c1\u306e\n\u540d\u524d", "\u540d\u524d");
					TextHelpers.addAll(texts, "\u540d\u524d", "\u540d\u524d", "\u79c1\u306e\n\u540d\u524d", "\u540d\u524d");
					text = (String) TextHelpers.addAndPick(texts, "\u540d\u524d", "\u540d\u524d", "\u540d\u524d", index % 12);
					break;
				}
				case "it": {
					ArrayList texts = TextHelpers.listOf("Italiano", "Nome", "Nome", "Mio\nNome", "Nome");
					TextHelpers.addAll(texts, "Nome", "Nome", "Mio\nNome", "Nome");
					text = (String) TextHelpers.addAndPick(texts, "Nome", "Nome", "Nome", index % 12);
					break;
				}
				case "in": {
					ArrayList texts = TextHelpers.listOf("bahasa\nIndonesia", "nama", "nama", "-ku\nnama", "nama");
					TextHelpers.addAll(texts, "nama", "nama", "-ku\nnama", "nama");
					text = (String) TextHelpers.addAndPick(texts, "nama", "nama", "nama", index % 12);
					break;
				}
				case "hi": {
					ArrayList texts = TextHelpers.listOf("\u0939\u093f\u0902\u0926\u0940", "\u0938\u092e\u094d\u092a\u0942\u0930\u094d\u0923 \u091c\u094d\u091e\u093e\u0928 \u0915\u093f\u0938\u0940 \u0915\u0947 \u092a\u093e\u0938 \u0928\u0939\u0940 \u0939\u0948", "\u0928\u093e\u092e", "\u092c\u0941\u0930\u0947 \u0932\u094b\u0917\u094b \u0915\u0940 \u0938\u0902\u0917\u0924\u0940 \u0938\u0947 \u0905\u0915\u0947\u0932\u093e \u0930\u0939\u0928\u093e \u0905\u091a\u094d\u091b\u093e \u0939\u0948", "\u0928\u093e\u092e");
					TextHelpers.addAll(texts, "\u092c\u0941\u0930\u0947 \u0932\u094b\u0917\u094b \u0915\u0940 \u0938\u0902\u0917\u0924\u0940 \u0938\u0947 \u0905\u0915\u0947\u0932\u093e \u0930\u0939\u0928\u093e \u0905\u091a\u094d\u091b\u093e \u0939\u0948", "\u0926\u0942\u0938\u0930\u094b\u0902 \u0915\u0947 \u092c\u093e\u0930\u0947 \u092e\u0947\u0902 \u0909\u0924\u0928\u093e \u0939\u0940 \u092c\u094b\u0932\u094b \u091c\u093f\u0924\u0928\u093e \u0916\u0941\u0926 \u0938\u0941\u0928 \u0938\u0915\u094b", "\u092e\u0947\u0930\u093e\n\u0928\u093e\u092e", "\u092e\u0947\u0930\u093e\n\u0928\u093e\u092e");
					text = (String) TextHelpers.addAndPick(texts, "\u092e\u0947\u0930\u093e\n\u0928\u093e\u092e", "\u0930\u093e\u0939\u0941\u0932", "\u092a\u094d\u0930\u093f\u092f\u093e", index % 12);
					break;
				}
				case "ha": {
					ArrayList texts = TextHelpers.listOf("hausa", "suna", "suna", "tawa\nsuna", "suna");
					TextHelpers.addAll(texts, "suna", "suna", "tawa\nsuna", "suna");
					text = (String) TextHelpers.addAndPick(texts, "suna", "suna", "suna", index % 12);
					break;
				}
				case "gu": {
					ArrayList texts = TextHelpers.listOf("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", "\u0aae\u0abe\u0ab0\u0abe\n\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae");
					TextHelpers.addAll(texts, "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", "\u0aae\u0abe\u0ab0\u0abe\n\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae");
					text = (String) TextHelpers.addAndPick(texts, "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", "\u0aa8\u0abe\u0aae", index % 12);
					break;
				}
				case "fr": {
					ArrayList texts = TextHelpers.listOf("fran\u00e7ais", "nom", "nom", "mon\nnom", "nom");
					TextHelpers.addAll(texts, "nom", "nom", "mon\nnom", "nom");
					text = (String) TextHelpers.addAndPick(texts, "nom", "nom", "nom", index % 12);
					break;
				}
				case "es": {
					ArrayList texts = TextHelpers.listOf("espa\u00f1ol", "nombre", "nombre", "mi\nnombre", "nombre");
					TextHelpers.addAll(texts, "nombre", "nombre", "mi\nnombre", "nombre");
					text = (String) TextHelpers.addAndPick(texts, "nombre", "nombre", "nombre", index % 12);
					break;
				}
				case "de": {
					ArrayList texts = TextHelpers.listOf("Deutsch", "Name", "Name", "Mein\nName", "Name");
					TextHelpers.addAll(texts, "Name", "Name", "Mein\nName", "Name");
					text = (String) TextHelpers.addAndPick(texts, "Name", "Name", "Name", index % 12);
					break;
				}
				case "bn": {
					ArrayList texts = TextHelpers.listOf("\u09ac\u09be\u0982\u09b2\u09be", "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", "\u0986\u09ae\u09be\u09b0\n\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae");
					TextHelpers.addAll(texts, "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", "\u0986\u09ae\u09be\u09b0\n\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae");
					text = (String) TextHelpers.addAndPick(texts, "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", "\u09a8\u09be\u09ae", index % 12);
					break;
				}
				case "ar": {
					ArrayList texts = TextHelpers.listOf("\u0639\u0631\u0628\u064a", "\u0644\u064a\n\u0627\u0633\u0645", "\u0627\u0633\u0645", "\u0627\u0633\u0645", "\u0644\u064a\n\u0627\u0633\u0645");
					TextHelpers.addAll(texts, "\u0627\u0633\u0645", "\u0627\u0633\u0645", "\u0644\u064a\n\u0627\u0633\u0645", "\u0627\u0633\u0645");
					text = (String) TextHelpers.addAndPick(texts, "\u0627\u0633\u0645", "\u0644\u064a\n\u0627\u0633\u0645", "\u0627\u0633\u0645", index % 12);
					break;
				}
				default: {
					ArrayList texts = TextHelpers.listOf("English", "Name", "Name", "My\nName", "Name");
					TextHelpers.addAll(texts, "Name", "Name", "My\nName", "Name");
					text = (String) TextHelpers.addAndPick(texts, "Name", "Name", "Name", index % 12);
					break;
				}
			}
			// The chosen text goes into the settings before the size, which depends only on the
			// language code.
			wallpaperSettings.setText(text);
			// per-language text size
			int textSize;
			// Size per language, with 98 for any other code; for example, "pt" gets 70 and "de"
			// falls to 98.
			switch (LocaleHelper.languageCode) {
				case "es": {
					textSize = 85;
					break;
				}
				case "fr": {
					textSize = 90;
					break;
				}
				case "in": {
					textSize = 75;
					break;
				}
				case "ml": {
					textSize = 80;
					break;
				}
				case "pt": {
					textSize = 70;
					break;
				}
				case "vi": {
					textSize = 75;
					break;
				}
				default: {
					textSize = 98;
					break;
				}
			}
			wallpaperSettings.setTextSize(textSize);
		}
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		// Applies the app's chosen language to this screen's context, as the other screens do.
		super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A copy taken each time the screen is created; onTemplateSelected reads this copy, not
		// AppSettings.
		rewardLoaded = AppSettings.exclusiveUnlockActive;
		// The bundled templates are imported once (asset version 48) behind a loading screen.
		if (getSharedPreferences("saved_setting", MODE_PRIVATE).getInt("saved_asset_version", 0) != 48) {
			// The loading layout has only a back button, wired to TemplatesClickListener 1; the
			// full screen is built later.
			setContentView(R.layout.loading_layout);
			findViewById(R.id.back).setOnClickListener(new TemplatesClickListener(this, 1));
			if (loadThread != null && loadThread.isAlive()) {
				loadThread.interrupt();
			}
			// The import runs off the UI thread in TemplateLoaderTask mode 0.
			loadThread = new Thread(new TemplateLoaderTask(this, 0));
			loadThread.start();
		} else {
			initViews();
		}
		// The rewarded ad is preloaded only while nothing is unlocked and it is neither loaded nor
		// loading, so reopening the screen does not start a second request.
		if (!AppSettings.exclusiveUnlockActive && !com.bumptech.glide.RewardedAdHolder.isLoaded() && !com.bumptech.glide.RewardedAdHolder.loading) {
			com.bumptech.glide.RewardedAdHolder.load(this);
		}
	}

	/** Builds the screen for the current template style, then its ads. */
	public final void initViews() {
		// Also run again from onListEmpty. Setting the layout again replaces all views, so every
		// reference below is looked up anew.
		setContentView(R.layout.activity_templates);
		// The header is the action bar, so the menu (saved_menu: delete all) shows in its overflow.
		setSupportActionBar(findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		findViewById(R.id.back).setOnClickListener(new TemplatesClickListener(this, 4));
		gridIcon = findViewById(R.id.grid_icon);
		pagerIcon = findViewById(R.id.pager_icon);
		gridIcon.setOnClickListener(new TemplatesClickListener(this, 2));
		pagerIcon.setOnClickListener(new TemplatesClickListener(this, 3));
		viewPager = findViewById(R.id.viewPager2);
		recyclerView = findViewById(R.id.recyclerView);
		adContainer = findViewById(R.id.ad_container);
		nativeTemplate = findViewById(R.id.my_template);
		// Cleared so the style setup below builds a fresh adapter for the new views.
		templateAdapter = null;
		// Runs before the style setup so that the icons and the pager or grid visibility already
		// match templateStyle.
		updateViewModeIcons();
		// Any other style value sets up neither view, and updateViewModeIcons also leaves the
		// views unchanged.
		if (AppSettings.templateStyle == 34) {
			setupPagerTabs();
		} else if (AppSettings.templateStyle == 35) {
			setupGridTabs();
		}
		// As on Templates, the ads run only while exclusiveUnlockActive is set: native first, the
		// banner when the native ad is off or fails (TemplatesAdListener 0).
		adContainer.setVisibility(View.GONE);
		if (AppSettings.exclusiveUnlockActive) {
			// On a rebuild, ads that already exist are reused instead of requested again.
			// placeBanner moves the banner, and updateViewModeIcons has already attached the
			// native ad.
			if (nativeAd != null || bannerAd != null) {
				placeBanner();
			} else {
				loadNativeAd();
			}
		}
	}

	private void setupTabs(TabLayout tabs) {
		// Listeners and tabs are cleared so that a rebuild does not add a second set of them.
		tabs.clearOnTabSelectedListeners();
		tabs.removeAllTabs();
		tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
		for (String title : getResources().getStringArray(R.array.template_tabs)) {
			TabLayout.Tab tab = tabs.newTab();
			tab.setText(title);
			// The second argument selects a tab only for the first one added, so tab 0 starts
			// selected.
			tabs.addTab(tab, tabs.getTabCount() == 0);
		}
	}

	/** Style 34: one grid page per tab; the remembered tab (pagerSelectedTab) is restored once. */
	private void setupPagerTabs() {
		TabLayout tabs = findViewById(R.id.tabLayout);
		setupTabs(tabs);
		String[] categories = getResources().getStringArray(R.array.template_tabs);
		viewPager.setAdapter(new EdgePagerAdapter(this, categories.length, getResources().getIntArray(R.array.template_id)));
		// The strategy is given the category titles. On attach the mediator re-creates the tabs
		// from the pager adapter and keeps taps and swipes in step.
		tabMediator = new TabLayoutMediator(tabs, viewPager, new TabTitleStrategy(1, categories));
		tabMediator.attach();
		// Added after attach, on top of the mediator's own link; TemplateSelectListener 0
		// remembers the tab in pagerSelectedTab.
		tabs.addOnTabSelectedListener(new TemplateSelectListener(this, 0));
		// Tab 0 is already the default. Any other remembered tab is restored by a task posted to
		// the pager, so it runs after the adapter has been set.
		if (pagerSelectedTab != 0) {
			viewPager.post(new TemplateLoaderTask(this, 1));
		}
	}

	/** Style 35: the selected tab's templates in one grid, loaded on loadThread. */
	private void setupGridTabs() {
		TabLayout tabs = findViewById(R.id.tabLayout);
		setupTabs(tabs);
		tabs.addOnTabSelectedListener(new TabSelectListener(this, viewPager, 1));
		// selectedTab is zeroed before the stored tab is selected, so the restore happens only
		// once per rebuild.
		if (selectedTab != 0) {
			TabLayout.Tab tab = tabs.getTabAt(selectedTab);
			selectedTab = 0;
			tabs.selectTab(tab, true);
		}
		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
		}
		// Fills the grid for the current tabs off the UI thread; TemplateBindTask mode 27 receives
		// both the tabs and the pager.
		loadThread = new Thread(new TemplateBindTask(this, tabs, viewPager, 27));
		loadThread.start();
	}

	/** Highlights the icon of the current style and shows its view (pager 34, grid 35) and its native ad. */
	public final void updateViewModeIcons() {
		// grid is true for style 34, which shows the pager and hides the RecyclerView. Style 35
		// does the reverse, and any other style returns here unchanged.
		boolean grid = AppSettings.templateStyle == 34;
		if (!grid && AppSettings.templateStyle != 35) return;
		ImageView on = grid ? gridIcon : pagerIcon;
		ImageView off = grid ? pagerIcon : gridIcon;
		// The active icon gets the rounded background and a white tint, the other the unselected
		// background and icon_tint.
		on.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_btn_bg, null));
		off.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_non_selected, null));
		on.setColorFilter(getResources().getColor(R.color.white));
		off.setColorFilter(getResources().getColor(R.color.icon_tint));
		viewPager.setVisibility(grid ? View.VISIBLE : View.GONE);
		recyclerView.setVisibility(grid ? View.GONE : View.VISIBLE);
		// The native ad shows in my_template in style 34; style 35 has it in the grid's ad rows.
		if (nativeAd != null) nativeTemplate.setNativeAd(nativeAd);
		nativeTemplate.setVisibility(grid && nativeAd != null ? View.VISIBLE : View.GONE);
		// A style switch also moves the banner into or out of ad_container.
		if (adContainer != null && bannerAd != null) {
			placeBanner();
		}
	}

	/** Native ad for the grid's ad rows or my_template (AdCallbackRouter 15); TemplatesAdListener 0 falls back to the banner. */
	public final void loadNativeAd() {
		// With ads off, neither the native ad nor the banner fallback is requested.
		if (!AppSettings.showAds) return;
		// When the remote flag ntv_template is false, the native ad is skipped and the banner is
		// loaded at once with the medium-rectangle size.
		if (!RemoteConfig.getInstance().getBoolean("ntv_template")) {
			loadBannerAd(true);
			return;
		}
		Log.d("templateTag", "loading template native");
		// AdCallbackRouter 15 receives the loaded ad; a failure reaches TemplatesAdListener 0,
		// which falls back to the banner.
		new AdLoaderBuilder(this, WallpaperUtils.nativeAdUnit)
				.forNativeAd(new AdCallbackRouter(15, this))
				.withAdListener(new TemplatesAdListener(this, 0))
				.build()
				.loadAd(new AdRequest(new AdRequestBuilder()));
	}

	/**
	 * The banner: in style 35 it fills the grid's ad rows once loaded (TemplatesAdListener 1), in
	 * style 34 it sits in ad_container. adaptive picks the in-list size.
	 */
	public final void loadBannerAd(boolean adaptive) {
		// Checked again here, so a direct caller such as the native fallback also obeys the unlock
		// and ads flags.
		if (!AppSettings.exclusiveUnlockActive || !AppSettings.showAds) return;
		// When the remote flag bnr_template is false, no banner is made and the container is
		// hidden.
		if (!RemoteConfig.getInstance().getBoolean("bnr_template")) {
			if (adContainer != null) adContainer.setVisibility(View.GONE);
			return;
		}
		// The banner is created and requested once per screen instance, and later calls only place
		// it again. Its size is fixed at creation, so a first call with adaptive true keeps
		// MEDIUM_RECTANGLE.
		if (bannerAd == null) {
			bannerAd = new BannerAdView(this);
			bannerAd.setAdUnitId(WallpaperUtils.bannerAdUnit);
			bannerAd.setAdSize(adaptive ? AdSize.MEDIUM_RECTANGLE : InterstitialManager.computeAdSize(this));
			bannerAd.setAdListener(new TemplatesAdListener(this, 1));
			bannerAd.loadAd(new AdRequest(new AdRequestBuilder()));
		}
		// Placed at once, before the load finishes; in style 35 the grid rows take it after
		// TemplatesAdListener 1 reports the load.
		placeBanner();
	}

	/** Style 34 shows the banner in ad_container; style 35 leaves it to the grid's ad rows. */
	private void placeBanner() {
		if (adContainer == null || bannerAd == null) return;
		if (AppSettings.templateStyle == 34) {
			// A view can have only one parent, and addView throws IllegalStateException for a view
			// that still has one, so it is detached first.
			if (bannerAd.getParent() != null) {
				((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
			}
			adContainer.removeAllViews();
			adContainer.addView(bannerAd);
			adContainer.setVisibility(View.VISIBLE);
		} else {
			// The container is emptied only if it holds the banner, so a banner already placed in
			// a grid row keeps its parent.
			if (bannerAd.getParent() == adContainer) {
				adContainer.removeAllViews();
			}
			adContainer.setVisibility(View.GONE);
		}
	}

	/** Loads the tab at tabPos into the style-35 grid (WallpaperTask 2 maps it to its category). */
	public final void loadTemplateAsync(int tabPos, int templateId) {
		// Before initViews the loading layout has no tabLayout. A null layout or a tabPos out of
		// range returns without loading.
		TabLayout tabs = findViewById(R.id.tabLayout);
		TabLayout.Tab tab = tabs == null ? null : tabs.getTabAt(tabPos);
		if (tab == null) return;
		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
		}
		// Any running load is replaced. WallpaperTask mode 2 runs the tab through a new
		// TabSelectListener on loadThread.
		loadThread = new Thread(new WallpaperTask(new TabSelectListener(this, viewPager, 1), 2, tab));
		loadThread.start();
	}

	/**
	 * Opens the picked template: category 1 in the gradient maker with its colours (mode 2),
	 * category 2 with its colour (mode 1), any other in the name editor; through an interstitial
	 * when one is ready.
	 */
	public final void openTemplateEditor() {
		// Every open counts as a click for InterstitialManager, before the target is chosen.
		InterstitialManager.recordClick();
		Intent intent;
		// Category 1 sends the stored gradient with mode 2 and category 2 the stored colour with
		// mode 1, both to GradientMakerActivity.
		if (selectedId == 1) {
			intent = new Intent(this, GradientMakerActivity.class).putExtra("colors", selectedGradient).putExtra("mode", 2).putExtra("from_templates", true).putExtra("template_id", selectedId);
		} else if (selectedId == 2) {
			intent = new Intent(this, GradientMakerActivity.class).putExtra("color", selectedColor).putExtra("mode", 1).putExtra("from_templates", true).putExtra("template_id", selectedId);
		} else {
			// down is true for category 0 and for positions 0 and 1 of category 12. Position 2 of
			// category 12, or any other category, gives false.
			boolean down = selectedId == 0 || (selectedId == 12 && (selectedPosition == 0 || selectedPosition == 1));
			intent = new Intent(this, NameWallpaperActivity.class)
					.putExtra("model", selectedJson)
					.putExtra("from_templates", true)
					.putExtra("template_id", selectedId)
					.putExtra("down", down);
		}
		// When an interstitial is ready, InterstitialManager receives the intent and starts it;
		// otherwise the editor opens directly.
		if (InterstitialManager.isInterstitialReady(this)) {
			InterstitialManager.showInterstitial(this, intent);
		} else {
			startActivity(intent);
		}
	}

	/** A locked (exclusive) template asks for the reward first; any other opens at once. */
	@Override
	public final void onTemplateSelected(String json, int templateId, int position, int lockFlag, int[] bgGradient, int bgColor) {
		// Stored before the lock check because openTemplateEditor reads these fields, including
		// when it runs later from the reward path.
		selectedJson = json;
		selectedId = templateId;
		selectedPosition = position;
		selectedGradient = bgGradient;
		selectedColor = bgColor;
		// Only lockFlag 1 is locked. For example, lockFlag 1 with rewardLoaded false shows the
		// dialog, while lockFlag 0 or an unlocked session opens at once.
		if (lockFlag != 1 || rewardLoaded) {
			openTemplateEditor();
			return;
		}
		// The remote reward_hour replaces "24" in the dialog texts.
		long reward_hour = RemoteConfig.getInstance().getLong("reward_hour");
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.reward_show_ad_dialog);
		// Without a window nothing is shown and no listener is attached; only an error toast
		// appears.
		if (dialog.getWindow() == null) {
			WallpaperUtils.showToast(getApplicationContext(), getString(R.string.error_try_again));
			return;
		}
		dialog.findViewById(R.id.close).setOnClickListener(new RewardDialogClickListener(this, dialog, 0));
		TextView detail = dialog.findViewById(R.id.reward_detail_text);
		AppCompatButton watch = dialog.findViewById(R.id.watch_ad);
		View progress = dialog.findViewById(R.id.progress_circular);
		// Stops the polling of an earlier dialog before this dialog may start its own.
		if (handler != null && countdownTask != null) {
			handler.removeCallbacks(countdownTask);
		}
		// Three states: loaded, loading, or failed. If none holds, the texts and progress view
		// keep their layout defaults.
		if (com.bumptech.glide.RewardedAdHolder.isLoaded()) {
			detail.setText(getString(R.string.watch_to_unclock).replace("24", String.valueOf(reward_hour)));
			watch.setText(getString(R.string.watch_ad));
			progress.setVisibility(View.GONE);
		} else if (com.bumptech.glide.RewardedAdHolder.loading) {
			// Still loading: AdStatusTask 4 checks again until the ad loads or fails.
			detail.setText(getString(R.string.reward_is_locked).replace("24", String.valueOf(reward_hour)));
			progress.setVisibility(View.VISIBLE);
			// The no-argument Handler binds to the calling thread's looper, here the UI thread,
			// and the first check runs after 100 ms.
			handler = new Handler();
			countdownTask = new AdStatusTask(this, dialog, reward_hour, 4);
			handler.postDelayed(countdownTask, 100L);
		} else if (com.bumptech.glide.RewardedAdHolder.loadFailed) {
			detail.setText(getString(R.string.reward_is_locked));
			watch.setText(getString(R.string.unlock_for_free));
			progress.setVisibility(View.GONE);
		}
		dialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// CancelListener 3 runs on cancel, including the cancel done in onPause.
		dialog.setOnCancelListener(new CancelListener(3, this));
		watch.setOnClickListener(new RewardDialogClickListener(this, dialog, 1));
		// Kept so that onPause can cancel a dialog still showing.
		rewardDialog = dialog;
		dialog.show();
	}

	/** The grid's last template was deleted: rebuild the screen. */
	@Override
	public final void onListEmpty() {
		// Posted to the UI thread because the adapter's call may come from elsewhere; a screen
		// that is finishing is not rebuilt.
		runOnUiThread(() -> {
			if (!isFinishing()) initViews();
		});
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.saved_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/** The menu's delete asks to confirm deleting all saved designs (ProgressDialogClickListener). */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Only the delete item opens the confirmation; ProgressDialogClickListener 1 deletes and 0
		// cancels. Every item, delete included, still returns the superclass result.
		if (item.getItemId() == R.id.delete) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.warning))
					.setMessage(getString(R.string.delete_all_detail))
					.setPositiveButton(getString(R.string.c2_delete_all), new ProgressDialogClickListener(this, 1))
					.setNegativeButton(android.R.string.cancel, new ProgressDialogClickListener(this, 0))
					.create()
					.show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		if (bannerAd != null) bannerAd.pause();
		// cancel rather than dismiss, so the CancelListener runs when the screen leaves the
		// foreground.
		if (rewardDialog != null && rewardDialog.isShowing()) {
			rewardDialog.cancel();
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		WallpaperUtils.resumedScreenName = "Templat2";
		// A banner exists only after loadBannerAd, so both the pause and the resume check for
		// null.
		if (bannerAd != null) bannerAd.resume();
		super.onResume();
	}

	@Override
	public final void onDestroy() {
		// Teardown stops the loader, removes the pending reward polling and destroys both ads
		// before the superclass.
		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
		}
		if (handler != null && countdownTask != null) {
			handler.removeCallbacks(countdownTask);
		}
		if (bannerAd != null) bannerAd.destroy();
		if (nativeAd != null) nativeAd.destroy();
		super.onDestroy();
	}

	/**
	 * Private, so outside helpers reach it only through the two static back-press methods.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}
}
