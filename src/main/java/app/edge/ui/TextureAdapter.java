/*
 * Lists texture images with a delete button per row, followed by one tile for adding a texture.
 * Each row loads its path with Glide. Row clicks go to OptionClickListener action 8, and delete
 * clicks go to action 9 with the path. The trailing tile uses ViewClickListener action 7.
 */
package app.edge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import name.wallpaper.live.edgelighting.R;

import app.base.ViewClickListener;
import app.ui.OptionClickListener;

import android.view.ViewGroup;

public final class TextureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List textures;

    public TextureAdapter(Context context, List textures) {
        this.textures = textures;
        this.context = context;
    }

    @Override
    public final int getItemViewType(int position) {
        // Here the trailing tile is type 0 and textures are type 1, the reverse of FontAdapter.
        // For example, with two textures, positions 0 and 1 are images and position 2 is the add
        // tile.
        return position == this.textures.size() ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            AddSavedItemHolder addSavedItemHolder = (AddSavedItemHolder) holder;
            ViewClickListener viewClickListener = new ViewClickListener(7, this);
            addSavedItemHolder.itemView.setOnClickListener(viewClickListener);
            return;
        }
        ImageWithDeleteHolder imageWithDeleteHolder = (ImageWithDeleteHolder) holder;
        String texturePath = (String) textures.get(holder.getAdapterPosition());
        Glide.with(this.context).load(texturePath).into(imageWithDeleteHolder.imageView);
        // Only paths containing "user texture" get a delete button.
        if (texturePath.contains("user texture")) {
            imageWithDeleteHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            imageWithDeleteHolder.deleteButton.setVisibility(View.GONE);
        }
        OptionClickListener imageClickListener = new OptionClickListener(this, holder, imageWithDeleteHolder,8);
        imageWithDeleteHolder.itemView.setOnClickListener(imageClickListener);
        // The delete listener receives the path itself as well as the holder.
        imageWithDeleteHolder.deleteButton.setOnClickListener(new OptionClickListener(this, texturePath, holder,9));
    }

    @Override
    public final int getItemCount() {
        // One extra slot for the trailing add tile, which is shown even when the list is empty.
        return this.textures.size() + 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Type 0 inflates the add tile and any other type the image row, matching getItemViewType.
        return viewType == 0 ? new AddSavedItemHolder(LayoutInflater.from(this.context).inflate(R.layout.add_font_image_layout, recyclerView, false)) : new ImageWithDeleteHolder(LayoutInflater.from(this.context).inflate(R.layout.item_font_image, recyclerView, false));
    }
}
