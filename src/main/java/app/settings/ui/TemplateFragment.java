/*
 * Shows one template preview page. The "model" argument is read as JSON into a TemplateEntity, and
 * that entity's `dataJson` is read into WallpaperSettings. applyTextStyle paints the background
 * and posts a TextSetupTask to style the text after layout. The edit button then shows a lock or
 * edit icon, and click listeners are attached. positionTextViews is shared with TextSetupTask and
 * DeferredLayoutTask, and places all three text layers at one point.
 */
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

public class TemplateFragment extends androidx.fragment.app.Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_template_slide_pager, container, false);
    }

    @Override
    public final void onViewCreated(final View rootView, Bundle savedInstanceState) {
        // Any exception, such as bad JSON, a null `dataJson` or a missing view, ends setup early
        // and leaves the page partly styled.
        try {
            Bundle bundle = getArguments();
            if (bundle == null) {
                return;
            }
            // When the flag is absent it counts as unlocked, so the lock icon never appears.
            final boolean isExclusiveUnlocked = bundle.getBoolean("exclusive_unlocked", true);
            Gson jsonParser = new Gson();
            String modelJson = bundle.getString("model");
            TemplateEntity templateEntity = jsonParser.fromJson(modelJson, TemplateEntity.class);
            Gson settingsParser = new Gson();
            final WallpaperSettings wallpaperSettings = settingsParser.fromJson(templateEntity.dataJson, WallpaperSettings.class);
            final int category = templateEntity.category;
            final int position = bundle.getInt("position", 0);
            applyTextStyle(category, position, wallpaperSettings, (TextView)rootView.findViewById(R.id.textView), (ImageView)rootView.findViewById(R.id.background_image), (FrameLayout)rootView.findViewById(R.id.container), (TextView)rootView.findViewById(R.id.textViewShadow), (TextView)rootView.findViewById(R.id.textView2));
            ((ImageButton)rootView.findViewById(R.id.edit)).setImageResource((wallpaperSettings.getExclusive() == 1 && !isExclusiveUnlocked) ? R.drawable.baseline_lock_24 : R.drawable.baseline_edit_24);
            // The card and the edit button share one listener class and differ by kind, 0 for the
            // card and 1 for the button.
            rootView.findViewById(R.id.card).setOnClickListener(new ItemClickListener(this, wallpaperSettings, category, position, 0));
            rootView.findViewById(R.id.edit).setOnClickListener(new ItemClickListener(this, wallpaperSettings, category, position, 1));
        } catch (Exception exception) {}
    }

    public final void applyTextStyle(final int category, final int position, final WallpaperSettings wallpaperSettings, final TextView mainText, final ImageView backgroundImage, final FrameLayout container, final TextView shadowText, final TextView strokeText) {
        // The text setup is posted to the container so that it runs after layout, when the
        // container's size, which the scaling needs, is known. The background below is set right
        // away.
        container.post(new TextSetupTask(this, wallpaperSettings, container, mainText, strokeText, shadowText, category, position));
        if (wallpaperSettings.getBackgroundColorMode() == BackgroundMode.Solid) {
            backgroundImage.setBackgroundColor(wallpaperSettings.getBackgroundColor());
        } else if (wallpaperSettings.getBackgroundColorMode() == BackgroundMode.Gradient) {
            // Only the first two gradient colors are used, drawn from top to bottom.
            backgroundImage.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{wallpaperSettings.getBackgroundGradient()[0], wallpaperSettings.getBackgroundGradient()[1]}));
        } else if (wallpaperSettings.getBackgroundColorMode() == BackgroundMode.Image && getContext() != null) {
            // The image loads through Glide with the application context, and is skipped when the
            // fragment has no context.
            com.bumptech.glide.Glide.with(getContext().getApplicationContext()).load(wallpaperSettings.getBackgroundImagePath()).into(backgroundImage);
        }
        // The main text is invalidated so it redraws once the posted task has changed it.
        mainText.invalidate();
    }

    /**
     * Example: container 600 wide with text 200 wide gives x = 200.
     */
    public static void positionTextViews(TemplateFragment fragment, int category, int position, int textHeight, int textWidth, int containerHeight, int containerWidth, com.bumptech.glide.DraggableView mainTarget, com.bumptech.glide.DraggableView shadowTarget, com.bumptech.glide.DraggableView strokeTarget) {
        // Example: a container 600 wide and text 200 wide give x = (600 - 200) / 2 = 200, which
        // centers the text.
        int x = (containerWidth - textWidth) / 2;
        int y = (containerHeight / 2) - (textHeight / 2);
        // Category 0 and positions 0 and 1 of category 12 put the text near the bottom. With a
        // container 1000 high and text 100 high, two lines give y = 1000 - 130 = 870; any other
        // line count gives 1000 - 200 = 800.
        if (category == 0 || (category == 12 && position == 0) || (category == 12 && position == 1)) {
            Log.d("kdjlsj", "" + ((TextView) mainTarget.view).getLineCount());
            y = ((TextView) mainTarget.view).getLineCount() == 2 ? (int) (containerHeight - (textHeight * 1.3d)) : containerHeight - (textHeight * 2);
        }
        // All three layers get the same coordinates, so the shadow and stroke copies sit exactly
        // under the main text.
        mainTarget.setViewPosition(x, y);
        shadowTarget.setViewPosition(x, y);
        strokeTarget.setViewPosition(x, y);
    }
}
