/*
 * Does start-up work for the main screen, picked by mode. Mode 0 empties the background and font
 * folders in external storage and copies the asset folders bgs, fonts and textures into "default
 * background", "main fonts" and "default textures". It then marks initial_saved in main_pref and
 * hands DeferredTask 6 to the UI thread. The other mode releases the banner, native and native
 * banner ad views and clears the static interstitial and rewarded ad references, unless a
 * wallpaper set is pending.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.RewardedAdHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.interstitial.InterstitialManager;
import name.wallpaper.live.edgelighting.MainActivity;
import oss.licenses.client.DeferredTask;

public final class MainActivityTask implements Runnable {
  public final int mode;
  public final MainActivity activity;

  public MainActivityTask(MainActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void run() {
    MainActivity ctx = activity;

    switch (mode) {
      case 0: {
        // copies the bundled backgrounds, fonts and textures into external storage
        File defaultDir = new File(ctx.getExternalFilesDir(null) + "/default background");
        File fontsDir = new File(ctx.getExternalFilesDir(null) + "/main fonts");
        File texturesDir = new File(ctx.getExternalFilesDir(null) + "/default textures");

        // mkdirs also creates missing parent directories, and its result is not checked.
        if (!defaultDir.exists()) {
          defaultDir.mkdirs();
        }
        if (!fontsDir.exists()) {
          fontsDir.mkdirs();
        }
        if (!texturesDir.exists()) {
          texturesDir.mkdirs();
        }

        // listFiles returns null when the path is not a readable directory, and the null checks
        // below skip deletion in that case. The textures folder is not emptied, so its files are
        // overwritten only when an asset of the same name is copied.
        File[] oldBackgrounds = defaultDir.listFiles();
        File[] oldFonts = fontsDir.listFiles();

        if (oldBackgrounds != null) {
          Log.d("AppSettingLog", "drawing files not null  old size: " + oldBackgrounds.length);
          for (File f : oldBackgrounds) f.delete();
          // This logs the length of the same array, so it shows the count from before the
          // deletion.
          Log.d("AppSettingLog", "drawing files not null  new size after delete: " + oldBackgrounds.length);
        }
        if (oldFonts != null) {
          Log.d("AppSettingLog", "fonts files not null old size: " + oldFonts.length);
          for (File f : oldFonts) f.delete();
          Log.d("AppSettingLog", "fonts files not null new size after delete: " + oldFonts.length);
        }

        // An IOException stops the remaining copies and skips the initial_saved flag. The flag
        // therefore becomes true only after all three folders are copied.
        try {
          AssetManager assets = ctx.getAssets();
          String[] newBackgrounds = ctx.getAssets().list("bgs");
          String[] newFonts = ctx.getAssets().list("fonts");
          String[] newTextures = ctx.getAssets().list("textures");

          for (String fileName : newBackgrounds) {
            File target = new File(defaultDir.getPath() + "/" + fileName);
            InputStream input = assets.open("bgs/" + fileName);
            OutputStream output = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int read;
            // The asset is copied in chunks of up to 1024 bytes until read returns -1. For
            // example, a 2500-byte file is written as 1024, 1024 and 452 bytes.
            while ((read = input.read(buffer)) > -1) {
              output.write(buffer, 0, read);
            }
            output.close();
            input.close();
          }

          Log.d("AppSettingLog", "images files after save " + defaultDir.list().length);

          for (String fileName : newFonts) {
            File target = new File(fontsDir.getPath() + "/" + fileName);
            InputStream input = assets.open("fonts/" + fileName);
            OutputStream output = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) > -1) {
              output.write(buffer, 0, read);
            }
            output.close();
            input.close();
          }

          for (String fileName : newTextures) {
            File target = new File(texturesDir.getPath() + "/" + fileName);
            InputStream input = assets.open("textures/" + fileName);
            OutputStream output = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) > -1) {
              output.write(buffer, 0, read);
            }
            output.close();
            input.close();
          }

          Log.d("AppSettingLog", "fonts folder size after save: " + fontsDir.list().length);

          SharedPreferences prefs = ctx.getSharedPreferences("main_pref", Context.MODE_PRIVATE);
          // commit() writes synchronously, so the flag is stored before the UI task is posted.
          prefs.edit().putBoolean("initial_saved", true).commit();
        } catch (IOException e) {
          Log.d("AppSettingLog", "asset saving error " + e.toString());
        }

        // This sits outside the try, so the UI task is posted whether the copy succeeded or
        // failed.
        ctx.runOnUiThread(new DeferredTask(6, this));
        break;
      }

      default: {
        Log.d("MainActivityTag", "" + System.currentTimeMillis());
        // When a wallpaper set is pending, all ad objects are left as they are.
        if (!AppSettings.wallpaperSetPending) {
          Log.d("MainActivityTag", "destroying ads");
          if (ctx.bannerAdView != null) ctx.bannerAdView.destroy();
          InterstitialManager.interstitialAd = null;
          Log.d("IntertitalTag", "DESTROY");
          if (ctx.nativeAd != null) ctx.nativeAd.destroy();
          if (ctx.nativeBannerAdView != null) ctx.nativeBannerAdView.destroy();
          RewardedAdHolder.rewardedAd = null;
        }
        break;
      }
    }
  }
}
