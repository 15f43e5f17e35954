/*
 * Lays out and paints a scaled text preview made of three stacked TextViews: the main fill, a
 * shadow copy and an outline copy, all given the same text, size, alignment and position. Stored
 * style values are in full-screen units, and run() scales them by the ratio between the container
 * and the screen before positioning the layers. It then picks a solid, gradient or image fill for
 * the main view. Mode 0 drives a NameWallpaperActivity preview and places the layers through
 * DraggableView; any other mode drives a SavedItemsAdapter row and places them with margins. It
 * touches views, so it must run on the thread that owns them.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

import app.edge.ui.TemplateBindTask;
import app.blend.FontColorMode;
import app.blend.WallpaperSettings;
import app.bridge.SwitchTask;
import app.edge.ui.SavedItemsAdapter;
import app.sticky.StickyMode;
import oss.licenses.client.DeferredTask;
import app.utils.WallpaperUtils;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;

public final class TextStyleUpdater implements Runnable {
    /**
     * 0 selects the NameWallpaperActivity branch and any other value the SavedItemsAdapter branch;
     * target must be of the matching type or the cast in run() throws.
     */
    public final int mode;
    public final Object target;
    /**
     * Read throughout, and its text is overwritten once with a space-padded version before
     * anything is drawn.
     */
    public final WallpaperSettings style;
    /**
     * Its width and height at run time set the scale; if it has not been laid out and reports 0,
     * both ratios are 0 and every scaled size and position collapses to 0.
     */
    public final FrameLayout container;
    public final TextView mainText;
    public final TextView strokeText;
    public final TextView shadowText;

    public TextStyleUpdater(Object target, WallpaperSettings style, FrameLayout container, TextView mainText, TextView strokeText, TextView shadowText, int mode) {
        this.mode = mode;
        this.target = target;
        this.style = style;
        this.container = container;
        this.mainText = mainText;
        this.strokeText = strokeText;
        this.shadowText = shadowText;
    }

    @Override
    public final void run() {
        float ratioHeight;
        float ratioWidth;
        float textSize;
        float borderWidth;
        float xPos;
        switch (mode) {
            // ── Preview inside NameWallpaperActivity ──────────────────
            case 0: {
                Log.d("sjljsd", "==================");
                Log.d("sjljsd", "full txt size " + this.style.getTextSize());
                Log.d("sjljsd", "full x " + this.style.getPositionX());
                Log.d("sjljsd", "full y " + this.style.getPositionY());
                Log.d("sjljsd", "container width " + this.container.getWidth());
                Log.d("sjljsd", "cointainer heiught " + this.container.getHeight());
                Log.d("sjljsd", "device height " + AppSettings.screenHeight);
                Log.d("sjljsd", "device width " + AppSettings.screenWidth);

                // Both ratios map full-screen coordinates into the container; width drives text
                // size, border and x, height drives only y.
                ratioHeight = this.container.getHeight() / AppSettings.screenHeight;
                ratioWidth = this.container.getWidth() / AppSettings.screenWidth;
                textSize = ((float) this.style.getTextSize()) * ratioWidth;
                // A border width of 0 or less keeps borderWidth at 0, and the outline layer is
                // then left untouched further down.
                borderWidth = this.style.getTextBorderWidth() > 0
                        ? ((float) this.style.getTextBorderWidth()) * ratioWidth : 0.0f;
                xPos = ((float) this.style.getPositionX()) * ratioWidth;
                // y is cut to a whole number before use, so 123.7 becomes 123.0, while x keeps its
                // fraction.
                float yPos = (int) (((float) this.style.getPositionY()) * ratioHeight);

                Log.d("sjljsd", "ratio height " + ratioHeight);
                Log.d("sjljsd", "ratio width " + ratioWidth);
                Log.d("sjljsd", "calculated txt size " + textSize);
                Log.d("sjljsd", "calculated x " + xPos);
                Log.d("sjljsd", "calculated y " + yPos);

                // Mode 0 requires target to be a NameWallpaperActivity; its text model is padded
                // before the copy into style below.
                NameWallpaperActivity activity = (NameWallpaperActivity) this.target;
                activity.padTextWithSpaces();
                // The rendered copy (made from the editor's model) takes the padded text too.
                this.style.setText(activity.textModel.getText());

                this.mainText.setText(this.style.getText());
                this.mainText.setTextSize(textSize);
                // All three layers get the same alignment so their glyphs line up when stacked.
                this.mainText.setTextAlignment(this.style.getTextAlignment());
                this.strokeText.setTextAlignment(this.style.getTextAlignment());
                this.shadowText.setTextAlignment(this.style.getTextAlignment());

                // Only positive spacing is applied; 0 leaves each view's current spacing. With a
                // multiplier of 0, each line advances by getLineSpacing() alone instead of by the
                // font height plus an extra.
                if (this.style.getLineSpacing() > 0.0f) {
                    this.mainText.setLineSpacing(this.style.getLineSpacing(), 0.0f);
                    this.shadowText.setLineSpacing(this.style.getLineSpacing(), 0.0f);
                    this.strokeText.setLineSpacing(this.style.getLineSpacing(), 0.0f);
                }
                // As with line spacing, 0 or less keeps the views' current letter spacing, which
                // is measured in ems.
                if (this.style.getLetterSpacing() > 0.0f) {
                    this.mainText.setLetterSpacing(this.style.getLetterSpacing());
                    this.shadowText.setLetterSpacing(this.style.getLetterSpacing());
                    this.strokeText.setLetterSpacing(this.style.getLetterSpacing());
                }

                Log.d("sjljsd", "txt height " + this.mainText.getHeight());
                // Keeps the text above the container's bottom edge: with container height 600,
                // text height 80 and yPos 560, 640 exceeds 600, so yPos becomes 520. getHeight()
                // reports the last layout, before the size set above takes effect.
                if (((float) this.mainText.getHeight()) + yPos > ((float) this.container.getHeight())) {
                    Log.d("sjljsd", "textview cutting");
                    yPos = ((float) this.container.getHeight()) - ((float) this.mainText.getHeight());
                }

                // Each layer gets its own DraggableView with identical settings; drag is disabled
                // on all three before they are positioned.
                com.bumptech.glide.DraggableView tsMain = new com.bumptech.glide.DraggableView();
                tsMain.view = this.mainText;
                tsMain.animated = true;
                tsMain.stickyMode = StickyMode.NON_STICKY;
                tsMain.enableDrag();
                tsMain.animated = true;
                tsMain.enableDrag();
                tsMain.listener = null;
                tsMain.enableDrag();
                tsMain.enableDrag();

                com.bumptech.glide.DraggableView tsShadow = new com.bumptech.glide.DraggableView();
                tsShadow.view = this.shadowText;
                tsShadow.animated = true;
                tsShadow.stickyMode = StickyMode.NON_STICKY;
                tsShadow.enableDrag();
                tsShadow.animated = true;
                tsShadow.enableDrag();
                tsShadow.listener = null;
                tsShadow.enableDrag();
                tsShadow.enableDrag();

                com.bumptech.glide.DraggableView tsStroke = new com.bumptech.glide.DraggableView();
                tsStroke.view = this.strokeText;
                tsStroke.animated = true;
                tsStroke.stickyMode = StickyMode.NON_STICKY;
                tsStroke.enableDrag();
                tsStroke.animated = true;
                tsStroke.enableDrag();
                tsStroke.listener = null;
                tsStroke.enableDrag();
                tsStroke.enableDrag();

                tsMain.disableDrag();
                tsShadow.disableDrag();
                tsStroke.disableDrag();

                // Identical coordinates keep the shadow and outline exactly under the fill.
                tsMain.setViewPosition(xPos, yPos);
                tsShadow.setViewPosition(xPos, yPos);
                tsStroke.setViewPosition(xPos, yPos);

                // A font is applied only when its file exists on disk; otherwise the view keeps
                // the typeface it already has.
                if (new File(this.style.getFontPath()).exists()) {
                    com.google.android.material.datepicker.TextHelpers.applyFont(this.style, this.mainText);
                }
                this.mainText.setText(this.style.getText());
                LinearGradient shader;
                // Solid mode clears any shader left from an earlier gradient or image, because a
                // paint shader overrides the text color.
                if (this.style.getFontColorMode() == FontColorMode.Solid) {
                    this.mainText.getPaint().setShader(null);
                    this.mainText.setTextColor(this.style.getFontSolidColor());
                } else if (this.style.getFontColorMode() == FontColorMode.Gradient) {
                    // Not laid out yet: retry once the view has a size
                    if (this.mainText.getWidth() < 1) {
                        // The retry task is handed this updater, so it works with the same style
                        // and views when it runs.
                        this.mainText.post(new SwitchTask(7, this));
                    } else {
                        // The gradient runs diagonally from the view's top-left to its
                        // bottom-right corner. More than two colors use stops from
                        // WallpaperUtils.getStopPositions for that count; exactly two use the
                        // two-color constructor with entries 0 and 1.
                        shader = this.style.getFontGradientColors().length > 2
                                ? new LinearGradient(
                                        0.0f, 0.0f,
                                        (float) this.mainText.getWidth(),
                                        (float) this.mainText.getHeight(),
                                        this.style.getFontGradientColors(),
                                        WallpaperUtils.getStopPositions(this.style.getFontGradientColors().length),
                                        Shader.TileMode.CLAMP)
                                : new LinearGradient(
                                        0.0f, 0.0f,
                                        (float) this.mainText.getWidth(),
                                        (float) this.mainText.getHeight(),
                                        this.style.getFontGradientColors()[0],
                                        this.style.getFontGradientColors()[1],
                                        Shader.TileMode.CLAMP);
                        this.mainText.getPaint().setShader(shader);
                        // -1 is opaque white; with a shader set, the paint still uses the color's
                        // alpha, so this keeps the gradient fully opaque.
                        this.mainText.setTextColor(-1);
                    }
                } else if (this.style.getFontColorMode() == FontColorMode.Image
                        && new File(this.style.getFontImagePath()).exists()) {
                    String imagePath = this.style.getFontImagePath();
                    // A view with no size yet defers the work to TemplateBindTask, which here gets
                    // no adapter.
                    if (this.mainText.getWidth() < 1 || this.mainText.getHeight() < 1) {
                        this.mainText.post(new TemplateBindTask(null, imagePath, this.mainText, 2));
                    } else {
                        // The image is stretched to the view's exact size, ignoring its aspect
                        // ratio, with filtering off; a failed decode or an empty bitmap leaves the
                        // fill as it was.
                        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                        if (this.mainText.getHeight() > 0 && this.mainText.getWidth() > 0
                                && bmp != null && bmp.getHeight() > 0 && bmp.getWidth() > 0) {
                            Bitmap scaled = Bitmap.createScaledBitmap(
                                    bmp, this.mainText.getWidth(), this.mainText.getHeight(), false);
                            BitmapShader bmpShader = new BitmapShader(
                                    scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                            this.mainText.getPaint().setShader(null);
                            this.mainText.getPaint().setShader(bmpShader);
                            // Changing the paint does not schedule a redraw on its own, so the
                            // view is invalidated.
                            this.mainText.invalidate();
                        }
                    }
                }

                // Opacity applies to the whole main view, fill included.
                this.mainText.setAlpha(this.style.getTextOpacity());
                // Position 0 leaves the paint's transfer mode as it is; a higher position is an
                // index into WallpaperUtils.blendModes, whose entry supplies the PorterDuff mode.
                if (this.style.getBlendPosition() > 0) {
                    this.mainText.getPaint().setXfermode(
                            new PorterDuffXfermode(
                                    WallpaperUtils.blendModes.get(
                                            this.style.getBlendPosition()).blendMode));
                }

                // The shadow layer draws white text carrying a shadow of the stored blur, x and y
                // offset and color, and is made visible (0 is View.VISIBLE) only here.
                if (this.style.isShadowEnabled()) {
                    this.shadowText.setTextColor(-1);
                    this.shadowText.setText(this.style.getText());
                    this.shadowText.setTextSize(textSize);
                    if (new File(this.style.getFontPath()).exists()) {
                        com.google.android.material.datepicker.TextHelpers.applyFont(this.style, this.shadowText);
                    }
                    this.shadowText.setShadowLayer(
                            this.style.getShadowBlur(),
                            this.style.getShadowX(),
                            this.style.getShadowY(),
                            this.style.getShadowColor());
                    this.shadowText.setVisibility(0);
                }
                if (this.style.getTextBorderWidth() > 0) {
                    // STROKE style paints just the glyph outlines, borderWidth thick, in the
                    // border color, so this layer forms an outline around the fill.
                    this.strokeText.getPaint().setStyle(Paint.Style.STROKE);
                    this.strokeText.getPaint().setStrokeWidth(borderWidth);
                    this.strokeText.setTextColor(this.style.getTextBorderColor());
                    this.strokeText.setText(this.style.getText());
                    this.strokeText.setTextSize(textSize);
                    if (new File(this.style.getFontPath()).exists()) {
                        com.google.android.material.datepicker.TextHelpers.applyFont(this.style, this.strokeText);
                    }
                    this.strokeText.setVisibility(0);
                }
                break;
            }

            // ── Preview for SavedItemsAdapter ───
            default: {
                Log.d("sjljsd", "==================");
                Log.d("sjljsd", "full txt size " + this.style.getTextSize());
                Log.d("sjljsd", "full x " + this.style.getPositionX());
                Log.d("sjljsd", "full y " + this.style.getPositionY());
                Log.d("sjljsd", "container width " + this.container.getWidth());
                Log.d("sjljsd", "cointainer heiught " + this.container.getHeight());

                // Scale factors come from the container's current size against the stored screen
                // size, exactly as in mode 0.
                ratioHeight = this.container.getHeight() / AppSettings.screenHeight;
                ratioWidth = this.container.getWidth() / AppSettings.screenWidth;
                textSize = ((float) this.style.getTextSize()) * ratioWidth;
                borderWidth = this.style.getTextBorderWidth() > 0
                        ? ((float) this.style.getTextBorderWidth()) * ratioWidth : 0.0f;
                xPos = ((float) this.style.getPositionX()) * ratioWidth;
                float yPos = (int) (((float) this.style.getPositionY()) * ratioHeight);

                Log.d("sjljsd", "ratio height " + ratioHeight);
                Log.d("sjljsd", "ratio width " + ratioWidth);
                Log.d("sjljsd", "calculated txt size " + textSize);
                Log.d("sjljsd", "calculated x " + xPos);
                Log.d("sjljsd", "calculated y " + yPos);

                Log.d("sjljsd", "text set");
                // Any mode other than 0 requires target to be a SavedItemsAdapter; it is passed on
                // to the deferred image task below.
                SavedItemsAdapter adapter = (SavedItemsAdapter) this.target;

                // Adds one space at each end unless one is already there, so " Ann " stays " Ann "
                // and "Ann" becomes " Ann ". Empty text becomes two spaces, so the row still has a
                // width to fill.
                StringBuilder paddedText = new StringBuilder();
                if (!this.style.getText().startsWith(" ")) {
                    paddedText.append(" ");
                }
                paddedText.append(this.style.getText());
                if (!this.style.getText().endsWith(" ")) {
                    paddedText.append(" ");
                }
                // The padded text is written back into style, so every layer and any later reader
                // of style sees it.
                this.style.setText(paddedText.toString());

                // Unlike mode 0, this branch applies no line or letter spacing and sets the main
                // text only after the font.
                this.mainText.setTextSize(textSize);
                this.mainText.setTextAlignment(this.style.getTextAlignment());
                this.strokeText.setTextAlignment(this.style.getTextAlignment());
                this.shadowText.setTextAlignment(this.style.getTextAlignment());

                Log.d("sjljsd", "txt height " + this.mainText.getHeight());
                // Same bottom-edge clamp as mode 0: yPos 560 with text height 80 in a 600-high
                // container moves up to 520.
                if (((float) this.mainText.getHeight()) + yPos > ((float) this.container.getHeight())) {
                    Log.d("sjljsd", "textview cutting");
                    yPos = ((float) this.container.getHeight()) - ((float) this.mainText.getHeight());
                }

                // The cast requires mainText to sit in a FrameLayout. This one LayoutParams object
                // is edited and then given to all three views, so they share identical margins;
                // positions are truncated to whole pixels, 37.9 becoming 37.
                FrameLayout.LayoutParams lp =
                        (FrameLayout.LayoutParams) this.mainText.getLayoutParams();
                lp.leftMargin = (int) xPos;
                lp.topMargin = (int) yPos;

                this.shadowText.setLayoutParams(lp);
                this.mainText.setLayoutParams(lp);
                this.strokeText.setLayoutParams(lp);

                if (new File(this.style.getFontPath()).exists()) {
                    com.google.android.material.datepicker.TextHelpers.applyFont(this.style, this.mainText);
                }
                this.mainText.setText(this.style.getText());
                LinearGradient shader;
                if (this.style.getFontColorMode() == FontColorMode.Solid) {
                    this.mainText.getPaint().setShader(null);
                    this.mainText.setTextColor(this.style.getFontSolidColor());
                } else if (this.style.getFontColorMode() == FontColorMode.Gradient) {
                    // Not laid out yet: retry once the view has a size
                    if (this.mainText.getWidth() < 1) {
                        // The deferred retry again receives this updater, so it redraws with the
                        // same style and views.
                        this.mainText.post(new SwitchTask(24, this));
                    } else {
                        shader = this.style.getFontGradientColors().length > 2
                                ? new LinearGradient(
                                        0.0f, 0.0f,
                                        (float) this.mainText.getWidth(),
                                        (float) this.mainText.getHeight(),
                                        this.style.getFontGradientColors(),
                                        WallpaperUtils.getStopPositions(this.style.getFontGradientColors().length),
                                        Shader.TileMode.CLAMP)
                                : new LinearGradient(
                                        0.0f, 0.0f,
                                        (float) this.mainText.getWidth(),
                                        (float) this.mainText.getHeight(),
                                        this.style.getFontGradientColors()[0],
                                        this.style.getFontGradientColors()[1],
                                        Shader.TileMode.CLAMP);
                        this.mainText.getPaint().setShader(shader);
                        this.mainText.setTextColor(-1);
                    }
                } else if (this.style.getFontColorMode() == FontColorMode.Image
                        && new File(this.style.getFontImagePath()).exists()) {
                    String imagePath = this.style.getFontImagePath();
                    Bitmap decoded;
                    if (this.mainText.getWidth() < 1 || this.mainText.getHeight() < 1) {
                        // Here the deferred task gets the adapter, where mode 0 passes null.
                        this.mainText.post(new TemplateBindTask(adapter, imagePath, this.mainText, 29));
                    } else if ((decoded = BitmapFactory.decodeFile(imagePath)) != null) {
                        // An unreadable image leaves the fill unpainted.
                        Bitmap scaled = Bitmap.createScaledBitmap(
                                decoded,
                                this.mainText.getWidth(), this.mainText.getHeight(), false);
                        BitmapShader bmpShader = new BitmapShader(
                                scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        this.mainText.getPaint().setShader(null);
                        this.mainText.getPaint().setShader(bmpShader);
                        // The paint change alone does not trigger a redraw, so the view is
                        // invalidated.
                        this.mainText.invalidate();
                    }
                }

                this.mainText.setAlpha(this.style.getTextOpacity());
                if (this.style.getBlendPosition() > 0) {
                    this.mainText.getPaint().setXfermode(
                            new PorterDuffXfermode(
                                    WallpaperUtils.blendModes.get(
                                            this.style.getBlendPosition()).blendMode));
                }

                // Shadow and outline are set up as in mode 0; when disabled, each view keeps
                // whatever visibility and paint it already had.
                if (this.style.isShadowEnabled()) {
                    this.shadowText.setTextColor(-1);
                    this.shadowText.setText(this.style.getText());
                    this.shadowText.setTextSize(textSize);
                    if (new File(this.style.getFontPath()).exists()) {
                        com.google.android.material.datepicker.TextHelpers.applyFont(this.style, this.shadowText);
                    }
                    this.shadowText.setShadowLayer(
                            this.style.getShadowBlur(),
                            this.style.getShadowX(),
                            this.style.getShadowY(),
                            this.style.getShadowColor());
                    this.shadowText.setVisibility(0);
                }
                if (this.style.getTextBorderWidth() > 0) {
                    // The outline uses the same scaled border width and text size as the fill, so
                    // it tracks the glyph edges at preview scale.
                    this.strokeText.getPaint().setStyle(Paint.Style.STROKE);
                    this.strokeText.getPaint().setStrokeWidth(borderWidth);
                    this.strokeText.setTextColor(this.style.getTextBorderColor());
                    this.strokeText.setText(this.style.getText());
                    this.strokeText.setTextSize(textSize);
                    if (new File(this.style.getFontPath()).exists()) {
                        com.google.android.material.datepicker.TextHelpers.applyFont(this.style, this.strokeText);
                    }
                    this.strokeText.setVisibility(0);
                }
                break;
            }
        }
    }
}
