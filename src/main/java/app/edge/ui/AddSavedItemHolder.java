/*
 * A view holder with no fields, used by TextureAdapter for its trailing add_font_image_layout
 * tile.
 */
package app.edge.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AddSavedItemHolder extends RecyclerView.ViewHolder {
    public AddSavedItemHolder(View view) {
        super(view);
    }
}
