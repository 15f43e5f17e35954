/*
 * Binds saved WallpaperSettings into BackgroundItemHolder rows, one row per item with no extra
 * tiles. For each row it resets the background image and posts a TextStyleUpdater (action 1) that
 * styles the title, stroke and shadow text inside the container. It then draws the background
 * according to the settings' mode. Finally it sets ItemClickListener action 0 on the row and
 * action 1 on its delete button.
 */
package app.edge.ui;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.SavedForLater;

import app.blend.BackgroundMode;
import app.blend.WallpaperSettings;
import app.ui.TextStyleUpdater;

import android.view.ViewGroup;

public final class SavedItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;

    public final Activity activity;

    public SavedItemsAdapter(ArrayList items, SavedForLater activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackgroundItemHolder itemHolder = (BackgroundItemHolder) holder;
        ImageView backgroundImage = itemHolder.backgroundImage;
        // Recycled holders may still carry the previous item's image or background, so both are
        // cleared before the new item is applied.
        backgroundImage.setImageDrawable(null);
        backgroundImage.setBackground(null);
        int holderPosition = holder.getAdapterPosition();
        // The item is looked up by the holder's current adapter position rather than by the bound
        // position argument.
        WallpaperSettings settings = (WallpaperSettings) items.get(holderPosition);
        TextView title = itemHolder.title;
        FrameLayout container = itemHolder.container;
        TextView shadowText = itemHolder.shadowText;
        TextView strokeText = itemHolder.strokeText;
        // Posting defers the text styling to the container's message queue, after the current bind
        // returns.
        container.post(new TextStyleUpdater(this, settings, container, title, strokeText, shadowText, 1));
        if (settings.getBackgroundColorMode() == BackgroundMode.Solid) {
            backgroundImage.setBackgroundColor(settings.getBackgroundColor());
        } else if (settings.getBackgroundColorMode() == BackgroundMode.Gradient) {
            // Only the first two gradient colours are used, top to bottom. Modes other than Solid,
            // Gradient and Image leave the row cleared.
            backgroundImage.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{settings.getBackgroundGradient()[0], settings.getBackgroundGradient()[1]}));
        } else if (settings.getBackgroundColorMode() == BackgroundMode.Image) {
            Glide.with(activity.getApplicationContext()).load(settings.getBackgroundImagePath()).into(backgroundImage);
        }
        title.invalidate();
        ItemClickListener openClickListener = new ItemClickListener(this, holder,0);
        itemHolder.itemView.setOnClickListener(openClickListener);
        ItemClickListener deleteClickListener = new ItemClickListener(this,holder,1);
        itemHolder.deleteButton.setOnClickListener(deleteClickListener);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_save_for_later, parent, false));
    }
}
