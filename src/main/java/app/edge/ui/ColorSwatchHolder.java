/*
 * Holds one colour swatch image view, found by the imageView id; CategoryColorAdapter and
 * ColorPickerAdapter set its background colour and click listener.
 */
package app.edge.ui;

import android.view.View;
import android.widget.ImageView;

import name.wallpaper.live.edgelighting.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorSwatchHolder extends RecyclerView.ViewHolder {
    public final ImageView colorView;

    public ColorSwatchHolder(View view) {
        super(view);
        this.colorView = (ImageView) view.findViewById(R.id.imageView);
    }
}
