/*
 * A view holder that looks up R.id.imageView once at construction and keeps it in the picker field
 * for binding code.
 */
package app.edge.ui;

import android.view.View;
import android.widget.ImageView;

import name.wallpaper.live.edgelighting.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageItemHolder extends RecyclerView.ViewHolder {
    public final ImageView picker;

    public ImageItemHolder(View view) {
        super(view);
        picker = (ImageView) view.findViewById(R.id.imageView);
    }
}
