package app.settings.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import callbacks.ActivityCallback;

/**
 * Keeps the switch's ON/OFF label and seven dependent views in step with the switch, then reports
 * the new state with code 23.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;
    public final TextView fourthView;
    public final TextView fifthView;
    public final TextView sixthView;
    public final TextView seventhView;
    public final ColorPickerFragment fragment;
    public final SwitchCompat toggle;

    public SwitchCheckListener(ColorPickerFragment fragment, SwitchCompat toggle, TextView view, TextView view2, TextView view3, TextView view4, TextView view5, TextView view6, TextView view7) {
        this.fragment = fragment;
        this.toggle = toggle;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = view3;
        this.fourthView = view4;
        this.fifthView = view5;
        this.sixthView = view6;
        this.seventhView = view7;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // isPressed filters out setChecked calls made from code, so restoring state in code
        // neither changes the views nor sends action 23.
        if (compoundButton.isPressed()) {
            this.toggle.setText(this.toggle.isChecked() ? "ON" : "OFF");
            TextView textView = this.firstView;
            TextView textView2 = this.secondView;
            TextView textView3 = this.thirdView;
            TextView textView4 = this.fourthView;
            TextView textView5 = this.fifthView;
            TextView textView6 = this.sixthView;
            TextView textView7 = this.seventhView;
            ColorPickerFragment colorPickerFragment = this.fragment;
            int i = ColorPickerFragment.INDEX_NONE;
            colorPickerFragment.getClass();
            // The visibility of all seven views follows the new checked state z.
            ColorPickerFragment.setViewsVisible(z, textView, textView2, textView3, textView4, textView5, textView6, textView7);
            // The state is not reported when o() returns null, though the label and views have
            // already changed.
            if (this.fragment.getContext() != null) {
                ((ActivityCallback) this.fragment.getContext()).dispatch(23, Boolean.valueOf(z));
            }
        }
    }
}
