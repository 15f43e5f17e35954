/*
 * Once permission has been requested, a click opens the system app details page so the user can
 * grant it there. Before that, on API 23 and up, a click requests WRITE_EXTERNAL_STORAGE and sets
 * storagePermissionAsked, so the next dialog offers the settings route.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

/**
 * Positive button of the storage permission dialog. storagePermissionAsked records whether permission was
 * already requested once.
 */
public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final SetWallpaperActivity activity;

    public StoragePermissionClickListener(SetWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.activity.storagePermissionAsked) {
            try {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                // If the settings page cannot be opened, an error toast is shown in place of a
                // crash.
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } else if ((Build.VERSION.SDK_INT >= 23)) {
            // Runtime permission requests exist only from API 23; below that nothing happens and
            // the flag stays false.
            String[] list = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            // The result is delivered to the activity's onRequestPermissionsResult with
            // REQUEST_STORAGE_PERMISSION.
            ActivityCompat.requestPermissions(this.activity, list, SetWallpaperActivity.REQUEST_STORAGE_PERMISSION);
            if (!this.activity.storagePermissionAsked) {
                this.activity.storagePermissionAsked = true;
            }
        }
    }
}
