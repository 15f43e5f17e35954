/*
 * Holder for the add tile that GradientAdapter places at position zero.
 */
package app.edge.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AddViewHolder extends RecyclerView.ViewHolder
{
    public AddViewHolder(View view)
    {
        super(view);
    }
}
