package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.blend.TextStyle;
import app.edge.ui.EdgeViewHolder;
import app.ui.AppSettings;
import app.ui.NameWallEngine;

/** Animated name, LED name, the live wallpaper (issue 7) and the wallpaper generator (issue 9). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EGTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        com.bumptech.glide.c_2.b = "en";
        com.bumptech.glide.d_2.b = false;
        com.bumptech.glide.d_2.c = false;
        com.bumptech.glide.d_2.d = null;
        AppSettings.exclusiveUnlockActive = false;
        app.getSharedPreferences("main_pref", 0).edit().putBoolean("initial_saved", true).commit();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps a home tile and returns the intent it starts. */
    private Intent homeTile(int id) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onCategoryClick(id);
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void assertChooserForNameLiveWall() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        ComponentName component = chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(NameLiveWall.class.getName(), component.getClassName());
    }

    @Test
    public void animatedNameNextStoresTheStyleAndOpensTheLiveWallpaperChooser() {
        Intent intent = homeTile(37);
        assertEquals(AnimatedNameActivity.class.getName(), intent.getComponent().getClassName());
        AnimatedNameActivity activity = Robolectric.buildActivity(AnimatedNameActivity.class, intent).setup().get();
        idle();

        clickRow(activity.findViewById(R.id.recyclerView), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputEditText) dialog.findViewById(R.id.edit_text)).setText("Ravi");
        dialog.findViewById(R.id.done).performClick();
        activity.dispatch(2, new int[]{Color.RED, Color.BLUE});
        activity.dispatch(21, 1000);
        idle();
        assertEquals("Ravi", activity.nameView.getText().toString());
        assertNotNull(activity.rotationAnimator);
        assertEquals(1000, activity.rotationAnimator.getDuration());

        activity.findViewById(R.id.next).performClick();
        TextStyle saved = new Gson().fromJson(app.getSharedPreferences("name_live", 0).getString("data", null), TextStyle.class);
        assertEquals("Ravi", saved.text);
        assertEquals(Color.BLUE, saved.fontGradientColors[1]);
        assertEquals(1000, saved.shadowBlur);
        assertChooserForNameLiveWall();
    }

    @Test
    public void liveWallpaperEngineDrawsTheSavedNameWithItsGradient() {
        TextStyle style = new TextStyle();
        style.text = "Ravi";
        style.textSize = 60;
        style.fontGradientColors = new int[]{Color.RED, Color.YELLOW};
        style.backgroundColor = Color.BLACK;
        style.letterSpacing = 20;
        style.lineSpacing = 40;
        style.positionX = 640;
        style.positionY = 360;
        app.getSharedPreferences("name_live", 0).edit().putString("data", new Gson().toJson(style)).commit();

        Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        NameLiveWall service = Robolectric.setupService(NameLiveWall.class);
        NameWallEngine engine = (NameWallEngine) service.onCreateEngine();
        engine.onSurfaceCreated(new BitmapHolder(frame));
        engine.onVisibilityChanged(true);
        engine.animator.setCurrentPlayTime(500);

        int textPixels = 0;
        for (int y = 40; y < 140; y++) {
            for (int x = 20; x < 300; x++) {
                if (frame.getPixel(x, y) != Color.BLACK) textPixels++;
            }
        }
        assertTrue("the name is drawn", textPixels > 50);
        assertEquals(Color.BLACK, frame.getPixel(350, 630));

        engine.onVisibilityChanged(false);
        assertTrue(engine.animator.isPaused());
    }

    @Test
    public void ledNameStartedByIntentAnimatesEditsAndSetsTheLiveWallpaper() {
        LedNameActivity activity = Robolectric.buildActivity(LedNameActivity.class, new Intent(app, LedNameActivity.class)).setup().get();
        idle();
        activity.openPanel(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.alignment).getVisibility());
        ((TextInputEditText) dialog.findViewById(R.id.edit_text)).setText("Mia");
        dialog.findViewById(R.id.done).performClick();
        idle();
        assertEquals("Mia", activity.nameText.getText().toString());
        assertNotNull(activity.gradient);

        activity.nameText.performClick();
        assertTrue(activity.animator.isStarted());

        activity.findViewById(R.id.next).performClick();
        TextStyle saved = new Gson().fromJson(app.getSharedPreferences("name_live", 0).getString("data", null), TextStyle.class);
        assertEquals("Mia", saved.text);
        assertChooserForNameLiveWall();
    }

    private WallpaperGenerator openGenerator() {
        Intent intent = homeTile(43);
        assertEquals(WallpaperGenerator.class.getName(), intent.getComponent().getClassName());
        WallpaperGenerator generator = Robolectric.buildActivity(WallpaperGenerator.class, intent).setup().get();
        idle();
        return generator;
    }

    private void generate(WallpaperGenerator generator, String name) throws InterruptedException {
        ((TextView) generator.findViewById(R.id.textInputEditText)).setText(name);
        generator.findViewById(R.id.generate).performClick();
        if (generator.worker != null) generator.worker.join(10000);
        idle();
        idle();
    }

    @Test
    public void generatorRefusesAnEmptyName() throws Exception {
        WallpaperGenerator generator = openGenerator();
        generate(generator, "   ");
        assertNull(generator.worker);
        assertEquals(generator.getString(R.string.eg_enter_name), ShadowToast.getTextOfLatestToast());
        assertNotNull(generator.findViewById(R.id.generate));
    }

    @Test
    public void generatedGridShowsTheNameOnEveryDesign() throws Exception {
        WallpaperGenerator generator = openGenerator();
        generate(generator, "Ravi");
        RecyclerView grid = generator.findViewById(R.id.recyclerView);
        assertNotNull(grid);
        assertTrue(grid.getAdapter().getItemCount() >= 19);
        EdgeViewHolder tile = (EdgeViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals(" Ravi ", tile.text.getText().toString());
        assertEquals(View.VISIBLE, tile.lockIcon.getVisibility());
        assertTrue(generator.adPositions.contains(2));
        assertEquals(0, grid.getAdapter().getItemViewType(2));
    }

    @Test
    public void lockedDesignUnlocksForFreeWithoutAnAdThenOpensTheEditor() throws Exception {
        WallpaperGenerator generator = openGenerator();
        assertTrue("the rewarded stand-in has no fill", com.bumptech.glide.d_2.b);
        generate(generator, "Ravi");
        RecyclerView grid = generator.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(generator.getString(R.string.unlock_for_free), ((TextView) dialog.findViewById(R.id.watch_ad)).getText().toString());
        dialog.findViewById(R.id.watch_ad).performClick();
        idle();
        assertTrue(generator.adsEnabledFlag);

        grid = generator.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        idle();
        EdgeViewHolder tile = (EdgeViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, tile.lockIcon.getVisibility());
        tile.itemView.performClick();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(NameWallpaperActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("from_auto", false));
        assertTrue(editor.getStringExtra("model").contains("Ravi"));
    }

    @Test
    public void editNameAgainReturnsToTheForm() throws Exception {
        WallpaperGenerator generator = openGenerator();
        generate(generator, "Ravi");
        generator.findViewById(R.id.edit).performClick();
        assertNotNull(generator.findViewById(R.id.textInputEditText));
        generator.findViewById(R.id.back).performClick();
        assertTrue(generator.isFinishing());
    }

    /** A surface holder whose canvas draws into a bitmap. */
    private static final class BitmapHolder implements SurfaceHolder {
        private final Bitmap bitmap;

        BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return null; }
    }
}
