/*
 * Screen for editing an animated name: a draggable text view over a background image, plus a
 * horizontal option bar whose choices arrive through dispatch(option, value). dispatch writes each
 * choice into the TextStyle model and updates the views, or swaps a settings fragment into the
 * option container. Text changes go through updateText, which posts an AnimatedNameTask to run
 * once the text view has been updated. The model is saved as Gson JSON in onSaveInstanceState and
 * read back in onRestoreInstanceState. The lifecycle methods also drive the banner ad and the
 * 0–360 animator.
 */
package name.wallpaper.live.edgelighting;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DraggableView;
import com.google.android.gms.internal.measurement.ResultRewardCallback;
import com.google.android.material.textfield.TextInputEditText;

import app.base.BaseActivity;
import base.AdRequestBuilder;

import com.google.gson.Gson;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.settings.ui.ScaleSliderFragment;
import app.settings.ui.SpeedFragment;
import app.settings.ui.ColorListFragment;
import app.settings.ui.GradientPickerFragment;
import app.settings.ui.FontListFragment;
import app.settings.ui.GradientListFragment;

import callbacks.ActivityCallback;
import app.blend.BackgroundMode;
import app.blend.NamedValue;
import app.blend.TextStyle;
import ads.AdRequest;
import banner.BannerAdView;
import anim.AnimationUpdateListener;
import config.RemoteConfig;
import app.edge.ui.NameOptionAdapter;
import app.interstitial.InterstitialManager;
import app.sticky.StickyListener;
import app.sticky.StickyLongPressListener;
import app.sticky.StickyMode;
import app.ui.AnimatedNameClickListener;
import app.ui.AnimatedNamePermissionListener;
import app.ui.AnimatedNameTask;
import app.ui.AppSettings;
import app.utils.WallpaperUtils;

public class AnimatedNameActivity extends BaseActivity implements ActivityCallback, StickyListener {
    /**
     * The callback ignores the grant result; this launcher only brings up the system notification
     * prompt.
     */
    public final ActivityResultLauncher<String> permissionLauncher;
    /**
     * Launched by option 19 to pick a font file; the result goes to a ResultRewardCallback built
     * with this activity.
     */
    public final ActivityResultLauncher<Intent> pickerLauncher;

    /**
     * Screen size in pixels, filled in by onCreate.
     */
    public float screenHeight = 0, screenWidth = 0;
    public Animation slideAnimation;
    /**
     * The option code of the latest dispatch call.
     */
    public int lastOption = -1;
    public TextView nameView;
    public FrameLayout container;
    public Dialog editDialog;
    /**
     * Holds every user choice; it is written to and read from the instance state as JSON.
     */
    public TextStyle model;
    public ConstraintLayout optionContainer;
    public int textX = 0;
    public int textY = 0;
    public float ratioHeight = 0;
    public float ratioWidth = 0;
    public ImageView backgroundImage;
    public ValueAnimator rotationAnimator;
    public Thread animThread;
    public BannerAdView adView;
    public LinearLayout adContainer;
    /**
     * Set to true after a restore and cleared in onSaveInstanceState; onCreate builds a default
     * model and calls setupContainer only while it is false.
     */
    public boolean modelRestored = false;
    public NameOptionAdapter optionAdapter;
    public DraggableView dragHelper;
    public Matrix matrix;
    public LinearGradient gradient;

