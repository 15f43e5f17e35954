package app.settings.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import name.wallpaper.live.edgelighting.R;

import app.blend.BackgroundMode;
import app.blend.WallpaperSettings;
import app.template.data.TemplateEntity;
import com.google.gson.Gson;

/**
 * A pager page showing the preview of one template, with a card and an edit button.
 */
public class TemplateFragment extends androidx.fragment.app.Fragment {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_template_slide_pager, container, false);
    }

    @Override
    public final void onViewCreated(final View rootView, Bundle savedInstanceState) {
        // Any exception while parsing or binding is swallowed, and the page stays as inflated,
        // without styling.
        try {
            Bundle bundle = getArguments();
            if (bundle == null) {
                return;
            }
            // A missing flag counts as unlocked, so exclusive templates show the edit icon unless
            // told otherwise.
            final boolean isExclusiveUnlocked = bundle.getBoolean("exclusive_unlocked", true);
            Gson jsonParser = new Gson();
            String string = bundle.getString("model");
            TemplateEntity templateEntity = jsonParser.fromJson(string, TemplateEntity.class);
            Gson jsonParser2 = new Gson();
            final WallpaperSettings wallpaperSettings = jsonParser2.fromJson(templateEntity.dataJson, WallpaperSettings.class);
            final int category = templateEntity.category;
            getActivity();
            final int position = bundle.getInt("position", 0);
            applyTextStyle(category, position, wallpaperSettings, (TextView)rootView.findViewById(R.id.textView), (ImageView)rootView.findViewById(R.id.background_image), (FrameLayout)rootView.findViewById(R.id.container), (TextView)rootView.findViewById(R.id.textViewShadow), (TextView)rootView.findViewById(R.id.textView2));
            ((ImageButton)rootView.findViewById(R.id.edit)).setImageResource((wallpaperSettings.getExclusive() == 1 && !isExclusiveUnlocked) ? R.drawable.baseline_lock_24 : R.drawable.baseline_edit_24);
            // The card uses kind 0 and the edit button kind 1, with the same settings, category
            // and position.
            rootView.findViewById(R.id.card).setOnClickListener(new ItemClickListener(this, wallpaperSettings, category, position, 0));
            rootView.findViewById(R.id.edit).setOnClickListener(new ItemClickListener(this, wallpaperSettings, category, position, 1));
        } catch (Exception exception) {}
    }

    public final void applyTextStyle(final int category, final int position, final WallpaperSettings wallpaperSettings, final TextView textId, final ImageView id, final FrameLayout textView, final TextView forwardTextView, final TextView textView2) {
        // Parameter names do not match roles: textId is the main text, textView the container,
        // textView2 the stroke view and forwardTextView the shadow view.
        textView.post(new TextSetupTask(this, wallpaperSettings, textView, textId, textView2, forwardTextView, category, position));
        if (wallpaperSettings.getBackgroundColorMode() == BackgroundMode.Solid) {
            id.setBackgroundColor(wallpaperSettings.getBackgroundColor());
        } else if (wallpaperSettings.getBackgroundColorMode() == BackgroundMode.Gradient) {
            // Only the first two background gradient colors are used, top to bottom.
            id.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{wallpaperSettings.getBackgroundGradient()[0], wallpaperSettings.getBackgroundGradient()[1]}));
        } else if (wallpaperSettings.getBackgroundColorMode() == BackgroundMode.Image && getContext() != null) {
            com.bumptech.glide.Glide.with(getContext().getApplicationContext()).load(wallpaperSettings.getBackgroundImagePath()).into(id);
        }
        textId.invalidate();
    }

    /**
     * i is category, i2 position, i3/i4 text height/width, i5/i6 container height/width. Example:
     * container 600 wide with text 200 wide gives x = 200.
     */
    public static void positionTextViews(TemplateFragment fragment, int i, int i2, int i3, int i4, int i5, int i6, com.bumptech.glide.DraggableView textView, com.bumptech.glide.DraggableView textView2, com.bumptech.glide.DraggableView textView3) {
        fragment.getClass();
        int i7 = (i6 - i4) / 2;
        // Each half is rounded down separately. With container 401 and text 101, the result is 200
        // - 50 = 150, where (401 - 101) / 2 would be 150 too; with 400 and 101 it is 150, not 149.
        int i8 = (i5 / 2) - (i3 / 2);
        // Category 0, and category 12 at positions 0 and 1, sit near the bottom instead. Example:
        // container 400 and text 50 give 400 - 100 = 300. With two lines, text 100 gives 400 - 130
        // = 270.
        if (i == 0 || (i == 12 && i2 == 0) || (i == 12 && i2 == 1)) {
            Log.d("kdjlsj", "" + ((TextView) textView.view).getLineCount());
            i8 = ((TextView) textView.view).getLineCount() == 2 ? (int) (i5 - (i3 * 1.3d)) : i5 - (i3 * 2);
        }
        float f = i7;
        float f2 = i8;
        // All three targets get the same offset, so stroke and shadow stay exactly over the main
        // text.
        textView.setViewPosition(f, f2);
        textView2.setViewPosition(f, f2);
        textView3.setViewPosition(f, f2);
    }
}
