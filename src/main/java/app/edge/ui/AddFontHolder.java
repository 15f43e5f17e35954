/*
 * A view holder with no fields, used by FontAdapter for its trailing add_font_item tile.
 */
package app.edge.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AddFontHolder extends RecyclerView.ViewHolder {
    public AddFontHolder(View view) {
        super(view);
    }
}
