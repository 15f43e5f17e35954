/*
 * Lists NamedValue items as rows whose label is the name and whose icon is the resource id held in
 * value. A row is highlighted when its position equals selectedPosition, which changes its
 * background and margins. A fixed set of positions keeps icons untinted, while the rest take the
 * icon_tint colour. Clicks go to an OptionClickListener with code 12.
 */
package app.edge.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.blend.NamedValue;
import name.wallpaper.live.edgelighting.R;
import androidx.core.content.res.ResourcesCompat;
import app.ui.OptionClickListener;
import app.utils.WallpaperUtils;

public final class IconNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final Typeface typeface;
    public final List items;
    /**
     * Starts at -1, which matches no position, so no row is highlighted until it is set.
     */
    public int selectedPosition = -1;
    public boolean selectable = true;

    public IconNameAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        // Loaded once from assets and applied to every label.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/poppins_semibold.ttf");
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int resId;
        StyleItemHolder styleItemHolder = (StyleItemHolder) holder;
        String name = ((NamedValue) this.items.get(holder.getAdapterPosition())).name;
        TextView label = styleItemHolder.label;
        label.setText(name);
        label.setTypeface(this.typeface);
        int value = ((NamedValue) this.items.get(holder.getAdapterPosition())).value;
        ImageView icon = styleItemHolder.icon;
        // value is passed straight to setImageResource, so it must be a drawable resource id.
        icon.setImageResource(value);
        View itemView = styleItemHolder.itemView;
        itemView.setOnClickListener(new OptionClickListener(this, holder, styleItemHolder, 12));
        // Background and both margins are set on every bind so a recycled row drops an old
        // highlight. A selected row gets top 0 and bottom 8dp, and the others get 4dp on each
        // side. Both total 8dp, so spacing stays equal and the selected row sits 4dp higher; pixel
        // values are truncated to int.
        if (selectedPosition == holder.getAdapterPosition()) {
            resId = R.drawable.item_vertical_selected_bg;
        } else {
            resId = R.drawable.item_vertical_non_selected;
        }
        Resources resources = this.context.getResources();
        itemView.setBackground(ResourcesCompat.getDrawable(resources, resId, null));
        ((RecyclerView.LayoutParams) itemView.getLayoutParams()).bottomMargin = (int) (this.selectedPosition == holder.getAdapterPosition() ? WallpaperUtils.dpToPx(this.context.getApplicationContext(), 8.0f) : WallpaperUtils.dpToPx(this.context.getApplicationContext(), 4.0f));
        ((RecyclerView.LayoutParams) itemView.getLayoutParams()).topMargin = this.selectedPosition == holder.getAdapterPosition() ? 0 : (int) WallpaperUtils.dpToPx(this.context.getApplicationContext(), 4.0f);
        int adapterPosition = holder.getAdapterPosition();
        // Positions 2, 3, 9 and 13 get filter colour 0, which is transparent and leaves their
        // icons uncoloured; the filter is reset on every bind because holders are reused.
        if (adapterPosition == 2 || adapterPosition == 3 || adapterPosition == 9 || adapterPosition == 13) {
            icon.setColorFilter(0);
        } else {
            icon.setColorFilter(this.context.getResources().getColor(R.color.icon_tint));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new StyleItemHolder(LayoutInflater.from(this.context).inflate(R.layout.item_name_vertical2, recyclerView, false));
    }
}
