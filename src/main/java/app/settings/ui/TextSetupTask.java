/*
 * Styles a template preview's text once the container has a size. Style values are stored at
 * full-screen scale, so they are scaled to the container before use. The task sets the text and
 * font, then colors the text with a solid color, a gradient or an image shader. It then applies
 * opacity and blend mode and fills in the optional shadow and stroke copies. Positioning runs
 * through TemplateFragment.positionTextViews right away when the text view is measured. Otherwise
 * it is posted as a DeferredLayoutTask (kinds 0 to 2, one per color mode), and the image shader is
 * posted as a TemplateBindTask.
 */
package app.settings.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

import app.blend.BlendOption;
import app.blend.FontColorMode;
import app.blend.WallpaperSettings;
import app.edge.ui.TemplateBindTask;
import app.ui.AppSettings;
import app.utils.WallpaperUtils;
import app.sticky.StickyMode;

public final class TextSetupTask implements Runnable {
    public final TemplateFragment fragment;
    public final WallpaperSettings style;
    public final FrameLayout container;
    public final TextView textView;
    public final TextView strokeView;
    public final TextView shadowView;
    public final int category;
    public final int position;

    public TextSetupTask(TemplateFragment fragment, WallpaperSettings style, FrameLayout container, TextView textView, TextView strokeView, TextView shadowView, int category, int position) {
        this.fragment = fragment;
        this.style = style;
        this.container = container;
        this.textView = textView;
        this.strokeView = strokeView;
        this.shadowView = shadowView;
        this.category = category;
        this.position = position;
    }

    // Wraps the view in a non-sticky draggable target.
    private static com.bumptech.glide.DraggableView getTargetView(TextView view) {
        StickyMode mode = StickyMode.NON_STICKY;
        com.bumptech.glide.DraggableView target = new com.bumptech.glide.DraggableView();
        target.view = view;
        target.stickyMode = mode;
        target.animated = true;
        target.stickyMode = mode;
        target.enableDrag();
        target.animated = true;
        target.enableDrag();
        target.listener = null;
        target.enableDrag();
        target.enableDrag();
        return target;
    }

