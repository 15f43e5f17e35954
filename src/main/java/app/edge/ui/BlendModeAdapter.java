/*
 * Lists blend options as text rows and highlights the one whose position equals selectedPosition.
 * Each bind sets the label text, background drawable and text colour from that comparison, and
 * attaches an OptionClickListener with code 7.
 */
package app.edge.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.blend.BlendOption;
import name.wallpaper.live.edgelighting.R;
import android.view.ViewGroup;
import app.ui.OptionClickListener;

/**
 * Blend mode list of BlendOption items, where each row's label shows the option's name.
 */
public final class BlendModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List items;
    /**
     * Index of the highlighted row; it is set by the constructor and is public, so outside code
     * can change it and then rebind rows.
     */
    public int selectedPosition;

    public BlendModeAdapter(int selectedPosition, Context context, List items) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each entry must be a BlendOption, or the cast that reads its name throws.
        TextItemHolder textItemHolder = (TextItemHolder) holder;
        String title = ((BlendOption) this.items.get(holder.getAdapterPosition())).name;
        TextView label = textItemHolder.label;
        label.setText(title);
        label.setOnClickListener(new OptionClickListener(this, holder, textItemHolder, 7));
        // Background and text colour are both chosen on every bind, so a recycled row never keeps
        // the highlight of its previous position. The selected row gets the white-text container
        // and white text, and the others get the non-selected drawable and colour.
        label.setBackground(ResourcesCompat.getDrawable(this.context.getResources(), this.selectedPosition == holder.getAdapterPosition() ? R.drawable.selected_container_for_white_text : R.drawable.non_selected_item, null));
        label.setTextColor(this.selectedPosition == holder.getAdapterPosition() ? Color.WHITE : this.context.getResources().getColor(R.color.nonSelectedTextColor));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new TextItemHolder(LayoutInflater.from(this.context).inflate(R.layout.blend_item, recyclerView, false));
    }
}
