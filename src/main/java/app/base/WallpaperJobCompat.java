/*
 * Thin static wrappers over platform calls. They set a bitmap as the home-screen or lock-screen
 * wallpaper, build content-URI triggers and delays on a JobInfo.Builder, build a priority queue
 * ordered by a sort key, and compare locale lists. Most methods forward their arguments unchanged,
 * so callers get the platform's own behavior and exceptions.
 */
package app.base;

import android.app.WallpaperManager;
import android.app.job.JobInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.LocaleList;

import bridge.SortKeyComparator;
import bridge.SortKeyFunction;

import java.io.IOException;
import java.util.Comparator;
import java.util.PriorityQueue;

public abstract class WallpaperJobCompat {
  public static void noop() {}

  public static void setHomeScreenBitmap(WallpaperManager wm,
                                  Bitmap bmp) throws IOException {
    // A null crop hint uses the whole bitmap, false disables backup, and FLAG_SYSTEM targets only
    // the home-screen wallpaper.
    wm.setBitmap(bmp, null, false, WallpaperManager.FLAG_SYSTEM);
  }

  public static JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int flags) {
    return new JobInfo.TriggerContentUri(uri, flags);
  }

  public static void setTriggerContentMaxDelay(JobInfo.Builder builder,
                                        long delayMillis) {
    builder.setTriggerContentMaxDelay(delayMillis);
  }

  public static void addTriggerContentUri(JobInfo.Builder builder,
                                   JobInfo.TriggerContentUri uri) {
    builder.addTriggerContentUri(uri);
  }

  public static Comparator buildSortComparator() {
    // Orders elements by the key that SortKeyFunction extracts, compared with SortKeyComparator.
    return Comparator.comparing(SortKeyFunction.INSTANCE, SortKeyComparator.INSTANCE);
  }

  public static PriorityQueue newPriorityQueue(Comparator comparator) {
    // The head of the queue is the least element under the given comparator.
    return new PriorityQueue<>(comparator);
  }

  public static void setTriggerContentUpdateDelay(JobInfo.Builder builder,
                       long delayMillis) {
    builder.setTriggerContentUpdateDelay(delayMillis);
  }

  public static void setLockScreenBitmap(WallpaperManager wm,
                                  Bitmap bmp) throws IOException {
    // The same call as the home-screen setter, but FLAG_LOCK targets only the lock-screen
    // wallpaper.
    wm.setBitmap(bmp, null, false, WallpaperManager.FLAG_LOCK);
  }

  /**
   * locales must be non-null, because equals is called on it.
   */
  public static boolean localeListEquals(Object other,
                                  LocaleList locales) {
    // LocaleList equality compares locales position by position, so the same locales in a
    // different order count as different.
    return locales.equals(other);
  }
}
