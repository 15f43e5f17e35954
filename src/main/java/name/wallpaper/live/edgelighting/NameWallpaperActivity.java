/*
 * Runs the name-wallpaper editor. The preview draws the user's text three times, as a shadow
 * layer, an outline layer and the main fill, over a background image view. A horizontal option
 * strip opens setting panels in option_container. Edits handed to dispatch, the ActivityCallback
 * entry point, arrive as an action id plus a value. Each is written into the shared
 * WallpaperSettings model textModel and then applied to the views, and that model is what
 * onSaveInstanceState serializes with Gson and onRestoreInstanceState reads back. initNameView
 * rebuilds every layer from a model, and saveWallpaperBitmap draws the preview container into a
 * bitmap and hands it to a background task.
 */
package name.wallpaper.live.edgelighting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.TextHelpers;
import com.google.android.material.datepicker.CloseClickListener;

import androidx.core.content.ContextCompat;

import ads.AdRequest;
import banner.BannerAdView;

import base.AdRequestBuilder;
import app.base.BaseActivity;

import app.blend.BackgroundMode;
import app.blend.FontColorMode;
import app.blend.NamedValue;
import app.blend.WallpaperSettings;

import app.bridge.CallbackRouter;
import app.bridge.SaveWallpaperTask;
import app.bridge.SwitchTask;

import callbacks.ActivityCallback;

import app.common.OnTouchHandler;
import androidx.core.app.ActivityCompat;
import app.common.SpinnerSelectListener;

import config.RemoteConfig;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.edge.ui.BackgroundImageAdapter;
import app.edge.ui.IconNameAdapter;
import app.edge.ui.TextureAdapter;

import app.interstitial.InterstitialManager;

import com.google.gson.Gson;

import com.bumptech.glide.Glide;

import androidx.preference.PreferenceManager;

import androidx.core.content.res.ResourcesCompat;

import app.settings.ui.BackgroundImagesFragment;
import app.settings.ui.ColorListFragment;
import app.settings.ui.FontBorderFragment;
import app.settings.ui.FontColorFragment;
import app.settings.ui.FontListFragment;
import app.settings.ui.GradientListFragment;
import app.settings.ui.GradientPickerFragment;
import app.settings.ui.ScaleSliderFragment;
import app.settings.ui.SelectedItemListFragment;
import app.settings.ui.ColorPickerFragment;
import app.settings.ui.SliderFragment;
import app.settings.ui.SpacingFragment;
import app.settings.ui.TextureFragment;

import app.edge.ui.TemplateBindTask;

import app.ui.AnimationEndListener;
import app.ui.AppSettings;
import app.ui.ButtonGroupClickListener;
import app.ui.ContainerRunnable;
import app.ui.DialogRunnable;
import app.ui.NameWallClickListener;
import app.ui.NotificationPermissionListener;

import app.utils.WallpaperUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Helper objects are built with this activity and a kind number (NameWallClickListener,
 * ContainerRunnable, DialogRunnable, CallbackRouter, SaveWallpaperTask and others), and they reach
 * back into the public fields declared here. For that reason the fields below are shared state,
 * not private details.
 */
public class NameWallpaperActivity extends BaseActivity implements ActivityCallback {
    public FrameLayout containerContainer;
    public ImageView backgroundImage;
    public ConstraintLayout optionContainer;
    /**
     * The live design. dispatch writes each setting change here before it updates the views.
     * onRestoreInstanceState replaces the whole object, so code should read it through this field
     * rather than keep an older reference.
     */
    public WallpaperSettings textModel;
    public WallpaperSettings backupModel;
    /**
     * The three text views show the same text. shadowTextView carries only the shadow layer,
     * strokeTextView the outline and nameTextView the fill. setTextTranslation moves all three
     * together so they stay stacked.
     */
    public TextView nameTextView;
    public TextView strokeTextView;
    public TextView shadowTextView;
    public IconNameAdapter textOptionAdapter;
    public FrameLayout container;
    /**
     * Full physical screen size in pixels, computed in onCreate with the navigation bar difference
     * added back to the usable height.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;
    public static final int defaultMode = 0;
    public BannerAdView adView;
    public LinearLayout adContainer;
    public AppCompatSpinner qualitySpinner;
    public double widthScale = 1.0;
    public double heightScale = 1.0;
    /** Preview-to-screen factors, set by ContainerRunnable's layout step. */
    public float scaleFactorY = 1.0f;
    public float scaleFactorX = 1.0f;

    /**
     * Registered while the activity is being constructed, as the activity result API requires
     * registration before the activity starts. The result is only logged.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            granted -> Log.d("nameWallTag", "notification permission granted: " + granted));

    public boolean showingDialog = false;
    public boolean spaceMode = false;
    /**
     * Copied from AppSettings.exclusiveUnlockActive in onCreate. It decides whether the Ultra HD
     * spinner label gets a suffix, and whether a saved "ultra" quality is kept or lowered to
     * "high".
     */
    public boolean ultraHdAvailable = false;
    /** Set when the rewarded ad for the Ultra-HD unlock has paid out (ResultRewardCallback kind 18). */
    public boolean rewardEarned = false;
    public boolean firstLaunch = true;
    /**
     * Built during construction on the main thread, so the no-argument constructor binds it to the
     * main looper.
     */
    public Handler handler = new Handler();
    public Runnable setupTask = new DialogRunnable(this, 2);
    /**
     * A crop result (request code 2222) is accepted only while this is true. onActivityResult
     * clears it on every 2222 result, whether it succeeded or not.
     */
    public boolean pendingPick = false;