    /**
     * Both launchers are registered during construction, because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    public AnimatedNameActivity() {
        ActivityResultContracts.RequestPermission permissionContract = new ActivityResultContracts.RequestPermission();
        this.permissionLauncher = registerForActivityResult(permissionContract, granted -> { });
        ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
        this.pickerLauncher = registerForActivityResult(resultContract, new ResultRewardCallback(16, this));
    }

    /**
     * Builds and starts the animator only on the first call; later calls leave the existing one as
     * it is. The duration is model.shadowBlur in milliseconds, so model must be set before this
     * runs.
     */
    public static void startRotation(AnimatedNameActivity activity) {
        if(activity.rotationAnimator == null) {
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, 360});
            activity.rotationAnimator = animator;
            animator.setDuration(activity.model.shadowBlur);
            // The turn repeats until the animator is paused or dropped.
            activity.rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            activity.rotationAnimator.setInterpolator(new LinearInterpolator());
            activity.rotationAnimator.addUpdateListener(new AnimationUpdateListener(3, activity));
            activity.rotationAnimator.start();
        }
    }

    @Override
    public void onLongPress(View view) {
    }

    @Override
    public final void dispatch(int option, Object value) {
        this.lastOption = option;
        // Every option except 12, 13 and 31 is reported to InterstitialManager.recordClick.
        if(option != 12 && option != 13 && option != 31) {
            InterstitialManager.recordClick();
        }
        // Option 0 is handled in the final else: value is a font file path, which is stored even
        // when the file is missing, but the typeface changes only when the file exists.
        if(option != 0) {
            switch(option) {
                case 2: {
                    int[] colors = (int[])value;
                    // The colors array is stored as given in fontGradientColors. Only updateText redraws
                    // with it.
                    this.model.fontGradientColors = colors;
                    this.updateText();
                    return;
                }
                case 3: {
                    // A solid color replaces any gradient: the image drawable is cleared so that
                    // the background color shows through.
                    this.model.backgroundColor = (Integer)value;
                    this.model.backgroundColorMode = BackgroundMode.Solid;
                    this.backgroundImage.setImageDrawable(null);
                    this.backgroundImage.setBackgroundColor(this.model.backgroundColor);
                    return;
                }
                case 4: {
                    int[] gradientColors = (int[])value;
                    this.model.backgroundColorMode = BackgroundMode.Gradient;
                    this.model.backgroundGradient = gradientColors;
                    // value must hold at least two colors; only the first two are used, running
                    // top to bottom.
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{gradientColors[0], gradientColors[1]});
                    this.backgroundImage.setImageDrawable(gradientDrawable);
                    return;
                }
                case 5: {
                    // value picks the panel. 0 opens the name-edit dialog. 1 to 6 each swap a
                    // fragment into option_container and slide the container up. Any other value
                    // skips the fragment swap and only slides up what the container already holds.
                    int panel = (Integer)value;
                    if(panel == 0) {
                        // The dialog is built once and kept; later calls only refill its text from
                        // nameView and show it again.
                        if(this.editDialog == null) {
                            Dialog dialog = new Dialog(this);
                            this.editDialog = dialog;
                            dialog.setContentView(R.layout.edit_name_dialog);
                            this.editDialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
                            // INVISIBLE, not GONE, so these controls keep their space in the
                            // dialog layout.
                            this.editDialog.findViewById(R.id.alignment).setVisibility(View.INVISIBLE);
                            this.editDialog.findViewById(R.id.left).setVisibility(View.INVISIBLE);
                            this.editDialog.findViewById(R.id.center).setVisibility(View.INVISIBLE);
                            this.editDialog.findViewById(R.id.right).setVisibility(View.INVISIBLE);
                            // Full width, with the height fitted to the content.
                            this.editDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            this.editDialog.findViewById(R.id.done).setOnClickListener(new AnimatedNameClickListener(this, 0));
                            this.editDialog.findViewById(R.id.close).setOnClickListener(new com.google.android.material.datepicker.CloseClickListener(4, this));
                        }
                        ((TextInputEditText)this.editDialog.findViewById(R.id.edit_text)).setText(this.nameView.getText());
                        this.editDialog.show();
                        return;
                    }
                    // commitAllowingStateLoss lets the swap go through even after state has been
                    // saved, but that change is lost if the activity is then recreated.
                    FragmentManager fragmentManager = this.getSupportFragmentManager();
                    if(panel == 1) {
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.option_container, new FontListFragment());
                        transaction.commitAllowingStateLoss();
                    }
                    else if(panel == 2) {
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        GradientListFragment gradientListFragment = new GradientListFragment();
                        Bundle arguments = new Bundle();
                        arguments.putInt("activity", 1);
                        gradientListFragment.setArguments(arguments);
                        transaction.replace(R.id.option_container, gradientListFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    else if(panel == 3) {
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Panels 3 and 4 seed their fragments with the current model value, the
                        // text size here and shadowBlur below.
                        float textSize = this.model.textSize;
                        ScaleSliderFragment scaleSliderFragment = new ScaleSliderFragment();
                        Bundle arguments = new Bundle();
                        arguments.putFloat("value", textSize);
                        scaleSliderFragment.setArguments(arguments);
                        transaction.replace(R.id.option_container, scaleSliderFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    else if(panel == 4) {
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        int speed = this.model.shadowBlur;
                        SpeedFragment speedFragment = new SpeedFragment();
                        Bundle arguments = new Bundle();
                        arguments.putInt("selected", speed);
                        speedFragment.setArguments(arguments);
                        transaction.replace(R.id.option_container, speedFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    else if(panel == 5) {
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.option_container, new ColorListFragment());
                        transaction.commitAllowingStateLoss();
                    }
                    else if(panel == 6) {
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.option_container, new GradientPickerFragment());
                        transaction.commitAllowingStateLoss();
                    }
                    // A slide that is still running is cancelled, so the new move_up animation
                    // starts from the beginning.
                    if(this.slideAnimation != null && this.slideAnimation.hasStarted()) {
                        this.slideAnimation.cancel();
                    }
                    // A GONE container would not show the slide, so it is made visible first.
                    if(this.optionContainer.getVisibility() == View.GONE) {
                        this.optionContainer.setVisibility(View.VISIBLE);
                    }
                    this.optionContainer.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.move_up));
                    return;
                }
                case 12: {
                    // setTextSize(float) takes the size in sp.
                    this.model.textSize = (Float)value;
                    this.nameView.setTextSize(this.model.textSize);
                    // The gradient is rebuilt for the new text bounds.
                    this.nameView.post(new AnimatedNameTask(this, 0));
                    return;
                }
                default: {
                    switch(option) {
                        // Opens the system picker for .ttf files; the chosen file comes back
                        // through pickerLauncher's callback.
                        case 19: {
                            Intent intent = new Intent();
                            intent.setType("font/ttf");
                            intent.setAction("android.intent.action.GET_CONTENT");
                            this.pickerLauncher.launch(intent);
                            return;
                        }
                        case 20: {
                            this.updateText();
                            return;
                        }
                        case 21: {
                            // New duration in milliseconds. It is applied at once to an existing
                            // animator; otherwise startRotation uses it when it first builds one.
                            this.model.shadowBlur = (Integer)value;
                            if(this.rotationAnimator != null) {
                                this.rotationAnimator.setDuration(this.model.shadowBlur);
                            }
                            return;
                        }
                        // Any other option code does nothing beyond the click report above.
                        default:
                    }
                }
            }
        }
        else {
            this.model.fontPath = (String)value;
            if(new File(this.model.fontPath).exists()) {
                this.nameView.setTypeface(Typeface.createFromFile(this.model.fontPath));
            }
        }
    }

    @Override
    public void onPositionChanged(View view) {
        this.model.letterSpacing = view.getX();
        this.model.lineSpacing = view.getY();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("AnimatedNameLogs", "ON CREATE");
        super.onCreate(savedInstanceState);
        AppSettings.debugMode = true;
        this.setContentView(R.layout.activity_animated_name2);
        this.adContainer = this.findViewById(R.id.ad_container);
        this.optionContainer = this.findViewById(R.id.optionContainer);
        String[] optionsNames = this.getResources().getStringArray(R.array.animated_option);
        // Icons pair with option names by index, so the option_names string array must have no
        // more than these seven entries or the loop throws.
        int[] optionsIcon = new int[]{R.drawable.name_icon, R.drawable.font_icon, R.drawable.font_color_icon, R.drawable.text_size_icon, R.drawable.speed_logo, R.drawable.background_color_icon, R.drawable.background_gradient};
        ArrayList options = new ArrayList();
        for(int i = 0; i < optionsNames.length; ++i) {
            options.add(new NamedValue(optionsNames[i], optionsIcon[i]));
        }
        RecyclerView recyclerView = this.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        this.optionAdapter = new NameOptionAdapter(0, this, options);
        recyclerView.setAdapter(this.optionAdapter);
        this.findViewById(R.id.next).setOnClickListener(new AnimatedNameClickListener(this, 1));
        this.nameView = this.findViewById(R.id.textView);
        TextView targetView = this.nameView;
        InterstitialManager.checkParameterIsNotNull(targetView, "targetView");
        StickyMode stickyMode = StickyMode.NON_STICKY;
        targetView.setOnLongClickListener(new StickyLongPressListener(this));
        // The helper's settings are all assigned before the last enableDrag call, so that call
        // sees all of them.
        DraggableView dragHelper = new DraggableView();
        dragHelper.view = targetView;
        dragHelper.animated = true;
        dragHelper.stickyMode = stickyMode;
        dragHelper.enableDrag();
        dragHelper.animated = true;
        dragHelper.enableDrag();
        dragHelper.listener = this;
        dragHelper.enableDrag();
        dragHelper.enableDrag();
        this.dragHelper = dragHelper;
        this.findViewById(R.id.back).setOnClickListener(new AnimatedNameClickListener(this, 2));
        this.findViewById(R.id.close_option).setOnClickListener(new AnimatedNameClickListener(this, 3));
        this.findViewById(R.id.textView).setOnClickListener(new AnimatedNameClickListener(this, 4));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        DisplayMetrics realMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(realMetrics);
        int usableHeight = realMetrics.heightPixels;
        this.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        int realHeight = realMetrics.heightPixels;
        // Both heightPixels and usableHeight come from getMetrics, so the result is the larger of
        // the two heights; for example, 2280 from getMetrics and 2400 from getRealMetrics give
        // 2280 + 120 = 2400.
        this.screenHeight = heightPixels + (realHeight > usableHeight ? realHeight - usableHeight : 0);
        this.screenWidth = displayMetrics.widthPixels;
        this.nameView = this.findViewById(R.id.textView);
        this.matrix = new Matrix();
        // On a fresh start the model is 80 sp text with a two-line placeholder;
        // onRestoreInstanceState runs after onCreate and replaces this model when saved JSON
        // exists.
        if(!this.modelRestored) {
            Log.d("AnimatedNameLogs", "INIT MODEL");
            this.model = new TextStyle();
            this.model.textSize = 80.0f;
            this.model.text = "Name\nText";
        }
        if(!this.modelRestored) {
            this.setupContainer();
        }
        // The banner shows only when ads are on and the remote flag bnr_animt_name is enabled;
        // otherwise the ad container is hidden.
        if(!AppSettings.showAds) {
            Log.d("AnimatedNameLogs", "ads not enabled");
            if(this.adContainer != null) {
                this.adContainer.setVisibility(View.GONE);
            }
        }
        else if(!RemoteConfig.getInstance().isEnabled("bnr_animt_name")) {
            Log.d("AnimatedNameLogs", "animated banner not enabled");
            if(this.adContainer != null) {
                this.adContainer.setVisibility(View.GONE);
            }
        }
        else {
            // An existing adView is reused rather than reloaded.
            if(this.adView == null) {
                Log.d("AnimatedNameLogs", "loading banner");
                this.adView = new BannerAdView(this);
                this.adView.setAdUnitId(WallpaperUtils.bannerAdUnit);
                this.adView.setAdSize(InterstitialManager.computeAdSize(this));
                this.adView.loadAd(new AdRequest(new AdRequestBuilder(23)));
                if(this.adContainer != null) {
                    this.adContainer.removeAllViews();
                    this.adContainer.addView(this.adView);
                    this.adContainer.setVisibility(View.VISIBLE);
                }
            }
            else {
                Log.d("AnimatedNameLogs", "adview not null adding");
                if(this.adContainer != null) {
                    this.adContainer.removeAllViews();
                    // The old parent is emptied completely before the ad is added here, because a
                    // view can have only one parent.
                    if(this.adView.getParent() != null) {
                        ((ViewGroup)this.adView.getParent()).removeAllViews();
                    }
                    this.adContainer.addView(this.adView);
                }
            }
        }
        // The asked flag is set in memory and stored under noti_per_asked before any prompt
        // appears.
        if(!AppSettings.notificationPermissionAsked) {
            Context appContext = this.getApplicationContext();
            AppSettings.notificationPermissionAsked = true;
            PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean("noti_per_asked", true).apply();
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU) onward;
            // on older versions nothing is asked.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if(ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    // When the system says a rationale should be shown, an explanation dialog
                    // comes first; otherwise the system prompt is launched directly.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {
                        new AlertDialog.Builder(this).setTitle("Notification").setMessage("Post notification permission required to show new features or other notification.").setPositiveButton("Allow", new AnimatedNamePermissionListener(this, 1)).setNegativeButton("Cancel", new AnimatedNamePermissionListener(this, 0)).create().show();
                    }
                    else {
                        this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        Log.d("AnimatedNameLogs", "DESTROY");
        if(this.adView != null) {
            this.adView.destroy();
        }
        if(this.editDialog != null) {
            this.editDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if(this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
        if(this.rotationAnimator != null) {
            this.rotationAnimator.pause();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("AnimatedNameLogs", "RESTORE STATE");
        try {
            String json = savedInstanceState.getString("model");
            if(json == null) {
                Log.e("AnimatedNameLogs", "model null");
            }
            else {
                this.model = new Gson().fromJson(json, TextStyle.class);
            }
            this.modelRestored = true;
            this.setupContainer();
        }
        catch(Exception e) {
            Log.e("AnimatedNameLogs", "error restoring model" + e.toString());
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        if(this.adView != null) {
            this.adView.resume();
        }
        super.onResume();
        WallpaperUtils.resumedScreenName = "AnmtdName";
        if(this.rotationAnimator != null) {
            this.rotationAnimator.resume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Log.d("AnimatedNameLogs", "SAVED INSTANCE");
        if(this.model != null) {
            outState.putString("model", new Gson().toJson(this.model));
        }
        // Clearing the flag here means it only reports a restore that happened after the most
        // recent save.
        this.modelRestored = false;
        super.onSaveInstanceState(outState);
    }

    public final void setupContainer() {
        // The task is posted to the container's queue, so it runs later on the UI thread rather
        // than during this call.
        this.container = this.findViewById(R.id.container);
        this.backgroundImage = this.findViewById(R.id.background_image);
        this.container.post(new AnimatedNameTask(this, 1));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.bumptech.glide.LocaleHelper.applyLanguage(newBase));
    }

    /**
     * Copies the model's text and size to nameView, then posts AnimatedNameTask so that it runs
     * after these view changes.
     */
    public final void updateText() {
        this.nameView.setText(this.model.text);
        this.nameView.setTextSize(this.model.textSize);
        this.nameView.post(new AnimatedNameTask(this, 0));
    }
}
