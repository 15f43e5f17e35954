// Stand-in for the QuadFlask colour-wheel library (com.flask.colorpicker), which no registry here serves.
package com.flask.colorpicker;

/**
 * Stand-in for the colour-wheel library's change listener (com.flask.colorpicker, served by no
 * registry here). ColorPickerView calls it with the ARGB colour each time a touch on the wheel or on
 * a slider changes the selection.
 */
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
