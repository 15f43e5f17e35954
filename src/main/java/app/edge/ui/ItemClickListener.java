/*
 * Handles clicks on saved-item rows of a SavedItemsAdapter, with the action code choosing what
 * happens. Action 0 opens NameWallpaperActivity with the row's item as JSON, showing an
 * interstitial first when one is ready and the int_saved remote flag is on. Any other code removes
 * the row and hands its settings to a background task.
 */
package app.edge.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.blend.WallpaperSettings;
import config.RemoteConfig;
import com.google.gson.Gson;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.interstitial.InterstitialManager;
import app.ui.WallpaperTask;
import listeners.DataLoadListener;

public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final SavedItemsAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(SavedItemsAdapter adapter, RecyclerView.ViewHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        SavedItemsAdapter adapter = this.adapter;
        switch (this.action) {
            case 0:
                InterstitialManager.recordClick();
                // The item is serialised with Gson under the model extra, so the activity receives
                // it as a JSON string.
                Intent intent = new Intent(adapter.activity, NameWallpaperActivity.class)
                        .putExtra("model", new Gson().toJson(adapter.items.get(holder.getAdapterPosition())));
                Activity activity = adapter.activity;
                // Both conditions must hold; otherwise the activity starts directly with the same
                // intent.
                if (InterstitialManager.isInterstitialReady(activity) && RemoteConfig.getInstance().getBoolean("int_saved")) {
                    InterstitialManager.showInterstitial(activity, intent);
                    return;
                } else {
                    activity.startActivity(intent);
                    return;
                }
            default:
                InterstitialManager.recordClick();
                // The settings are read before removal so the task still receives the deleted
                // item.
                WallpaperSettings wallpaperSettings = (WallpaperSettings) adapter.items.get(holder.getAdapterPosition());
                adapter.items.remove(holder.getAdapterPosition());
                adapter.notifyItemRangeRemoved(holder.getAdapterPosition(), 1);
                // A single-thread executor runs the task off the click thread; shutdown lets the
                // queued task finish and then ends the thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new WallpaperTask(this, 5, wallpaperSettings));
                executor.shutdown();
                // When the last row is gone, the activity, which must implement DataLoadListener,
                // is told that the list is empty.
                if (adapter.items.isEmpty()) {
                    ((DataLoadListener) adapter.activity).onListEmpty();
                    return;
                }
                return;
        }
    }
}
