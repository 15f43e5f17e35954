/*
 * Completes the styling that TextEffectRenderer's mode 0 defers when the main text has no size
 * yet. Posted to mainText, it applies the template's solid, gradient or image color, then has the
 * WallpaperAdapter position the three text layers and fit the text size. View sizes are read only
 * when it runs, and it does nothing if the position has left the adapter's visiblePositions.
 */
package app.edge.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.blend.FontColorMode;
import app.blend.WallpaperSettings;
import app.utils.WallpaperUtils;

import java.io.File;

/**
 * Finishes coloring and positioning a template's text once the main text view has been measured.
 */
public final class TextPositionUpdater implements Runnable {
   public final WallpaperAdapter owner;
   public final int position;
   public final WallpaperSettings style;
   public final TextView mainText;
   public final TextView loadingText;
   public final FrameLayout container;
   public final TextView shadowText;
   public final TextView outlineText;
   /**
    * Scaled text size computed by the renderer, passed on unchanged to adjustTextSize.
    */
   public final float textSize;

   public TextPositionUpdater(float textSize, int position, FrameLayout container, TextView mainText, TextView loadingText, TextView shadowText, TextView outlineText, WallpaperAdapter owner, WallpaperSettings style) {
      this.owner = owner;
      this.position = position;
      this.style = style;
      this.mainText = mainText;
      this.loadingText = loadingText;
      this.container = container;
      this.shadowText = shadowText;
      this.outlineText = outlineText;
      this.textSize = textSize;
   }

   @Override
   public final void run() {
      // A holder that detached between posting and running is skipped entirely, adjustTextSize
      // included.
      if (!this.owner.visiblePositions.contains(this.position)) {
         return;
      }

      WallpaperSettings settings = this.style;
      // Clearing the shader first keeps an earlier gradient or image from hiding the solid color.
      if (settings.getFontColorMode() == FontColorMode.Solid) {
         this.mainText.getPaint().setShader(null);
         this.mainText.setTextColor(settings.getFontSolidColor());
         this.owner.layoutTextViews(settings.getId(), this.loadingText, this.position, this.mainText.getHeight(), this.mainText.getWidth(), this.container.getHeight(), this.container.getWidth(), this.mainText, this.shadowText, this.outlineText);
      } else if (settings.getFontColorMode() == FontColorMode.Gradient) {
         LinearGradient gradient;
         // More than two colors use WallpaperUtils stop positions; two colors use the two-color
         // constructor. Either gradient runs diagonally across the text.
         if (settings.getFontGradientColors().length > 2) {
            gradient = new LinearGradient(0.0F, 0.0F, this.mainText.getWidth(), this.mainText.getHeight(), settings.getFontGradientColors(), WallpaperUtils.getStopPositions(settings.getFontGradientColors().length), Shader.TileMode.CLAMP);
         } else {
            gradient = new LinearGradient(0.0F, 0.0F, this.mainText.getWidth(), this.mainText.getHeight(), settings.getFontGradientColors()[0], settings.getFontGradientColors()[1], Shader.TileMode.CLAMP);
         }

         this.mainText.getPaint().setShader(gradient);
         this.mainText.setTextColor(Color.WHITE);
         this.owner.layoutTextViews(settings.getId(), this.loadingText, this.position, this.mainText.getHeight(), this.mainText.getWidth(), this.container.getHeight(), this.container.getWidth(), this.mainText, this.shadowText, this.outlineText);
      } else if (settings.getFontColorMode() == FontColorMode.Image) {
         if (new File(settings.getFontImagePath()).exists()) {
            // When the file does not decode, decodeFile returns null and createScaledBitmap
            // throws, as it also does for a zero width or height; the catch leaves the current
            // shader in place.
            try {
               Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(settings.getFontImagePath()), this.mainText.getWidth(), this.mainText.getHeight(), false);
               BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
               this.mainText.getPaint().setShader(null);
               this.mainText.getPaint().setShader(shader);
               this.mainText.invalidate();
            } catch (Exception e) {
            }
         }

         // Layout runs even when the image file is missing or could not be applied.
         this.owner.layoutTextViews(settings.getId(), this.loadingText, this.position, this.mainText.getHeight(), this.mainText.getWidth(), this.container.getHeight(), this.container.getWidth(), this.mainText, this.shadowText, this.outlineText);
      }

      // Runs after layout for every color mode, with the renderer's scaled size and the
      // container's current width.
      this.owner.adjustTextSize(this.loadingText, settings.isShadowEnabled(), settings.getTextBorderWidth() > 0, this.position, settings.getText(), this.mainText, this.shadowText, this.outlineText, this.textSize, settings.getFontPath(), this.container.getWidth());
      Log.d("ostis", "positon set post");
   }
}
