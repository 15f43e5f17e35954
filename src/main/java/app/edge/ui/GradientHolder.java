/*
 * Holds the preview image view, found by the imageView id, into which GradientAdapter sets each
 * gradient drawable and its click listener.
 */
package app.edge.ui;

import android.view.View;
import android.widget.ImageView;

import name.wallpaper.live.edgelighting.R;

import androidx.recyclerview.widget.RecyclerView;

public final class GradientHolder extends RecyclerView.ViewHolder {
    public final ImageView preview;
    public GradientHolder(View view) {
        super(view);
        this.preview = (ImageView) view.findViewById(R.id.imageView);
    }
}
