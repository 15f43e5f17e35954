package app.edge.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import name.wallpaper.live.edgelighting.R;

import q1.i1_2;

/**
 * Row holder with an image and a delete CardView. Both ids must exist in the inflated layout.
 */
public final class ImageWithDeleteHolder extends i1_2 {
    public final ImageView imageView;

    public final CardView deleteButton;

    public ImageWithDeleteHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        deleteButton = (CardView) view.findViewById(R.id.delete);
    }
}
