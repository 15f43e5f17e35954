package app.ui;

/**
 * Runs on the activity: mode 0 rebuilds the name's gradient shader, and any other mode sizes the
 * container and applies the model before rotation starts.
 */
public final class AnimatedNameTask implements Runnable {
    public final int mode;
    public final name.wallpaper.live.edgelighting.AnimatedNameActivity activity;
    public AnimatedNameTask(name.wallpaper.live.edgelighting.AnimatedNameActivity a, int mode) {
        this.mode = mode;
        this.activity = a;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                name.wallpaper.live.edgelighting.AnimatedNameActivity a = activity;
                a.nameView.invalidate();
                // Integer division runs before the float conversion, so a width of 301 gives
                // 150.0, not 150.5.
                float centerWidth = a.nameView.getWidth() / 2;
                float centerHeight = a.nameView.getHeight() / 2;
                // Three colors get stops 0, 0.5 and 0.9; any other count above two gets one stop
                // per color (four: 0, 0.3, 0.6 and 0.9).
                if (a.model.fontGradientColors.length > 2) {
                    a.gradient = new android.graphics.LinearGradient(0, 0,
                            a.nameView.getWidth(), a.nameView.getHeight(), a.model.fontGradientColors,
                            a.model.fontGradientColors.length == 3
                                    ? new float[] {0.0f, 0.5f, 0.9f}
                                    : app.utils.WallpaperUtils.getStopPositions(a.model.fontGradientColors.length),
                            android.graphics.Shader.TileMode.CLAMP);
                } else {
                    // This branch reads indexes 0 and 1, so the array needs at least two colors or
                    // it throws.
                    a.gradient = new android.graphics.LinearGradient(0, 0,
                            a.nameView.getWidth(), a.nameView.getHeight(), a.model.fontGradientColors[0],
                            a.model.fontGradientColors[1], android.graphics.Shader.TileMode.CLAMP);
                }
                a.nameView.getPaint().setShader(a.gradient);
                // Opaque white keeps the shader fully visible, because the paint's alpha still
                // applies on top of the shader.
                a.nameView.setTextColor(0xFFFFFFFF);
                a.unusedCounterB = (int) centerWidth;
                a.unusedCounterC = (int) centerHeight;
                a.nameView.invalidate();
            }

            default -> {
                name.wallpaper.live.edgelighting.AnimatedNameActivity a1 = activity;
                // With no model, a default with size 80 and two lines of placeholder text is used.
                if (a1.model == null) {
                    android.util.Log.d("AnimatedNameLogs", "INIT MODEL");
                    a1.model = new app.blend.TextStyle();
                    a1.model.textSize = 80;
                    a1.model.text = "Name\nText";
                }
                android.util.Log.d("AnimatedNameLogs", "container post");
                int containerHeight = a1.container.getHeight();
                android.util.Log.d("AnimatedNameLogs", "container height " + containerHeight);
                android.util.Log.d("AnimatedNameLogs", "device height " + a1.screenHeight);
                // Container height over screen height gives the scale; for example, 1600 over 2000
                // gives 0.8, and with a 1080 screen width the container width is 864.
                a1.unusedOffsetF = (float) containerHeight / a1.screenHeight;
                int containerWidth = (int) (a1.unusedOffsetF * a1.screenWidth);
                a1.unusedOffsetG = containerWidth / a1.screenWidth;
                android.util.Log.d("AnimatedNameLogs", "ratio height " + a1.unusedOffsetF);
                // The intent's model is applied only when no model was restored, and it is scaled
                // by the same ratios so it fits the smaller container.
                if (!a1.modelRestored && a1.getIntent().getStringExtra("model") != null) {
                    a1.model = new com.google.gson.Gson()
                            .fromJson(a1.getIntent().getStringExtra("model"), app.blend.TextStyle.class)
                            .scaledCopy(a1.unusedOffsetF, a1.unusedOffsetG);
                    android.util.Log.d("AnimatedNameLogs", "model init from intent");
                }
                // If the font file is gone, the path falls back to the default font under the
                // app's external files directory.
                if (!new java.io.File(a1.model.fontPath).exists()) {
                    a1.model.fontPath = a1.getExternalFilesDir(null) + "/main fonts/BerkshireSwash-Regular.ttf";
                }
                a1.model.positionX = (int) a1.screenHeight;
                a1.model.positionY = (int) a1.screenWidth;
                android.util.Log.d("AnimatedNameLogs", "container Width " + containerWidth);
                // The container keeps the screen's aspect ratio: its width is scaled, its height
                // fills the parent, and it is centred.
                android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                        containerWidth, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = android.view.Gravity.CENTER;
                a1.container.setLayoutParams(layoutParams);
                android.util.Log.d("AnimatedNameLogs",
                        "view position inside container x " + a1.model.letterSpacing + " y "
                                + a1.model.lineSpacing);
                // The fallback font can be missing too; then the typeface and the path are left
                // unchanged.
                if (new java.io.File(a1.model.fontPath).exists()) {
                    a1.nameView.setTypeface(
                            android.graphics.Typeface.createFromFile(a1.model.fontPath));
                } else {
                    String defaultFontPath = a1.getExternalFilesDir(null) + "/main fonts/BerkshireSwash-Regular.ttf";
                    java.io.File file = new java.io.File(defaultFontPath);
                    if (file.exists()) {
                        a1.nameView.setTypeface(android.graphics.Typeface.createFromFile(file));
                        a1.model.fontPath = file.getAbsolutePath();
                    }
                }
                a1.updateText();
                // Only Solid and Gradient set a background; Gradient uses the first two colors,
                // top to bottom.
                if (a1.model.backgroundColorMode == app.blend.BackgroundMode.Solid) {
                    a1.backgroundImage.setBackgroundColor(a1.model.backgroundColor);
                } else if (a1.model.backgroundColorMode == app.blend.BackgroundMode.Gradient) {
                    android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable(
                            android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {a1.model.backgroundGradient[0], a1.model.backgroundGradient[1]});
                    a1.backgroundImage.setBackground(drawable);
                }
                com.bumptech.glide.DraggableView glideRequest = a1.glideRequest;
                glideRequest.setViewPosition(a1.model.letterSpacing, a1.model.lineSpacing);
                name.wallpaper.live.edgelighting.AnimatedNameActivity.startRotation(a1);
            }
        }
    }
}
