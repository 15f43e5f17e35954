// Stand-in for the QuadFlask colour-wheel library (com.flask.colorpicker), which no registry here serves.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Stand-in for the colour-wheel library's AlphaSlider (com.flask.colorpicker, served by no registry
 * here): sets the alpha of the bound ColorPickerView, transparent at the left, opaque at the right.
 */
public class AlphaSlider extends ColorSlider {
    public AlphaSlider(Context context) {
        this(context, null);
    }

    public AlphaSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int[] ramp() {
        int color = colorPicker == null ? Color.BLACK : colorPicker.getSelectedColor() | 0xFF000000;
        return new int[]{color & 0x00FFFFFF, color};
    }

    @Override
    void onValueChanged(float v) {
        colorPicker.setAlphaValue(v);
    }
}
