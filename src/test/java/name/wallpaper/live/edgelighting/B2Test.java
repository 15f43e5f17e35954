/*
 * Robolectric tests for NameWallpaperActivity's tool panels, run at a fixed 360x640dp xhdpi screen
 * with native graphics so drawn pixels can be inspected. Each test opens the activity, taps a
 * strip item to put a panel fragment into option_container, works that panel's views, then checks
 * the activity's textModel and the rendered views. After every action, idle() lets the main looper
 * run posted work and fragment transactions. Panels filled by a worker thread are polled with
 * list() first. Image fixtures are written by solid() into the folders the panels scan, and adding
 * an image goes through the picker and the UCrop screen in pickAndCrop().
 */
package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.yalantis.ucrop.UCropActivity;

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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.blend.BackgroundMode;
import app.blend.FontColorMode;
import app.edge.ui.BackgroundImageAdapter;
import app.edge.ui.TextureAdapter;
import app.ui.AppSettings;

/** The editor's tool panels (issue 4), opened from NameWallpaperActivity's strip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class B2Test {

    /**
     * Runs before each test and sets static fields, so every activity starts with language code
     * "en", notificationPermissionAsked true and quality level "medium", whatever an earlier test
     * in the same JVM left there.
     */
    @Before
    public void setUp() {
        com.bumptech.glide.LocaleHelper.languageCode = "en";
        AppSettings.notificationPermissionAsked = true;
        AppSettings.qualityLevel = "medium";
    }

    /**
     * Advances the paused main looper's clock by 500 ms and runs every task due by then. Work
     * posted with a longer delay stays queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static NameWallpaperActivity open() {
        // setup() takes the activity through create, start, resume and visible, and idle() then
        // runs what those steps posted.
        NameWallpaperActivity a = Robolectric.buildActivity(NameWallpaperActivity.class, new Intent()).setup().get();
        idle();
        return a;
    }

    /** Taps strip item n (the strip is the activity's first recyclerView) and returns its panel. */
    static Fragment panel(NameWallpaperActivity a, int option) {
        RecyclerView strip = a.findViewById(R.id.recyclerView);
        // Without a measure and layout pass no view holders exist, and
        // findViewHolderForAdapterPosition returns null. A 20000 px exact width lays out every
        // strip item up to the highest position these tests use, 14.
        strip.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 20000, 300);
        strip.findViewHolderForAdapterPosition(option).itemView.performClick();
        idle();
        // Whatever fragment the click placed in option_container. This is null if the click opened
        // none.
        return a.getSupportFragmentManager().findFragmentById(R.id.option_container);
    }

    /** A finger tap (down, up), so the view is pressed while its click runs. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Both events use one downTime, with the up 50 ms later. (1,1) lies inside any view at
        // least 2 px square.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The panel's list once its worker thread has filled it. */
    static RecyclerView list(Fragment panel) throws InterruptedException {
        RecyclerView list = panel.getView().findViewById(R.id.recyclerView);
        // Polls up to 100 times with a 30 ms real sleep, about 3 s in all. Each idle() delivers
        // the worker's posted result to the main thread. If the adapter is still null, the list is
        // returned anyway and callers fail on getAdapter().
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(30);
            idle();
        }
        return list;
    }

    /** A solid colour PNG in dir. */
    static File solid(File dir, String name, int color) throws Exception {
        // The default size is 60x60.
        return solid(dir, name, color, 60, 60);
    }

    static File solid(File dir, String name, int color, int w, int h) throws Exception {
        // The folder may not exist yet, because the panels scan fixed folders that a fresh install
        // has not created.
        dir.mkdirs();
        File file = new File(dir, name);
        // ARGB_8888 and lossless PNG keep the colour exact when it is decoded again, which
        // pixels() needs for its exact match.
        Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** How many pixels of the drawn view have exactly this colour. */
    static int pixels(View view, int color) {
        // The view must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        int n = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                // Matches the whole ARGB value exactly, so antialiased or alpha-blended edge
                // pixels are not counted.
                if (shot.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    /** Answers the open image picker with a w x h picture, runs the crop screen on it, returns the crop. */
    static Bitmap pickAndCrop(NameWallpaperActivity a, int w, int h, String[] outPath) throws Exception {
        File source = solid(a.getCacheDir(), "picked.png", Color.GREEN, w, h);
        ShadowActivity shadow = shadowOf(a);
        // The caller has already clicked an add tile, so the next started activity must be the
        // GET_CONTENT picker.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answering the picker with a file Uri makes the activity start its crop intent, which is
        // read next.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // Building and setting up UCropActivity with that intent runs the crop, and the activity
        // finishes with its result.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).setup().get());
        assertEquals(Activity.RESULT_OK, cropper.getResultCode());
        shadow.receiveResult(crop, Activity.RESULT_OK, cropper.getResultIntent());
        idle();
        // outPath is a one-element array that hands the crop's output file path back to the caller
        // next to the returned bitmap.
        outPath[0] = ((Uri) cropper.getResultIntent().getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath();
        try (InputStream in = new FileInputStream(outPath[0])) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The item view at position in the panel's list, laid out. */
    static View row(Fragment panel, int position) {
        RecyclerView list = panel.getView().findViewById(R.id.recyclerView);
        // A 2000x200 exact layout binds the low positions that the tests read, which makes their
        // holders non-null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Touches the open colour dialog's wheel at (fx, fy) of its size and presses OK. */
    private static void pickOnWheel(float fx, float fy) {
        // This is the dialog opened by the click just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorPickerView wheel = dialog.findViewById(R.id.color_picker);
        // At a 400 px square, fx and fy are fractions of the wheel, so (0.5, 0.5) is its centre.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 400, 400);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point select the colour there, and OK then applies it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400 * fx, 400 * fy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 400 * fx, 400 * fy, 0));
        dialog.findViewById(R.id.ok).performClick();
        idle();
    }

    @Test
    public void fontColourWheelAppliesTheTouchedColour() {
        NameWallpaperActivity a = open();
        // Row 0's image in panel 2 opens the colour wheel dialog.
        row(panel(a, 2), 0).findViewById(R.id.imageView).performClick();
        // The wheel's left edge is hue 180 at full saturation.
        pickOnWheel(0f, 0.5f);
        // Color.CYAN is hue 180 at full saturation and value. The wheel's left edge gives this.
        assertEquals(Color.CYAN, a.textModel.getFontSolidColor());
        assertEquals(Color.CYAN, a.nameTextView.getCurrentTextColor());
    }

    @Test
    public void backgroundColourHeaderSetsTheBackgroundNotTheFont() {
        NameWallpaperActivity a = open();
        int font = a.textModel.getFontSolidColor();
        // Panel 6 also opens the wheel from its row 0. Its choice must reach the background
        // colour.
        row(panel(a, 6), 0).findViewById(R.id.imageView).performClick();
        // Straight below the centre is hue 90.
        pickOnWheel(0.5f, 1f);
        int expected = Color.HSVToColor(new float[]{90f, 1f, 1f});
        assertEquals(expected, a.textModel.getBackgroundColor());
        // An unchanged font colour shows that the wheel's result went only to the background.
        assertEquals(font, a.textModel.getFontSolidColor());
    }

    @Test
    public void backgroundSwatchSetsTheBackgroundColour() {
        NameWallpaperActivity a = open();
        int[] swatches = a.getResources().getIntArray(R.array.font_solid_colors);
        // Row 0 is the wheel header, so swatch rows are offset by one: row 3 applies swatches[2].
        row(panel(a, 6), 3).findViewById(R.id.imageView).performClick();
        assertEquals(swatches[2], a.textModel.getBackgroundColor());
    }

    @Test
    public void shadowColourComesFromTheWheel() {
        NameWallpaperActivity a = open();
        // In panel 13 the colour picker is opened from a single color view, not a list row.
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
        // Progress is a percentage: 40 becomes alpha 0.4 in both the model and the name view.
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
        // Row 0 is the add tile. It starts GradientMakerActivity for a result instead of applying
        // a gradient.
        row(panel(a, 3), 0).performClick();
        ShadowActivity shadow = shadowOf(a);
        Intent maker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(GradientMakerActivity.class.getName(), maker.getComponent().getClassName());
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN};
        // The maker's answer is an int array under the "colors" extra. It must arrive in the model
        // unchanged and in order.
        shadow.receiveResult(maker, Activity.RESULT_OK, new Intent().putExtra("colors", colors));
        idle();
        assertArrayEquals(colors, a.textModel.getFontGradientColors());
    }

    @Test
    public void backgroundGradientAddTileReturnsTheMakersColours() {
        NameWallpaperActivity a = open();
        // Panel 8's add tile follows the same contract, but the colours land in the background
        // gradient.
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
        // Blend rows map one to one to positions, unlike the swatch rows: row 3 gives blend
        // position 3.
        row(panel(a, 9), 3).findViewById(R.id.textView).performClick();
        assertEquals(3, a.textModel.getBlendPosition());
    }

    @Test
    public void fontRowAppliesItsFont() throws Exception {
        NameWallpaperActivity a = open();
        // The bundled asset is copied into "main fonts", the folder panel 1 lists. The stored path
        // is then the copy's path, not the asset's.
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
        // Strip item 10 is labelled and drawn as letter spacing, and its panel steps it (id 15).
        Fragment panel = panel(a, 10);
        assertEquals(15, panel.getArguments().getInt("id"));
        float before = a.nameTextView.getLetterSpacing();
        panel.getView().findViewById(R.id.increase).performClick();
        // One press of increase adds 0.02 to the letter spacing.
        assertEquals(before + 0.02f, a.textModel.getLetterSpacing(), 0.0001f);
        // This checks that the name view itself was restyled, not only the model.
        assertNotEquals(before, a.nameTextView.getLetterSpacing(), 0.0001f);
    }

    @Test
    public void textureRowFillsTheNameWithTheImage() throws Exception {
        NameWallpaperActivity a = open();
        // The fixture is written before the panel opens, so the worker's scan lists it at row 0.
        File texture = solid(new File(a.getExternalFilesDir(null), "default textures"), "t.png", Color.MAGENTA);
        Fragment panel = panel(a, 4);
        list(panel);
        row(panel, 0).performClick();
        idle();
        assertEquals(FontColorMode.Image, a.textModel.getFontColorMode());
        assertEquals(texture.getPath(), a.textModel.getFontImagePath());
        // More than 100 magenta pixels in the container shows that the name's letters are painted
        // with the texture.
        assertTrue(pixels(a.container, Color.MAGENTA) > 100);
    }

    @Test
    public void addedTextureIsCroppedSquareAndListed() throws Exception {
        NameWallpaperActivity a = open();
        Fragment panel = panel(a, 4);
        TextureAdapter adapter = (TextureAdapter) list(panel).getAdapter();
        // The add tile sits after the last texture, at position textures.size().
        row(panel, adapter.textures.size()).performClick();
        String[] path = new String[1];
        Bitmap cropped = pickAndCrop(a, 400, 200, path);
        // The 400x200 source comes back square, so the crop is locked to 1:1.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(path[0].contains("/user texture/"));
        // The adapter already holds the new file, without the panel being reopened.
        assertTrue(adapter.textures.contains(path[0]));
    }

    @Test
    public void deletingTheTextureInUseRemovesFileAndRowAndRefillsSolid() throws Exception {
        NameWallpaperActivity a = open();
        // This one user texture is the only entry, so it is row 0.
        File texture = solid(new File(a.getExternalFilesDir(null), "user texture"), "u.png", Color.MAGENTA);
        Fragment panel = panel(a, 4);
        TextureAdapter adapter = (TextureAdapter) list(panel).getAdapter();
        // It is selected first, so the delete acts on the texture in use.
        row(panel, 0).performClick();
        row(panel, 0).findViewById(R.id.delete).performClick();
        assertFalse(texture.exists());
        assertTrue(adapter.textures.isEmpty());
        assertEquals(FontColorMode.Solid, a.textModel.getFontColorMode());
        // No magenta pixels remain, so the name is drawn with a solid colour again.
        assertEquals(0, pixels(a.container, Color.MAGENTA));
    }

    @Test
    public void backgroundImageRowShowsTheImageBehindTheName() throws Exception {
        NameWallpaperActivity a = open();
        int orange = 0xFFFF8800;
        // A colour that is unlikely to appear anywhere else on the screen.
        File image = solid(new File(a.getExternalFilesDir(null), "default background"), "b.png", orange);
        Fragment panel = panel(a, 7);
        list(panel);
        row(panel, 0).performClick();
        assertEquals(BackgroundMode.Image, a.textModel.getBackgroundColorMode());
        assertEquals(image.getPath(), a.textModel.getBackgroundImagePath());
        // The image view's drawable is set asynchronously, so the loop polls with the same bound
        // as list().
        for (int i = 0; i < 100 && a.backgroundImage.getDrawable() == null; i++) {
            Thread.sleep(30);
            idle();
        }
        // More than half of the container's pixels must be orange, so the image fills the
        // background rather than a small area.
        assertTrue(pixels(a.container, orange) > a.container.getWidth() * a.container.getHeight() / 2);
    }

    @Test
    public void addedBackgroundImageIsCroppedToTheScreenRatioAndListed() throws Exception {
        NameWallpaperActivity a = open();
        Fragment panel = panel(a, 7);
        BackgroundImageAdapter adapter = (BackgroundImageAdapter) list(panel).getAdapter();
        // The add tile follows the last image, at position images.size().
        row(panel, adapter.images.size()).performClick();
        String[] path = new String[1];
        Bitmap cropped = pickAndCrop(a, 400, 400, path);
        // A square 400x400 source comes back at the screen's width-to-height ratio, within 0.02.
        assertEquals(a.screenWidth / (float) a.screenHeight, cropped.getWidth() / (float) cropped.getHeight(), 0.02f);
        assertTrue(path[0].contains("/user background/"));
        assertTrue(adapter.images.contains(path[0]));
    }

    @Test
    public void deletingTheBackgroundImageInUseRemovesFileAndRowAndTurnsBlack() throws Exception {
        NameWallpaperActivity a = open();
        // This one user background is the only entry, so it is row 0. It is selected before it is
        // deleted.
        File image = solid(new File(a.getExternalFilesDir(null), "user background"), "u.png", Color.BLUE);
        Fragment panel = panel(a, 7);
        BackgroundImageAdapter adapter = (BackgroundImageAdapter) list(panel).getAdapter();
        row(panel, 0).performClick();
        row(panel, 0).findViewById(R.id.delete).performClick();
        assertFalse(image.exists());
        assertTrue(adapter.images.isEmpty());
        assertEquals(BackgroundMode.Solid, a.textModel.getBackgroundColorMode());
        // Deleting the background in use falls back to a solid black background.
        assertEquals(Color.BLACK, a.textModel.getBackgroundColor());
    }

    @Test
    public void shadowSwitchAndArrowsDrawAnOffsetShadow() {
        NameWallpaperActivity a = open();
        View panel = panel(a, 13).getView();
        // The switch is toggled with a real down and up tap from tap(), not with performClick().
        tap(panel.findViewById(R.id.switchWidget));
        panel.findViewById(R.id.right).performClick();
        // Each arrow moves the shadow one step. One right press puts shadowX 2 above the default
        // of a new WallpaperSettings.
        panel.findViewById(R.id.down).performClick();
        assertTrue(a.textModel.isShadowEnabled());
        assertEquals(View.VISIBLE, a.shadowTextView.getVisibility());
        // The shadow view's drawn offsets must equal the model's offsets exactly.
        assertEquals(a.textModel.getShadowX(), a.shadowTextView.getShadowDx(), 0f);
        assertEquals(a.textModel.getShadowY(), a.shadowTextView.getShadowDy(), 0f);
        assertEquals(new app.blend.WallpaperSettings().getShadowX() + 2, a.textModel.getShadowX());
        // At least one pixel of the shadow colour must be drawn in the container.
        assertTrue(pixels(a.container, a.textModel.getShadowColor()) > 0);
    }
}
