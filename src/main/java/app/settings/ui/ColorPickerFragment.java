/*
 * Shows a switch and a set of controls: four direction views, a color swatch and two blur buttons.
 * It keeps the swatch tinted with the current color. onViewCreated reads "enabled" and "color"
 * from the arguments, gives each control an ActionClickListener with its own action number and
 * gives the switch a SwitchCheckListener, then shows or hides the controls to match the switch.
 * onColorSelected is the ColorListener entry point: it closes colorDialog, stores the color,
 * passes it to the host activity and re-tints the swatch. The color field is the state shared by
 * both paths.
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
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.flask.colorpicker.ColorPickerView;

import callbacks.ActivityCallback;
import callbacks.ColorListener;

import name.wallpaper.live.edgelighting.R;

public class ColorPickerFragment extends Fragment implements ColorListener {

    /**
     * Starts as green and is replaced by the "color" argument and by each picked color.
     */
    public int color = Color.GREEN;
    /**
     * Cancelled by onColorSelected when it is still showing.
     */
    public Dialog colorDialog;
    public ColorPickerView colorPicker;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.shadow_frag, container, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        SwitchCompat sw = v.findViewById(R.id.switchWidget);

        TextView color_text = v.findViewById(R.id.color);
        // Without arguments the switch keeps its layout state, color stays green and the swatch is
        // left untinted.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "enabled" key leaves the switch off.
            sw.setChecked(bundle.getBoolean("enabled", false));
            color = bundle.getInt("color");
            for (Drawable drawable : color_text.getCompoundDrawables()) {
                if (drawable != null) {
                    // color was read from the arguments above, before this loop. A missing
                    // "color" key gives 0, a fully transparent tint.
                    // SRC_IN keeps the drawable's shape and fills it with the color.
                    drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                }
            }
        }

        TextView left = v.findViewById(R.id.left);
        TextView right = v.findViewById(R.id.right);
        TextView up = v.findViewById(R.id.up);
        TextView down = v.findViewById(R.id.down);


        TextView blur_text_minus = v.findViewById(R.id.shadow_blur_minus);
        TextView blur_text_plus = v.findViewById(R.id.shadow_blur_plus);


        // The listener gets every control so it can change them as a group when the switch flips.
        sw.setOnCheckedChangeListener(new SwitchCheckListener(this, sw, left, right, up, down, color_text, blur_text_minus, blur_text_plus));
        // The label matches the starting state read from the arguments.
        sw.setText(getString(sw.isChecked() ? R.string.on : R.string.off));
        // Action numbers 1 to 7 tell the shared ActionClickListener which control was clicked.
        left.setOnClickListener(new ActionClickListener(this, left, 1));
        color_text.setOnClickListener(new ActionClickListener(this, color_text, 2));
        right.setOnClickListener(new ActionClickListener(this, right, 3));
        up.setOnClickListener(new ActionClickListener(this, up, 4));
        down.setOnClickListener(new ActionClickListener(this, down, 5));
        blur_text_minus.setOnClickListener(new ActionClickListener(this, blur_text_minus, 6));
        blur_text_plus.setOnClickListener(new ActionClickListener(this, blur_text_plus, 7));

        // Runs after the switch is restored, so an off switch starts with every control hidden.
        setViewsVisible(sw.isChecked(), left, right, up, down, color_text, blur_text_minus, blur_text_plus);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden controls' space, so the layout does not shift
     * when they reappear.
     */
    public static void setViewsVisible(boolean visible, TextView left, TextView right, TextView up, TextView down, TextView color, TextView blur_text_minus, TextView blur_text_plus) {
        left.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        right.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        up.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        down.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        color.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        blur_text_minus.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        blur_text_plus.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Loads the animation with the fragment's context, so the fragment must be attached.
     */
    public static void animateClick(ColorPickerFragment fragment, TextView text) {
        text.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.click));
    }

    @Override
    public final void onColorSelected(int pickedColor) {
        // Closes the picker dialog before the new color is applied.
        if (colorDialog != null && colorDialog.isShowing()) {
            colorDialog.cancel();
        }
        color = pickedColor;
        ((ActivityCallback) getActivity()).dispatch(24, color);
        // If the view is gone, only the stored color and the dispatch take effect.
        if (getView() != null && getView().findViewById(R.id.color) != null) {
            TextView tv = getView().findViewById(R.id.color);
            for (Drawable drawable : tv.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                }
            }
        }

    }
}
