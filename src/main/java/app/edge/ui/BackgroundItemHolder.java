package app.edge.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import name.wallpaper.live.edgelighting.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a background row with an image, title, stroke text, shadow text and delete button. Each
 * field is looked up by id, so the layout must contain all six ids.
 */
public final class BackgroundItemHolder extends RecyclerView.ViewHolder {
    public final ImageView backgroundImage;
    public final ImageButton deleteButton;

    public final FrameLayout container;
    public final TextView shadowText;
    public final TextView strokeText;
    public final TextView title;

    public BackgroundItemHolder(View view) {
        super(view);
        this.backgroundImage = (ImageView) view.findViewById(R.id.background_image);
        this.title = (TextView) view.findViewById(R.id.textView);
        this.container = (FrameLayout) view.findViewById(R.id.container);
        this.deleteButton = (ImageButton) view.findViewById(R.id.delete);
        this.shadowText = (TextView) view.findViewById(R.id.textViewShadow);
        this.strokeText = (TextView) view.findViewById(R.id.textView2);
    }
}
