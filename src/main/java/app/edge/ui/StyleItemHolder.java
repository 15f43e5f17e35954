/*
 * Holds a row's label and icon and applies AppSettings.optionVisibility once, at construction.
 * icon_only hides the label, name_only hides the icon, and any other value shows both. Existing
 * holders keep their visibility if the setting later changes.
 */
package app.edge.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import name.wallpaper.live.edgelighting.R;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.AppSettings;

public final class StyleItemHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final ImageView icon;

    public StyleItemHolder(View view) {
        super(view);
        this.label = (TextView) view.findViewById(R.id.textView);
        this.icon = (ImageView) view.findViewById(R.id.imageView);
        if(AppSettings.optionVisibility.equals("icon_only"))
        {
            label.setVisibility(View.GONE);
        }
        else if(AppSettings.optionVisibility.equals("name_only"))
        {
            icon.setVisibility(View.GONE);
        }

    }
}
