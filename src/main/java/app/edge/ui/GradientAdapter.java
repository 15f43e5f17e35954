/*
 * Shows an add tile at position 0 followed by one preview per gradient, so the count is the list
 * size plus one. Each preview is a top-to-bottom GradientDrawable built from that entry's colour
 * array. Clicks on the add tile go to a ViewClickListener with code 5, and clicks on previews go
 * to an OptionClickListener with code 4.
 */
package app.edge.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.base.ViewClickListener;
import name.wallpaper.live.edgelighting.R;
import android.view.ViewGroup;
import app.ui.OptionClickListener;
import callbacks.GradientPickListener;

public final class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each entry must be an int array of gradient colours, because the bind casts it.
     */
    public final List colors;
    public final Context context;
    public final GradientPickListener listener;

    public GradientAdapter(ArrayList colors, Context context, GradientPickListener listener) {
        this.colors = colors;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.colors.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 is the add tile; all later positions are gradients.
        return position != 0 ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.itemView.setOnClickListener(new ViewClickListener(5, this));
            return;
        }

        GradientHolder gradientHolder = (GradientHolder) holder;
        // Subtract one to skip the add tile: with 3 gradients there are 4 items, and position 1
        // shows gradient 0.
        int[] gradientColors = (int[]) this.colors.get(holder.getAdapterPosition() - 1);
        // A new drawable is built on every bind rather than cached.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        ImageView preview = gradientHolder.preview;
        preview.setImageDrawable(gradientDrawable);
        preview.setOnClickListener(new OptionClickListener(this, holder, gradientHolder, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_add_item_circular, recyclerView, false);
            return new AddViewHolder(view);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_gradient_color, recyclerView, false);
            return new GradientHolder(view);
        }
    }
}
