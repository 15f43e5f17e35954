// Stand-in for the QuadFlask colour-wheel library (com.flask.colorpicker), which no registry here serves.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Stand-in for the colour-wheel library's LightnessSlider (com.flask.colorpicker, served by no
 * registry here): sets the HSV value of the bound ColorPickerView, black at the left, the wheel
 * colour at the right.
 */
public class LightnessSlider extends ColorSlider {
    public LightnessSlider(Context context) {
        this(context, null);
    }

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int[] ramp() {
        return new int[]{Color.BLACK, colorPicker == null ? Color.WHITE : colorPicker.getPureColor()};
    }

    @Override
    void onValueChanged(float v) {
        colorPicker.setLightness(v);
    }
}
