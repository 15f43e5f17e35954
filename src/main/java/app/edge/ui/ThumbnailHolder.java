package app.edge.ui;

import android.view.View;
import android.widget.ImageView;

import name.wallpaper.live.edgelighting.R;

import q1.i1_2;

/**
 * Holder with a single image view looked up by R.id.imageView.
 */
public final class ThumbnailHolder extends i1_2 {
    public final ImageView imageView;

    public ThumbnailHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.imageView);
    }
}
