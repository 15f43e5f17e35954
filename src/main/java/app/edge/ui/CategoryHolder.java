/*
 * Holds the label and icon views of one home grid tile. Both are looked up once, when the holder
 * is created, so each bind can set them without searching again.
 */
package app.edge.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import name.wallpaper.live.edgelighting.R;

/**
 * Home grid tile: the category name and its icon.
 */
public final class CategoryHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final ImageView icon;

    public CategoryHolder(View view) {
        super(view);
        this.label = (TextView) view.findViewById(R.id.textView);
        this.icon = (ImageView) view.findViewById(R.id.imageView);
    }
}
