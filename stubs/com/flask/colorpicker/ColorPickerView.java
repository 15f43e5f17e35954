// Stand-in for the QuadFlask colour-wheel library (com.flask.colorpicker), which no registry here serves.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the colour-wheel library's ColorPickerView (com.flask.colorpicker, served by no
 * registry here). A round hue/saturation wheel: the angle of a touch from the centre is the hue, its
 * distance from the centre (relative to the radius) the saturation. The bound LightnessSlider sets
 * the HSV value and the AlphaSlider the alpha. Every change is reported to the listeners in
 * {@link #M}, which callers fill directly or through {@link #addOnColorChangedListener}.
 */
public class ColorPickerView extends View {
    /** The colour-changed listeners, called in the order they were added. */
    public final List<OnColorChangedListener> M = new ArrayList<>();

    private float hue;
    private float saturation;
    private float value = 1f;
    private float alpha = 1f;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3f);
        markerPaint.setColor(Color.BLACK);
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        M.add(listener);
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setValue(value);
        }
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setValue(alpha);
        }
    }

    /** The selected colour as ARGB. */
    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255f), new float[]{hue, saturation, value});
    }

    /** Moves the selection to the given colour without reporting it. */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
        alpha = Color.alpha(color) / 255f;
        if (lightnessSlider != null) lightnessSlider.setValue(value);
        if (alphaSlider != null) alphaSlider.setValue(alpha);
        invalidate();
    }

    /** The colour at full value and alpha, used by the sliders to draw their ramps. */
    public int getPureColor() {
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    /** Called by the LightnessSlider with the HSV value in 0..1. */
    public void setLightness(float lightness) {
        value = clamp(lightness);
        if (alphaSlider != null) alphaSlider.invalidate();
        changed();
    }

    /** Called by the AlphaSlider with the alpha in 0..1. */
    public void setAlphaValue(float alphaValue) {
        alpha = clamp(alphaValue);
        changed();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = w / 2f;
        float cy = h / 2f;
        float radius = Math.max(1f, Math.min(w, h) / 2f);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(360f * i / 6f) % 360f, 1f, 1f});
        }
        Shader sweep = new SweepGradient(cx, cy, hues, null);
        Shader radial = new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(cx, cy, radius, wheelPaint);
        double angle = Math.toRadians(hue);
        float mx = cx + (float) (Math.cos(angle) * saturation * radius);
        float my = cy + (float) (Math.sin(angle) * saturation * radius);
        canvas.drawCircle(mx, my, 12f, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                pickAt(event.getX(), event.getY());
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the wheel colour under the point (view coordinates) and reports it. */
    private void pickAt(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.max(1f, Math.min(getWidth(), getHeight()) / 2f);
        float dx = x - cx;
        float dy = y - cy;
        saturation = clamp((float) Math.hypot(dx, dy) / radius);
        float degrees = (float) Math.toDegrees(Math.atan2(dy, dx));
        hue = degrees < 0 ? degrees + 360f : degrees;
        if (lightnessSlider != null) lightnessSlider.invalidate();
        if (alphaSlider != null) alphaSlider.invalidate();
        changed();
    }

    private void changed() {
        invalidate();
        int color = getSelectedColor();
        for (OnColorChangedListener listener : new ArrayList<>(M)) {
            listener.onColorChanged(color);
        }
    }

    private static float clamp(float v) {
        return v < 0f ? 0f : Math.min(v, 1f);
    }
}
