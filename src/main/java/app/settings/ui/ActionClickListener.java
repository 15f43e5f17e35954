/*
 * Handles clicks on the color, direction and size controls of a ColorPickerFragment, with `kind`
 * choosing the action. Kind 2 builds and shows the color dialog and attaches a kind-0 listener to
 * its OK button. Kind 0 then closes that dialog, reports `panel.color` to the host activity and
 * tints the target's drawables. The other kinds animate the target and send the host a fixed
 * command code and value through ActivityCallback. Kind 0 relies on `panel.colorDialog` and
 * `panel.color`, which kind 2 and the dialog's listeners set first.
 */
package app.settings.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import name.wallpaper.live.edgelighting.R;

import app.base.ViewClickListener;
import app.edge.ui.CategoryColorAdapter;
import app.interstitial.InterstitialManager;
import app.ui.ColorWheelListener;
import callbacks.ActivityCallback;

public final class ActionClickListener implements View.OnClickListener {
    public final ColorPickerFragment panel;
    public final TextView target;
    public final int kind;

    public ActionClickListener(ColorPickerFragment panel, TextView target, int kind) {
        this.kind = kind;
        this.panel = panel;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Context context;
        int i = 0;
        switch (kind) {
            case 0:
                // The dialog is dismissed before the color is reported, so the host never sees an
                // open picker while it handles code 24.
                panel.colorDialog.cancel();
                ((ActivityCallback) panel.getActivity()).dispatch(24, panel.color);
                // TextView returns its start, top, end and bottom drawable slots, and unused slots
                // are null, so each one is checked before tinting.
                Drawable[] compoundDrawables = target.getCompoundDrawables();
                int length = compoundDrawables.length;
                while (i < length) {
                    Drawable drawable = compoundDrawables[i];
                    if (drawable != null) {
                        // SRC_IN keeps each drawable's own shape and alpha but replaces its color
                        // with the chosen one, so icons take the picked color.
                        drawable.setColorFilter(new PorterDuffColorFilter(panel.color, PorterDuff.Mode.SRC_IN));
                    }
                    i++;
                }
                return;
            case 1:
                // Host callbacks run only when getContext() is non-null. The host must implement
                // ActivityCallback, or the cast throws.
                if (panel.getContext() != null) {
                    // Cases 1 and 3 to 5 differ only in the command code (27, 28, 25, 26), and
                    // each sends the integer 2.
                    ColorPickerFragment.animateClick(panel, target);
                    ((ActivityCallback) panel.getContext()).dispatch(27, Integer.valueOf(2));
                    return;
                }
                return;
            case 2:
                ColorPickerFragment.animateClick(panel, target);
                context = panel.getContext();
                // The new dialog is stored on the panel because the OK listener (kind 0) and the
                // cancel listener look it up there to close it.
                panel.colorDialog = new Dialog(context);
                panel.colorDialog.setContentView(R.layout.color_picker_view);
                // The dialog spans the full screen width and is only as tall as its content.
                panel.colorDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                RecyclerView recyclerView = panel.colorDialog.findViewById(R.id.recyclerView);
                panel.colorPicker = panel.colorDialog.findViewById(R.id.color_picker);
                // The lightness and alpha sliders are linked to the wheel so that one picker
                // handles all three.
                panel.colorPicker.setLightnessSlider(panel.colorDialog.findViewById(R.id.lightness_slider));
                panel.colorPicker.setAlphaSlider(panel.colorDialog.findViewById(R.id.alpha_slider));
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // The preset swatches come from a resource int array and are shown in a horizontal
                // list whose adapter writes back to the panel.
                int[] colors = panel.getResources().getIntArray(R.array.font_solid_colors);
                  CategoryColorAdapter categoryColorAdapter = new CategoryColorAdapter(colors, context, panel);
                recyclerView.setAdapter(categoryColorAdapter);
                panel.colorPicker.addOnColorChangedListener(new ColorWheelListener(panel, 4));
                panel.colorDialog.findViewById(R.id.cancel).setOnClickListener(new ViewClickListener(11, panel));
                // `i` is still 0 here, so the OK button gets a kind-0 listener that commits
                // `panel.color` and tints this same target.
                panel.colorDialog.findViewById(R.id.ok).setOnClickListener(new ActionClickListener(panel, target, i));
                panel.colorDialog.show();
                // The click is recorded only after the dialog is shown.
                InterstitialManager.recordClick();
                return;
            case 3:
                if (panel.getContext() != null) {
                    ColorPickerFragment.animateClick(panel, target);
                    ((ActivityCallback) panel.getContext()).dispatch(28, Integer.valueOf(2));
                    return;
                }
                return;
            case 4:
                if (panel.getContext() != null) {
                    ColorPickerFragment.animateClick(panel, target);
                    ((ActivityCallback) panel.getContext()).dispatch(25, Integer.valueOf(2));
                    return;
                }
                return;
            case 5:
                if (panel.getContext() != null) {
                    ColorPickerFragment.animateClick(panel, target);
                    ((ActivityCallback) panel.getContext()).dispatch(26, Integer.valueOf(2));
                    return;
                }
                return;
            case 6:
                if (panel.getContext() != null) {
                    ColorPickerFragment.animateClick(panel, target);
                    ((ActivityCallback) panel.getContext()).dispatch(30, Float.valueOf(1.5f));
                    return;
                }
                return;
            default:
                if (panel.getContext() != null) {
                    ColorPickerFragment.animateClick(panel, target);
                    ((ActivityCallback) panel.getContext()).dispatch(29, Float.valueOf(1.5f));
                    return;
                }
                return;
        }
    }
}
