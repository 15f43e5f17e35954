/*
 * Shows font files as a RecyclerView list followed by one extra tile for adding a font. Each row
 * loads its path into a Typeface for the preview. The row whose adapter position equals
 * selectedPosition gets the selected background and white text. Clicks on font rows go to
 * OptionClickListener (action 10), and clicks on the add tile go to ViewClickListener (action 8).
 */
package app.edge.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import name.wallpaper.live.edgelighting.R;

import app.base.ViewClickListener;
import app.ui.OptionClickListener;

import android.view.ViewGroup;

public final class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * File paths of the fonts, cast to String when a row is bound.
     */
    public final List fonts;
    public int selectedPosition;

    public FontAdapter(int selectedPosition, Context context, ArrayList fonts) {
        this.fonts = fonts;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public final int getItemViewType(int position) {
        // The slot just past the last font is the add tile (type 1). For example, with three
        // fonts, positions 0 to 2 are font rows and position 3 is the add tile.
        return position == this.fonts.size() ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            FontNameHolder fontNameHolder = (FontNameHolder) holder;
            TextView textView = fontNameHolder.textView;
            // A missing or unreadable file makes createFromFile throw, and the row then falls back
            // to the default typeface instead of failing the bind.
            try {
                textView.setTypeface(Typeface.createFromFile((String) this.fonts.get(holder.getAdapterPosition())));
            } catch (Exception e) {
                textView.setTypeface(Typeface.DEFAULT);
            }
            OptionClickListener fontClickListener = new OptionClickListener(this, holder, fontNameHolder,10);
            textView.setOnClickListener(fontClickListener);
            int selected = this.selectedPosition;
            Context context = this.context;
            // Selection is decided by the holder's current adapter position, not the bound
            // position argument, for both the background and the text colour.
            textView.setBackground(ResourcesCompat.getDrawable(context.getResources(), selected == holder.getAdapterPosition() ? R.drawable.selected_container_for_white_text : R.drawable.non_selected_item, null));
            textView.setTextColor(this.selectedPosition == holder.getAdapterPosition() ? Color.WHITE : context.getResources().getColor(R.color.nonSelectedTextColor));
            return;
        }
        AddFontHolder addFontHolder = (AddFontHolder) holder;
        ViewClickListener addFontClickListener = new ViewClickListener(8, this);
        addFontHolder.itemView.setOnClickListener(addFontClickListener);
    }

    @Override
    public final int getItemCount() {
        // One more than the number of fonts, for the trailing add tile, so an empty list still
        // shows that tile.
        return this.fonts.size() + 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Type 0 inflates a font row and any other type inflates the add tile, matching
        // getItemViewType.
        return viewType == 0 ? new FontNameHolder(LayoutInflater.from(this.context).inflate(R.layout.font_layout_item, recyclerView, false)) : new AddFontHolder(LayoutInflater.from(this.context).inflate(R.layout.add_font_item, recyclerView, false));
    }
}
