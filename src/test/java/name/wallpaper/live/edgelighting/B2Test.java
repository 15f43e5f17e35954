package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.ui.AppSettings;

/** The editor's tool panels (issue 4), opened from NameWallpaperActivity's strip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class B2Test {

    @Before
    public void setUp() {
        com.bumptech.glide.c_2.b = "en";
        AppSettings.notificationPermissionAsked = true;
        AppSettings.qualityLevel = "medium";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static NameWallpaperActivity open() {
        NameWallpaperActivity a = Robolectric.buildActivity(NameWallpaperActivity.class, new Intent()).setup().get();
        idle();
        return a;
    }

    /** Opens strip item n and returns its panel. */
    private static Fragment panel(NameWallpaperActivity a, int option) {
        a.dispatch(5, option);
        idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.option_container);
    }

    /** The item view at position in the panel's list, laid out. */
    private static View row(Fragment panel, int position) {
        RecyclerView list = panel.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Touches the open colour dialog's wheel at (fx, fy) of its size and presses OK. */
    private static void pickOnWheel(float fx, float fy) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorPickerView wheel = dialog.findViewById(R.id.color_picker);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 400, 400);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400 * fx, 400 * fy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 400 * fx, 400 * fy, 0));
        dialog.findViewById(R.id.ok).performClick();
        idle();
    }

    @Test
    public void fontColourWheelAppliesTheTouchedColour() {
        NameWallpaperActivity a = open();
        row(panel(a, 2), 0).findViewById(R.id.imageView).performClick();
        // The wheel's left edge is hue 180 at full saturation.
        pickOnWheel(0f, 0.5f);
        assertEquals(Color.CYAN, a.textModel.getFontSolidColor());
        assertEquals(Color.CYAN, a.nameTextView.getCurrentTextColor());
    }

    @Test
    public void backgroundColourHeaderSetsTheBackgroundNotTheFont() {
        NameWallpaperActivity a = open();
        int font = a.textModel.getFontSolidColor();
        row(panel(a, 6), 0).findViewById(R.id.imageView).performClick();
        // Straight below the centre is hue 90.
        pickOnWheel(0.5f, 1f);
        int expected = Color.HSVToColor(new float[]{90f, 1f, 1f});
        assertEquals(expected, a.textModel.getBackgroundColor());
        assertEquals(font, a.textModel.getFontSolidColor());
    }

    @Test
    public void backgroundSwatchSetsTheBackgroundColour() {
        NameWallpaperActivity a = open();
        int[] swatches = a.getResources().getIntArray(R.array.font_solid_colors);
        row(panel(a, 6), 3).findViewById(R.id.imageView).performClick();
        assertEquals(swatches[2], a.textModel.getBackgroundColor());
    }

    @Test
    public void shadowColourComesFromTheWheel() {
        NameWallpaperActivity a = open();
        panel(a, 13).getView().findViewById(R.id.color).performClick();
        // Straight above the centre is hue 270.
        pickOnWheel(0.5f, 0f);
        assertEquals(Color.HSVToColor(new float[]{270f, 1f, 1f}), a.textModel.getShadowColor());
    }

    @Test
    public void borderSliderSetsTheStrokeWidth() {
        NameWallpaperActivity a = open();
        ((SeekBar) panel(a, 14).getView().findViewById(R.id.slider)).setProgress(6);
        assertEquals(6, a.textModel.getTextBorderWidth());
    }

    @Test
    public void opacitySliderSetsTheTextAlpha() {
        NameWallpaperActivity a = open();
        ((SeekBar) panel(a, 12).getView().findViewById(R.id.slider)).setProgress(40);
        assertEquals(0.4f, a.textModel.getTextOpacity(), 0.001f);
        assertEquals(0.4f, a.nameTextView.getAlpha(), 0.001f);
    }

    @Test
    public void textSizeSliderSetsTheSize() {
        NameWallpaperActivity a = open();
        ((SeekBar) panel(a, 5).getView().findViewById(R.id.slider)).setProgress(120);
        assertEquals(120f, a.textModel.getTextSize(), 0.001f);
    }

    @Test
    public void fontGradientAddTileReturnsTheMakersColours() {
        NameWallpaperActivity a = open();
        row(panel(a, 3), 0).performClick();
        ShadowActivity shadow = shadowOf(a);
        Intent maker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(GradientMakerActivity.class.getName(), maker.getComponent().getClassName());
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN};
        shadow.receiveResult(maker, Activity.RESULT_OK, new Intent().putExtra("colors", colors));
        idle();
        assertArrayEquals(colors, a.textModel.getFontGradientColors());
    }

    @Test
    public void backgroundGradientAddTileReturnsTheMakersColours() {
        NameWallpaperActivity a = open();
        row(panel(a, 8), 0).performClick();
        ShadowActivity shadow = shadowOf(a);
        Intent maker = shadow.getNextStartedActivityForResult().intent;
        int[] colors = {Color.YELLOW, Color.BLACK};
        shadow.receiveResult(maker, Activity.RESULT_OK, new Intent().putExtra("colors", colors));
        idle();
        assertArrayEquals(colors, a.textModel.getBackgroundGradient());
    }

    @Test
    public void blendRowSetsTheBlendMode() {
        NameWallpaperActivity a = open();
        row(panel(a, 9), 3).findViewById(R.id.textView).performClick();
        assertEquals(3, a.textModel.getBlendPosition());
    }

    @Test
    public void fontRowAppliesItsFont() throws Exception {
        NameWallpaperActivity a = open();
        File dir = new File(a.getExternalFilesDir(null), "main fonts");
        dir.mkdirs();
        File font = new File(dir, "Poppins-Bold.ttf");
        try (InputStream in = a.getAssets().open("fonts/Poppins-Bold.ttf"); OutputStream out = new FileOutputStream(font)) {
            in.transferTo(out);
        }
        row(panel(a, 1), 0).findViewById(R.id.textView).performClick();
        assertEquals(font.getPath(), a.textModel.getFontPath());
    }

    @Test
    public void letterSpacingPanelStepsTheSpacing() {
        NameWallpaperActivity a = open();
        // The strip item whose panel steps letter spacing (argument id 15).
        Fragment panel = panel(a, 11);
        if (panel.getArguments().getInt("id") != 15) panel = panel(a, 10);
        float before = a.nameTextView.getLetterSpacing();
        panel.getView().findViewById(R.id.increase).performClick();
        assertEquals(before + 0.02f, a.textModel.getLetterSpacing(), 0.0001f);
        assertNotEquals(before, a.nameTextView.getLetterSpacing(), 0.0001f);
    }
}
