/*
 * A view holder used by TextureAdapter that finds the image view and the delete CardView once. The
 * adapter then loads the image and toggles the card's visibility per row.
 */
package app.edge.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import name.wallpaper.live.edgelighting.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageWithDeleteHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public final CardView deleteButton;

    public ImageWithDeleteHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        deleteButton = (CardView) view.findViewById(R.id.delete);
    }
}
