/*
 * Runs one of two UI jobs on an AnimatedNameActivity, chosen by mode, and changes the host's
 * fields in place. Mode 0 builds a corner-to-corner gradient shader over the name view from the
 * model's font gradient colors and stores the view's center as the text position. Any other mode
 * gets the model ready: a built-in default when none exists, or the intent's JSON scaled to the
 * preview. It then sizes the container to the screen's aspect ratio, resolves the font, and
 * applies text, background and the dragged view's position. It starts the rotation only after all
 * of that.
 */
package app.ui;

public final class AnimatedNameTask implements Runnable {
    public final int mode;
    public final name.wallpaper.live.edgelighting.AnimatedNameActivity activity;
    public AnimatedNameTask(name.wallpaper.live.edgelighting.AnimatedNameActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                name.wallpaper.live.edgelighting.AnimatedNameActivity host = activity;
                host.nameView.invalidate();
                // The width is halved as an int before it becomes a float, so a width of 301 gives
                // 150, not 150.5.
                float centerWidth = host.nameView.getWidth() / 2;
                float centerHeight = host.nameView.getHeight() / 2;
                // Three colors get stops 0, 0.5 and 0.9; any other count above two gets one stop
                // per color (four: 0, 0.3, 0.6 and 0.9).
                if (host.model.fontGradientColors.length > 2) {
                    // The gradient runs from the view's top-left corner to its bottom-right
                    // corner, and CLAMP repeats the edge colors beyond that line.
                    host.gradient = new android.graphics.LinearGradient(0, 0,
                            host.nameView.getWidth(), host.nameView.getHeight(), host.model.fontGradientColors,
                            host.model.fontGradientColors.length == 3
                                    ? new float[] {0.0f, 0.5f, 0.9f}
                                    : app.utils.WallpaperUtils.getStopPositions(host.model.fontGradientColors.length),
                            android.graphics.Shader.TileMode.CLAMP);
                } else {
                    // This branch reads only indices 0 and 1, so the color array needs at least
                    // two entries.
                    host.gradient = new android.graphics.LinearGradient(0, 0,
                            host.nameView.getWidth(), host.nameView.getHeight(), host.model.fontGradientColors[0],
                            host.model.fontGradientColors[1], android.graphics.Shader.TileMode.CLAMP);
                }
                host.nameView.getPaint().setShader(host.gradient);
                // The shader set on the paint supplies the visible colors; the text color is set
                // to opaque white.
                host.nameView.setTextColor(0xFFFFFFFF);
                // The stored text position is the view's center, cut down to whole pixels.
                host.textX = (int) centerWidth;
                host.textY = (int) centerHeight;
                host.nameView.invalidate();
            }

            default -> {
                name.wallpaper.live.edgelighting.AnimatedNameActivity host = activity;
                // A model restored or set earlier is kept; this fallback applies only when none
                // exists yet.
                if (host.model == null) {
                    android.util.Log.d("AnimatedNameLogs", "INIT MODEL");
                    host.model = new app.blend.TextStyle();
                    host.model.textSize = 80;
                    host.model.text = "Name\nText";
                }
                android.util.Log.d("AnimatedNameLogs", "container post");
                int containerHeight = host.container.getHeight();
                android.util.Log.d("AnimatedNameLogs", "container height " + containerHeight);
                android.util.Log.d("AnimatedNameLogs", "device height " + host.screenHeight);
                // The container height is divided by the screen height, so a 1600 px container on
                // a 2000 px screen gives 0.8.
                host.ratioHeight = (float) containerHeight / host.screenHeight;
                // With a ratio of 0.8 and a 1080 px screen width, the preview container becomes
                // 864 px wide.
                int containerWidth = (int) (host.ratioHeight * host.screenWidth);
                // ratioWidth is derived from the rounded-down container width, not copied from
                // ratioHeight.
                host.ratioWidth = containerWidth / host.screenWidth;
                android.util.Log.d("AnimatedNameLogs", "ratio height " + host.ratioHeight);
                // The intent's model is used only when no model was restored, so a restored model
                // is not overwritten. It is scaled by both ratios to fit the smaller preview.
                if (!host.modelRestored && host.getIntent().getStringExtra("model") != null) {
                    host.model = new com.google.gson.Gson()
                            .fromJson(host.getIntent().getStringExtra("model"), app.blend.TextStyle.class)
                            .scaledCopy(host.ratioHeight, host.ratioWidth);
                    android.util.Log.d("AnimatedNameLogs", "model init from intent");
                }
                // A font file that no longer exists is replaced by the bundled default path under
                // the app's external files directory.
                if (!new java.io.File(host.model.fontPath).exists()) {
                    host.model.fontPath = host.getExternalFilesDir(null) + "/main fonts/BerkshireSwash-Regular.ttf";
                }
                host.model.positionX = (int) host.screenHeight;
                host.model.positionY = (int) host.screenWidth;
                android.util.Log.d("AnimatedNameLogs", "container Width " + containerWidth);
                // The container keeps the parent's height, takes the computed width and is
                // centered, so the preview has the screen's proportions.
                android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                        containerWidth, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = android.view.Gravity.CENTER;
                host.container.setLayoutParams(layoutParams);
                android.util.Log.d("AnimatedNameLogs",
                        "view position inside container x " + host.model.letterSpacing + " y "
                                + host.model.lineSpacing);
                // This is checked again because the default path set above may itself be missing.
                // If neither file exists, the typeface is left unchanged.
                if (new java.io.File(host.model.fontPath).exists()) {
                    host.nameView.setTypeface(
                            android.graphics.Typeface.createFromFile(host.model.fontPath));
                } else {
                    String defaultFontPath = host.getExternalFilesDir(null) + "/main fonts/BerkshireSwash-Regular.ttf";
                    java.io.File file = new java.io.File(defaultFontPath);
                    if (file.exists()) {
                        host.nameView.setTypeface(android.graphics.Typeface.createFromFile(file));
                        host.model.fontPath = file.getAbsolutePath();
                    }
                }
                // The text is updated after the typeface is set, so it is drawn with the resolved
                // font.
                host.updateText();
                // Solid uses the single color and Gradient uses the first two gradient colors from
                // top to bottom. Any other mode leaves the background as it is.
                if (host.model.backgroundColorMode == app.blend.BackgroundMode.Solid) {
                    host.backgroundImage.setBackgroundColor(host.model.backgroundColor);
                } else if (host.model.backgroundColorMode == app.blend.BackgroundMode.Gradient) {
                    android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable(
                            android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {host.model.backgroundGradient[0], host.model.backgroundGradient[1]});
                    host.backgroundImage.setBackground(drawable);
                }
                com.bumptech.glide.DraggableView dragHelper = host.dragHelper;
                // letterSpacing and lineSpacing are passed as the view's x and y inside the
                // container, matching the log line above.
                dragHelper.setViewPosition(host.model.letterSpacing, host.model.lineSpacing);
                name.wallpaper.live.edgelighting.AnimatedNameActivity.startRotation(host);
            }
        }
    }
}
