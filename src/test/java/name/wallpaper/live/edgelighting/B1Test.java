package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.blend.WallpaperSettings;
import app.edge.ui.BackgroundImageAdapter;
import app.ui.AppSettings;

/** Name editor (issue 4): NameWallpaperActivity and the classes that drive it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class B1Test {

    @Before
    public void setUp() {
        com.bumptech.glide.c_2.b = "en";
        // The remote defaults the app's start (AppSettings.initialize) would have loaded.
        java.util.Map<String, Object> defaults = new java.util.HashMap<>();
        defaults.put("quality_option_namewall", true);
        defaults.put("reward_hour", 24);
        config.RemoteConfig.getInstance().setDefaults(defaults);
        AppSettings.notificationPermissionAsked = true;
        AppSettings.qualityLevel = "medium";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Idles the main looper until the condition holds (worker threads post back to it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Reads an image file (BitmapFactory.decodeFile needs java.io opened to Robolectric). */
    private static Bitmap decode(String path) throws java.io.IOException {
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static NameWallpaperActivity open(Intent intent) {
        NameWallpaperActivity a = Robolectric.buildActivity(NameWallpaperActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static NameWallpaperActivity open() {
        return open(new Intent());
    }

    @Test
    public void openShowsStripAndScalesPreviewToScreenRatio() {
        NameWallpaperActivity a = open();
        assertEquals(15, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(a.container.getHeight() > 0);
        assertEquals(a.screenWidth / (float) a.screenHeight,
                a.container.getWidth() / (float) a.container.getHeight(), 0.02f);
    }

    @Test
    public void modelExtraIsScaledByItsOwnDeviceSize() {
        WallpaperSettings model = new WallpaperSettings();
        model.setText("Ann");
        model.setDeviceHeight(4000);
        model.setDeviceWidth(2000);
        model.setPositionX(1000);
        NameWallpaperActivity a = open(new Intent().putExtra("model", new Gson().toJson(model)));
        assertEquals(1000f * a.rightPadding / 2000f, a.textModel.getPositionX(), 1f);
    }

    @Test
    public void dragMovesAllThreeLayersInsideTheContainer() {
        NameWallpaperActivity a = open();
        float x0 = a.nameTextView.getTranslationX();
        float y0 = a.nameTextView.getTranslationY();
        long t = SystemClock.uptimeMillis();
        a.nameTextView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        a.nameTextView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, 105, 0));
        assertEquals(x0 - 10, a.nameTextView.getTranslationX(), 0.5f);
        assertEquals(y0 + 5, a.nameTextView.getTranslationY(), 0.5f);
        assertEquals(a.nameTextView.getTranslationX(), a.strokeTextView.getTranslationX(), 0f);
        assertEquals(a.nameTextView.getTranslationY(), a.shadowTextView.getTranslationY(), 0f);
        a.nameTextView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100000, 100000, 0));
        assertEquals(Math.max(0, a.topPadding), a.nameTextView.getTranslationX(), 0.5f);
        assertEquals(Math.max(0, a.bottomPadding), a.nameTextView.getTranslationY(), 0.5f);
    }

    @Test
    public void editNameDialogSetsPaddedTextAndAlignment() {
        NameWallpaperActivity a = open();
        a.dispatch(5, 0);
        Dialog dialog = a.editNameDialog;
        ((TextView) dialog.findViewById(R.id.edit_text)).setText("Ann");
        dialog.findViewById(R.id.center).performClick();
        dialog.findViewById(R.id.done).performClick();
        idle();
        assertEquals(" Ann ", a.nameTextView.getText().toString());
        assertEquals(" Ann ", a.strokeTextView.getText().toString());
        assertEquals(4, a.textModel.getTextAlignment());
    }

    @Test
    public void nextWritesThePngAndOpensTheResultScreen() throws Exception {
        NameWallpaperActivity a = open();
        a.dispatch(3, Color.RED);
        a.findViewById(R.id.next).performClick();
        ShadowActivity shadow = shadowOf(a);
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), started.getComponent().getClassName());
        Bitmap png = decode(started.getStringExtra(SetWallpaperActivity.EXTRA_IMAGE_PATH));
        assertEquals(a.container.getWidth(), png.getWidth());
        assertEquals(Color.RED, png.getPixel(1, 1));
        WallpaperSettings saved = new Gson().fromJson(started.getStringExtra("model"), WallpaperSettings.class);
        assertEquals(Color.RED, saved.getBackgroundColor());
    }

    @Test
    public void lockedUltraOpensTheRewardDialogAndTheFailedAdUnlocksItForTheSession() {
        NameWallpaperActivity a = open();
        a.ultraHdAvailable = false;
        a.qualitySpinner.getOnItemSelectedListener().onItemSelected(a.qualitySpinner, null, 2, 2);
        assertEquals("medium", AppSettings.qualityLevel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.watch_ad));
        // The ads stand-in reports no fill, so the code's own free unlock runs.
        assertTrue(com.bumptech.glide.d_2.b);
        dialog.findViewById(R.id.watch_ad).performClick();
        idle();
        assertTrue(a.ultraHdAvailable);
        assertEquals("ultra", AppSettings.qualityLevel);
    }

    @Test
    public void recreationKeepsTheEdit() {
        ActivityController<NameWallpaperActivity> controller =
                Robolectric.buildActivity(NameWallpaperActivity.class, new Intent()).setup();
        idle();
        controller.get().dispatch(3, Color.BLUE);
        controller.recreate();
        idle();
        NameWallpaperActivity again = controller.get();
        assertEquals(Color.BLUE, again.textModel.getBackgroundColor());
    }

    @Test
    public void addedBackgroundImageIsCroppedToTheScreenRatioAndListed() throws Exception {
        NameWallpaperActivity a = open();
        a.dispatch(5, 7);
        idle();
        File source = new File(a.getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(source)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.dispatch(9, null);
        ShadowActivity shadow = shadowOf(a);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        ActivityController<com.yalantis.ucrop.UCropActivity> cropper =
                Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup();
        ShadowActivity cropShadow = shadowOf(cropper.get());
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        shadow.receiveResult(crop, Activity.RESULT_OK, cropShadow.getResultIntent());
        idle();
        Uri out = cropShadow.getResultIntent().getParcelableExtra("com.yalantis.ucrop.OutputUri");
        Bitmap cropped = decode(out.getPath());
        assertEquals(a.screenWidth / (float) a.screenHeight, cropped.getWidth() / (float) cropped.getHeight(), 0.02f);
        RecyclerView list = a.getSupportFragmentManager().findFragmentById(R.id.option_container)
                .getView().findViewById(R.id.recyclerView);
        assertTrue(((BackgroundImageAdapter) list.getAdapter()).images.contains(out.getPath()));
    }

    @Test
    public void importedFontIsCopiedAppliedAndListed() throws Exception {
        NameWallpaperActivity a = open();
        a.dispatch(5, 1);
        idle();
        File ttf = new File(a.getCacheDir(), "picked.ttf");
        try (java.io.InputStream in = a.getAssets().open("fonts/poppins_semibold.ttf")) {
            java.nio.file.Files.copy(in, ttf.toPath());
        }
        a.dispatch(19, null);
        ShadowActivity shadow = shadowOf(a);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ttf)));
        await(() -> a.textModel.getFontPath() != null && a.textModel.getFontPath().contains("/user fonts/"));
        assertTrue(new File(a.textModel.getFontPath()).length() == ttf.length());
        RecyclerView list = a.getSupportFragmentManager().findFragmentById(R.id.option_container)
                .getView().findViewById(R.id.recyclerView);
        assertTrue(((app.edge.ui.FontAdapter) list.getAdapter()).fonts.contains(a.textModel.getFontPath()));
    }
}
