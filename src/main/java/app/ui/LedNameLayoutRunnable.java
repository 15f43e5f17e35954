/*
 * Runs setup on the LED name screen that depends on measured view sizes, so it is meant to be
 * posted once layout has happened. Mode 0 builds a two-colour diagonal gradient over the text view
 * and records the view's centre. The default mode works out the container's scale ratios and, when
 * the intent carries one, loads and scales a style from it. It then resolves the font with a
 * fallback file, sizes the container, refreshes the text and paints the background. Both modes
 * work directly on public fields of the activity.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import app.blend.BackgroundMode;
import app.blend.TextStyle;
import com.google.gson.Gson;
import name.wallpaper.live.edgelighting.LedNameActivity;

public final class LedNameLayoutRunnable implements Runnable {
  public final int mode;
  public final LedNameActivity activity;

  public LedNameLayoutRunnable(LedNameActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void run() {
    LedNameActivity ref = this.activity;

    switch (mode) {
      case 0: {
        ref.textView.invalidate();
        int textHeight = ref.textView.getHeight();
        int halfHeight = textHeight / 2;
        float viewX = ref.textView.getX();
        // getWidth() / 2 is integer division, so an odd width such as 201 adds 100 to the view's
        // x.
        float centerX = viewX + ref.textView.getWidth() / 2;

        int textWidth = ref.textView.getWidth();
        int halfWidth = textWidth / 2;
        float viewY = ref.textView.getY();
        float centerY = viewY + halfHeight;

        float endX = ref.textView.getWidth();

        float endY = ref.textView.getHeight();

        float startX = 0.0F;
        float startY = 0.0F;

        int startColor = ref.textStyle.fontGradientColors[0];
        int endColor = ref.textStyle.fontGradientColors[1];

        Shader.TileMode tileMode = Shader.TileMode.CLAMP;

        // The gradient runs in the view's own coordinates, from the top-left (0,0) to the
        // bottom-right (width,height). For a 400x100 view it blends fontGradientColors[0] into [1]
        // along that diagonal, and CLAMP keeps the end colours beyond it. fontGradientColors needs
        // at least two entries.
        LinearGradient gradient = new LinearGradient(startX, startY, endX, endY, startColor, endColor, tileMode);

        ref.gradient = gradient;
        Paint paint = ref.textView.getPaint();

        paint.setShader(ref.gradient);

        // -1 is opaque white as an ARGB int. The paint's alpha still applies when a shader is set,
        // so an opaque colour keeps the gradient fully visible.
        ref.textView.setTextColor(-1);

        // textX and textY hold the view centre truncated to whole pixels.
        ref.textX = (int) centerX;
        ref.textY = (int) centerY;

        ref.textView.invalidate();
        break;

      }



      default: {
        Log.d("AnimatedNameLogs", "container post");
        int containerHeight = ref.container.getHeight();

        Log.d("AnimatedNameLogs", "container height " + containerHeight);
        Log.d("AnimatedNameLogs", "device height " + ref.screenHeight);
        // ratioHeight is the share of the screen height that the container fills. For example, a
        // container of 1200 px on a 2400 px screen gives 0.5. With a 1080 px screen width,
        // containerWidth then becomes 540, and ratioWidth comes back as 0.5, so the container
        // keeps the screen's aspect ratio.
        ref.ratioHeight = containerHeight / ref.screenHeight;

        int containerWidth = (int) (ref.screenWidth * ref.ratioHeight);
        ref.ratioWidth = containerWidth / ref.screenWidth;

        Log.d("AnimatedNameLogs", "ratio height " + ref.ratioHeight);

        String modelExtra = "model";
        Intent intent = ref.getIntent();

        String modelData = intent.getStringExtra(modelExtra);
        // Without a "model" extra, the textStyle already on the activity is kept and is not
        // rescaled.
        if (modelData != null) {
          Gson gson = new Gson();
          Class<TextStyle> clazz = TextStyle.class;
          String model = ref.getIntent().getStringExtra("model");
          TextStyle intentStyle = gson.fromJson(model, clazz);


          float heightRatio = ref.ratioHeight;
          float widthRatio = ref.ratioWidth;
          // The style from the intent is in full-screen terms, so it is scaled down to the
          // container; the click listener's save applies the reverse scaling.
          TextStyle scaledStyle = intentStyle.scaledCopy(heightRatio, widthRatio);

          ref.textStyle = scaledStyle;
          Log.d("AnimatedNameLogs", "model init from intent");
        }

        TextStyle textStyle = ref.textStyle;
        String fontPath = textStyle.fontPath;
        // A font path that no longer exists is pointed at BerkshireSwash-Regular.ttf under "main
        // fonts" in the external files directory, which is where the main screen copies the
        // bundled fonts.
        if (!new File(fontPath).exists()) {
          TextStyle textStyle2 = ref.textStyle;
          String filesDirPath = ref
              .getExternalFilesDir(null) +
              "/main fonts/BerkshireSwash-Regular.ttf";
          textStyle2.fontPath = filesDirPath;
        }

        TextStyle textStyle3 = ref.textStyle;

        int deviceHeight = (int) ref.screenHeight;
        textStyle3.positionX = deviceHeight;

        int deviceWidth = (int) ref.screenWidth;
        textStyle3.positionY = deviceWidth;

        Log.d("AnimatedNameLogs", "container Width " + containerWidth);

        // Width containerWidth, height -1 (MATCH_PARENT), weight 1.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(containerWidth, -1);
        layoutParams.weight = 1.0F;

        Resources resources = ref.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the bottom margin is 8 dp converted to pixels;
        // at density 3.0 that is 24 px.
        int unit = 1;
        int value = 8;

        float marginPx = TypedValue.applyDimension(unit, value, displayMetrics);
        layoutParams.bottomMargin = (int) marginPx;

        View container = ref.container;
        container.setLayoutParams(layoutParams);

        TextStyle textStyle5 = ref.textStyle;
        Object xPos = textStyle5.letterSpacing;
        TextStyle textStyle6 = ref.textStyle;
        Object yPos = textStyle6.lineSpacing;
        Log.d("AnimatedNameLogs", "view position inside container x " + xPos + " y " + yPos);

        TextStyle textStyle7 = ref.textStyle;
        String fontPath2 = textStyle7.fontPath;
        // If neither the stored path nor the fallback file exists, no typeface is set and the text
        // view keeps the one it already has.
        if (new File(fontPath2).exists()) {
          Typeface font = Typeface.createFromFile(ref.textStyle.fontPath);
          TextView textView = ref.textView;
          textView.setTypeface(font);
        } else {
          String fallbackFontPath = ref
              .getExternalFilesDir(null) +
              "/main fonts/BerkshireSwash-Regular.ttf";
          File fallbackFile = new File(fallbackFontPath);
          if (fallbackFile.exists()) {
            Typeface fallbackFont = Typeface.createFromFile(fallbackFile);
            TextView textView2 = ref.textView;
            textView2.setTypeface(fallbackFont);

            TextStyle textStyle8 = ref.textStyle;
            String absolutePath = fallbackFile.getAbsolutePath();
            textStyle8.fontPath = absolutePath;
          }
        }
        // This runs after the typeface is set, so the refresh works with the final font metrics.
        ref.refreshText();

        TextStyle textStyle9 = ref.textStyle;
        BackgroundMode backgroundMode = textStyle9.backgroundColorMode;
        // Only Solid and Gradient change the background view, and any other mode leaves it as it
        // was. Gradient mode paints backgroundGradient[0] at the top down to [1] at the bottom.
        if (backgroundMode == BackgroundMode.Solid) {
          View background = ref.backgroundImage;
          int bgColor = ref.textStyle.backgroundColor;
          background.setBackgroundColor(bgColor);
        } else if (backgroundMode == BackgroundMode.Gradient) {
          GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

          int startColor = ref.textStyle.backgroundGradient[0];
          int endColor = ref.textStyle.backgroundGradient[1];
          int[] gradientColors = new int[] { startColor, endColor };

          GradientDrawable gradientDrawable = new GradientDrawable(orientation, gradientColors);

          View backgroundViewRef = ref.backgroundImage;
          Drawable bgDrawable = gradientDrawable;

          backgroundViewRef.setBackground(bgDrawable);
        }
        break;

      }
    }
  }
}
