/*
 * Shows a grid of background image paths with one add tile after them, so the count is the list
 * size plus one. The item type decides which holder is inflated and how it is bound. The add tile
 * gets a ViewClickListener, and an image row gets its picture loaded by Glide plus select and
 * delete listeners.
 */
package app.edge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.base.ViewClickListener;
import name.wallpaper.live.edgelighting.R;
import android.view.ViewGroup;
import app.ui.OptionClickListener;

public final class BackgroundImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Path strings; onBindViewHolder casts each entry to String.
     */
    public final List images;

    public BackgroundImageAdapter(Context context, List images) {
        this.images = images;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.images.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 only for the position just past the last image: with 3 images, position 3 is the
        // add tile and positions 0 to 2 are images.
        return position == this.images.size() ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            holder.itemView.setOnClickListener(new ViewClickListener(6, this));
            return;
        }

        BackgroundImageHolder backgroundImageHolder = (BackgroundImageHolder) holder;
        int imagePosition = holder.getAdapterPosition();
        String path = (String) this.images.get(imagePosition);
        com.bumptech.glide.Glide.with(this.context).load(path).into(backgroundImageHolder.image);
        // The delete card appears only for paths containing "user background"; it is reset on
        // every bind so a recycled holder never keeps a stale visibility.
        backgroundImageHolder.deleteCard.setVisibility(path.contains("user background") ? View.VISIBLE : View.GONE);
        backgroundImageHolder.itemView.setOnClickListener(new OptionClickListener(this, holder, backgroundImageHolder, 5));
        backgroundImageHolder.deleteCard.setOnClickListener(new OptionClickListener(this, path, holder, 6));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        RecyclerView.ViewHolder addImageHolder;
        if (viewType == 0) {
            addImageHolder = new AddImageHolder(LayoutInflater.from(this.context).inflate(R.layout.add_image_layout, recyclerView, false));
        } else {
            addImageHolder = new BackgroundImageHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_item_backgroundimage, recyclerView, false));
        }
        return addImageHolder;
    }
}
