/*
 * Holds the image view and delete card of one background tile; the layout must contain the
 * imageView and delete ids, or the fields are null.
 */
package app.edge.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import name.wallpaper.live.edgelighting.R;

import androidx.recyclerview.widget.RecyclerView;

public final class BackgroundImageHolder extends RecyclerView.ViewHolder {
    public final CardView deleteCard;
    public final ImageView image;

    public BackgroundImageHolder(View view) {
        super(view);
        this.image = (ImageView) view.findViewById(R.id.imageView);
        this.deleteCard = (CardView) view.findViewById(R.id.delete);
    }
}
