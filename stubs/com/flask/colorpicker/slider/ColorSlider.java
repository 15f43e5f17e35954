// Stand-in for the QuadFlask colour-wheel library (com.flask.colorpicker), which no registry here serves.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

/**
 * Part of the colour-wheel stand-in (com.flask.colorpicker, served by no registry here): a
 * horizontal bar whose touch position, from 0 at the left to 1 at the right, is handed to the bound
 * ColorPickerView. The subclasses say which value it sets and which ramp the bar shows.
 */
abstract class ColorSlider extends View {
    ColorPickerView colorPicker;
    float value = 1f;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(4f);
        handlePaint.setColor(Color.DKGRAY);
    }

    public void setColorPicker(ColorPickerView picker) {
        colorPicker = picker;
        invalidate();
    }

    public void setValue(float v) {
        value = v;
        invalidate();
    }

    /** Colour at the left and right end of the bar. */
    abstract int[] ramp();

    /** Hands the new value to the picker. */
    abstract void onValueChanged(float v);

    @Override
    protected void onDraw(Canvas canvas) {
        int[] ends = ramp();
        barPaint.setShader(new LinearGradient(0f, 0f, Math.max(1, getWidth()), 0f, ends[0], ends[1], Shader.TileMode.CLAMP));
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), barPaint);
        float x = value * getWidth();
        canvas.drawLine(x, 0f, x, getHeight(), handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float v = getWidth() <= 0 ? 0f : Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            setValue(v);
            if (colorPicker != null) onValueChanged(v);
            if (action == MotionEvent.ACTION_UP) performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
