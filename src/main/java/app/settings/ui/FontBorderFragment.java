/*
 * Edits a font border: a seek bar sets the width, and a colour swatch shows the current colour
 * through its compound drawables. The initial colour and width come from the "color" and "width"
 * arguments. Clicking the swatch opens the picker dialog through ColorPickerClickListener, and the
 * seek bar reports through SeekBarListener with option 1. As a ColorListener, the fragment takes
 * each picked colour, closes any open dialog, stores the colour, sends it to the activity under
 * key 32 and retints the swatch.
 */
package app.settings.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.flask.colorpicker.ColorPickerView;

import name.wallpaper.live.edgelighting.R;

import widgets.SeekBarListener;
import callbacks.ActivityCallback;
import callbacks.ColorListener;

public class FontBorderFragment extends Fragment implements ColorListener {

    /**
     * Assigned by ColorPickerClickListener when the swatch is clicked, and null until then.
     */
    public Dialog colorDialog;
    public ColorPickerView colorPicker;
    /**
     * Used when there are no arguments. When arguments exist it is replaced by "color", which
     * reads as 0 if that key is absent.
     */
    public int selectedColor = Color.GREEN;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.font_border_frag, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        TextView colorView = view.findViewById(R.id.color);
        AppCompatSeekBar seekBar = view.findViewById(R.id.slider);

        if (getArguments() != null) {
            selectedColor = getArguments().getInt("color");
            // A missing "width" leaves the bar at 0.
            seekBar.setProgress(getArguments().getInt("width", 0));

            // The swatch is tinted only when arguments exist. Without them the drawables keep
            // their layout colour even though selectedColor holds GREEN.
            Drawable[] drawables = colorView.getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null)
                    drawable.setColorFilter(new PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC_IN));
            }
        }

        colorView.setOnClickListener(new ColorPickerClickListener(this, colorView, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(1, this));
    }

    @Override
    public final void onColorSelected(int color) {
        // A colour that arrives while the picker dialog is showing closes the dialog. A null or
        // hidden dialog is left alone.
        if (colorDialog != null && colorDialog.isShowing()) colorDialog.cancel();

        selectedColor = color;
        ((ActivityCallback) getActivity()).dispatch(32, selectedColor);

        // The colour is stored and dispatched before this check, so a colour that arrives after
        // the view is gone still takes effect; only the retint is skipped.
        View view = getView();
        if (view == null || view.findViewById(R.id.color) == null) return;

        TextView colorView = getView().findViewById(R.id.color);
        Drawable[] drawables = colorView.getCompoundDrawables();
        for (Drawable drawable : drawables) if (drawable != null)
            drawable.setColorFilter(new PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC_IN));
    }

}
