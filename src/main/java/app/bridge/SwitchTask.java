package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.blend.WallpaperSettings;
import app.edge.ui.FontAdapter;
import app.settings.ui.FontListFragment;
import app.ui.TextStyleUpdater;
import app.utils.WallpaperUtils;
import callbacks.ActivityCallback;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;

/**
 * Runnable router of the name editor. Kinds 7 and 24 retry a TextStyleUpdater's gradient fill
 * once its text view has a size; 22 saves the full-size render; 25 copies a picked font into
 * "user fonts" and applies it; 26 copies a picked image into the user folder and adds it to the
 * open list; 27 is the deferred gradient step of NameWallpaperActivity.initNameView.
 */
public final class SwitchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public SwitchTask(int kind, Object target) {
        this(target, null, kind);
    }

    public SwitchTask(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
            case 24: {
                TextStyleUpdater updater = (TextStyleUpdater) target;
                TextView view = updater.mainText;
                if (view.getWidth() < 1) {
                    view.post(this);
                    return;
                }
                view.getPaint().setShader(gradient(updater.style, view));
                view.setTextColor(Color.WHITE);
                view.invalidate();
                return;
            }
            case 22:
                NameWallpaperActivity.saveWallpaperBitmap((NameWallpaperActivity) target, (FrameLayout) data, true);
                return;
            case 25:
                // target is the pick launcher's CallbackRouter 13, whose target is the editor.
                importFont((NameWallpaperActivity) ((CallbackRouter) target).target, ((Intent) data).getData());
                return;
            case 26:
                importImage((NameWallpaperActivity) target, (Uri) data);
                return;
            case 27: {
                NameWallpaperActivity activity = (NameWallpaperActivity) target;
                TextView view = activity.nameTextView;
                if (view.getWidth() < 1) {
                    view.post(this);
                    return;
                }
                view.getPaint().setShader(gradient((WallpaperSettings) data, view));
                view.setTextColor(Color.WHITE);
                view.invalidate();
                // As in the solid and image modes, only a template launch is centred; a saved or
                // restored position stays.
                if (activity.getIntent().getBooleanExtra("from_templates", false)) {
                    activity.centerTextInContainer(view.getHeight(), view.getWidth(),
                            activity.container.getHeight(), activity.container.getWidth());
                }
                return;
            }
            default:
                return;
        }
    }

    /** The diagonal font gradient over the view, with stop positions for more than two colours. */
    private static LinearGradient gradient(WallpaperSettings style, TextView view) {
        int[] colors = style.getFontGradientColors();
        if (colors.length > 2) {
            return new LinearGradient(0, 0, view.getWidth(), view.getHeight(), colors,
                    WallpaperUtils.getStopPositions(colors.length), Shader.TileMode.CLAMP);
        }
        return new LinearGradient(0, 0, view.getWidth(), view.getHeight(), colors[0], colors[1],
                Shader.TileMode.CLAMP);
    }

    /**
     * Worker thread: copy the picked .ttf into "user fonts", then apply it (code 0) and select it in
     * the open font list, adding it there when it is new. Also used by ResultRewardCallback 16 and 17.
     */
    public static void importFont(final FragmentActivity activity, Uri uri) {
        if (uri == null) return;
        String name = displayName(activity, uri);
        // The font list shows only .ttf files from "user fonts".
        if (name == null || !name.toLowerCase().endsWith(".ttf")) {
            name = System.currentTimeMillis() + ".ttf";
        }
        final File file = copy(activity, uri, "user fonts", name);
        if (file == null || Thread.currentThread().isInterrupted()) return;
        activity.runOnUiThread(() -> {
            String path = file.getPath();
            ((ActivityCallback) activity).dispatch(0, path);
            Fragment panel = activity.getSupportFragmentManager().findFragmentById(R.id.option_container);
            if (panel instanceof FontListFragment && panel.getView() != null) {
                RecyclerView list = panel.getView().findViewById(R.id.recyclerView);
                if (list != null && list.getAdapter() instanceof FontAdapter) {
                    FontAdapter adapter = (FontAdapter) list.getAdapter();
                    if (!adapter.fonts.contains(path)) {
                        adapter.fonts.add(path);
                        adapter.notifyItemInserted(adapter.fonts.size() - 1);
                    }
                    int previous = adapter.selectedPosition;
                    adapter.selectedPosition = adapter.fonts.indexOf(path);
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                }
            }
        });
    }

    /**
     * Worker thread: copy the picked image uncropped into the texture or background folder, then
     * hand it to the activity the way a finished crop is handed back.
     */
    private static void importImage(final NameWallpaperActivity activity, Uri uri) {
        if (uri == null) return;
        String folder = activity.lastRequestCode == 18 ? "user texture" : "user background";
        final File file = copy(activity, uri, folder, System.currentTimeMillis() + ".jpg");
        if (file == null || Thread.currentThread().isInterrupted()) return;
        activity.runOnUiThread(() -> activity.onActivityResult(2222, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(file))));
    }

    private static String displayName(Activity activity, Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            Log.e("nameWallTag", "no display name " + e);
        }
        return null;
    }

    /** Copies the content to <external files>/folder/name; null (and an error toast) on failure. */
    private static File copy(Activity activity, Uri uri, String folder, String name) {
        File dir = new File(activity.getExternalFilesDir(null), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file;
        } catch (Exception e) {
            file.delete();
            WallpaperUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.error));
            return null;
        }
    }
}
