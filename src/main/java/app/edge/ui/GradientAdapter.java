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
import q1.i1_2;
import app.ui.OptionClickListener;
import ya.GradientPickListener;

/**
 * Gradient list with an add tile at position 0. Each gradient is an int[] of colours taken from
 * colors.
 */
public final class GradientAdapter extends q1.i0_2 {
    public final List colors;
    public final Context context;
    public final GradientPickListener listener;

    public GradientAdapter(ArrayList colors, Context context, GradientPickListener listener) {
        this.colors = colors;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int b() {
        // One extra row for the add tile, so 4 gradients give 5 rows.
        return this.colors.size() + 1;
    }

    @Override
    public final int d(int position) {
        return position != 0 ? 1 : 0;
    }

    @Override
    public final void g(i1_2 holder, int position) {
        if (d(position) == 0) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.a.setOnClickListener(new ViewClickListener(5, this));
            return;
        }

        GradientHolder gradientHolder = (GradientHolder) holder;
        // Subtract one to skip the add tile, so position 1 reads colors.get(0).
        int[] gradientColors = (int[]) this.colors.get(holder.c() - 1);
        // Colours run top to bottom in array order.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        ImageView preview = gradientHolder.preview;
        preview.setImageDrawable(gradientDrawable);
        preview.setOnClickListener(new OptionClickListener(this, holder, gradientHolder, 4));
    }

    @Override
    public final i1_2 h(RecyclerView recyclerView, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_add_item_circular, recyclerView, false);
            return new AddViewHolder((ImageView) view);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_gradient_color, recyclerView, false);
            return new GradientHolder(view);
        }
    }
}
