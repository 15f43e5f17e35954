/*
 * Draws a text wallpaper as a live-wallpaper engine, configured from a TextStyle JSON stored under
 * "data" in the "name_live" preferences. When the surface is created it builds a text paint with a
 * size in dp and an optional font file, a diagonal gradient shader across a computed text area,
 * and a background paint. It then starts an endlessly repeating 0–360 animator whose updates go to
 * AnimationUpdateListener. Hiding or destroying the surface pauses that animator, and showing it
 * resumes or starts it. Any failure during setup shows an error toast and leaves the fields partly
 * set.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.LinearInterpolator;

import java.io.File;

import anim.AnimationUpdateListener;
import app.blend.BackgroundMode;
import app.blend.TextStyle;
import app.utils.WallpaperUtils;
import com.google.gson.Gson;
import name.wallpaper.live.edgelighting.NameLiveWall;
import name.wallpaper.live.edgelighting.R;

public final class NameWallEngine extends WallpaperService.Engine {
    public SurfaceHolder surfaceHolder;
    public LinearGradient gradient;
    public Matrix matrix;
    public Paint backgroundPaint;
    public final Rect bounds = new Rect();
    public ValueAnimator animator;
    public final NameLiveWall liveWall;
    public Paint textPaint;
    public RectF area = new RectF();
    public boolean visible = false;
    public TextStyle config;

    public int centerX, centerY;

    public NameWallEngine(NameLiveWall liveWall) {
        // Engine is an inner class of WallpaperService, so the enclosing service instance must be
        // passed to its constructor.
        liveWall.super();
        this.liveWall = liveWall;
    }

    /**
     * Counts the pieces of the text split on "\n". split drops trailing empty pieces, so "A\n"
     * counts as 1 and an empty text also counts as 1. The text is split again on every call.
     */
    public int lineCount() {
        String[] lines = config.getText().split("\n");
        int count = 0;
        for (String ignored : lines) {
            count++;
        }
        return count;
    }

    public void startAnimation() {
        // The animator is created only once, so later calls do nothing even when it is paused.
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 360);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            // The duration in milliseconds comes from the config's shadow blur value. A negative
            // value makes setDuration throw, which the catch turns into the error toast.
            animator.setDuration(config.getShadowBlur());
            animator.addUpdateListener(new AnimationUpdateListener(5, this));
            animator.start();
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        try {
            // If the stored data does not produce a config, the following calls throw and the
            // catch shows the error toast.
            String data = this.liveWall.getSharedPreferences("name_live", Context.MODE_PRIVATE).getString("data", "");
            config = new Gson().fromJson(data, TextStyle.class);
            textPaint = new Paint();
            backgroundPaint = new Paint();

            textPaint.setTextSize(WallpaperUtils.dpToPx(liveWall.getApplicationContext(), config.getTextSize()));

            // A font path that does not exist leaves the paint's default typeface in place.
            if (new File(config.getFontPath()).exists()) {
                textPaint.setTypeface(Typeface.createFromFile(config.getFontPath()));
            }

            matrix = new Matrix();
            // The whole text, including line breaks, is measured as one run. Dividing its width by
            // the line count estimates the width of one line.
            this.textPaint.getTextBounds(this.config.getText(), 0, this.config.getText().length(), this.bounds);

            // Width per line uses integer division of the measured bounds
            if (this.lineCount() == 1) {
                float left = this.config.getLetterSpacing();
                float top = this.config.getLineSpacing();
                float right = this.config.getLetterSpacing() + (this.bounds.width() / lineCount());
                float bottom = this.config.getLineSpacing() + ((float) this.bounds.height() * this.lineCount());
                this.area = new RectF(left, top, right, bottom);
            } else {
                float left = this.config.getLetterSpacing();
                float top = this.config.getLineSpacing();
                float right = this.config.getLetterSpacing() + (this.bounds.width() / lineCount());
                float bottom = this.config.getLineSpacing() + ((float) (this.lineCount() + 1) * this.bounds.height());
                this.area = new RectF(left, top, right, bottom);
            }
            // This runs after the area is built, so the area uses the original spacing. The config
            // is parsed again on every surface creation, so the addition does not build up.
            config.setLineSpacing(config.getLineSpacing() + (float)bounds.height());

            // Both branches place the center in the middle of the one-line-wide area. The
            // multi-line branch uses integer division for x.
            if (this.lineCount() == 1) {
                this.centerX = (int) (this.area.left + this.area.width() / 2.0f);
                this.centerY = (int) (this.area.top + this.area.height() / 2.0f);

            } else {
                this.centerX = (int) (this.config.getLetterSpacing() + (this.bounds.width() / lineCount() / 2));
                this.centerY = (int) (this.area.top + this.area.height() / 2.0f);
            }
            LinearGradient gradient;
            // Three colors use fixed stops at 0, 0.5 and 0.9, more colors get stops from
            // getStopPositions, and two colors use the two-color constructor. Fewer than two
            // colors makes the array access throw and ends in the error toast.
            if (this.config.getFontGradientColors().length > 2) {
                float[] ratios;
                if (this.config.getFontGradientColors().length == 3) {
                    ratios = new float[]{0.0f, 0.5f, 0.9f};
                } else {
                    ratios = WallpaperUtils.getStopPositions(this.config.getFontGradientColors().length);
                }
                gradient = new LinearGradient(this.area.left, this.area.top, this.area.right, this.area.bottom, this.config.getFontGradientColors(), ratios, Shader.TileMode.CLAMP);

            } else {
                gradient = new LinearGradient(this.area.left, this.area.top, this.area.right, this.area.bottom, this.config.getFontGradientColors()[0], this.config.getFontGradientColors()[1], Shader.TileMode.CLAMP);
            }
            this.gradient = gradient;
            this.textPaint.setShader(this.gradient);
            // A Gradient background uses the two background gradient colors and a Solid background
            // uses one color. Other modes leave the paint unset.
            if (this.config.getBackgroundColorMode() == BackgroundMode.Gradient) {
                this.backgroundPaint.setShader(new LinearGradient(0.0f, 0.0f, this.config.getPositionY(), this.config.getPositionX(), this.config.getBackgroundGradient()[0], this.config.getBackgroundGradient()[1], Shader.TileMode.CLAMP));
            } else if (this.config.getBackgroundColorMode() == BackgroundMode.Solid) {
                this.backgroundPaint.setColor(this.config.getBackgroundColor());
            }
            this.startAnimation();
        } catch (Exception ex){
            WallpaperUtils.showToast(liveWall.getApplicationContext(), liveWall.getString(R.string.error_try_again));
        }
        // The super call runs after setup, even when setup failed.
        super.onSurfaceCreated(holder);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // The animator is only paused here, so onVisibilityChanged can resume it from the same
        // point.
        this.visible = false;
        if (this.animator != null) {
            this.animator.pause();
        }
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            this.visible = true;
            // An animator that was started and then paused resumes where it stopped. Otherwise
            // start() is called.
            if (this.animator != null && this.animator.isStarted() && this.animator.isPaused()) {
                this.animator.resume();
                return;
            }
            if (this.animator != null) {
                this.animator.start();
                return;
            }
            return;
        }
        this.visible = false;
        if (this.animator != null) {
            this.animator.pause();
        }
    }
}
