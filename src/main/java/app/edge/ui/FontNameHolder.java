/*
 * A view holder that looks up R.id.textView once, so FontAdapter can set typeface, background,
 * colour and click listener without repeated lookups.
 */
package app.edge.ui;

import android.view.View;
import android.widget.TextView;

import name.wallpaper.live.edgelighting.R;

import androidx.recyclerview.widget.RecyclerView;

public final class FontNameHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public FontNameHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.textView);
    }
}
