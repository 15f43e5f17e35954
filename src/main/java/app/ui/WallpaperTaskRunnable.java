package app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.ir0;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import name.wallpaper.live.edgelighting.MyDatabase;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

import app.template.data.TemplateDao;
import app.template.data.WallpaperEntity;
import app.utils.WallpaperUtils;
import app.bridge.s5_2;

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
        // 0 saves the image to the gallery, 1 stores the wallpaper model for later, any other
        // value requests an in-app review.
        switch (this.action) {
            case 0:
                {
                    SetWallpaperActivity activity = this.activity;
                    try {
                        // Same preconditions as sharing: the ultra image is required when isUltra
                        // is set, the normal image always.
                        if (activity.isUltra) {
                            if (activity.ultraImagePath == null) {
                                WallpaperUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.error_try_again));
                                activity.showProgressDialog();
                                return;
                            }
                            String ultraImagePath = activity.ultraImagePath;
                            if (!new File(ultraImagePath).exists()) {
                                WallpaperUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.error_try_again));
                                activity.showProgressDialog();
                                return;
                            }
                        }
                        if (activity.imagePath == null) {
                            WallpaperUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.error_try_again));
                            activity.showProgressDialog();
                            return;
                        }
                        String imagePath = activity.imagePath;
                        if (!new File(imagePath).exists()) {
                            WallpaperUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.error_try_again));
                            activity.showProgressDialog();
                            return;
                        }
                        // Decodes the image that isUltra selects, the same file checked above.
                        boolean saved = WallpaperUtils.saveBitmap(BitmapFactory.decodeFile(activity.isUltra ? activity.ultraImagePath : activity.imagePath), activity);
                        WallpaperUtils.showToast(activity, saved ? activity.getString(R.string.saved) : activity.getString(R.string.error));
                        if (saved) {
                            WallpaperUtils.logEvent(activity.getApplicationContext(), "saveToGallerySuccess");
                            activity.runOnUiThread(new t6.b_2(10, this));
                        } else {
                            WallpaperUtils.logEvent(activity.getApplicationContext(), "saveToGalleryError");
                        }
                    } catch (Exception ex) {
                        // Any exception from decoding or saving ends in an error toast instead of
                        // escaping the thread.
                        Log.d("setWallLogs", ex.toString());
                        WallpaperUtils.showToast(activity, activity.getString(R.string.error));
                    }
                    // Reached after success, a failed save or an exception, but not after the
                    // early returns above.
                    activity.hideProgressDialog();
                    return;
                }
            case 1:
                {
                    SetWallpaperActivity activity = this.activity;
                    String model = activity.getIntent().getStringExtra("model");
                    // Without a model extra nothing is stored; only an error toast shows.
                    if (model == null) {
                        WallpaperUtils.showToast(activity, activity.getString(R.string.error));
                    } else {
                        WallpaperEntity entity = new WallpaperEntity(model);
                        TemplateDao dao = MyDatabase.getInstance(activity.getApplicationContext()).getWallDao();
                        r1.w_2 database = (r1.w_2) dao.database;
                        database.b();
                        database.c();
                        // The finally block runs even if the insert throws, so j() always follows
                        // c().
                        try {
                            ((r1.e_2) dao.insertionAdapter).G(entity);
                            // m() runs only after the insert returns normally.
                            database.m();
                        } finally {
                            database.j();
                        }
                        WallpaperUtils.logEvent(activity.getApplicationContext(), "saveForLater");
                        activity.runOnUiThread(new t6.b_2(11, this));
                        activity.hideProgressDialog();
                    }
                    return;
                }
            default:
                {
                    Context activityContext = this.activity;
                    Context applicationContext = activityContext.getApplicationContext();
                    // Falls back to the activity itself when no application context is available.
                    Context context = applicationContext != null ? applicationContext : activityContext;
                    z7.e_2 reviewManager = new z7.e_2(context);
                    s5_2 completion = new s5_2();
                    Looper mainLooper = Looper.getMainLooper();
                    // Completion callbacks are delivered through a handler on the main looper.
                    completion.x = new Handler(mainLooper);
                    completion.w = reviewManager;
                    n5.d0_2 logger = z7.e_2.c;
                    logger.a("requestInAppReview (%s)", reviewManager.b);
                    x6.p_2 task;
                    // With no client, a task that has already failed with error code -1 is built,
                    // so the same completion listener still runs.
                    if (reviewManager.a == null) {
                        Object[] noArgs = new Object[0];
                        // Logged only when the PlayCore tag is loggable at ERROR level (6).
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore",
                                    n5.d0_2.b(logger.w, "Play Store app is either not installed or not the official version",
                                    noArgs));
                        }
                        Locale locale = Locale.getDefault();
                        Object[] formatArgs = new Object[2];
                        formatArgs[0] = -1;
                        HashMap errorMessages = b8.a_2.a;
                        Integer errorCode = -1;
                        // The detail text is empty when -1 has no entry in the error table.
                        formatArgs[1] = !errorMessages.containsKey(errorCode) ? ""
                                : (String) errorMessages.get(errorCode)
                                + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                + (String) b8.a_2.b.get(errorCode) + ")";
                        String message = String.format(locale, "Review Error(%d): %s", formatArgs);
                        Status status = new Status(message, -1);
                        task = ir0.r(new a6.j_2(status));
                    } else {
                        x6.i_2 taskSource = new x6.i_2();
                        a8.j_2 client = reviewManager.a;
                        a8.h_2 request = new a8.h_2(reviewManager, taskSource, taskSource, 2);
                        // The task source is registered under the client's lock before any
                        // connection is attempted.
                        synchronized (client.f) {
                            client.e.add(taskSource);
                            taskSource.a.l(new s5_2(client, taskSource, 0));
                        }
                        synchronized (client.f) {
                            // getAndIncrement returns the old count, so a value above 0 means a
                            // connection was already requested.
                            if (client.k.getAndIncrement() > 0) {
                                n5.d0_2 clientLogger = client.b;
                                Object[] noArgs = new Object[0];
                                clientLogger.getClass();
                                if (Log.isLoggable("PlayCore", 3)) {
                                    Log.d("PlayCore", n5.d0_2.b(clientLogger.w, "Already connected to the service.", noArgs));
                                }
                            }
                        }
                        a8.h_2 connect = new a8.h_2(client, taskSource, request, 0);
                        // Connection work is posted to the client's handler instead of running on
                        // this thread.
                        client.a().post(connect);
                        task = taskSource.a;
                    }
                    // Attached on both branches, so success and failure reach the same listener.
                    task.l(new j1.a_2(this, 10, completion));
                    return;
                }
        }
    }
}
