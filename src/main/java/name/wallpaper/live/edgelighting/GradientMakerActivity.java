/*
 * Lets the user build a background from two to four colors shown as a top-to-bottom gradient or,
 * when the launching intent passes mode 1, a single flat color. onCreate reads the mode and any
 * starting colors from the intent, wires the slot, count, randomize and done controls, and sets up
 * an optional banner. The four color fields hold the state. The picker result (onColorSelected),
 * randomizeColors and a count change through updateColorCards each write those fields and then
 * call updateGradient to repaint gradientFrame. selectedSlot chooses which field a picked color
 * replaces.
 */
package name.wallpaper.live.edgelighting;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.google.android.material.datepicker.CloseClickListener;
import com.google.android.material.datepicker.PositionClickListener;

import app.edge.ui.CategoryColorAdapter;
import ads.AdRequest;
import banner.BannerAdView;
import base.AdRequestBuilder;
import app.base.BaseActivity;
import config.RemoteConfig;
import app.interstitial.InterstitialManager;
import callbacks.ColorListener;
import androidx.core.content.res.ResourcesCompat;
import app.ui.AppSettings;
import app.ui.ColorWheelListener;
import app.ui.GradientMakerClickListener;
import app.ui.WallpaperSaveRunnable;
import app.utils.WallpaperUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class GradientMakerActivity extends BaseActivity implements ColorListener {
    /**
     * Fourteen two-color pairs. randomizeColors draws one pair for slots one and two and an
     * independent pair for slots three and four, so both draws can land on the same pair.
     */
    public static final List<int[]> gradientPalettes = Arrays.asList(
        new int[]{Color.parseColor("#000428"), Color.parseColor("#004e92")},
        new int[]{Color.parseColor("#ddd6f3"), Color.parseColor("#faaca8")},
        new int[]{Color.parseColor("#7b4397"), Color.parseColor("#dc2430")},
        new int[]{Color.parseColor("#43cea2"), Color.parseColor("#185a9d")},
        new int[]{Color.parseColor("#ba5370"), Color.parseColor("#f4e2d8")},
        new int[]{Color.parseColor("#ff512f"), Color.parseColor("#dd2476")},
        new int[]{Color.parseColor("#4568dc"), Color.parseColor("#b06ab3")},
        new int[]{Color.parseColor("#ec6f66"), Color.parseColor("#f3a183")},
        new int[]{Color.parseColor("#ffd89b"), Color.parseColor("#19547b")},
        new int[]{Color.parseColor("#4ca1af"), Color.parseColor("#c4e0e5")},
        new int[]{Color.parseColor("#ff5f6d"), Color.parseColor("#ffc371")},
        new int[]{Color.parseColor("#36d1dc"), Color.parseColor("#5b86e5")},
        new int[]{Color.parseColor("#c33764"), Color.parseColor("#1d2671")},
        new int[]{Color.parseColor("#141e30"), Color.parseColor("#243b55")});
    public FrameLayout gradientFrame;
    public AppCompatButton colorsButton;
    public ImageView fourthColorView, thirdColorView, firstColorView, secondColorView;
    public int firstColor, secondColor, thirdColor, fourthColor;
    /**
     * Number of stops used by updateGradient and updateColorCards. Code in this class keeps it
     * between 2 and 4, and updateGradient paints any other value as four stops.
     */
    public int colorCount = 2;
    /**
     * -1 means the intent carried no mode. Any value above -1 relabels the done button, and 1
     * switches to single-color mode.
     */
    public int mode = -1;
    public int selectedColor = 0;
    /**
     * Slot, 1 to 4, that onColorSelected writes. Any other value leaves every slot unchanged, but
     * the gradient is still repainted.
     */
    public int selectedSlot = 1;
    /**
     * randomizeColors returns at once while canRandomize is false and clears it after each run,
     * before posting a delayed runnable.
     */
    public boolean resumed = false, canRandomize = true;

    public Dialog dialog;
    public Dialog colorPickerDialog;
    public ColorPickerView colorPickerView;
    public int pickedColor = 0;

    public LinearLayout adContainer;

    // Shows the color picker dialog; the OK button applies the pick to the given slot
    public static void showColorPicker(GradientMakerActivity activity, int slot) {
        // A new Dialog is built on every call and kept in the field so onColorSelected can cancel
        // whichever one is showing.
        activity.colorPickerDialog = new Dialog(activity);
        activity.colorPickerDialog.setContentView(R.layout.color_picker_view);
        activity.colorPickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = activity.colorPickerDialog.findViewById(R.id.recyclerView);
        activity.colorPickerView = activity.colorPickerDialog.findViewById(R.id.color_picker);
        activity.colorPickerView.setLightnessSlider((LightnessSlider) activity.colorPickerDialog.findViewById(R.id.lightness_slider));
        activity.colorPickerView.setAlphaSlider((AlphaSlider) activity.colorPickerDialog.findViewById(R.id.alpha_slider));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Swatches come from the font_solid_colors array, and the adapter is handed the activity,
        // which is a ColorListener.
        recyclerView.setAdapter(new CategoryColorAdapter(activity.getResources().getIntArray(R.array.font_solid_colors), activity, activity));
        activity.colorPickerView.M.add(new ColorWheelListener(activity, 0));
        activity.colorPickerDialog.findViewById(R.id.cancel).setOnClickListener(new GradientMakerClickListener(activity, 0));
        // The OK listener is the only one in this method that receives the slot argument.
        activity.colorPickerDialog.findViewById(R.id.ok).setOnClickListener(new PositionClickListener(activity, slot, 1));
        activity.colorPickerDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradient_maker);

        gradientFrame = findViewById(R.id.frameLayout);
        firstColorView = findViewById(R.id.first_color);
        secondColorView = findViewById(R.id.second_color);
        thirdColorView = findViewById(R.id.third_color);
        fourthColorView = findViewById(R.id.fourth_color);
        colorsButton = findViewById(R.id.colors);

        mode = getIntent().getIntExtra("mode", -1);

        adContainer = findViewById(R.id.ad_container);

        findViewById(R.id.color_one_linear).setOnClickListener(new GradientMakerClickListener(this, 1));

        findViewById(R.id.back).setOnClickListener(new CloseClickListener(5, this));

        findViewById(R.id.randomize).setOnClickListener(new GradientMakerClickListener(this, 2));

        // Any supplied mode turns the done button into a Done action with a forward arrow at its
        // end.
        if (mode > -1) {
            ((AppCompatButton) findViewById(R.id.done)).setText(getString(R.string.done));
            AppCompatButton appCompatButton = findViewById(R.id.done);
            Resources resources = getResources();
            appCompatButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(resources, R.drawable.baseline_arrow_forward_24, null), null);
        }

        // Single-color mode hides slots two to four and the count button, relabels slot one, and
        // gives its card an end margin of 16 dp converted to pixels.
        if (mode == 1) {

            View colorTwoCard = findViewById(R.id.color_two_card);
            colorTwoCard.setVisibility(View.GONE);

            View colorThreeCard = findViewById(R.id.color_three_card);
            colorThreeCard.setVisibility(View.GONE);

            View colorFourCard = findViewById(R.id.color_four_card);
            colorFourCard.setVisibility(View.GONE);

            colorsButton.setVisibility(View.GONE);

            CardView colorOne = findViewById(R.id.color_one_card);

            ((TextView) findViewById(R.id.color_one_text)).setText(getString(R.string.choose_color));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) colorOne.getLayoutParams();
            params.setMarginEnd((int) WallpaperUtils.dpToPx(getApplicationContext(), 16.0f));

            Log.d("sjldsjk", "type 1");

            Log.d("sjldsjk", "color " + getIntent().getIntExtra("color", Color.WHITE));
            // A color extra of 0 is treated the same as no extra and leads to randomizeColors.
            if (getIntent().getIntExtra("color", 0) != 0) {
                firstColor = getIntent().getIntExtra("color", 0);
                selectedColor = firstColor;
                gradientFrame.setBackgroundColor(firstColor);
                firstColorView.setBackgroundColor(firstColor);
                Log.d("sjldsjk", "fir color " + firstColor);
            } else {
                randomizeColors();
            }
        } else {
            // Multi-color mode seeds the slots from a colors array extra when present, otherwise
            // from random palette pairs.
            if (getIntent().getIntArrayExtra("colors") != null) {
                int[] colorsPresent = getIntent().getIntArrayExtra("colors");
                // Fewer than two entries falls back to black and white. Up to four entries are
                // used, and colorCount follows their number.
                if (colorsPresent != null && colorsPresent.length > 1) {
                    firstColor = colorsPresent[0];
                    secondColor = colorsPresent[1];
                    if (colorsPresent.length > 2) thirdColor = colorsPresent[2];
                    if (colorsPresent.length > 3) fourthColor = colorsPresent[3];
                    // Six entries, for example, give colorCount 4, and entries past the fourth are
                    // ignored. Three entries give 3 and leave fourthColor at its prior value,
                    // which is 0 on a fresh create.
                    colorCount = Math.min(colorsPresent.length, 4);
                } else {
                    // colorCount keeps its initial 2 here.
                    firstColor = Color.BLACK;
                    secondColor = Color.WHITE;
                }

                firstColorView.setBackgroundColor(firstColor);
                secondColorView.setBackgroundColor(secondColor);
                // Slots three and four are painted even when colorCount hides them, so their views
                // already match the fields if the count is raised.
                thirdColorView.setBackgroundColor(thirdColor);
                fourthColorView.setBackgroundColor(fourthColor);
                updateGradient();
            } else {
                randomizeColors();
            }

            // Shows or hides cards three and four for colorCount and repaints. This runs after
            // both seeding branches, so the gradient can be painted twice during create.
            updateColorCards();


            // Codes 3 to 6 cover the count button and slots two to four. They are set only outside
            // single-color mode, where those views are hidden.
            colorsButton.setOnClickListener(new GradientMakerClickListener(this, 3));

            findViewById(R.id.color_two_linear).setOnClickListener(new GradientMakerClickListener(this, 4));

            findViewById(R.id.color_three_linear).setOnClickListener(new GradientMakerClickListener(this, 5));

            findViewById(R.id.color_four_linear).setOnClickListener(new GradientMakerClickListener(this, 6));
        }


        // Done is wired in both modes, with code 7.
        findViewById(R.id.done).setOnClickListener(new GradientMakerClickListener(this, 7));

        // There are three cases. When ads are off, the container is hidden. An existing adView is
        // detached from any earlier parent before being added, because a view can have only one
        // parent. Otherwise a new banner is built only when the bnr_gradient remote flag is on.
        if (!AppSettings.showAds) {
            Log.d("GradientMakerTag", "ads not enabled");
            if (adContainer != null)
                adContainer.setVisibility(View.GONE);
        } else if (adView != null) {
            if (adContainer != null) {
                adContainer.removeAllViews();
                if (adView.getParent() != null)
                    ((ViewGroup) adView.getParent()).removeAllViews();
                adContainer.addView(adView);
            }
        } else {
            if (RemoteConfig.getInstance().isEnabled("bnr_gradient")) {
                adView = new BannerAdView(this);
                adView.setAdUnitId(WallpaperUtils.bannerAdUnit);
                adView.setAdSize(InterstitialManager.computeAdSize(this));
                adView.loadAd(new AdRequest(new AdRequestBuilder(23)));
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * In single-color mode this picks firstColor or secondColor with even odds and shows it flat.
     * After onColorSelected both hold the pick, so the result only varies after randomizeColors.
     * Otherwise it builds a top-to-bottom GradientDrawable: 2 uses two stops, 3 uses three, and
     * any other value uses all four.
     */
    public final void updateGradient() {
        if (mode == 1) {
            int randomColor = new Random().nextInt(2) == 0 ? firstColor : secondColor;
            selectedColor = randomColor;
            gradientFrame.setBackgroundColor(randomColor);
            firstColorView.setBackgroundColor(randomColor);
        } else {
            int[] colors;
            if (colorCount == 2) {
                colors = new int[]{firstColor, secondColor};
            } else if (colorCount == 3) {
                colors = new int[]{firstColor, secondColor, thirdColor};
            } else {
                colors = new int[]{firstColor, secondColor, thirdColor, fourthColor};
            }
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradientFrame.setBackground(gradientDrawable);
        }
    }

    /**
     * For three colors, card three becomes VISIBLE while card four is only INVISIBLE, so card four
     * keeps its layout space. A colorCount outside 2 to 4 leaves visibility and the label
     * unchanged, though the gradient is still repainted.
     */
    public final void updateColorCards() {

        if (colorCount == 2) {
            View colorThreeCard = findViewById(R.id.color_three_card);
            colorThreeCard.setVisibility(View.GONE);

            View colorFourCard = findViewById(R.id.color_four_card);
            colorFourCard.setVisibility(View.GONE);

            colorsButton.setText(getString(R.string._2_colors));

        } else if (colorCount == 3) {
            View colorThreeCard = findViewById(R.id.color_three_card);
            colorThreeCard.setVisibility(View.VISIBLE);

            View colorFourCard = findViewById(R.id.color_four_card);
            colorFourCard.setVisibility(View.INVISIBLE);

            colorsButton.setText(getString(R.string._3_colors));
        } else if (colorCount == 4) {
            View colorThreeCard = findViewById(R.id.color_three_card);
            colorThreeCard.setVisibility(View.VISIBLE);

            View colorFourCard = findViewById(R.id.color_four_card);
            colorFourCard.setVisibility(View.VISIBLE);

            colorsButton.setText(getString(R.string._4_colors));
        }

        updateGradient();
    }

    @Override
    public final void onColorSelected(int colorCode) {
        pickedColor = colorCode;
        InterstitialManager.recordClick();
        if (mode == 1) {
            firstColor = pickedColor;
            secondColor = pickedColor;
        } else {
            if (selectedSlot == 1) {
                firstColor = pickedColor;
                firstColorView.setBackgroundColor(firstColor);
            } else if (selectedSlot == 2) {
                secondColor = pickedColor;
                secondColorView.setBackgroundColor(secondColor);
            } else if (selectedSlot == 3) {
                thirdColor = pickedColor;
                thirdColorView.setBackgroundColor(thirdColor);
            } else if (selectedSlot == 4) {
                fourthColor = pickedColor;
                fourthColorView.setBackgroundColor(fourthColor);
            }
        }
        updateGradient();

        if (colorPickerDialog != null && colorPickerDialog.isShowing()) {
            colorPickerDialog.cancel();
        }
    }


    /**
     * The two random indices are independent. For example, indices 3 and 3 make slots three and
     * four repeat slots one and two.
     */
    public final void randomizeColors() {
        if (!canRandomize)
            return;

        int firstIndex = new Random().nextInt(gradientPalettes.size());
        int secondIndex = new Random().nextInt(gradientPalettes.size());

        firstColor = gradientPalettes.get(firstIndex)[0];
        secondColor = gradientPalettes.get(firstIndex)[1];

        thirdColor = gradientPalettes.get(secondIndex)[0];
        fourthColor = gradientPalettes.get(secondIndex)[1];

        // In single-color mode the slot views are left alone, and updateGradient then paints one
        // color of the first pair into slot one.
        if (mode != 1) {
            firstColorView.setBackgroundColor(firstColor);
            secondColorView.setBackgroundColor(secondColor);

            thirdColorView.setBackgroundColor(thirdColor);
            fourthColorView.setBackgroundColor(fourthColor);
        }

        updateGradient();
        // Cleared after the repaint. The runnable is posted 100 ms later on the looper of the
        // calling thread.
        canRandomize = false;
        new Handler().postDelayed(new WallpaperSaveRunnable(this, 1), 100L);

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper.applyLanguage before the superclass sees
        // it, so this activity's resources resolve against whatever that returns.
        super.attachBaseContext(com.bumptech.glide.LocaleHelper.applyLanguage(newBase));
    }


    /**
     * Shared by the three ad branches in onCreate, and paused, resumed and destroyed along with
     * the activity.
     */
    public BannerAdView adView;

    @Override
    public final void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adView != null)
            adView.pause();
        // resumed is cleared before super.onPause and set before super.onResume.
        resumed = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (adView != null)
            adView.resume();
        // Stores this screen's name in a static field of WallpaperUtils.
        WallpaperUtils.resumedScreenName = "GradntMkr";
        resumed = true;

        super.onResume();
    }


}
