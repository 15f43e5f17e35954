package app.edge.ui;

import android.view.View;

import q1.i1_2;

/**
 * Holder for the trailing add-font row. It looks up no child views.
 */
public final class AddFontHolder extends i1_2 {
    public AddFontHolder(View view) {
        super(view);
    }
}