    /**
     * One launcher serves the image picks of actions 9 and 18 and the font pick of action 19.
     * Every result goes to CallbackRouter kind 13 with this activity.
     */
    public final ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new CallbackRouter(13, this));

    /**
     * Holds the action id of the most recent dispatch call, recorded before the switch runs.
     * onActivityResult uses it to choose which panel gets a cropped image: 9 for background
     * images, 18 for textures. Any dispatch between the pick and its result changes the target.
     */
    public int lastRequestCode = -1;

    /**
     * Fills the quality spinner with the medium, high and Ultra HD labels and selects the entry
     * for AppSettings.qualityLevel. The Ultra HD label gets a suffix while ultraHdAvailable is
     * false. The listener is attached before setSelection, so the selection made here can also be
     * reported to SpinnerSelectListener kind 3.
     */
    public final void setupQualitySpinner() {
        showingDialog = false;

        String ultraLabel = ultraHdAvailable
                ? getString(R.string.ultra_hd)
                : getString(R.string.ultra_hd) + " \uD83D\uDD12";

        String[] options = {getString(R.string.medium), getString(R.string.high), ultraLabel};

        qualitySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, options));

        qualitySpinner.setOnItemSelectedListener(new SpinnerSelectListener(3, this));

        // Any value other than "medium" or "ultra", "high" included, selects position 1.
        switch (AppSettings.qualityLevel) {
            case "medium" -> qualitySpinner.setSelection(0);
            case "ultra" -> qualitySpinner.setSelection(2);
            default -> qualitySpinner.setSelection(1);
        }
    }

    public boolean resumed = false;
    /**
     * Set by onRestoreInstanceState and cleared by onSaveInstanceState. onCreate reads it before
     * deciding whether to post the container setup.
     */
    public boolean restoringState = false;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.bumptech.glide.LocaleHelper.applyLanguage(newBase));
    }

    /**
     * Computes a translation that centers the text box in the container, saves it in textModel as
     * the text position and moves all three layers there. Example: a text 600 px wide in a 1080 px
     * container gives left (1080 - 600) / 2 = 240. With the intent extra "down", the vertical
     * offset moves near the bottom instead. For a 100 px tall text in a 1000 px container, two
     * lines land at 1000 - 130 = 870 and any other line count at 1000 - 200 = 800.
     */
    public final void centerTextInContainer(int textHeight, int textWidth, int containerHeight, int containerWidth) {
        Log.d("nameWallTag", "SET TEXT POSITION");
        int leftTranslation = (containerWidth - textWidth) / 2;
        // Each half is truncated on its own. A 101 px text in a 1000 px container gives 500 - 50 =
        // 450, where (1000 - 101) / 2 would give 449.
        int bottomTranslation = (containerHeight / 2) - (textHeight / 2);

        int templateId = getIntent().getIntExtra("template_id", 0);

        if (getIntent().getBooleanExtra("down", false)) {
            Log.d("nameWallTag", "text position down");
            if (nameTextView.getLineCount() == 2) {
                bottomTranslation = (int) (containerHeight - (textHeight * 1.3));
            } else {
                bottomTranslation = containerHeight - (textHeight * 2);
            }
        }

        textModel.setPositionX(leftTranslation);
        textModel.setPositionY(bottomTranslation);

        setTextTranslation(leftTranslation, bottomTranslation);
    }

    /**
     * Makes the model text begin and end with a space. "Ann" becomes " Ann ", and " Ann " stays as
     * it is. A null text fails at charAt, and so does an empty one at index 0. The empty catch
     * then leaves the text unchanged.
     */
    public final void padTextWithSpaces() {
        try {
            String text = textModel.getText();

            // Add a leading space if the text doesn't start with one
            StringBuilder newText = new StringBuilder();

            if (text.charAt(0) != ' ') {
                newText.append(" ");
            }
            newText.append(text);
            // Add a trailing space if the text doesn't end with one
            if (text.charAt(text.length() - 1) != ' ') {
                newText.append(" ");
            }

            textModel.setText(newText.toString());
        } catch (Exception e) {}
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.debugMode = true;
        setContentView(R.layout.activity_name_wallpaper2);
        adContainer = findViewById(R.id.ad_container);
        containerContainer = findViewById(R.id.containerContainer);
        qualitySpinner = findViewById(R.id.quality_spinner);
        // A stored "ultra" quality is lowered to "high" whenever the exclusive unlock isn't
        // active. The change is made both in memory and in the default shared preferences under
        // "quality", so the spinner doesn't start on the locked level.
        ultraHdAvailable = AppSettings.exclusiveUnlockActive;
        if (!ultraHdAvailable && AppSettings.qualityLevel.equals("ultra")) {
            AppSettings.qualityLevel = "high";
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("quality", "high").apply();
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int heightPixels = outMetrics.heightPixels;

        // Get the height without the navigation bar
        DisplayMetrics realMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(realMetrics);
        int usableHeight = realMetrics.heightPixels;

        // getMetrics reports the size without the system decoration areas, while getRealMetrics
        // reports the whole panel. The difference, or 0 when the real height isn't larger, is
        // added to the usable height. Example: 2200 usable and 2340 real pixels give extraHeight
        // 140 and screenHeight 2340.
        getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);

        int extraHeight = (realMetrics.heightPixels > usableHeight)
                ? (realMetrics.heightPixels - usableHeight)
                : 0;

        // Adjust the full height by including the navigation bar difference
        screenHeight = heightPixels + extraHeight;

        screenWidth = outMetrics.widthPixels;

        Log.d("settingss", "full width " + screenWidth);
        Log.d("settingss", "full height " + screenHeight);

        textModel = new WallpaperSettings();
        // The starting text size is the screen width, converted by WallpaperUtils.pxToDp, divided
        // by 5. If pxToDp returns 400, the size is 80.
        float defaultTextSize = WallpaperUtils.pxToDp(this, screenWidth) / 5.0f;

        textModel.setTextSize(defaultTextSize);

        padTextWithSpaces();

        // The device size is measured here when no earlier screen has done it.
        if (AppSettings.screenHeight <= 0 || AppSettings.screenWidth <= 0) AppSettings.measureScreen(this);

        // The model's device size comes from AppSettings, not from the screenHeight and
        // screenWidth computed above, and it is truncated to int.
        textModel.setDeviceHeight((int) AppSettings.screenHeight);

        textModel.setDeviceWidth((int) AppSettings.screenWidth);

        // Labels and icons are paired by index. The loop runs over the label count, so a label
        // array longer than the 15 icons throws ArrayIndexOutOfBoundsException, and extra icons
        // are ignored. The order lines up with the option numbers dispatch action 5 handles: 0
        // name, 1 font, 2 font color, up to 14 border.
        String[] tabLabelArray = getResources().getStringArray(R.array.still_wallpaper_tabs);
        int[] iconIds = new int[]{R.drawable.name_icon, R.drawable.font_icon, R.drawable.font_color_icon,
                R.drawable.font_gradient_icon, R.drawable.font_image_icon, R.drawable.text_size_icon, R.drawable.background_color_icon,
                R.drawable.background_image_icon, R.drawable.background_gradient, R.drawable.blend_icon, R.drawable.letter_spacing_icon,
                R.drawable.line_spacing_icon, R.drawable.text_opacity_icon, R.drawable.font_shadow_icon, R.drawable.font_border_icon};

        ArrayList<NamedValue> data = new ArrayList<>();
        int count = tabLabelArray.length;
        for (int i = 0; i < count; i++) {
            int iconId = iconIds[i];
            String label = tabLabelArray[i];
            data.add(new NamedValue(label, iconId));
        }
        RecyclerView optionList = findViewById(R.id.recyclerView);
        optionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        textOptionAdapter = new IconNameAdapter(this, data);
        optionList.setAdapter(textOptionAdapter);
        // The back, next and reset buttons, and further down close_option, the two containers and
        // the edit dialog's done button, each get their own NameWallClickListener kind from 0 to
        // 6. The text view gets OnTouchHandler kind 2 for touches.
        findViewById(R.id.back).setOnClickListener(new NameWallClickListener(this, 1));
        findViewById(R.id.next).setOnClickListener(new NameWallClickListener(this, 2));
        findViewById(R.id.reset).setOnClickListener(new NameWallClickListener(this, 3));
        strokeTextView = findViewById(R.id.textView2);
        shadowTextView = findViewById(R.id.textViewShadow);
        optionList = findViewById(R.id.recyclerView);
        nameTextView = findViewById(R.id.textView);
        optionContainer = findViewById(R.id.optionContainer);
        container = findViewById(R.id.container);
        backgroundImage = findViewById(R.id.background_image);
        containerContainer.setOnClickListener(new NameWallClickListener(this, 5));
        container.setOnClickListener(new NameWallClickListener(this, 6));
        nameTextView.setOnTouchListener(new OnTouchHandler(2, this));
        // onRestoreInstanceState runs after onStart, so on a new instance this flag is still false
        // here. This one setup also serves a restore: it runs at the first layout, after the model
        // has been replaced.
        if (!restoringState) {
            Log.d("nameWallTag", "SETTING UP CONTAINER");
            container.post(new ContainerRunnable(this, 1));
        }

        findViewById(R.id.close_option).setOnClickListener(new NameWallClickListener(this, 0));

        // The spinner appears only when the remote flag "quality_option_namewall" is on. Otherwise
        // setupQualitySpinner never runs and the spinner is left without an adapter.
        if (!RemoteConfig.getInstance().isEnabled("quality_option_namewall")) {
            qualitySpinner.setVisibility(View.GONE);
        } else {
            setupQualitySpinner();
        }

        // A rewarded ad is preloaded only when the unlock isn't active and no ad is loaded or
        // loading. The WeakReference is dereferenced at once, so load receives this activity
        // itself.
        if (!AppSettings.exclusiveUnlockActive && !com.bumptech.glide.RewardedAdHolder.isLoaded() && !com.bumptech.glide.RewardedAdHolder.loading) {
            com.bumptech.glide.RewardedAdHolder.load((Activity) new WeakReference<>(this).get());
        }

        // With ads off, the banner container is hidden. With the flag "bnr_namewall" on, an
        // existing adView is detached from its old parent and added again, or a new one is built,
        // requested and shown. With the flag off, the container is hidden.
        if (!AppSettings.showAds) {
            if (adContainer != null) adContainer.setVisibility(View.GONE);
        } else {
            if (RemoteConfig.getInstance().isEnabled("bnr_namewall")) {
                if (adView != null) {
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeAllViews();
                        }
                        adContainer.addView(adView);
                    }
                } else {
                    adView = new BannerAdView(this);
                    adView.setAdUnitId(WallpaperUtils.bannerAdUnit);
                    adView.setAdSize(InterstitialManager.computeAdSize(this));

                    AdRequestBuilder adRequest = new AdRequestBuilder(23);
                    adView.loadAd(new AdRequest(adRequest));
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                if (adContainer != null) adContainer.setVisibility(View.GONE);
            }
        }

        // The flag is set and stored under "noti_per_asked" before anything is asked, so this
        // block runs at most once while that preference holds. On API 33 and above without the
        // permission, a rationale dialog appears when the system says one is due. Otherwise the
        // system prompt is launched directly.
        if (!AppSettings.notificationPermissionAsked) {
            Context applicationContext = getApplicationContext();
            AppSettings.notificationPermissionAsked = true;
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .edit().putBoolean("noti_per_asked", true).apply();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {
                    new AlertDialog.Builder(this)
                            .setTitle("Notification")
                            .setMessage("Post notification permission required to show new features or other notification.")
                            .setPositiveButton("Allow", new NotificationPermissionListener(this, 1))
                            .setNegativeButton("Cancel", new NotificationPermissionListener(this, 0))
                            .create().show();
                } else {
                    permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }
            }
        }
    }

    public Animation moveAnimation;

    /**
     * Slides the option panel down with move_down, cancelling a running slide first.
     * AnimationEndListener kind 1 is attached to handle the end. It also clears the strip
     * highlight: selectedPosition becomes -1 and only the row that was selected before is redrawn.
     */
    public static void animateOptionsOut(NameWallpaperActivity activity) {
        if (activity.moveAnimation != null) {
            if (activity.moveAnimation.hasStarted()) {
                activity.moveAnimation.cancel();
            }
        }
        activity.moveAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.move_down);

        activity.moveAnimation.setAnimationListener(new AnimationEndListener(1, activity));

        activity.optionContainer.startAnimation(activity.moveAnimation);

        if (activity.textOptionAdapter != null) {
            int previousPosition = activity.textOptionAdapter.selectedPosition;
            activity.textOptionAdapter.selectedPosition = -1;
            activity.textOptionAdapter.notifyItemChanged(previousPosition);
        }
    }

    /**
     * When true, drag moves are also written to textModel's position. When false, only the views
     * move and the saved position stays as it was.
     */
    public boolean positionLocked = false;

    @Override
    public final void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (editNameDialog != null) {
            editNameDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {

        if (adView != null) {
            adView.pause();
        }
        resumed = false;
        if (pausedDialog != null) {
            if (pausedDialog.isShowing()) {
                pausedDialog.hide();
            }
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (adView != null) {
            adView.resume();
        }
        // Records "NameWall" as the screen now in front, before super.onResume.
        WallpaperUtils.resumedScreenName = "NameWall";

        resumed = true;

        super.onResume();
    }

    /**
     * Fills the glyphs with an image. The file is decoded, stretched to the view's exact size
     * without filtering and set as a CLAMP BitmapShader on the view's paint. A 400x400 image on an
     * 800x200 view is stretched to 800x200, so the aspect ratio isn't kept. If the view has no
     * size yet, TemplateBindTask kind 25 is posted to it, so the work waits for layout. decodeFile
     * returns null for an unreadable file; that throws at getHeight and, like any other failure,
     * shows the error toast.
     */
    public final void applyImageShader(final TextView textView, final String imagePath) {
        if (textView.getWidth() < 1 || textView.getHeight() < 1) {
            // Wait for the view to be laid out before scaling the image to it
            textView.post(new TemplateBindTask(this, imagePath, textView, 25));
        } else {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                if (textView.getHeight() > 0 && textView.getWidth() > 0) {
                    if (bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, textView.getWidth(), textView.getHeight(), false);
                        BitmapShader shader = new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        textView.getPaint().setShader(null);
                        textView.getPaint().setShader(shader);
                        textView.invalidate();
                    }
                }

            } catch (Exception e) {
                WallpaperUtils.showToast(getApplicationContext(), getString(R.string.error));
            }
        }
    }

    /**
     * Copies the model's shadow blur, offsets and color to the shadow layer. When the shadow is
     * off, a zero-radius layer is set, and a radius of 0 removes the shadow layer.
     */
    public final void applyShadow() {
        if (textModel.isShadowEnabled())
            shadowTextView.setShadowLayer(textModel.getShadowBlur(), textModel.getShadowX(), textModel.getShadowY(), textModel.getShadowColor());
        else
            shadowTextView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);

    }

    /**
     * Guards updateShadowText and updateStrokeText so their setup runs only while the flag is
     * false. Dispatch 23 with false, dispatch 31 with 0 and initNameView clear these flags.
     */
    public boolean shadowVisible = false;
    public boolean strokeVisible = false;

    /**
     * Prepares the shadow layer once: text, size and font come from the model, and the view is
     * made visible. The glyph color is transparent on API 31 and above and white below. A missing
     * font file falls back to BerkshireSwash in the app's external "main fonts" folder. If that is
     * missing too, the current typeface stays. A null font path throws in new File. While
     * shadowVisible is true, later text or font changes don't reach this layer through here.
     */
    public final void updateShadowText() {
        if (!shadowVisible) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                shadowTextView.setTextColor(Color.TRANSPARENT);
            } else {
                shadowTextView.setTextColor(Color.WHITE);
            }

            shadowVisible = true;

            shadowTextView.setText(textModel.getText());

            shadowTextView.setTextSize(textModel.getTextSize());

            if (new File(textModel.getFontPath()).exists()) {
                TextHelpers.applyFont(textModel, shadowTextView);
            } else {

                File fallbackFont = new File(getExternalFilesDir(null) + "/main fonts" + "/" + "BerkshireSwash-Regular.ttf");

                if (fallbackFont.exists()) {
                    shadowTextView.setTypeface(Typeface.createFromFile(fallbackFont));
                }
            }
            shadowTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The same one-time setup for the outline layer. The paint style becomes FILL_AND_STROKE with
     * the model's border width and the border color as text color, then text, size and font follow
     * with the same fallback. FILL_AND_STROKE grows each glyph outward by the stroke width.
     */
    public final void updateStrokeText() {

        if (!strokeVisible) {
            strokeVisible = true;

            strokeTextView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            strokeTextView.getPaint().setStrokeWidth(textModel.getTextBorderWidth());
            strokeTextView.setTextColor(textModel.getTextBorderColor());

            strokeTextView.setText(textModel.getText());
            strokeTextView.setTextSize(textModel.getTextSize());

            if (new File(textModel.getFontPath()).exists()) {
                TextHelpers.applyFont(textModel, strokeTextView);
            } else {

                File fallbackFont = new File(getExternalFilesDir(null) + "/main fonts" + "/" + "BerkshireSwash-Regular.ttf");

                if (fallbackFont.exists()) {
                    strokeTextView.setTypeface(Typeface.createFromFile(fallbackFont));
                }
            }
            strokeTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Applies the same translation to all three layers so shadow, outline and fill stay stacked.
     * textModel isn't touched, so each caller decides whether the position is saved.
     */
    public final void setTextTranslation(final float left, final float bottom) {
        shadowTextView.setTranslationX(left);
        shadowTextView.setTranslationY(bottom);

        strokeTextView.setTranslationX(left);
        strokeTextView.setTranslationY(bottom);

        nameTextView.setTranslationX(left);
        nameTextView.setTranslationY(bottom);

        Log.d("edksjd", "left " + left + " bottom " + bottom);

    }

    /**
     * The origin of each drag delta. Every move adds (x - lastTouchX, y - lastTouchY) to the
     * current translation.
     */
    public float lastTouchX = 0.0f;
    public float lastTouchY = 0.0f;

    /**
     * Example: a translation of 100, lastTouchX 40 and x 70 move the text to 130. initNameView
     * passes the saved position as x and y. With lastTouch at 0 and the view at translation 0, the
     * text lands exactly on the saved position.
     */
    public final void applyDragTranslation(float x, float y) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nameTextView.getLayoutParams();

        // Calculate the new position
        float newTranslationX = nameTextView.getTranslationX() + (x - lastTouchX);
        float newTranslationY = nameTextView.getTranslationY() + (y - lastTouchY);

        if (positionLocked) {
            textModel.setPositionX(newTranslationX);
            textModel.setPositionY(newTranslationY);
        }

        setTextTranslation(newTranslationX, newTranslationY);
    }

    public Dialog pausedDialog;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("nameWallTag", "activity result");

        // A cancelled or failed crop also ends the pending pick, so the next pick is cropped again.
        if (requestCode == 2222 && resultCode != RESULT_OK) pendingPick = false;

        if (requestCode == 2222 && resultCode == RESULT_OK && pendingPick) {
            pendingPick = false;
            if (data != null) {
                final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                if (resultUri == null) return;

                FragmentManager manager = getSupportFragmentManager();

                // The instanceof check skips a panel that has been replaced since the pick. If
                // another panel is open, the cropped path is dropped.
                if (lastRequestCode == 9 && optionContainer != null) {
                    try {
                        Fragment fragment = manager.findFragmentById(R.id.option_container);
                        if (fragment instanceof BackgroundImagesFragment) {
                            if (fragment.getView() != null) {
                                if (fragment.getView().findViewById(R.id.recyclerView) != null) {
                                    RecyclerView recyclerView = fragment.getView().findViewById(R.id.recyclerView);

                                    BackgroundImageAdapter adapter = (BackgroundImageAdapter) recyclerView.getAdapter();

                                    String path = resultUri.getPath();

                                    adapter.images.add(path);
                                    int pos = adapter.images.size() - 1;

                                    adapter.notifyItemInserted(pos);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                if (lastRequestCode == 18 && optionContainer != null) {
                    try {
                        Fragment fragment = manager.findFragmentById(R.id.option_container);
                        if (fragment instanceof TextureFragment) {
                            if (fragment.getView() != null) {
                                if (fragment.getView().findViewById(R.id.recyclerView) != null) {
                                    RecyclerView recyclerView = fragment.getView().findViewById(R.id.recyclerView);

                                    TextureAdapter adapter = (TextureAdapter) recyclerView.getAdapter();

                                    String path = resultUri.getPath();

                                    adapter.textures.add(path);
                                    int pos = adapter.textures.size() - 1;

                                    adapter.notifyItemInserted(pos);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                Log.e("nameWallTag", "data null");
            }
        }
    }

    public Dialog editNameDialog;

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {

        Log.d("nameWallTag", "RESTORE STATE");
        try {
            String json = savedInstanceState.getString("model");

            // A missing "model" keeps the current model. A parse failure is logged, and the
            // container setup posted in onCreate then starts from the default model.
            if (json != null) {
                textModel = new Gson().fromJson(json, WallpaperSettings.class);
            } else {
                Log.e("nameWallTag", "model null");
            }
            restoringState = true;

            Log.d("nameWallTag", "SETTING UP CONTAINER");

        } catch (Exception e) {
            Log.e("nameWallTag", "error restoring model" + e.toString());
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        Log.d("nameWallTag", "SAVED INSTANCE");

        try {
            if (textModel != null) {
                String serializedModel = new Gson().toJson(textModel);
                outState.putString("model", serializedModel);
            }

            restoringState = false;

        } catch (Exception e) {

        }

        super.onSaveInstanceState(outState);

    }

    public int containerHeight = 0;
    public int containerWidth = 0;
    public int travelLimitX = 0;
    public int travelLimitY = 0;

    /**
     * Posts ContainerRunnable kind 3 when the text view already has a size, and kind 2 when it
     * doesn't. Both are queued on the view, so they run on the UI thread after the current
     * message.
     */
    public final void postLayoutCheck() {
        if (nameTextView.getHeight() > 0 && nameTextView.getWidth() > 0) {
            nameTextView.post(new ContainerRunnable(this, 3));
        } else {
            nameTextView.post(new ContainerRunnable(this, 2));
        }
    }

    @Override
    public final void dispatch(int actionId, Object data) {

        Log.d("linelogs", "rece");
        lastRequestCode = actionId;

        // Text size (12), opacity (13) and border width (31) changes aren't counted as clicks for
        // InterstitialManager. Every other id is counted.
        if (actionId != 12 && actionId != 13 && actionId != 31) {
            InterstitialManager.recordClick();
        }

        switch (actionId) {
            case 0:

                // Line spacing is set to -1 while TextHelpers.applyFont runs, then replaced with the values the
                // view reports afterwards.
                textModel.setFontPath((String) data);
                textModel.setLineSpacing(-1.0f);
                TextHelpers.applyFont(textModel, nameTextView);
                TextHelpers.applyFont(textModel, strokeTextView);
                TextHelpers.applyFont(textModel, shadowTextView);
                textModel.setLineSpacing(nameTextView.getLineSpacingExtra());
                textModel.setLineHeight(nameTextView.getLineHeight());
                nameTextView.getLineHeight();

                break;
            case 1:

                // The shader is cleared because a paint shader takes the place of the text color.
                // Otherwise a previous gradient or image fill would still be drawn.
                textModel.setFontSolidColor((Integer) data);
                textModel.setFontColorMode(FontColorMode.Solid);

                nameTextView.getPaint().setShader(null);

                nameTextView.setTextColor(textModel.getFontSolidColor());
                nameTextView.invalidate();

                break;
            case 2: {

                // The gradient runs diagonally across the view's current bounds. More than two
                // colors use stop positions from getStopPositions. Otherwise only the first two
                // are used, so a one-color array throws ArrayIndexOutOfBoundsException. The opaque
                // white text color keeps the shader at full alpha. The gradient is sized to the
                // view at this moment and is rebuilt for a new size only by action 20.
                int[] colors = (int[]) data;

                textModel.setFontGradientColors(colors);

                textModel.setFontColorMode(FontColorMode.Gradient);
                LinearGradient linearGradient = null;
                if (textModel.getFontGradientColors().length > 2) {
                    linearGradient = new LinearGradient(0, 0, nameTextView.getWidth(), nameTextView.getHeight(),
                            textModel.getFontGradientColors(), WallpaperUtils.getStopPositions(textModel.getFontGradientColors().length), Shader.TileMode.CLAMP);
                } else {
                    linearGradient = new LinearGradient(0, 0, nameTextView.getWidth(), nameTextView.getHeight(),
                            textModel.getFontGradientColors()[0], textModel.getFontGradientColors()[1], Shader.TileMode.CLAMP);
                }
                nameTextView.getPaint().setShader(linearGradient);

                nameTextView.setTextColor(Color.WHITE);
                nameTextView.invalidate();

                break;
            }
            case 3:

                // The image is cleared to a transparent resource so the new background color
                // underneath shows through.
                textModel.setBackgroundColor((Integer) data);
                textModel.setBackgroundColorMode(BackgroundMode.Solid);

                backgroundImage.setImageResource(R.color.transparent);
                backgroundImage.setBackgroundColor(textModel.getBackgroundColor());

                break;
            case 4: {

                // The whole array is stored, but only the first two colors are drawn, top to
                // bottom.
                int[] colors = (int[]) data;

                backgroundImage.setImageResource(R.color.transparent);

                textModel.setBackgroundColorMode(BackgroundMode.Gradient);
                textModel.setBackgroundGradient(colors);
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colors[0], colors[1]});
                backgroundImage.setBackground(gradientDrawable);

                break;
            }
            case 5: {
                // Option 0 opens the edit-name dialog. Every other option replaces the panel in
                // option_container and slides it up. The dialog is built once and reused, so its
                // text field is filled from nameTextView only the first time.
                int option = (Integer) data;
                if (option == 0) {
                    if (editNameDialog == null) {
                        editNameDialog = new Dialog(this);
                        editNameDialog.setContentView(R.layout.edit_name_dialog);
                        editNameDialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
                        editNameDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        editNameDialog.findViewById(R.id.done).setOnClickListener(new NameWallClickListener(this, 4));
                        TextView editText = editNameDialog.findViewById(R.id.edit_text);
                        ImageButton leftButton = editNameDialog.findViewById(R.id.left);
                        ImageButton rightButton = editNameDialog.findViewById(R.id.right);
                        ImageButton centerButton = editNameDialog.findViewById(R.id.center);
                        editText.setText(nameTextView.getText());
                        leftButton.setOnClickListener(new ButtonGroupClickListener(this, leftButton, rightButton, centerButton, 0));
                        rightButton.setOnClickListener(new ButtonGroupClickListener(this, leftButton, rightButton, centerButton, 1));
                        centerButton.setOnClickListener(new ButtonGroupClickListener(this, leftButton, rightButton, centerButton, 2));

                        // Highlight the button matching the current text alignment
                        int alignment = textModel.getTextAlignment();
                        ImageButton selectedButton;
                        ImageButton otherButton1;
                        ImageButton otherButton2;
                        // Text start and center highlight the left and center buttons. Any other
                        // value highlights the right button.
                        if (alignment == View.TEXT_ALIGNMENT_TEXT_START) {
                            selectedButton = leftButton;
                            otherButton1 = rightButton;
                            otherButton2 = centerButton;
                        } else if (alignment == View.TEXT_ALIGNMENT_CENTER) {
                            selectedButton = centerButton;
                            otherButton1 = leftButton;
                            otherButton2 = rightButton;
                        } else {
                            selectedButton = rightButton;
                            otherButton1 = centerButton;
                            otherButton2 = leftButton;
                        }
                        selectedButton.setBackground(ResourcesCompat.getDrawable(getResources(),
                                R.drawable.selected_item_gradient, null));
                        selectedButton.setColorFilter(Color.WHITE);
                        otherButton1.setBackground(ResourcesCompat.getDrawable(getResources(),
                                R.drawable.item_with_effect, null));
                        otherButton1.setColorFilter(getResources().getColor(R.color.icon_tint));
                        otherButton2.setBackground(ResourcesCompat.getDrawable(getResources(),
                                R.drawable.item_with_effect, null));
                        otherButton2.setColorFilter(getResources().getColor(R.color.icon_tint));

                        editNameDialog.findViewById(R.id.close).setOnClickListener(new CloseClickListener(7, this));
                    }
                    editNameDialog.show();
                    break;
                }

                // Option 1 and any number outside 2 to 14 fall to FontListFragment, which receives
                // the current font path.
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment panel;
                switch (option) {
                    case 2:
                        panel = new FontColorFragment();
                        break;
                    case 3:
                        panel = new GradientListFragment();
                        break;
                    case 4:
                        panel = new TextureFragment();
                        break;
                    case 5: {
                        float textSize = textModel.getTextSize();
                        panel = new ScaleSliderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putFloat("value", textSize);
                        panel.setArguments(bundle);
                        break;
                    }
                    case 6:
                        panel = new ColorListFragment();
                        break;
                    case 7:
                        panel = new BackgroundImagesFragment();
                        break;
                    case 8:
                        panel = new GradientPickerFragment();
                        break;
                    case 9: {
                        int blend = textModel.getBlendPosition();
                        panel = new SelectedItemListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("selected", blend);
                        panel.setArguments(bundle);
                        break;
                    }
                    // The spacing panels get "id" 15 for letter spacing (option 10) and 14 for
                    // line spacing (option 11). These are the dispatch ids that apply those
                    // changes.
                    case 10: {
                        panel = new SpacingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", 15);
                        panel.setArguments(bundle);
                        break;
                    }
                    case 11: {
                        panel = new SpacingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", 14);
                        panel.setArguments(bundle);
                        break;
                    }
                    case 12: {
                        float textOpacity = textModel.getTextOpacity();
                        panel = new SliderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putFloat("value", textOpacity);
                        panel.setArguments(bundle);
                        break;
                    }
                    case 13: {
                        boolean enabled = textModel.isShadowEnabled();
                        int color = textModel.getShadowColor();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("enabled", enabled);
                        bundle.putInt("color", color);
                        panel = new ColorPickerFragment();
                        panel.setArguments(bundle);
                        break;
                    }
                    case 14: {
                        int width = textModel.getTextBorderWidth();
                        int color = textModel.getTextBorderColor();
                        Bundle bundle = new Bundle();
                        bundle.putInt("width", width);
                        bundle.putInt("color", color);
                        panel = new FontBorderFragment();
                        panel.setArguments(bundle);
                        break;
                    }
                    default: {
                        String path = textModel.getFontPath();
                        panel = new FontListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("path", path);
                        panel.setArguments(bundle);
                        break;
                    }
                }
                transaction.replace(R.id.option_container, panel);
                // commitAllowingStateLoss lets the replace go through even after the state has
                // been saved. The trade-off is that the change can be lost if the activity is then
                // recreated.
                transaction.commitAllowingStateLoss();

                // A running slide-down is cancelled and a GONE container made visible before the
                // slide-up starts, so the panel appears even while it was being hidden.
                if (moveAnimation != null) {
                    if (moveAnimation.hasStarted()) {
                        moveAnimation.cancel();
                    }
                }
                if (optionContainer.getVisibility() == View.GONE) {
                    optionContainer.setVisibility(View.VISIBLE);
                }

                Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_up);
                optionContainer.startAnimation(slideUp);
                break;
            }
            // Both ids launch a generic image picker. lastRequestCode, already set to 9 or 18
            // above, decides which panel the later crop feeds.
            case 9:
            case 18: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra("action_id", 9);
                pickImageLauncher.launch(intent);
                break;
            }
            case 10:

                // The path is stored before Glide loads it into backgroundImage asynchronously.
                textModel.setBackgroundImagePath((String) data);

                textModel.setBackgroundColorMode(BackgroundMode.Image);

                Glide.with(this).load((String) data).into(backgroundImage);

                break;
            case 44:
                // Fall back to a black background when the current background image is removed
                if (textModel.getBackgroundColorMode() == BackgroundMode.Image
                        && textModel.getBackgroundImagePath().equals((String) data)) {
                    textModel.setBackgroundColorMode(BackgroundMode.Solid);
                    textModel.setBackgroundColor(Color.BLACK);
                    backgroundImage.setImageDrawable(WallpaperUtils.transparentDrawable);
                    backgroundImage.setBackgroundColor(textModel.getBackgroundColor());
                }
                break;
            case 45:
                // Fall back to a solid font color when the current font image is removed
                if (textModel.getFontColorMode() == FontColorMode.Image
                        && textModel.getFontImagePath().equals((String) data)) {
                    textModel.setFontColorMode(FontColorMode.Solid);
                    textModel.setFontSolidColor(Color.GREEN);
                    nameTextView.getPaint().setShader(null);
                    nameTextView.setTextColor(textModel.getFontSolidColor());
                }
                break;
            case 12: {

                // Spacing is reset to the default multiplier, and the model's line spacing and
                // height are then read back from the view. A custom line spacing from action 14 is
                // therefore dropped when the size changes. The stroke layer follows only while
                // visible, and the shadow layer only while the shadow is on.
                final float value = (Float) data;

                textModel.setTextSize(value);

                nameTextView.setTextSize(textModel.getTextSize());

                nameTextView.setLineSpacing(0.0f, 1.0f);
                textModel.setLineSpacing(-1.0f);
                textModel.setLineHeight(-1.0f);

                nameTextView.getLineHeight();
                nameTextView.getLineSpacingExtra();

                textModel.setLineSpacing(nameTextView.getLineSpacingExtra());
                textModel.setLineHeight(nameTextView.getLineHeight());

                if (strokeVisible) strokeTextView.setTextSize(textModel.getTextSize());
                if (textModel.isShadowEnabled()) shadowTextView.setTextSize(textModel.getTextSize());
                break;
            }
            case 13: {
                // Opacity is applied as view alpha and mirrored to the stroke and shadow layers
                // under the same conditions as the text size.
                final float value = (Float) data;

                textModel.setTextOpacity(value);

                nameTextView.setAlpha(textModel.getTextOpacity());
                if (strokeVisible) strokeTextView.setAlpha(textModel.getTextOpacity());
                if (textModel.isShadowEnabled()) shadowTextView.setAlpha(textModel.getTextOpacity());
                break;
            }
            case 14: {

                // data is a step, not an absolute value. A stored spacing of 0 is first seeded
                // with the current line height, so with a 60 px line and a step of +5 the model
                // stores 65. The multiplier is 0, so line distance equals the extra alone.
                final int value = (Integer) data;

                if (textModel.getLineSpacing() == 0) {
                    textModel.setLineSpacing(nameTextView.getLineHeight());
                }

                textModel.setLineSpacing(textModel.getLineSpacing() + value);

                nameTextView.setLineSpacing(textModel.getLineSpacing(), 0.0f);
                shadowTextView.setLineSpacing(textModel.getLineSpacing(), 0.0f);
                strokeTextView.setLineSpacing(textModel.getLineSpacing(), 0.0f);

                Log.d("linelogs", "liespacing: spacing " + nameTextView.getLineSpacingExtra());

                textModel.setLineHeight(nameTextView.getLineHeight());

                break;
            }
            case 15: {

                // Letter spacing is in ems, as TextView uses it. A stored 0 is seeded from the
                // view, then the step is added: 0.0 plus 0.05 gives 0.05. The result isn't
                // clamped, so it may go negative.
                final double value = (Double) data;

                if (textModel.getLetterSpacing() == 0) {
                    textModel.setLetterSpacing(nameTextView.getLetterSpacing());
                }

                float letterSpacing = (float) (value + textModel.getLetterSpacing());

                textModel.setLetterSpacing(letterSpacing);

                nameTextView.setLetterSpacing(textModel.getLetterSpacing());
                strokeTextView.setLetterSpacing(textModel.getLetterSpacing());
                shadowTextView.setLetterSpacing(textModel.getLetterSpacing());

                Log.d("linelogs", "ltetter: spacing " + nameTextView.getLetterSpacing());
                break;
            }
            case 16: {
                // data indexes WallpaperUtils.blendModes, and the chosen PorterDuff mode becomes
                // the fill paint's xfermode. An index outside that list throws.
                final int value = (Integer) data;
                textModel.setBlendPosition(value);

                nameTextView.getPaint().setXfermode(new PorterDuffXfermode(WallpaperUtils.blendModes.get(textModel.getBlendPosition()).blendMode));
                nameTextView.invalidate();

                break;
            }
            case 17:
                // The path is saved before applyImageShader, which may defer to a posted task, and
                // the mode is set after it.
                textModel.setFontImagePath((String) data);

                nameTextView.setTextColor(Color.WHITE);
                applyImageShader(nameTextView, textModel.getFontImagePath());
                textModel.setFontColorMode(FontColorMode.Image);
                nameTextView.invalidate();

                break;
            case 19: {
                // A font pick with MIME type font/ttf, through the same launcher as the image
                // picks.
                Intent intent = new Intent();
                intent.setType("font/ttf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                pickImageLauncher.launch(intent);
                break;
            }
            case 20: {
                // Re-apply the current font fill after the text changed
                nameTextView.getPaint().setShader(null);
                // Gradient mode rebuilds the shader for the view's current size. Solid mode needs
                // nothing more, since clearing the shader leaves the text color in effect. In
                // image mode a missing file leaves no shader, so the text shows its current color.
                if (textModel.getFontColorMode() == FontColorMode.Gradient) {
                    LinearGradient linearGradient;
                    if (textModel.getFontGradientColors().length > 2) {
                        linearGradient = new LinearGradient(0, 0, nameTextView.getWidth(), nameTextView.getHeight(),
                                textModel.getFontGradientColors(), WallpaperUtils.getStopPositions(textModel.getFontGradientColors().length), Shader.TileMode.CLAMP);
                    } else {
                        linearGradient = new LinearGradient(0, 0, nameTextView.getWidth(), nameTextView.getHeight(),
                                textModel.getFontGradientColors()[0], textModel.getFontGradientColors()[1], Shader.TileMode.CLAMP);
                    }
                    nameTextView.getPaint().setShader(linearGradient);
                    nameTextView.setTextColor(Color.WHITE);
                } else if (textModel.getFontColorMode() == FontColorMode.Image) {
                    String imagePath = textModel.getFontImagePath();
                    if (new File(imagePath).exists()) {
                        nameTextView.setTextColor(Color.WHITE);
                        applyImageShader(nameTextView, textModel.getFontImagePath());
                    }
                }
                nameTextView.invalidate();
                postLayoutCheck();
                break;
            }
            case 23: {

                // Turning the shadow on runs updateShadowText, which does its setup only while
                // shadowVisible is false, then applies the layer. Turning it off clears
                // shadowVisible, so the next enable repeats the setup with the current text and
                // font.
                final boolean value = (Boolean) data;
                textModel.setShadowEnabled(value);

                if (textModel.isShadowEnabled()) {
                    updateShadowText();
                    shadowTextView.setVisibility(View.VISIBLE);
                    applyShadow();
                } else {
                    shadowVisible = false;
                    shadowTextView.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 24: {

                final int value = (Integer) data;
                textModel.setShadowColor(value);
                applyShadow();

                break;
            }
            case 25: {

                final int value = (Integer) data;
                // Shadow offsets move in steps: 25 subtracts from Y, 26 adds to Y, 27 subtracts
                // from X and 28 adds to X. None of them is bounded.
                textModel.setShadowY(textModel.getShadowY() - value);
                applyShadow();

                break;
            }
            case 26: {

                final int value = (Integer) data;

                textModel.setShadowY(textModel.getShadowY() + value);
                applyShadow();

                break;
            }
            case 27: {

                final int value = (Integer) data;

                textModel.setShadowX(textModel.getShadowX() - value);
                applyShadow();

                break;
            }
            case 28: {

                final int value = (Integer) data;
                textModel.setShadowX(textModel.getShadowX() + value);
                applyShadow();

                break;
            }
            case 29: {

                final float value = (Float) data;
                // Blur grows by the given step with no upper limit.
                textModel.setShadowBlur(textModel.getShadowBlur() + value);
                applyShadow();

                break;
            }
            case 30: {

                final float value = (Float) data;
                // Shrinking blur stops at 0.1, not 0: 0.5 minus 1.0 gives -0.5, which stores 0.1.
                // Because a radius of 0 removes the shadow layer, the shadow stays drawn while it
                // is enabled.
                float blur = textModel.getShadowBlur() - value;

                if (blur <= 0) {
                    textModel.setShadowBlur(0.1f);
                } else {
                    textModel.setShadowBlur(blur);
                }
                applyShadow();

                break;
            }
            case 31: {
                // A width of 0 hides the outline and clears strokeVisible. Any other width runs
                // the one-time setup if it is still due. The stroke width is set after either
                // branch, so the paint carries the latest width.
                final int value = (Integer) data;

                textModel.setTextBorderWidth(value);

                if (textModel.getTextBorderWidth() == 0) {
                    strokeTextView.setVisibility(View.INVISIBLE);
                    strokeVisible = false;
                } else {
                    updateStrokeText();
                }
                strokeTextView.getPaint().setStrokeWidth(textModel.getTextBorderWidth());
                strokeTextView.invalidate();

                break;
            }
            case 32: {
                final int value = (Integer) data;
                textModel.setTextBorderColor(value);
                strokeTextView.setTextColor(textModel.getTextBorderColor());

                break;
            }
            case 33: {
                // The value is one of View's TEXT_ALIGNMENT constants and is applied to all three
                // layers so they stay on top of each other.
                final int alignment = (Integer) data;

                textModel.setTextAlignment(alignment);

                nameTextView.setTextAlignment(textModel.getTextAlignment());
                strokeTextView.setTextAlignment(textModel.getTextAlignment());
                shadowTextView.setTextAlignment(textModel.getTextAlignment());

                break;
            }
            default:
                break;
        }
        nameTextView.getLineSpacingExtra();
        nameTextView.getLineHeight();
    }

    /**
     * Renders the preview container to an ARGB_8888 bitmap of its current size and hands it to
     * SaveWallpaperTask kind 1 on a new single-thread executor. The progress dialog is created
     * once and shown through DialogRunnable kind 0 on the UI thread. A workerThread that is still
     * alive is interrupted first. The method touches views, so it must run on the main thread. A
     * container of zero width or height makes createBitmap throw.
     */
    public static void saveWallpaperBitmap(NameWallpaperActivity activity, FrameLayout container, boolean fullSizeRender) {
        if (activity.progressDialog == null) {
            activity.progressDialog = new Dialog(activity);
            activity.progressDialog.setContentView(R.layout.progress_dialog);

            Window window = activity.progressDialog.getWindow();

            window.setBackgroundDrawable(WallpaperUtils.transparentDrawable);
        }

        activity.runOnUiThread(new DialogRunnable(activity, 0));
        Thread thread = activity.workerThread;
        if (thread != null) if (thread.isAlive()) activity.workerThread.interrupt();
        // A transparent background means container.draw puts only its children into the bitmap.
        container.setBackground(WallpaperUtils.transparentDrawable);
        container.setDrawingCacheEnabled(true);
        container.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        container.buildDrawingCache(true);
        container.setVisibility(View.VISIBLE);
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));

        // When fullSizeRender is set the container is hidden only after the bitmap has been drawn.
        if (fullSizeRender) {
            container.setVisibility(View.INVISIBLE);
        }
        // Each call creates its own executor, so two quick saves run on separate threads.
        Executors.newSingleThreadExecutor().execute(new SaveWallpaperTask(activity, bitmap, fullSizeRender, container, 1));
    }

    /**
     * Rebuilds the three text layers and the background from a model. The order is paint reset,
     * size, text, alignment, optional spacing, font, fill, background, blend and opacity, then the
     * shadow and stroke layers, and finally the position. Letter or line spacing of 0 or less
     * leaves the views' current values.
     */
    public static void initNameView(NameWallpaperActivity activity, WallpaperSettings textModel) {

        Log.d("nameWallTag", "init name view");

        // reset clears any shader, xfermode and stroke setting left on the fill paint, so
        // anti-aliasing has to be turned on again right after.
        activity.nameTextView.getPaint().reset();
        activity.nameTextView.getPaint().setAntiAlias(true);
        activity.nameTextView.setTextSize(textModel.getTextSize());
        activity.nameTextView.setText(textModel.getText());
        activity.nameTextView.setTextAlignment(textModel.getTextAlignment());
        activity.shadowTextView.setTextAlignment(textModel.getTextAlignment());
        activity.shadowTextView.getPaint().setAntiAlias(true);
        activity.strokeTextView.getPaint().setAntiAlias(true);
        activity.strokeTextView.setTextAlignment(textModel.getTextAlignment());

        if (textModel.getLetterSpacing() > 0.0f) {
            activity.nameTextView.setLetterSpacing(textModel.getLetterSpacing());
            activity.shadowTextView.setLetterSpacing(textModel.getLetterSpacing());
            activity.strokeTextView.setLetterSpacing(textModel.getLetterSpacing());
        }

        if (textModel.getLineSpacing() > 0.0f) {

            activity.nameTextView.setLineSpacing(textModel.getLineSpacing(), 0.0f);
            activity.shadowTextView.setLineSpacing(textModel.getLineSpacing(), 0.0f);
            activity.strokeTextView.setLineSpacing(textModel.getLineSpacing(), 0.0f);
        }

        File fontFile = new File(textModel.getFontPath());

        if (fontFile.exists()) {
            TextHelpers.applyFont(textModel, activity.nameTextView);
        } else {

            // Unlike the shadow and stroke setup, this fallback path is written back into the
            // model, so later saves refer to the fallback file.
            File fallbackFont = new File(activity.getExternalFilesDir(null) + "/main fonts" + "/" + "BerkshireSwash-Regular.ttf");

            if (fallbackFont.exists()) {
                activity.nameTextView.setTypeface(Typeface.createFromFile(fallbackFont));
                textModel.setFontPath(fallbackFont.getAbsolutePath());
            }
        }

        // For template launches ("from_templates"), the text is centered once its size is known.
        // That happens now if the view is laid out, or else through a posted ContainerRunnable
        // (kind 4 for solid, 5 for image).
        if (textModel.getFontColorMode() == FontColorMode.Solid) {
            activity.nameTextView.setTextColor(textModel.getFontSolidColor());

            if (activity.getIntent().getBooleanExtra("from_templates", false)) {
                if (activity.nameTextView.getWidth() < 1 || activity.nameTextView.getHeight() < 1) {
                    activity.nameTextView.post(new ContainerRunnable(activity, 4));
                } else {
                    activity.centerTextInContainer(activity.nameTextView.getHeight(), activity.nameTextView.getWidth(), activity.container.getHeight(), activity.container.getWidth());
                }
            }

        } else if (textModel.getFontColorMode() == FontColorMode.Gradient) {

            // As in solid and image modes, the text is centered (once laid out) only for template
            // launches.
            if (activity.nameTextView.getWidth() < 1) {
                // let the view render and then set gradient if width is less than 1

                activity.nameTextView.post(new SwitchTask(activity, textModel, 27));

            } else {
                LinearGradient linearGradient = null;
                if (textModel.getFontGradientColors().length > 2) {
                    linearGradient = new LinearGradient(0, 0, activity.nameTextView.getWidth(), activity.nameTextView.getHeight(),
                            textModel.getFontGradientColors(), WallpaperUtils.getStopPositions(textModel.getFontGradientColors().length), Shader.TileMode.CLAMP);
                } else {
                    linearGradient = new LinearGradient(0, 0, activity.nameTextView.getWidth(), activity.nameTextView.getHeight(),
                            textModel.getFontGradientColors()[0], textModel.getFontGradientColors()[1], Shader.TileMode.CLAMP);
                }

                activity.nameTextView.getPaint().setShader(linearGradient);

                activity.nameTextView.setTextColor(Color.WHITE);

                if (activity.getIntent().getBooleanExtra("from_templates", false)) {
                activity.centerTextInContainer(activity.nameTextView.getHeight(), activity.nameTextView.getWidth(), activity.container.getHeight(), activity.container.getWidth());
                }
            }
        } else if (textModel.getFontColorMode() == FontColorMode.Image) {

            File imageFile = new File(textModel.getFontImagePath());

            if (imageFile.exists()) {
                activity.nameTextView.setTextColor(Color.WHITE);
                activity.applyImageShader(activity.nameTextView, textModel.getFontImagePath());
            }
            if (activity.getIntent().getBooleanExtra("from_templates", false)) {
                if (activity.nameTextView.getWidth() < 1 || activity.nameTextView.getHeight() < 1) {
                    activity.nameTextView.post(new ContainerRunnable(activity, 5));
                } else {
                    activity.centerTextInContainer(activity.nameTextView.getHeight(), activity.nameTextView.getWidth(), activity.container.getHeight(), activity.container.getWidth());
                }
            }
        }

        // A gradient background uses only the first two stored colors, as dispatch action 4 does.
        if (textModel.getBackgroundColorMode() == BackgroundMode.Solid) {
            activity.backgroundImage.setBackgroundColor(textModel.getBackgroundColor());
        } else if (textModel.getBackgroundColorMode() == BackgroundMode.Gradient) {

            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{textModel.getBackgroundGradient()[0], textModel.getBackgroundGradient()[1]});
            activity.backgroundImage.setBackground(gradientDrawable);
        } else if (textModel.getBackgroundColorMode() == BackgroundMode.Image) {
            Glide.with(activity).load(textModel.getBackgroundImagePath()).into(activity.backgroundImage);
        }

        // Blend position 0 leaves the paint without an xfermode, since reset has already cleared
        // it.
        if (textModel.getBlendPosition() > 0) {
            activity.nameTextView.getPaint().setXfermode(new PorterDuffXfermode(WallpaperUtils.blendModes.get(textModel.getBlendPosition()).blendMode));
        }

        activity.nameTextView.setAlpha(textModel.getTextOpacity());

        activity.nameTextView.invalidate();

        // Both layers are prepared before the checks below, which hide whichever one the model has
        // off and reset its flag. A layer whose flag was already true keeps its earlier text, size
        // and font.
        activity.updateShadowText();

        activity.updateStrokeText();

        if (!textModel.isShadowEnabled()) {
            activity.shadowTextView.setVisibility(View.INVISIBLE);
            activity.shadowVisible = false;
        } else {
            activity.shadowTextView.setVisibility(View.VISIBLE);
            activity.applyShadow();
            activity.shadowVisible = true;
        }

        if (textModel.getTextBorderWidth() == 0) {
            activity.strokeTextView.setVisibility(View.INVISIBLE);
            activity.strokeVisible = false;

        } else {
            activity.strokeTextView.setVisibility(View.VISIBLE);
            activity.strokeVisible = true;
        }

        // Template launches skip this step because centering already placed the text. Other
        // launches reach the stored position through applyDragTranslation, whose result depends on
        // the current translation and the lastTouch values.
        if (!activity.getIntent().getBooleanExtra("from_templates", false)) {
            activity.applyDragTranslation(textModel.getPositionX(), textModel.getPositionY());
        }

        // postLayoutCheck queues the follow-up that matches whether the text view has a size yet.
        activity.postLayoutCheck();

    }

    /**
     * saveWallpaperBitmap interrupts this thread if it is still alive when a new save starts.
     */
    public Thread workerThread;

    /**
     * saveWallpaperBitmap creates it on first use, and onPause cancels it while it is showing.
     */
    public Dialog progressDialog;
}
