package app.edge.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.interstitial.InterstitialManager;
import app.ui.OptionClickListener;
import callbacks.GradientPickListener;
import name.wallpaper.live.edgelighting.R;

/**
 * Font gradient list (GradientListFragment): an add tile at position 0 that opens the gradient
 * maker through the listener, then one preview per int[] in gradients. A preview tap reports the
 * gradient as the font gradient (OptionClickListener type 11, code 2), where GradientAdapter
 * reports a background gradient.
 */
public final class GradientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List gradients;
    public final Context context;
    public final GradientPickListener listener;

    public GradientListAdapter(List gradients, Context context, GradientPickListener listener) {
        this.gradients = gradients;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.gradients.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position != 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // Like GradientAdapter's add tile (ViewClickListener kind 5): always position 0.
            holder.itemView.setOnClickListener(v -> {
                listener.onGradientPicked(0);
                InterstitialManager.recordClick();
            });
            return;
        }
        GradientHolder gradientHolder = (GradientHolder) holder;
        // Position 1 shows gradients.get(0).
        int[] colors = (int[]) this.gradients.get(holder.getAdapterPosition() - 1);
        ImageView preview = gradientHolder.preview;
        preview.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
        preview.setOnClickListener(new OptionClickListener(this, holder, gradientHolder, 11));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.layout_add_item_circular, parent, false);
            return new AddViewHolder(view);
        }
        return new GradientHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_gradient_color, parent, false));
    }
}
