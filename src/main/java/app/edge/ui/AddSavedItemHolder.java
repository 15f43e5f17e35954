package app.edge.ui;

import android.view.View;

import q1.i1_2;

/**
 * Holder for the trailing "add" row. It looks up no child views.
 */
public final class AddSavedItemHolder extends i1_2 {
    public AddSavedItemHolder(View view) {
        super(view);
    }
}
