/*
 * Styles one template preview's text layers on the UI thread as a Runnable. It scales size and
 * offset by comparing the container to the stored screen size, pads the text, and applies font,
 * color mode, spacing, shadow, stroke, opacity and blend mode. It then asks the owning adapter to
 * position the views. Mode 0 drives a WallpaperAdapter and finishes through TextPositionUpdater
 * when the main text has no size yet; every other mode drives an EdgeAdapter and defers to
 * ColorUpdateTask or TemplateBindTask instead. Both paths do nothing unless the position is in the
 * adapter's visiblePositions, and both rewrite the style's text in place.
 */
package app.edge.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blend.BlendOption;
import app.blend.FontColorMode;
import app.blend.WallpaperSettings;
import app.log.AttachLog;
import app.ui.AppSettings;
import app.utils.WallpaperUtils;

import java.io.File;
import java.util.List;

/**
 * Applies a template's text style to its preview text views.
 * Mode 0 serves a WallpaperAdapter, any other mode an EdgeAdapter.
 */
public final class TextEffectRenderer implements Runnable {
   /**
    * Selects the branch of run(): 0 casts adapter to WallpaperAdapter and any other value casts it
    * to EdgeAdapter, so the two must match or run() throws ClassCastException.
    */
   public final int mode;
   public final RecyclerView.Adapter adapter;
   /**
    * Adapter position of the item; run() checks it against visiblePositions, and in the
    * EdgeAdapter branch also against the size of items, before touching any view.
    */
   public final int position;
   public final FrameLayout container;
   /**
    * Template being drawn; run() mutates it by writing the space-padded text back with setText.
    */
   public final WallpaperSettings style;
   public final TextView mainText;
   /**
    * In mode 0 this view carries the white shadow copy and outlineText the stroke; in every other
    * mode the roles are swapped, so this view carries the stroke and outlineText the shadow.
    */
   public final TextView shadowText;
   public final TextView outlineText;
   public final TextView loadingText;

   /**
    * Only stores references; every view size is read inside run(), so the values reflect the
    * moment it runs, not when the object was built.
    */
   public TextEffectRenderer(RecyclerView.Adapter adapter, int position, FrameLayout container, WallpaperSettings style, TextView mainText, TextView shadowText, TextView outlineText, TextView loadingText, int mode) {
      this.mode = mode;
      this.adapter = adapter;
      this.position = position;
      this.container = container;
      this.style = style;
      this.mainText = mainText;
      this.shadowText = shadowText;
      this.outlineText = outlineText;
      this.loadingText = loadingText;
   }

