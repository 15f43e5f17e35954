/*
 * Caches a language row's views; LanguageAdapter fills it once per inflated row and stores it as
 * the view tag.
 */
package app.edge.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LanguageViewTag {
    public TextView title;
    public TextView languageName;
    public ImageView checkImage;
    public ConstraintLayout container;
}
