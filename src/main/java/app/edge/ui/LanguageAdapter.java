/*
 * Fills a list of languages from three parallel arrays indexed by the same position: display name,
 * language code and native name. getView reuses rows through a LanguageViewTag kept in the view's
 * tag. It marks the current language and gives each row's container a PositionClickListener with
 * code 2.
 */
package app.edge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import name.wallpaper.live.edgelighting.R;

public final class LanguageAdapter extends BaseAdapter {
    public final String[] names;
    public final Context context;
    public final String[] codes;
    public final String[] nativeNames;

    public LanguageAdapter(String[] names, String[] codes, String[] nativeNames, Context context) {
        this.names = names;
        this.context = context;
        this.codes = codes;
        this.nativeNames = nativeNames;
    }

    public final int getCount() {
        // The count comes from names, so codes and nativeNames must be at least as long.
        return this.names.length;
    }

    /**
     * Both methods return fixed values, null and 0, so callers cannot look rows up through them.
     */
    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Views are found by id only when a row is first inflated; recycled rows reuse the tag's
        // references.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.language_item, viewGroup, false);
            LanguageViewTag languageViewTag = new LanguageViewTag();
            languageViewTag.title = (TextView) view.findViewById(R.id.textView);
            languageViewTag.checkImage = (ImageView) view.findViewById(R.id.check_image);
            languageViewTag.languageName = (TextView) view.findViewById(R.id.language_name);
            languageViewTag.container = (ConstraintLayout) view.findViewById(R.id.parent);
            view.setTag(languageViewTag);
        }

        LanguageViewTag tag = (LanguageViewTag) view.getTag();
        tag.title.setText(this.names[position]);
        tag.languageName.setText(this.nativeNames[position]);
        // Only the row whose code equals LocaleHelper.languageCode shows check_filled. The icon is set on every bind
        // so a recycled row loses a stale check.
        int resId = com.bumptech.glide.LocaleHelper.languageCode.equals(this.codes[position]) ? R.drawable.check_filled : R.drawable.circle_with_line;
        tag.checkImage.setImageResource(resId);
        // A new listener carrying this row's position is set on each bind.
        tag.container.setOnClickListener(new com.google.android.material.datepicker.PositionClickListener(this, position, 2));
        return view;
    }
}
