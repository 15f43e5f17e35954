/*
 * Holds one text label, found by the textView id; BlendModeAdapter sets its text, background,
 * colour and click listener on every bind.
 */
package app.edge.ui;

import android.view.View;
import android.widget.TextView;

import name.wallpaper.live.edgelighting.R;

import androidx.recyclerview.widget.RecyclerView;

public final class TextItemHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public TextItemHolder(View view) {
        super(view);
        this.label = (TextView) view.findViewById(R.id.textView);
    }
}
