/*
 * Binds one of two lists, fixed for life by which constructor runs, and casts the shared fields to
 * match. Mode 0 reads CategoryItem text and icon, loads the icon with Glide, applies a font from
 * assets and routes clicks to CategoryClickListener. Mode 1 paints colour swatches and routes
 * clicks through a ClickRouter with code 5. No view type is overridden, so onCreateViewHolder
 * picks the holder from the mode alone.
 */
package app.edge.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.blend.CategoryItem;
import name.wallpaper.live.edgelighting.R;
import android.view.ViewGroup;
import callbacks.ColorListener;

/**
 * Adapter with two layouts chosen by mode. Mode 0 lists CategoryItem categories from an ArrayList, and
 * mode 1 lists colour ints from an int array.
 */
public final class CategoryColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    /**
     * A Typeface in mode 0 and a ColorListener in mode 1; reading it as the other type throws.
     */
    public final Object typefaceOrListener;
    /**
     * A List of CategoryItem in mode 0 and an int array of colours in mode 1.
     */
    public final Object items;
    public final Context context;

    public CategoryColorAdapter(Context context, ArrayList items) {
        this.mode = 0;
        this.items = items;
        this.context = context;
        // The font is loaded once per adapter here rather than on each bind.
        this.typefaceOrListener = Typeface.createFromAsset(context.getAssets(), "fonts/poppins_semibold.ttf");
    }

    public CategoryColorAdapter(int[] colors, Context context, ColorListener listener) {
        this.mode = 1;
        this.items = colors;
        this.context = context;
        this.typefaceOrListener = listener;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((List) this.items).size();
            default:
                // Mode 1 holds the colour array, so its length is the item count.
                return ((int[]) this.items).length;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                CategoryHolder categoryHolder = (CategoryHolder) holder;
                List list = (List) this.items;
                String text = ((CategoryItem) list.get(holder.getAdapterPosition())).text;
                TextView textView = categoryHolder.label;
                textView.setText(text);
                // The list entry is read again at the same position for its icon, which Glide
                // loads into the holder's icon view.
                com.bumptech.glide.Glide.with(this.context).load(((CategoryItem) list.get(holder.getAdapterPosition())).icon).into(categoryHolder.icon);
                textView.setTypeface((Typeface) this.typefaceOrListener);
                categoryHolder.itemView.setOnClickListener(new CategoryClickListener(this, holder));
                return;
            default:
                ColorSwatchHolder colorSwatchHolder = (ColorSwatchHolder) holder;
                int color = ((int[]) this.items)[holder.getAdapterPosition()];
                ImageView imageView = colorSwatchHolder.colorView;
                imageView.setBackgroundColor(color);
                // Each swatch's background is the colour int taken at the holder's adapter
                // position.
                imageView.setOnClickListener(new k.ClickRouter(this, 5, holder));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.mode) {
            case 0:
                return new CategoryHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_category_holder, recyclerView, false));
            default:
                return new ColorSwatchHolder(LayoutInflater.from(this.context).inflate(R.layout.item_color, recyclerView, false));
        }
    }
}