   @Override
   public final void run() {
      switch (mode) {
         case 0: {
            WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) adapter;
            // A holder that is no longer attached is skipped with only a log entry, so off-screen
            // views are not restyled.
            if (!wallpaperAdapter.visiblePositions.contains(position)) {
               AttachLog.debug("not ataced frame post ", position, "attachedlogs");
            } else {
               // Text size and Y offset are multiplied by the container's share of the screen, so
               // a preview smaller than the screen keeps the template's proportions.
               float heightScale = container.getHeight() / AppSettings.screenHeight;
               float textSize = container.getWidth() / AppSettings.screenWidth * style.getTextSize();
               float topOffset = (int) (style.getPositionY() * heightScale);

               // Pad the text with a leading and trailing space
               try {
                  // Example: "Hi" becomes " Hi ", while " Hi " stays as it is, so running again on
                  // the same style adds nothing. Empty text makes charAt(0) throw and the catch
                  // leaves it unpadded.
                  StringBuilder builder = new StringBuilder();
                  if (style.getText().charAt(0) != ' ') {
                     builder.append(" ");
                  }

                  builder.append(style.getText());
                  if (style.getText().charAt(style.getText().length() - 1) != ' ') {
                     builder.append(" ");
                  }

                  style.setText(builder.toString());
               } catch (Exception e) {
               }

               // All three layers get the same text, size and alignment so the shadow and stroke
               // copies line up exactly under the main text.
               mainText.setText(style.getText());
               shadowText.setText(style.getText());
               outlineText.setText(style.getText());
               mainText.setTextSize(textSize);
               shadowText.setTextSize(textSize);
               outlineText.setTextSize(textSize);
               mainText.setTextAlignment(style.getTextAlignment());
               outlineText.setTextAlignment(style.getTextAlignment());
               shadowText.setTextAlignment(style.getTextAlignment());
               if (topOffset + mainText.getHeight() > container.getHeight()) {
                  container.getHeight();
                  mainText.getHeight();
               }

               // The shadow copy is white with the template's blur, offset and shadow color; the
               // font is applied only when the font file exists on disk, otherwise the view keeps
               // its current typeface.
               if (style.isShadowEnabled()) {
                  shadowText.setTextColor(Color.WHITE);
                  shadowText.setText(style.getText());
                  if (new File(style.getFontPath()).exists()) {
                     com.google.android.material.datepicker.TextHelpers.applyFont(style, shadowText);
                  }

                  shadowText.setShadowLayer(style.getShadowBlur(), style.getShadowX(), style.getShadowY(), style.getShadowColor());
               }

               // The stroke copy is drawn outline-only at 0.7 of the border width; example: a
               // border width of 10 gives a stroke of 7.0.
               if (style.getTextBorderWidth() > 0) {
                  outlineText.getPaint().setStyle(Paint.Style.STROKE);
                  outlineText.getPaint().setStrokeWidth(style.getTextBorderWidth() * 0.7F);
                  outlineText.setTextColor(style.getTextBorderColor());
                  if (new File(style.getFontPath()).exists()) {
                     com.google.android.material.datepicker.TextHelpers.applyFont(style, outlineText);
                  }
               }

               // The main font is set before the text is reset and before width and height are
               // read, since the typeface changes the measured size.
               if (new File(style.getFontPath()).exists()) {
                  com.google.android.material.datepicker.TextHelpers.applyFont(style, mainText);
               }

               mainText.setText(style.getText());
               // A zero width or height means the view has not been laid out, and a shader sized
               // to it would be empty, so the else branch posts TextPositionUpdater to color and
               // position the text later.
               if (mainText.getWidth() > 0 && mainText.getHeight() > 0) {
                  // Rechecked before coloring; a holder that has detached gets only the log entry.
                  if (!wallpaperAdapter.visiblePositions.contains(position)) {
                     AttachLog.debug("not attaced font color mode non post ", position, "attachedlogs");
                  } else {
                     if (style.getFontColorMode() == FontColorMode.Solid) {
                        // Clearing the shader stops a gradient or image from an earlier binding of
                        // this view from covering the solid color.
                        mainText.getPaint().setShader(null);
                        mainText.setTextColor(style.getFontSolidColor());
                        wallpaperAdapter.layoutTextViews(style.getId(), loadingText, position, mainText.getHeight(), mainText.getWidth(), container.getHeight(), container.getWidth(), mainText, shadowText, outlineText);
                     } else if (style.getFontColorMode() == FontColorMode.Gradient) {
                        LinearGradient gradient;
                        // More than two colors use WallpaperUtils stop positions, one per color;
                        // exactly two use the two-color constructor. Either gradient runs from the
                        // top-left to the bottom-right corner of the text.
                        if (style.getFontGradientColors().length > 2) {
                           gradient = new LinearGradient(0.0F, 0.0F, mainText.getWidth(), mainText.getHeight(), style.getFontGradientColors(), WallpaperUtils.getStopPositions(style.getFontGradientColors().length), Shader.TileMode.CLAMP);
                        } else {
                           gradient = new LinearGradient(0.0F, 0.0F, mainText.getWidth(), mainText.getHeight(), style.getFontGradientColors()[0], style.getFontGradientColors()[1], Shader.TileMode.CLAMP);
                        }

                        mainText.getPaint().setShader(gradient);
                        // The color is set to opaque white so its alpha does not dim the shader.
                        mainText.setTextColor(Color.WHITE);
                        wallpaperAdapter.layoutTextViews(style.getId(), loadingText, position, mainText.getHeight(), mainText.getWidth(), container.getHeight(), container.getWidth(), mainText, shadowText, outlineText);
                     } else if (style.getFontColorMode() == FontColorMode.Image) {
                        // The image is stretched to the text's exact size with clamped edges. If
                        // the file is missing or fails to decode, the shader stays as it was, but
                        // layout still runs.
                        Bitmap decoded = new File(style.getFontImagePath()).exists() ? BitmapFactory.decodeFile(style.getFontImagePath()) : null;
                        if (decoded != null) {
                           Bitmap bitmap = Bitmap.createScaledBitmap(decoded, mainText.getWidth(), mainText.getHeight(), false);
                           BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                           mainText.getPaint().setShader(null);
                           mainText.getPaint().setShader(shader);
                           mainText.invalidate();
                        }

                        wallpaperAdapter.layoutTextViews(style.getId(), loadingText, position, mainText.getHeight(), mainText.getWidth(), container.getHeight(), container.getWidth(), mainText, shadowText, outlineText);
                     }

                     // Runs after the color branch whatever the color mode, with the scaled text
                     // size and the container's current width.
                     wallpaperAdapter.adjustTextSize(loadingText, style.isShadowEnabled(), style.getTextBorderWidth() > 0, position, style.getText(), mainText, shadowText, outlineText, textSize, style.getFontPath(), container.getWidth());
                  }
               } else {
                  // Not measured yet: finish once the view has a size
                  mainText.post(new TextPositionUpdater(textSize, position, container, mainText, loadingText, shadowText, outlineText, wallpaperAdapter, style));
               }

               // Opacity and blend are applied even when coloring was deferred. A blend position
               // of 0 leaves the paint's transfer mode as it was; any other value picks that entry
               // of WallpaperUtils.blendModes.
               mainText.setAlpha(style.getTextOpacity());
               if (style.getBlendPosition() > 0) {
                  mainText.getPaint().setXfermode(new PorterDuffXfermode(((BlendOption) WallpaperUtils.blendModes.get(style.getBlendPosition())).blendMode));
               }
            }
            return;
         }
         default: {
            EdgeAdapter edgeAdapter = (EdgeAdapter) adapter;
            // Skipped silently when the holder is not attached or the position is outside items,
            // so a late run after the list shrinks touches nothing.
            if (edgeAdapter.visiblePositions.contains(position)) {
               List items = edgeAdapter.items;
               if (items != null && items.size() != 0 && items.size() > position) {
                  float heightScale = container.getHeight() / AppSettings.screenHeight;
                  float widthScale = container.getWidth() / AppSettings.screenWidth;
                  // Text size and stroke width both scale by the container-to-screen width ratio;
                  // a template with no border gets a stroke width of 0.
                  float textSize = style.getTextSize() * widthScale;
                  float strokeWidth;
                  if (style.getTextBorderWidth() > 0) {
                     strokeWidth = style.getTextBorderWidth() * widthScale;
                  } else {
                     strokeWidth = 0.0F;
                  }

                  float topOffset = (int) (style.getPositionY() * heightScale);

                  // Pad the text with a leading and trailing space
                  try {
                     // Same padding as mode 0; the padded text is written back to the shared
                     // style.
                     StringBuilder builder = new StringBuilder();
                     if (style.getText().charAt(0) != ' ') {
                        builder.append(" ");
                     }

                     builder.append(style.getText());
                     if (style.getText().charAt(style.getText().length() - 1) != ' ') {
                        builder.append(" ");
                     }

                     style.setText(builder.toString());
                  } catch (Exception e) {
                  }

                  mainText.setText(style.getText());
                  mainText.setTextSize(textSize);
                  mainText.setTextAlignment(style.getTextAlignment());
                  shadowText.setTextAlignment(style.getTextAlignment());
                  outlineText.setTextAlignment(style.getTextAlignment());
                  // Line and letter spacing are applied only when positive, so a template with 0
                  // keeps whatever spacing the views already have.
                  if (style.getLineSpacing() > 0.0F) {
                     mainText.setLineSpacing(style.getLineSpacing(), 0.0F);
                     outlineText.setLineSpacing(style.getLineSpacing(), 0.0F);
                     shadowText.setLineSpacing(style.getLineSpacing(), 0.0F);
                  }

                  if (style.getLetterSpacing() > 0.0F) {
                     mainText.setLetterSpacing(style.getLetterSpacing());
                     outlineText.setLetterSpacing(style.getLetterSpacing());
                     shadowText.setLetterSpacing(style.getLetterSpacing());
                  }

                  if (topOffset + mainText.getHeight() > container.getHeight()) {
                     container.getHeight();
                     mainText.getHeight();
                  }

                  if (new File(style.getFontPath()).exists()) {
                     com.google.android.material.datepicker.TextHelpers.applyFont(style, mainText);
                  }

                  mainText.setText(style.getText());
                  ColorUpdateTask retryTask;
                  // Each color mode needs a measured view before layout. When the view has no
                  // size, a ColorUpdateTask carrying this renderer is posted to mainText, with
                  // code 0 for solid, 1 for gradient and 2 for image.
                  if (style.getFontColorMode() == FontColorMode.Solid) {
                     mainText.getPaint().setShader(null);
                     mainText.setTextColor(style.getFontSolidColor());
                     if (mainText.getHeight() < 1 || mainText.getWidth() < 1) {
                        retryTask = new ColorUpdateTask(this, 0);
                        mainText.post(retryTask);
                     } else {
                        // In this branch outlineText and shadowText reach layoutTextViews in
                        // swapped order, matching the swapped roles below. The view given the
                        // shadow layer is the one layoutTextViews shows when shadow is enabled,
                        // and the stroke view is the one shown for a positive border.
                        EdgeAdapter.layoutTextViews(edgeAdapter, loadingText, position, mainText.getHeight(), mainText.getWidth(), container.getHeight(), container.getWidth(), mainText, outlineText, shadowText);
                     }
                  } else if (style.getFontColorMode() == FontColorMode.Gradient) {
                     // Only the width is checked before the gradient is built.
                     if (mainText.getWidth() < 1) {
                        retryTask = new ColorUpdateTask(this, 1);
                        mainText.post(retryTask);
                     } else {
                        LinearGradient gradient;
                        // The gradient is built the same way as in mode 0: stop positions for more
                        // than two colors, the two-color constructor otherwise.
                        if (style.getFontGradientColors().length > 2) {
                           gradient = new LinearGradient(0.0F, 0.0F, mainText.getWidth(), mainText.getHeight(), style.getFontGradientColors(), WallpaperUtils.getStopPositions(style.getFontGradientColors().length), Shader.TileMode.CLAMP);
                        } else {
                           gradient = new LinearGradient(0.0F, 0.0F, mainText.getWidth(), mainText.getHeight(), style.getFontGradientColors()[0], style.getFontGradientColors()[1], Shader.TileMode.CLAMP);
                        }

                        mainText.getPaint().setShader(gradient);
                        mainText.setTextColor(Color.WHITE);
                        EdgeAdapter.layoutTextViews(edgeAdapter, loadingText, position, mainText.getHeight(), mainText.getWidth(), container.getHeight(), container.getWidth(), mainText, outlineText, shadowText);
                     }
                  } else if (style.getFontColorMode() == FontColorMode.Image) {
                     // A missing image file changes no shader, but layout below still runs. An
                     // unmeasured view hands the path to TemplateBindTask instead.
                     // An image that does not decode changes none either.
                     if (new File(style.getFontImagePath()).exists()) {
                        String fontImgUrl = style.getFontImagePath();
                        // The scaled bitmap is applied only when items is non-empty and the file
                        // decodes; otherwise the shader is left unchanged.
                        if (mainText.getWidth() >= 1 && mainText.getHeight() >= 1) {
                           Bitmap decoded = BitmapFactory.decodeFile(fontImgUrl);
                           if (items != null && items.size() != 0 && decoded != null) {
                              Bitmap bitmap = Bitmap.createScaledBitmap(decoded, mainText.getWidth(), mainText.getHeight(), false);
                              BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                              mainText.getPaint().setShader(null);
                              mainText.getPaint().setShader(shader);
                              mainText.invalidate();
                           }
                        } else {
                           mainText.post(new TemplateBindTask(edgeAdapter, fontImgUrl, mainText, 1));
                        }
                     }

                     // Layout is run or retried whether or not the image was applied.
                     if (mainText.getHeight() < 1 || mainText.getWidth() < 1) {
                        retryTask = new ColorUpdateTask(this, 2);
                        mainText.post(retryTask);
                     } else {
                        EdgeAdapter.layoutTextViews(edgeAdapter, loadingText, position, mainText.getHeight(), mainText.getWidth(), container.getHeight(), container.getWidth(), mainText, outlineText, shadowText);
                     }
                  }

                  mainText.setAlpha(style.getTextOpacity());
                  if (style.getBlendPosition() > 0) {
                     mainText.getPaint().setXfermode(new PorterDuffXfermode(((BlendOption) WallpaperUtils.blendModes.get(style.getBlendPosition())).blendMode));
                  }

                  // Here the shadow copy is outlineText: white, with the same text and size, the
                  // template's blur, offset and shadow color, and made visible directly.
                  if (style.isShadowEnabled()) {
                     outlineText.setTextColor(Color.WHITE);
                     outlineText.setText(style.getText());
                     outlineText.setTextSize(textSize);
                     if (new File(style.getFontPath()).exists()) {
                        com.google.android.material.datepicker.TextHelpers.applyFont(style, outlineText);
                     }

                     outlineText.setShadowLayer(style.getShadowBlur(), style.getShadowX(), style.getShadowY(), style.getShadowColor());
                     outlineText.setVisibility(View.VISIBLE);
                  }

                  // Here the stroke copy is shadowText, drawn outline-only at the scaled stroke
                  // width in the border color, with the same text and size.
                  if (style.getTextBorderWidth() > 0) {
                     shadowText.getPaint().setStyle(Paint.Style.STROKE);
                     shadowText.getPaint().setStrokeWidth(strokeWidth);
                     shadowText.setTextColor(style.getTextBorderColor());
                     shadowText.setText(style.getText());
                     shadowText.setTextSize(textSize);
                     if (new File(style.getFontPath()).exists()) {
                        com.google.android.material.datepicker.TextHelpers.applyFont(style, shadowText);
                     }

                     shadowText.setVisibility(View.VISIBLE);
                  }
               }
            }
            return;
         }
      }
   }
}
