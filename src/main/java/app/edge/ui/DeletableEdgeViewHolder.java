package app.edge.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import name.wallpaper.live.edgelighting.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for deletable edge wallpaper items.
 * Contains UI elements for wallpaper display and deletion controls.
 */
public final class DeletableEdgeViewHolder extends RecyclerView.ViewHolder {

    public final ImageView backgroundImage;         // Background image of the wallpaper
    public final ImageButton deleteButton;          // Button to delete the wallpaper item
    public final FrameLayout container;             // Container for all wallpaper elements
    public final ImageView lockIcon;                // Lock icon for exclusive items
    public final TextView loadingText;              // Text displayed while loading
    public final TextView shadowText;               // Shadow text layer
    public final TextView strokeText;               // Stroke text layer
    public final TextView text;                     // Main text element for wallpaper

    /**
     * EdgeAdapter builds this holder for view type 1 from R.layout.item_template and sets
     * lockIcon's visibility on every bind.
     */
    public DeletableEdgeViewHolder(View itemView) {
        super(itemView);

        // Initialize UI components
        backgroundImage = itemView.findViewById(R.id.background_image);
        text = itemView.findViewById(R.id.textView);
        container = itemView.findViewById(R.id.container);
        // findViewById returns null when the inflated layout has no view with that id, so each
        // field is null for a layout lacking it.
        deleteButton = itemView.findViewById(R.id.delete);
        shadowText = itemView.findViewById(R.id.textViewShadow);
        strokeText = itemView.findViewById(R.id.textView2);
        loadingText = itemView.findViewById(R.id.loadingText);
        lockIcon = itemView.findViewById(R.id.lock);
    }
}
