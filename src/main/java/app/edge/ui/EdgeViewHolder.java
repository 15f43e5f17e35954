package app.edge.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import name.wallpaper.live.edgelighting.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for edge wallpaper items in RecyclerView.
 * Contains all UI components for displaying wallpaper content including text effects and background.
 */
public final class EdgeViewHolder extends RecyclerView.ViewHolder {

    public final ImageView backgroundImage;    // Background image
    public final ImageView lockIcon;           // Lock icon for exclusive content
    public final TextView loadingText;         // Loading text display
    public final TextView shadowText;          // Shadow text layer
    public final TextView strokeText;          // Stroke text layer
    public final FrameLayout container;        // Main container layout
    public final TextView text;                // Main text display

    /**
     * Looks up the same ids as DeletableEdgeViewHolder except R.id.delete. findViewById returns
     * null for any id missing from the inflated layout.
     */
    public EdgeViewHolder(View itemView) {
        super(itemView);

        // Initialize UI components by finding their respective view IDs
        backgroundImage = itemView.findViewById(R.id.background_image); // Background image
        text = itemView.findViewById(R.id.textView);                  // Main text view
        container = itemView.findViewById(R.id.container);            // Main container
        shadowText = itemView.findViewById(R.id.textViewShadow);      // Shadow text view
        strokeText = itemView.findViewById(R.id.textView2);           // Stroke text view
        loadingText = itemView.findViewById(R.id.loadingText);        // Loading indicator
        lockIcon = itemView.findViewById(R.id.lock);                  // Lock icon
    }
}
