package app.edge.ui;

import android.view.View;

import q1.i1_2;

/**
 * Holder for the add-image tile; the adapter sets its click listener on the root.
 */
public final class AddImageHolder extends i1_2
{
    public AddImageHolder(View view)
    {
        super(view);
    }
}
