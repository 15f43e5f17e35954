/*
 * Reacts to the user flipping a switch in the color picker. It updates the switch label, shows or
 * hides seven related control views and reports the new state to the host with code 23.
 */
package app.settings.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import callbacks.ActivityCallback;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TextView leftView;
    public final TextView rightView;
    public final TextView upView;
    public final TextView downView;
    public final TextView colorView;
    public final TextView blurMinusView;
    public final TextView blurPlusView;
    public final ColorPickerFragment fragment;
    public final SwitchCompat toggle;

    public SwitchCheckListener(ColorPickerFragment fragment, SwitchCompat toggle, TextView left, TextView right, TextView up, TextView down, TextView color, TextView blurMinus, TextView blurPlus) {
        this.fragment = fragment;
        this.toggle = toggle;
        this.leftView = left;
        this.rightView = right;
        this.upView = up;
        this.downView = down;
        this.colorView = color;
        this.blurMinusView = blurMinus;
        this.blurPlusView = blurPlus;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only presses by the user go further. A call to setChecked from code leaves isPressed
        // false, so it changes nothing here.
        if (compoundButton.isPressed()) {
            // By the time this callback runs, the toggle's checked state already equals isChecked,
            // so the label matches the new state.
            this.toggle.setText(this.toggle.isChecked() ? "ON" : "OFF");
            // The visibility of all seven views follows the new checked state isChecked.
            ColorPickerFragment.setViewsVisible(isChecked, leftView, rightView, upView, downView, colorView, blurMinusView, blurPlusView);
            // The state is not reported when getContext() returns null, though the label and views have
            // already changed.
            if (this.fragment.getContext() != null) {
                ((ActivityCallback) this.fragment.getContext()).dispatch(23, Boolean.valueOf(isChecked));
            }
        }
    }
}