    @Override
    public final void run() {
        Log.d("sjljsd", "==================");
        Log.d("sjljsd", "full txt size " + style.getTextSize());
        Log.d("sjljsd", "full x " + style.getPositionX());
        Log.d("sjljsd", "full y " + style.getPositionY());
        Log.d("sjljsd", "container width " + container.getWidth());
        Log.d("sjljsd", "cointainer heiught " + container.getHeight());
        // Ratios of preview container to screen size. Text size, border width and X scale by the
        // width ratio; only Y uses the height ratio.
        // The screen size is measured on the home screen; a preview reached another way measures
        // it here, so the ratios are not divided by zero.
        if ((AppSettings.screenHeight <= 0 || AppSettings.screenWidth <= 0) && fragment.getActivity() != null) {
            AppSettings.measureScreen(fragment.getActivity());
        }
        float height_ratio = container.getHeight() / AppSettings.screenHeight;
        float width_ratio = container.getWidth() / AppSettings.screenWidth;
        float txtSize = style.getTextSize() * width_ratio;
        // A border width of zero or less stays 0 and does not get scaled.
        float textBorderWidth = style.getTextBorderWidth() > 0 ? style.getTextBorderWidth() * width_ratio : 0.0f;
        float distanceX = style.getPositionX() * width_ratio;
        // The Y distance is cut to whole pixels before it is stored as a float.
        float distanceY = (int) (style.getPositionY() * height_ratio);
        Log.d("sjljsd", "ratio height " + height_ratio);
        Log.d("sjljsd", "ratio width " + width_ratio);
        Log.d("sjljsd", "calculated txt size " + txtSize);
        Log.d("sjljsd", "calculated x " + distanceX);
        Log.d("sjljsd", "calculated y " + distanceY);
        textView.setText(style.getText());
        textView.setTextSize(txtSize);
        textView.setTextAlignment(style.getTextAlignment());
        strokeView.setTextAlignment(style.getTextAlignment());
        shadowView.setTextAlignment(style.getTextAlignment());
        Log.d("sjljsd", "txt height " + textView.getHeight());
        if (distanceY + textView.getHeight() > container.getHeight()) {
            Log.d("sjljsd", "textview cutting");
            container.getHeight();
            textView.getHeight();
        }
        com.bumptech.glide.DraggableView mainTarget = getTargetView(textView);
        com.bumptech.glide.DraggableView shadowTarget = getTargetView(shadowView);
        com.bumptech.glide.DraggableView strokeTarget = getTargetView(strokeView);
        // Dragging is turned off again after wrapping, so the preview layers stay fixed. The
        // targets serve only for setting positions.
        mainTarget.disableDrag();
        shadowTarget.disableDrag();
        strokeTarget.disableDrag();
        // The custom font is applied only when its file exists; otherwise the view keeps its
        // default typeface. The shadow and stroke views below follow the same rule.
        if (new File(style.getFontPath()).exists()) {
            com.google.android.material.datepicker.TextHelpers.applyFont(style, textView);
        }
        textView.setText(style.getText());
        if (style.getFontColorMode() == FontColorMode.Solid) {
            textView.setTextColor(style.getFontSolidColor());
            // A size below 1 means the view has not been laid out yet, so positioning waits for a
            // later pass (kind 0).
            if (textView.getHeight() < 1 || textView.getWidth() < 1) {
                textView.post(new DeferredLayoutTask(this, mainTarget, shadowTarget, strokeTarget, 0));
            } else {
                TemplateFragment.positionTextViews(fragment, category, position, textView.getHeight(), textView.getWidth(), container.getHeight(), container.getWidth(), mainTarget, shadowTarget, strokeTarget);
            }
        } else if (style.getFontColorMode() == FontColorMode.Gradient) {
            // The gradient path checks only the width before deferring to kind 1.
            if (textView.getWidth() < 1) {
                textView.post(new DeferredLayoutTask(this, mainTarget, shadowTarget, strokeTarget, 1));
            } else {
                Shader shader;
                int length = style.getFontGradientColors().length;
                if (length > 2) {
                    shader = new LinearGradient(0.0f, 0.0f, textView.getWidth(), textView.getHeight(), style.getFontGradientColors(), WallpaperUtils.getStopPositions(style.getFontGradientColors().length), Shader.TileMode.CLAMP);
                } else {
                    shader = new LinearGradient(0.0f, 0.0f, textView.getWidth(), textView.getHeight(), style.getFontGradientColors()[0], style.getFontGradientColors()[1], Shader.TileMode.CLAMP);
                }
                textView.getPaint().setShader(shader);
                textView.setTextColor(Color.WHITE);
                TemplateFragment.positionTextViews(fragment, category, position, textView.getHeight(), textView.getWidth(), container.getHeight(), container.getWidth(), mainTarget, shadowTarget, strokeTarget);
            }
        } else if (style.getFontColorMode() == FontColorMode.Image) {
            if (new File(style.getFontImagePath()).exists()) {
                String fontImagePath = style.getFontImagePath();
                Bitmap decoded;
                // An unmeasured view cannot size the bitmap, so the image work is posted as a
                // TemplateBindTask with the image path instead.
                if (textView.getWidth() < 1 || textView.getHeight() < 1) {
                    textView.post(new TemplateBindTask(fragment, fontImagePath, textView, 2));
                } else if ((decoded = BitmapFactory.decodeFile(fontImagePath)) != null) {
                    // The bitmap is stretched to exactly the view's size without filtering, so
                    // CLAMP never has to extend past its edges.
                    // An unreadable image leaves the paint as is.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(decoded, textView.getWidth(), textView.getHeight(), false);
                    Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                    Shader imageShader = new BitmapShader(scaledBitmap, tileMode, tileMode);
                    textView.getPaint().setShader(null);
                    textView.getPaint().setShader(imageShader);
                    textView.invalidate();
                }
            }
            // Positioning happens whether or not the image file exists or decodes.
            if (textView.getHeight() < 1 || textView.getWidth() < 1) {
                textView.post(new DeferredLayoutTask(this, mainTarget, shadowTarget, strokeTarget, 2));
            } else {
                TemplateFragment.positionTextViews(fragment, category, position, textView.getHeight(), textView.getWidth(), container.getHeight(), container.getWidth(), mainTarget, shadowTarget, strokeTarget);
            }
        }
        // The opacity applies only to the main text, not to the shadow or stroke copies.
        textView.setAlpha(style.getTextOpacity());
        // Blend position 0 leaves the default transfer mode. A positive value selects the matching
        // entry in WallpaperUtils.blendModes.
        if (style.getBlendPosition() > 0) {
            textView.getPaint().setXfermode(new PorterDuffXfermode(((BlendOption) WallpaperUtils.blendModes.get(style.getBlendPosition())).blendMode));
        }
        // The shadow view becomes visible only here. The copy is drawn in white with a shadow
        // layer in the style's color, and it uses the same scaled text size as the main text.
        if (style.isShadowEnabled()) {
            shadowView.setTextColor(Color.WHITE);
            shadowView.setText(style.getText());
            shadowView.setTextSize(txtSize);
            if (new File(style.getFontPath()).exists()) {
                com.google.android.material.datepicker.TextHelpers.applyFont(style, shadowView);
            }
            shadowView.setShadowLayer(style.getShadowBlur(), style.getShadowX(), style.getShadowY(), style.getShadowColor());
            shadowView.setVisibility(View.VISIBLE);
        }
        // The stroke copy switches its paint to STROKE with the scaled width, so it draws only
        // outlines in the border color under the filled main text.
        if (style.getTextBorderWidth() > 0) {
            strokeView.getPaint().setStyle(Paint.Style.STROKE);
            strokeView.getPaint().setStrokeWidth(textBorderWidth);
            strokeView.setTextColor(style.getTextBorderColor());
            strokeView.setText(style.getText());
            strokeView.setTextSize(txtSize);
            if (new File(style.getFontPath()).exists()) {
                com.google.android.material.datepicker.TextHelpers.applyFont(style, strokeView);
            }
            strokeView.setVisibility(View.VISIBLE);
        }
    }
}
