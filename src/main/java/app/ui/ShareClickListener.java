/*
 * Handles the action buttons of SetWallpaperActivity, with the case picked by the action value
 * given at construction. Actions 0, 7, 8 and the default send the current wallpaper PNG to one
 * fixed app package through a FileProvider content URI, and action 1 sends it to any app that
 * accepts it. Action 2 downloads, action 3 saves for later on a background thread, action 6 opens
 * a home, lock or both dialog, and actions 4 and 5 close that dialog or the activity. Every action
 * calls InterstitialManager.recordClick, the sending ones only after their image check passes.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

import app.interstitial.InterstitialManager;
import app.utils.WallpaperUtils;

// Click handler for the wallpaper screen actions (switches based on action)
public final class ShareClickListener implements View.OnClickListener {
    // Case selector for different action types
    public final int action;
    // Activity whose wallpaper the actions work on
    public final SetWallpaperActivity activity;

    public ShareClickListener(SetWallpaperActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // Dispatches click handling based on the action case
    @Override
    public final void onClick(View view) {
        // Each case reads the activity's fields at click time, so it sees the current image paths,
        // thread and dialog.
        int action = this.action;
        // message and context are filled by whichever failure branch runs. A single showToast at
        // the end of a case then reports either a missing image (error_try_again) or a missing
        // target app (app_not_installed).
        String message;
        Context context;
        Intent intent;
        Uri uri;
        switch (action) {
            case 0:
                // The image passes only if imagePath names an existing file and, in ultra mode,
                // ultraImagePath does too. For example, isUltra true with the ultra file present
                // but imagePath null still fails. No click is recorded when the check fails.
                if ((!this.activity.isUltra || this.activity.ultraImagePath != null && new File(this.activity.ultraImagePath).exists()) && this.activity.imagePath != null && new File(this.activity.imagePath).exists()) {
                    InterstitialManager.recordClick();
                    intent = new Intent("android.intent.action.SEND");
                    // getUriForFile maps the file to a content URI under the authority made of the
                    // package name plus .FileProvider. The file sent is the ultra image in ultra
                    // mode, else the base image.
                    uri = androidx.core.content.FileProvider.getUriForFile(this.activity.getApplicationContext(), this.activity.getPackageName() + ".FileProvider", new File(this.activity.isUltra ? this.activity.ultraImagePath : this.activity.imagePath));
                    // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                    // receiving app read the content URI.
                    intent.setFlags(1);
                    intent.setType("image/png");
                    // With a package set, startActivity throws when that app is not installed, and
                    // the catch below moves on to the fallback.
                    intent.setPackage("com.facebook.katana");
                    // The PNG is attached as EXTRA_STREAM, which the receiver reads through the
                    // granted URI.
                    intent.putExtra("android.intent.extra.STREAM", uri);

                    try {
                        this.activity.startActivity(intent);
                        WallpaperUtils.logEvent(this.activity.getApplicationContext(), "fbShareSuccess");
                        return;
                    } catch (Exception ex) {
                        try {
                            // The same intent is retried with the lite package. Only if both
                            // launches throw is the error event logged and app_not_installed
                            // shown.
                            intent.setPackage("com.facebook.lite");
                            this.activity.startActivity(intent);
                            WallpaperUtils.logEvent(this.activity.getApplicationContext(), "fbShareSuccess");
                            return;
                        } catch (Exception fallbackError) {
                            WallpaperUtils.logEvent(this.activity.getApplicationContext(), "fbShareError");
                            context = this.activity.getApplicationContext();
                            message = this.activity.getString(R.string.app_not_installed);
                        }
                    }
                } else {
                    context = this.activity.getApplicationContext();
                    message = this.activity.getString(R.string.error_try_again);
                }

                // Only failures reach this toast, because each successful launch returns first.
                WallpaperUtils.showToast(context, message);
                return;
            case 1:
                // Same image check as action 0, but no package is set, so any app that handles an
                // image/png SEND can receive it.
                if ((!this.activity.isUltra || this.activity.ultraImagePath != null && new File(this.activity.ultraImagePath).exists()) && this.activity.imagePath != null && new File(this.activity.imagePath).exists()) {
                    InterstitialManager.recordClick();
                    intent = new Intent("android.intent.action.SEND");
                    uri = androidx.core.content.FileProvider.getUriForFile(this.activity.getApplicationContext(), this.activity.getPackageName() + ".FileProvider", new File(this.activity.isUltra ? this.activity.ultraImagePath : this.activity.imagePath));
                    intent.setFlags(1);
                    intent.setType("image/png");
                    intent.putExtra("android.intent.extra.STREAM", uri);

                    try {
                        this.activity.startActivity(intent);
                        WallpaperUtils.logEvent(this.activity.getApplicationContext(), "shareWallSuccess");
                    } catch (Exception ex) {
                        // Here a failed launch is only logged; unlike the app-specific cases, no
                        // toast is shown.
                        WallpaperUtils.logEvent(this.activity.getApplicationContext(), "shareWallError");
                    }
                } else {
                    WallpaperUtils.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.error_try_again));
                }

                return;
            case 2:
                InterstitialManager.recordClick();
                this.activity.downloadWallpaper();
                return;
            case 3:
                InterstitialManager.recordClick();
                // A still-running earlier save thread is interrupted first. interrupt only sets
                // the thread's flag, so that task may still finish its work.
                if (this.activity.loadingThread != null && this.activity.loadingThread.isAlive()) {
                    this.activity.loadingThread.interrupt();
                }

                // The progress dialog is shown here on the UI thread. WallpaperTaskRunnable action
                // 1 hides it when it stores the entity or finds no model extra.
                this.activity.showProgressDialog();
                this.activity.loadingThread = new Thread(new WallpaperTaskRunnable(this.activity, 1));
                // The new thread is kept on the activity so the next action 3 click can find and
                // interrupt it.
                this.activity.loadingThread.start();
                return;
            case 4:
                InterstitialManager.recordClick();
                // Bound to the close button of the dialog built by action 6.
                this.activity.dialog.cancel();
                return;
            case 5:
                InterstitialManager.recordClick();
                // Finishing closes the wallpaper screen; nothing else is done here.
                this.activity.finish();
                return;
            case 6:
                InterstitialManager.recordClick();
                // The null check makes only the first click build the dialog. The activity's
                // dialog field then holds it for later clicks and for action 4.
                if (this.activity.dialog == null) {
                    // builds the wallpaper target dialog once
                    this.activity.dialog = new Dialog(this.activity);
                    this.activity.dialog.setContentView(R.layout.image_wall_dialog);
                    // -1 and -2 give a full-width window with its height wrapping the content; the
                    // transparent drawable replaces the default window background.
                    this.activity.dialog.getWindow().setLayout(-1, -2);
                    this.activity.dialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
                    // The close button reuses this class with action 4, and the three target
                    // buttons pass 0, 1 and 2 to WallpaperTargetClickListener.
                    this.activity.dialog.findViewById(R.id.close).setOnClickListener(new ShareClickListener(this.activity, 4));
                    this.activity.dialog.findViewById(R.id.home_screen).setOnClickListener(new WallpaperTargetClickListener(this.activity, 0));
                    this.activity.dialog.findViewById(R.id.lock_screen).setOnClickListener(new WallpaperTargetClickListener(this.activity, 1));
                    this.activity.dialog.findViewById(R.id.both).setOnClickListener(new WallpaperTargetClickListener(this.activity, 2));
                }

                // Later clicks reuse the stored dialog and only show it again, so its views and
                // listeners are set up a single time.
                this.activity.dialog.show();
                return;
            case 7:
                if ((!this.activity.isUltra || this.activity.ultraImagePath != null && new File(this.activity.ultraImagePath).exists()) && this.activity.imagePath != null && new File(this.activity.imagePath).exists()) {
                    InterstitialManager.recordClick();
                    intent = new Intent("android.intent.action.SEND");
                    uri = androidx.core.content.FileProvider.getUriForFile(this.activity.getApplicationContext(), this.activity.getPackageName() + ".FileProvider", new File(this.activity.isUltra ? this.activity.ultraImagePath : this.activity.imagePath));
                    intent.setFlags(1);
                    intent.setType("image/png");
                    // This target has no second package to try, so a failed launch goes straight
                    // to the error event and app_not_installed.
                    intent.setPackage("com.snapchat.android");
                    intent.putExtra("android.intent.extra.STREAM", uri);

                    try {
                        this.activity.startActivity(intent);
                        WallpaperUtils.logEvent(this.activity.getApplicationContext(), "snapShareSuccess");
                        return;
                    } catch (Exception ex) {
                        WallpaperUtils.logEvent(this.activity.getApplicationContext(), "snapShareError");
                        context = this.activity.getApplicationContext();
                        message = this.activity.getString(R.string.app_not_installed);
                    }
                } else {
                    context = this.activity.getApplicationContext();
                    message = this.activity.getString(R.string.error_try_again);
                }

                WallpaperUtils.showToast(context, message);
                return;
            case 8:
                if ((!this.activity.isUltra || this.activity.ultraImagePath != null && new File(this.activity.ultraImagePath).exists()) && this.activity.imagePath != null && new File(this.activity.imagePath).exists()) {
                    InterstitialManager.recordClick();
                    intent = new Intent("android.intent.action.SEND");
                    uri = androidx.core.content.FileProvider.getUriForFile(this.activity.getApplicationContext(), this.activity.getPackageName() + ".FileProvider", new File(this.activity.isUltra ? this.activity.ultraImagePath : this.activity.imagePath));
                    intent.setFlags(1);
                    intent.setType("image/png");
                    intent.setPackage("com.whatsapp");
                    intent.putExtra("android.intent.extra.STREAM", uri);

                    try {
                        this.activity.startActivity(intent);
                        WallpaperUtils.logEvent(this.activity.getApplicationContext(), "whatShareSuccess");
                        return;
                    } catch (Exception ex) {
                        try {
                            // A second package is tried before the error event and
                            // app_not_installed.
                            intent.setPackage("com.whatsapp.w4b");
                            this.activity.startActivity(intent);
                            WallpaperUtils.logEvent(this.activity.getApplicationContext(), "whatShareSuccess");
                            return;
                        } catch (Exception fallbackError) {
                            WallpaperUtils.logEvent(this.activity.getApplicationContext(), "whatShareError");
                            context = this.activity.getApplicationContext();
                            message = this.activity.getString(R.string.app_not_installed);
                        }
                    }
                } else {
                    context = this.activity.getApplicationContext();
                    message = this.activity.getString(R.string.error_try_again);
                }

                WallpaperUtils.showToast(context, message);
                return;
            default:
                // Every action value not matched above, such as 9 or a negative number, lands
                // here. It sends to this case's package, with its lite package as the fallback.
                if ((!this.activity.isUltra || this.activity.ultraImagePath != null && new File(this.activity.ultraImagePath).exists()) && this.activity.imagePath != null && new File(this.activity.imagePath).exists()) {
                    InterstitialManager.recordClick();
                    intent = new Intent("android.intent.action.SEND");
                    uri = androidx.core.content.FileProvider.getUriForFile(this.activity.getApplicationContext(), this.activity.getPackageName() + ".FileProvider", new File(this.activity.isUltra ? this.activity.ultraImagePath : this.activity.imagePath));
                    intent.setFlags(1);
                    intent.setType("image/png");
                    intent.setPackage("com.instagram.android");
                    intent.putExtra("android.intent.extra.STREAM", uri);

                    try {
                        this.activity.startActivity(intent);
                        WallpaperUtils.logEvent(this.activity.getApplicationContext(), "instaShareSuccess");
                        return;
                    } catch (Exception ex) {
                        try {
                            intent.setPackage("com.instagram.lite");
                            this.activity.startActivity(intent);
                            WallpaperUtils.logEvent(this.activity.getApplicationContext(), "instaShareSuccess");
                            return;
                        } catch (Exception fallbackError) {
                            WallpaperUtils.logEvent(this.activity.getApplicationContext(), "instaShareError");
                            context = this.activity.getApplicationContext();
                            message = this.activity.getString(R.string.app_not_installed);
                        }
                    }
                } else {
                    context = this.activity.getApplicationContext();
                    message = this.activity.getString(R.string.error_try_again);
                }

                WallpaperUtils.showToast(context, message);
        }
    }
}
