/*
 * Background work for SetWallpaperActivity, chosen by action. Action 0 decodes the current
 * wallpaper image and saves it through WallpaperUtils.saveBitmap. Action 1 stores the intent's
 * model string as a WallpaperEntity in the Room database. Any other action requests an in-app
 * review through ReviewManager and marks the app as rated when it completes. Actions 0 and 1 hide
 * the progress dialog when they finish or reject their input, and post follow-up work to the UI
 * thread as DeferredTask codes 10 and 11.
 */
package app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.play.core.review.ReviewManager;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import name.wallpaper.live.edgelighting.MyDatabase;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

import app.template.data.TemplateDao;
import app.template.data.WallpaperEntity;
import app.utils.WallpaperUtils;

// Background work of the wallpaper screen: save to gallery, save for later, in-app review
public final class WallpaperTaskRunnable implements Runnable {
    public final int action;
    public final SetWallpaperActivity activity;

    public WallpaperTaskRunnable(SetWallpaperActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                {
                    SetWallpaperActivity activity = this.activity;
                    try {
                        // Each failed precondition shows error_try_again, hides the progress
                        // dialog and returns. In ultra mode the ultra file must be set and exist,
                        // and in every mode the base file must too, matching the check in
                        // ShareClickListener.
                        if (activity.isUltra) {
                            if (activity.ultraImagePath == null) {
                                WallpaperUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.error_try_again));
                                activity.hideProgressDialog();
                                return;
                            }
                            String ultraImagePath = activity.ultraImagePath;
                            if (!new File(ultraImagePath).exists()) {
                                WallpaperUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.error_try_again));
                                activity.hideProgressDialog();
                                return;
                            }
                        }
                        if (activity.imagePath == null) {
                            WallpaperUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.error_try_again));
                            activity.hideProgressDialog();
                            return;
                        }
                        String imagePath = activity.imagePath;
                        if (!new File(imagePath).exists()) {
                            WallpaperUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.error_try_again));
                            activity.hideProgressDialog();
                            return;
                        }
                        // Decodes the ultra image in ultra mode, else the base image. decodeFile
                        // returns null for a file it can't decode, and that null is passed to
                        // saveBitmap as is.
                        boolean saved = WallpaperUtils.saveBitmap(BitmapFactory.decodeFile(activity.isUltra ? activity.ultraImagePath : activity.imagePath), activity);
                        // The toast reports saveBitmap's boolean result, and only a success posts
                        // DeferredTask 10.
                        WallpaperUtils.showToast(activity, saved ? activity.getString(R.string.saved) : activity.getString(R.string.error));
                        if (saved) {
                            WallpaperUtils.logEvent(activity.getApplicationContext(), "saveToGallerySuccess");
                            activity.runOnUiThread(new oss.licenses.client.DeferredTask(10, this));
                        } else {
                            WallpaperUtils.logEvent(activity.getApplicationContext(), "saveToGalleryError");
                        }
                    } catch (Exception ex) {
                        Log.d("setWallLogs", ex.toString());
                        WallpaperUtils.showToast(activity, activity.getString(R.string.error));
                    }
                    // Reached after success, after a failed save and after an exception, so the
                    // dialog closes in each of those cases.
                    activity.hideProgressDialog();
                    return;
                }
            case 1:
                {
                    SetWallpaperActivity activity = this.activity;
                    // The model string comes from the launching intent; when it is missing,
                    // nothing is stored.
                    String model = activity.getIntent().getStringExtra("model");
                    if (model == null) {
                        WallpaperUtils.showToast(activity, activity.getString(R.string.error));
                        activity.hideProgressDialog();
                    } else {
                        WallpaperEntity entity = new WallpaperEntity(model);
                        TemplateDao dao = MyDatabase.getInstance(activity.getApplicationContext()).getWallDao();
                        androidx.room.RoomDatabase database = dao.database;
                        // Room throws if this runs on the main thread, which is why
                        // ShareClickListener action 3 starts it on a new Thread.
                        database.assertNotMainThread();
                        database.beginTransaction();
                        // The finally block runs even if the insert throws, so endTransaction() always follows
                        // beginTransaction().
                        try {
                            // If insert throws, the transaction is never marked successful, so
                            // endTransaction rolls it back. The exception then leaves run before
                            // the log, the UI post and the dialog hide.
                            dao.insertionAdapter.insert(entity);
                            // setTransactionSuccessful() runs only after the insert returns normally.
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                        WallpaperUtils.logEvent(activity.getApplicationContext(), "saveForLater");
                        // DeferredTask 11 is posted only after a committed insert.
                        activity.runOnUiThread(new oss.licenses.client.DeferredTask(11, this));
                        activity.hideProgressDialog();
                    }
                    return;
                }
            default:
                {
                    Context activityContext = this.activity;
                    Context applicationContext = activityContext.getApplicationContext();
                    // Falls back to the activity itself when getApplicationContext returns null.
                    Context context = applicationContext != null ? applicationContext : activityContext;
                    ReviewManager reviewManager = new ReviewManager(context);
                    // Five stars: the review flow is requested; once it completes the app counts as
                    // rated, so the rating prompt is not offered again.
                    reviewManager.requestReview(this.activity, () -> {
                        // The flag is set in memory and stored under app_rated in the rating
                        // preferences, so it outlives the process.
                        AppSettings.appRated = true;
                        context.getSharedPreferences("rating", 0).edit().putBoolean("app_rated", true).apply();
                    });
                    return;
                }
        }
    }
}
