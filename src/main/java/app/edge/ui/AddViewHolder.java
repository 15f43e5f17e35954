package app.edge.ui;

import android.view.View;

import q1.i1_2;

/**
 * Holder for the add tile; it keeps no child views, only the root.
 */
public final class AddViewHolder extends i1_2
{
    public AddViewHolder(View view)
    {
        super(view);
    }
}
