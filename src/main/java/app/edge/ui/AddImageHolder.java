/*
 * Holder for the single add-image tile that BackgroundImageAdapter places after all images.
 */
package app.edge.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AddImageHolder extends RecyclerView.ViewHolder
{
    public AddImageHolder(View view)
    {
        super(view);
    }
}
