package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.ui.AppSettings;

/** Result screen (issue 6) and gradient maker (issue 8). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DFTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        com.bumptech.glide.c_2.b = "en";
        AppSettings.appRated = false;
        AppSettings.ratingShown = false;
    }

    /** Runs the main looper until the condition holds (worker threads post back to it). */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    private File png(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getExternalCacheDir(), "name_wall_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private SetWallpaperActivity result(File image, String model) {
        Intent intent = new Intent(app, SetWallpaperActivity.class)
                .putExtra(SetWallpaperActivity.EXTRA_IMAGE_PATH, image.getPath());
        if (model != null) intent.putExtra("model", model);
        return Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
    }

    @Test
    public void previewShowsTheImageAtItsAspectRatio() throws Exception {
        SetWallpaperActivity activity = result(png(Color.RED), null);
        ImageView preview = activity.findViewById(R.id.preview);
        await(() -> preview.getDrawable() != null);
        assertEquals(90f, activity.imageWidth, 0f);
        assertEquals(160f, activity.imageHeight, 0f);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(preview.getLayoutParams().width, shown.getWidth());
        assertEquals(90f / 160f, shown.getWidth() / (float) shown.getHeight(), 0.01f);
    }

    @Test
    public void setAsWallpaperReachesTheChosenScreen() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.SET_WALLPAPER);
        SetWallpaperActivity activity = result(png(Color.BLUE), null);
        activity.findViewById(R.id.set_wallpaper).performClick();
        activity.dialog.findViewById(R.id.lock_screen).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        await(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertEquals(Color.BLUE, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(5, 5));
        await(() -> AppSettings.imageSetCount > 0 && !activity.progressDialog.isShowing());
        assertEquals(AppSettings.imageSetCount, app.getSharedPreferences("rating", 0).getInt("image_set_success", 0));
    }

    @Test
    public void downloadWritesThePngToTheGallery() throws Exception {
        SetWallpaperActivity activity = result(png(Color.YELLOW), null);
        // No media provider runs under Robolectric: the resolver's shadow takes the insert and
        // hands out the stream the image is written to.
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        resolver.setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), written);
        activity.findViewById(R.id.download).performClick();
        await(() -> app.getString(R.string.saved).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("image/png", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        Bitmap saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        assertEquals(Color.YELLOW, saved.getPixel(5, 5));
        await(() -> !activity.progressDialog.isShowing());
    }

    @Test
    public void eachShareButtonSendsTheFileToItsApp() throws Exception {
        File image = png(Color.GREEN);
        SetWallpaperActivity activity = result(image, null);
        int[] ids = {R.id.share_app_a, R.id.share_app_b, R.id.share_app_c, R.id.share_app_d, R.id.share};
        for (int id : ids) {
            activity.findViewById(id).performClick();
            Intent sent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(id == R.id.share, sent.getPackage() == null);
            Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertEquals(app.getPackageName() + ".FileProvider", uri.getAuthority());
        }
    }

    @Test
    public void saveForLaterAddsARow() throws Exception {
        SetWallpaperActivity activity = result(png(Color.BLACK), "{\"text\":\"Ann\"}");
        activity.findViewById(R.id.save_later).performClick();
        int[] rows = {0};
        await(() -> {
            Thread reader = new Thread(() -> rows[0] = MyDatabase.getInstance(app).getWallDao().getAll().size());
            reader.start();
            reader.join();
            return rows[0] == 1;
        });
    }

    @Test
    public void fiveStarsReachTheReviewRequest() throws Exception {
        SetWallpaperActivity activity = result(png(Color.WHITE), null);
        activity.showRatingPrompt();
        activity.findViewById(R.id.yes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AppCompatRatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        dialog.findViewById(R.id.submit).performClick();
        await(() -> app.getSharedPreferences("rating", 0).getBoolean("app_rated", false));
        assertTrue(AppSettings.appRated);
    }

    @Test
    public void closeFinishes() throws Exception {
        SetWallpaperActivity activity = result(png(Color.GRAY), null);
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    private GradientMakerActivity maker(Intent intent) {
        return Robolectric.buildActivity(GradientMakerActivity.class, intent).setup().get();
    }

    private Bitmap doneAndOpenResult(GradientMakerActivity activity) throws Exception {
        activity.findViewById(R.id.done).performClick();
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SetWallpaperActivity.class.getName(), next[0].getComponent().getClassName());
        Bitmap written = BitmapFactory.decodeFile(next[0].getStringExtra(SetWallpaperActivity.EXTRA_IMAGE_PATH));
        assertNotNull(written);
        assertEquals((int) AppSettings.screenWidth, written.getWidth());
        return written;
    }

    private static void assertNear(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 3);
        assertEquals(Color.green(expected), Color.green(actual), 3);
        assertEquals(Color.blue(expected), Color.blue(actual), 3);
    }

    @Test
    public void solidColourDoneWritesThatColour() throws Exception {
        int color = 0xFF336699;
        GradientMakerActivity activity = maker(new Intent(app, GradientMakerActivity.class)
                .putExtra("mode", 1).putExtra("color", color));
        Bitmap written = doneAndOpenResult(activity);
        assertEquals(color, written.getPixel(written.getWidth() / 2, written.getHeight() / 2));
    }

    @Test
    public void pickedSlotColoursMakeTheGradient() throws Exception {
        GradientMakerActivity activity = maker(new Intent(app, GradientMakerActivity.class)
                .putExtra("mode", 2).putExtra("colors", new int[]{Color.RED, Color.BLUE}));
        // Slot 2 through the colour dialog: the wheel reports a colour, OK applies it.
        activity.findViewById(R.id.color_two_linear).performClick();
        activity.colorPickerView.M.get(0).onColorChanged(Color.GREEN);
        activity.colorPickerDialog.findViewById(R.id.ok).performClick();
        assertEquals(Color.GREEN, activity.secondColor);
        Bitmap written = doneAndOpenResult(activity);
        assertNear(Color.RED, written.getPixel(written.getWidth() / 2, 0));
        assertNear(Color.GREEN, written.getPixel(written.getWidth() / 2, written.getHeight() - 1));
    }

    @Test
    public void pickModeReturnsAllTheColoursItWasGiven() {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        GradientMakerActivity activity = maker(new Intent(app, GradientMakerActivity.class).putExtra("colors", colors));
        assertEquals(3, activity.colorCount);
        activity.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(colors, shadowOf(activity).getResultIntent().getIntArrayExtra("colors"));
    }
}
