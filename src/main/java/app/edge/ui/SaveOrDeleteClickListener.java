/*
 * Handles clicks on an EdgeAdapter row, reading the adapter, the row's view holder and its
 * DeletableEdgeViewHolder from the TemplateBindTask that created it. Action 0 opens the row's
 * template in the hosting activity; any other action acts on the row's button. When the adapter is
 * not enabled, that button saves a JPEG capture of the row's container, named by the template id.
 * Otherwise it removes the row, hands its settings to a background WallpaperTask, and tells the
 * activity when the list becomes empty.
 */
package app.edge.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import app.blend.WallpaperSettings;
import listeners.DataLoadListener;
import callbacks.ItemHost;
import app.ui.WallpaperTask;

import androidx.recyclerview.widget.RecyclerView;

public final class SaveOrDeleteClickListener implements View.OnClickListener {
    public final int action;
    public final TemplateBindTask owner;
    public SaveOrDeleteClickListener(TemplateBindTask templateBindTask, int action) {
        this.action=action;
        this.owner = templateBindTask;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        TemplateBindTask templateBindTask = this.owner;
        switch (action) {
            case 0:
                // Both actions do anything only when the list is non-empty and the holder's
                // adapter position is below its size.
                if (((EdgeAdapter) templateBindTask.target).items.size() != 0) {
                    EdgeAdapter edgeAdapter = (EdgeAdapter) templateBindTask.target;
                    // When in range, the activity receives the whole template as Gson JSON, plus
                    // the adapter's alignment, the position, and the item's exclusive flag,
                    // background gradient and background colour.
                    if (edgeAdapter.items.size() > ((RecyclerView.ViewHolder) templateBindTask.data).getAdapterPosition()) {
                        ((ItemHost) edgeAdapter.activity).onTemplateSelected(new Gson().toJson(edgeAdapter.items.get(((RecyclerView.ViewHolder) templateBindTask.data).getAdapterPosition())), edgeAdapter.alignment, ((RecyclerView.ViewHolder) templateBindTask.data).getAdapterPosition(), ((WallpaperSettings) edgeAdapter.items.get(((RecyclerView.ViewHolder) templateBindTask.data).getAdapterPosition())).getExclusive(), ((WallpaperSettings) edgeAdapter.items.get(((RecyclerView.ViewHolder) templateBindTask.data).getAdapterPosition())).getBackgroundGradient(), ((WallpaperSettings) edgeAdapter.items.get(((RecyclerView.ViewHolder) templateBindTask.data).getAdapterPosition())).getBackgroundColor());
                        return;
                    }
                    return;
                }
                return;
            default:
                if (((EdgeAdapter) templateBindTask.target).items.size() != 0) {
                    EdgeAdapter adapter = (EdgeAdapter) templateBindTask.target;
                    if (adapter.items.size() > ((RecyclerView.ViewHolder) templateBindTask.data).getAdapterPosition()) {
                        // Not enabled is the state in which TemplateBindTask gives this button the
                        // save icon, so the click saves an image instead of deleting.
                        if (!adapter.enabled) {
                            DeletableEdgeViewHolder deletableEdgeViewHolder = (DeletableEdgeViewHolder) templateBindTask.view;
                            deletableEdgeViewHolder.container.setDrawingCacheEnabled(true);
                            deletableEdgeViewHolder.container.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            // The button is hidden before the capture, so it does
                            // not appear in the image.
                            // It is shown again once the capture is taken.
                            deletableEdgeViewHolder.deleteButton.setVisibility(View.INVISIBLE);
                            Bitmap drawingCache = deletableEdgeViewHolder.container.getDrawingCache();
                            deletableEdgeViewHolder.deleteButton.setVisibility(View.VISIBLE);
                            // Images go to the tempalates folder under getExternalFilesDir(null),
                            // which is created with its parents on first use.
                            File file = new File(adapter.activity.getExternalFilesDir(null).getPath() + "/tempalates");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            try {
                                // The file name is the template's id plus .jpg, so saving the same
                                // template again overwrites its earlier image.
                                File imageFile = new File(file.getAbsolutePath() + "/" + ((WallpaperSettings) ((EdgeAdapter) templateBindTask.target).items.get(((RecyclerView.ViewHolder) templateBindTask.data).getAdapterPosition())).getId() + ".jpg");
                                FileOutputStream out = new FileOutputStream(imageFile);
                                drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();
                                Log.d("savelogs", "saved " + imageFile.getName());
                                return;
                            } catch (IOException e) {
                                Log.d("savelogs", "error");
                                return;
                            }
                        }
                        // The item is removed by value, which takes out its first equal entry, and
                        // the row is reported gone at the holder's adapter position.
                        WallpaperSettings settings = (WallpaperSettings) adapter.items.get(((RecyclerView.ViewHolder) templateBindTask.data).getAdapterPosition());
                        adapter.items.remove(settings);
                        adapter.notifyItemRangeRemoved(((RecyclerView.ViewHolder) templateBindTask.data).getAdapterPosition(), 1);
                        // WallpaperTask action 6 runs on its own single thread. shutdown lets that
                        // one task finish and then ends the thread, without this click waiting for
                        // it.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new WallpaperTask(this, 6, settings));
                        executor.shutdown();
                        // Only a removal that empties the list triggers
                        // DataLoadListener.onListEmpty on the activity.
                        if (adapter.items.isEmpty()) {
                            ((DataLoadListener) adapter.activity).onListEmpty();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
