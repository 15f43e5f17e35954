/*
 * Binds each NamedValue's name and drawable to one vertical row, and draws the row at
 * selectedPosition as selected. The kind picks both the click type passed to OptionClickListener
 * and the set of drawables and colours. selectedPosition is read only while binding, so a changed
 * highlight appears only after the affected rows are bound again.
 */
package app.edge.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.blend.NamedValue;
import app.ui.OptionClickListener;
import name.wallpaper.live.edgelighting.R;

/**
 * Option strip of the animated-name (kind 0) and LED-name (kind 1) editors: one row per NamedValue
 * (label and icon). A tap goes through OptionClickListener (type 1 for kind 0, type 2 for kind 1),
 * which tells the host (context, an ActivityCallback) and moves the highlight.
 */
public final class NameOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int kind;
    public final Context context;
    public final List<NamedValue> items;
    /** -1 while no row is highlighted. */
    public int selectedPosition = -1;

    public NameOptionAdapter(int kind, Context context, List<NamedValue> items) {
        this.kind = kind;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StyleItemHolder(LayoutInflater.from(context).inflate(R.layout.item_name_vertical2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StyleItemHolder row = (StyleItemHolder) holder;
        NamedValue item = items.get(position);
        row.label.setText(item.name);
        // The item's value is used as a drawable resource id.
        row.icon.setImageResource(item.value);
        // While selectedPosition is -1 no position matches, so every row draws as unselected.
        boolean selected = position == selectedPosition;
        // Kind 0 sets only the background; the label and icon keep the colours from the layout.
        if (kind == 0) {
            row.itemView.setOnClickListener(new OptionClickListener(this, holder, row, 1));
            row.itemView.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                    selected ? R.drawable.item_vertical_selected_bg : R.drawable.item_vertical_non_selected, null));
        } else {
            // Every kind other than 0 takes this branch.
            row.itemView.setOnClickListener(new OptionClickListener(this, holder, row, 2));
            row.itemView.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                    selected ? R.drawable.selected_item_gradient : R.drawable.non_selected_item, null));
            // Both the selected and the unselected colour are set on each bind, because a recycled
            // row would otherwise keep the tint of the row it showed before.
            row.label.setTextColor(context.getResources().getColor(selected ? R.color.selectedTextColor : R.color.nonSelectedTextColor));
            row.icon.setColorFilter(selected ? Color.WHITE : context.getResources().getColor(R.color.nonSelectedTextColor));
        }
    }
}
