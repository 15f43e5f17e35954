package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import actions.ActionCallback;
import app.edge.ui.FontAdapter;
import app.settings.ui.FontListFragment;
import app.settings.ui.StepClickListener;
import app.ui.AppSettings;
import app.ui.RewardClickListener;
import app.utils.WallpaperUtils;
import callbacks.ActivityCallback;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates;

/**
 * App callback router the build merged into this package; kind picks the target and the job.
 * Activity results: 16 (AnimatedNameActivity) and 17 (LedNameActivity) import a picked font into
 * "user fonts", apply it (code 0) and add it to the open font list; 21 (GradientPickerFragment)
 * sends a GradientMakerActivity result as the background gradient (code 4). Rewards earned:
 * 18 (StepClickListener of NameWallpaperActivity) unlocks ultra HD export, 19 (RewardClickListener
 * of Templates) unlocks the exclusive templates; both start the reward_hour window.
 */
public final class h4_2 implements ActivityResultCallback<ActivityResult>, ActionCallback {
    public final int kind;
    public final Object target;

    public h4_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (kind) {
            case 16:
            case 17: {
                final FragmentActivity activity = (FragmentActivity) target;
                final Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                new Thread(() -> importFont(activity, uri)).start();
                return;
            }
            case 21: {
                Fragment fragment = (Fragment) target;
                int[] colors = data.getIntArrayExtra("colors");
                if (colors != null && fragment.getActivity() instanceof ActivityCallback) {
                    ((ActivityCallback) fragment.getActivity()).dispatch(4, colors);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onRewardEarned() {
        switch (kind) {
            case 18: {
                NameWallpaperActivity activity = (NameWallpaperActivity) ((StepClickListener) target).parent;
                FirebaseAnalytics.getInstance(activity.getApplicationContext()).a("rewardComplete");
                activity.rewardEarned = true;
                activity.ultraHdAvailable = true;
                AppSettings.qualityLevel = "ultra";
                PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("quality", "ultra").apply();
                AppSettings.exclusiveUnlockActive = true;
                AppSettings.saveRewardTime(activity.getApplicationContext());
                // As on the free-unlock path, only id 0 rebuilds the spinner.
                if (((StepClickListener) target).id == 0) {
                    activity.setupQualitySpinner();
                }
                return;
            }
            case 19: {
                Templates activity = ((RewardClickListener) target).activity;
                FirebaseAnalytics.getInstance(activity.getApplicationContext()).a("rewardComplete");
                activity.templatesLoaded = true;
                Templates.adsEnabled = true;
                AppSettings.exclusiveUnlockActive = true;
                AppSettings.saveRewardTime(activity.getApplicationContext());
                return;
            }
            default:
                return;
        }
    }

    /** Worker thread: copy the font, then apply it and list it on the UI thread. */
    private static void importFont(final FragmentActivity activity, Uri uri) {
        String name = null;
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e("fontImport", "no display name " + e);
        }
        // The font list shows only .ttf files from "user fonts".
        if (name == null || !name.toLowerCase().endsWith(".ttf")) {
            name = System.currentTimeMillis() + ".ttf";
        }
        File dir = new File(activity.getExternalFilesDir(null), "user fonts");
        dir.mkdirs();
        final File file = new File(dir, name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            file.delete();
            WallpaperUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.error));
            return;
        }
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
}
