/*
 * A Runnable whose three Object fields mean different things per action and are cast as each
 * branch needs. Action 0 binds an EdgeAdapter row: target is the adapter, data its view holder and
 * view the DeletableEdgeViewHolder. Action 1 and every unlisted value paint an image file (data)
 * into a TextView (view) through a bitmap shader. The task passes itself to the
 * SaveOrDeleteClickListener and ViewClickListener it creates, so those listeners later read the
 * same target, data and view.
 */
package app.edge.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import name.wallpaper.live.edgelighting.R;

import app.blend.BackgroundMode;
import app.base.BaseActivity;
import app.blend.WallpaperSettings;
import app.ui.TabSelectListener;
import app.ui.WallpaperTask;

import androidx.recyclerview.widget.RecyclerView;

public final class TemplateBindTask implements Runnable {
    public final int action;
    public final Object target;
    public final Object data;
    public final Object view;
    public TemplateBindTask(Object target, Object data, Object view, int action) {
        this.action=action;
        this.target= target;
        this.data = data;
        this.view = view;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object target = this.target;
        Object data = this.data;
        Object view = this.view;
        switch (action) {
            case 0:
                EdgeAdapter edgeAdapter = (EdgeAdapter) target;
                List items = edgeAdapter.items;
                // Binding happens only when the adapter's list is non-empty and the holder's
                // position is below its size; otherwise the row keeps what it had.
                if (items != null && items.size() != 0 && edgeAdapter.items.size() > ((RecyclerView.ViewHolder) data).getAdapterPosition()) {
                    DeletableEdgeViewHolder deletableEdgeViewHolder = (DeletableEdgeViewHolder) view;
                    ImageView imageView = deletableEdgeViewHolder.backgroundImage;
                    // Clears the recycled image and background so an earlier item's picture cannot
                    // show through.
                    imageView.setImageDrawable(null);
                    imageView.setBackground(null);
                    TextView loadingText = deletableEdgeViewHolder.loadingText;
                    int position = ((RecyclerView.ViewHolder) data).getAdapterPosition();
                    WallpaperSettings settings = (WallpaperSettings) edgeAdapter.items.get(((RecyclerView.ViewHolder) data).getAdapterPosition());
                    TextView mainText = deletableEdgeViewHolder.text;
                    FrameLayout frameLayout = deletableEdgeViewHolder.container;
                    // Text styling is posted to the container with TextEffectRenderer action 1, so
                    // it runs later on the container's queue rather than inside this bind.
                    frameLayout.post(new TextEffectRenderer(edgeAdapter, position, frameLayout, settings, deletableEdgeViewHolder.text, deletableEdgeViewHolder.strokeText, deletableEdgeViewHolder.shadowText, loadingText, 1));
                    // Backgrounds are drawn only for positions in visiblePositions; other rows
                    // stay cleared until they are bound again.
                    if (edgeAdapter.visiblePositions.contains(position)) {
                        if (settings.getBackgroundColorMode() == BackgroundMode.Solid) {
                            imageView.setBackgroundColor(settings.getBackgroundColor());
                        } else if (settings.getBackgroundColorMode() == BackgroundMode.Gradient) {
                            imageView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{settings.getBackgroundGradient()[0], settings.getBackgroundGradient()[1]}));
                        } else if (settings.getBackgroundColorMode() == BackgroundMode.Image) {
                            Glide.with(edgeAdapter.activity.getApplicationContext()).load(settings.getBackgroundImagePath()).into(imageView);
                        }
                        mainText.invalidate();
                    }
                    SaveOrDeleteClickListener openClickListener = new SaveOrDeleteClickListener(this,0);
                    deletableEdgeViewHolder.itemView.setOnClickListener(openClickListener);
                    SaveOrDeleteClickListener saveOrDeleteClickListener = new SaveOrDeleteClickListener(this, 1);
                    deletableEdgeViewHolder.deleteButton.setOnClickListener(saveOrDeleteClickListener);
                    // With the adapter not enabled, the delete button shows a save icon, and
                    // SaveOrDeleteClickListener action 1 saves an image instead of deleting.
                    if (!edgeAdapter.enabled) {
                        deletableEdgeViewHolder.deleteButton.setImageResource(R.drawable.baseline_save_24);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                try {
                    if (((EdgeAdapter) target).items != null && ((EdgeAdapter) target).items.size() != 0) {
                        // Scales the decoded image to the text view's current size. Before layout
                        // that size is 0 and createScaledBitmap throws, which the catch swallows,
                        // leaving the text unchanged.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile((String) data), ((TextView) view).getWidth(), ((TextView) view).getHeight(), false);
                        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                        // CLAMP in both directions repeats the bitmap's edge pixels beyond its
                        // bounds.
                        BitmapShader bitmapShader = new BitmapShader(scaledBitmap, tileMode, tileMode);
                        ((TextView) view).getPaint().setShader(null);
                        ((TextView) view).getPaint().setShader(bitmapShader);
                        ((TextView) view).invalidate();
                    }
                    return;
                } catch (Exception e) {
                    // Any failure, such as an unreadable path, is ignored and leaves the text's
                    // paint as it was.
                    return;
                }
            case 26:
            case 27: {
                // Worker thread of a templates screen in style 35 (target the screen, data its
                // TabLayout, view its ViewPager2): load the selected tab's templates as
                // WallpaperTask 1 (Templates) or 2 (Templates2), which post them to the UI.
                TabLayout tabs = (TabLayout) data;
                // getSelectedTabPosition is -1 when no tab is selected, so the first tab is used
                // instead. A TabLayout with no tabs yields null and the task stops.
                TabLayout.Tab tab = tabs.getTabAt(Math.max(0, tabs.getSelectedTabPosition()));
                if (tab == null) return;
                // Action 26 maps to kind 1 and 27 to kind 2; the TabSelectListener gets kind - 1,
                // so 0 or 1.
                int kind = action == 26 ? 1 : 2;
                // run() is called directly, so the load happens on whichever thread is running
                // this task.
                new WallpaperTask(new TabSelectListener((BaseActivity) target, (ViewPager2) view, kind - 1), kind, tab).run();
                return;
            }
            case 28: {
                // A generator result tile (target the WallpaperAdapter, data its EdgeViewHolder,
                // view the same holder): the design's text layers, its background and the click
                // that opens it (ViewClickListener 9).
                WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) target;
                EdgeViewHolder tile = (EdgeViewHolder) data;
                int position = tile.getAdapterPosition();
                // Rejects NO_POSITION (-1) and positions left stale by a list that has shrunk.
                if (position < 0 || position >= wallpaperAdapter.items.size()) return;
                WallpaperSettings design = wallpaperAdapter.items.get(position);
                tile.backgroundImage.setImageDrawable(null);
                tile.backgroundImage.setBackground(null);
                // The renderer is posted with action 0 to the tile's container, so text styling
                // runs after this method returns.
                tile.container.post(new TextEffectRenderer(wallpaperAdapter, position, tile.container, design, tile.text, tile.shadowText, tile.strokeText, tile.loadingText, 0));
                if (design.getBackgroundColorMode() == BackgroundMode.Solid) {
                    tile.backgroundImage.setBackgroundColor(design.getBackgroundColor());
                } else if (design.getBackgroundColorMode() == BackgroundMode.Gradient) {
                    tile.backgroundImage.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{design.getBackgroundGradient()[0], design.getBackgroundGradient()[1]}));
                } else if (design.getBackgroundColorMode() == BackgroundMode.Image) {
                    Glide.with(wallpaperAdapter.activity.getApplicationContext()).load(design.getBackgroundImagePath()).into(tile.backgroundImage);
                }
                tile.itemView.setOnClickListener(new app.base.ViewClickListener(9, this));
                return;
            }
            // The same shader painting as action 1 but without checking the adapter's list, so
            // target is not read here.
            default:
                try {
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile((String) data), ((TextView) view).getWidth(), ((TextView) view).getHeight(), false);
                    Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                    BitmapShader bitmapShader = new BitmapShader(scaledBitmap, tileMode, tileMode);
                    ((TextView) view).getPaint().setShader(null);
                    ((TextView) view).getPaint().setShader(bitmapShader);
                    ((TextView) view).invalidate();
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
