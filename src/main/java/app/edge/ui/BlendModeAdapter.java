package app.edge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.blend.BlendOption;
import name.wallpaper.live.edgelighting.R;
import q1.i1_2;
import app.ui.OptionClickListener;

/**
 * Blend mode list of BlendOption items, where each row's label shows the option's path.
 */
public final class BlendModeAdapter extends q1.i0_2 {
    public final Context context;
    public final List items;
    public int selectedPosition;

    public BlendModeAdapter(int selectedPosition, Context context, List items) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public final int b() {
        return this.items.size();
    }

    @Override
    public final void g(i1_2 holder, int position) {
        TextItemHolder textItemHolder = (TextItemHolder) holder;
        String title = ((BlendOption) this.items.get(holder.c())).path;
        TextView label = textItemHolder.label;
        label.setText(title);
        label.setOnClickListener(new OptionClickListener(this, holder, textItemHolder, 7));
        // The selected row uses selected_container_for_white_text with text colour -1, which is
        // opaque white (0xFFFFFFFF). Other rows use non_selected_item and nonSelectedTextColor,
        // and both are reset on every bind.
        label.setBackground(f0.j_2.a(this.selectedPosition == holder.c() ? this.context.getResources() : this.context.getResources(), this.selectedPosition == holder.c() ? R.drawable.selected_container_for_white_text : R.drawable.non_selected_item, null));
        label.setTextColor(this.selectedPosition == holder.c() ? -1 : this.context.getResources().getColor(R.color.nonSelectedTextColor));
    }

    @Override
    public final i1_2 h(RecyclerView recyclerView, int viewType) {
        return new TextItemHolder(LayoutInflater.from(this.context).inflate(R.layout.blend_item, recyclerView, false));
    }
}
