package app.settings.ui;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import name.wallpaper.live.edgelighting.R;

import app.edge.ui.CategoryColorAdapter;
import app.ui.ColorWheelListener;
import app.base.ViewClickListener;
import callbacks.ActivityCallback;

/**
 * Handles clicks in a FontBorderFragment's border-colour UI in one of two roles, chosen by option.
 * With option 0 it builds and shows a dialog that holds a colour wheel with lightness and alpha
 * sliders and a horizontal row of preset colours. It stores that dialog and wheel in the
 * fragment's fields and wires the dialog's OK button to a second instance of this class with
 * option 1. Any other option closes that dialog, dispatches the fragment's selectedColor to the
 * host activity under key 32 and tints the target view's compound drawables with it. The confirm
 * path reads selectedColor as it stands at click time.
 */
public final class ColorPickerClickListener implements View.OnClickListener {
    /**
     * 0 opens the picker dialog; every other value runs the confirm path.
     */
    public final int option;
    /**
     * The view whose compound drawables are tinted on confirm. It is passed unchanged to the OK
     * button's listener.
     */
    public final TextView targetView;
    public final FontBorderFragment borderFragment;

    public ColorPickerClickListener(FontBorderFragment borderFragment, TextView targetView, int option) {
        this.option = option;
        this.borderFragment = borderFragment;
        this.targetView = targetView;
    }

    @Override
    public final void onClick(View v) {
        switch (option) {

            //when single color picker clicked
            case 0:
                // Without getContext() no dialog can be built, so the click is dropped.
                if (borderFragment.getContext() == null) return;

                // The dialog is stored on the fragment so that the confirm branch below and
                // FontBorderFragment.onColorSelected can close it later.
                borderFragment.colorDialog = new Dialog(borderFragment.getContext());
                borderFragment.colorDialog.setContentView(R.layout.color_picker_view);
                borderFragment.colorDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                final RecyclerView colorRecyclerview = borderFragment.colorDialog.findViewById(R.id.recyclerView);
                borderFragment.colorPicker = borderFragment.colorDialog.findViewById(R.id.color_picker);

                // Attaches the dialog's sliders to the wheel so that lightness and alpha changes
                // adjust the wheel's colour.
                borderFragment.colorPicker.setLightnessSlider((LightnessSlider) borderFragment.colorDialog.findViewById(R.id.lightness_slider));
                borderFragment.colorPicker.setAlphaSlider((AlphaSlider) borderFragment.colorDialog.findViewById(R.id.alpha_slider));

                colorRecyclerview.setLayoutManager(new LinearLayoutManager(borderFragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
                int[] colors = borderFragment.getResources().getIntArray(R.array.font_solid_colors);
                colorRecyclerview.setAdapter(new CategoryColorAdapter(colors, borderFragment.getContext(), borderFragment));
                borderFragment.colorPicker.addOnColorChangedListener(new ColorWheelListener(borderFragment, 3));

                borderFragment.colorDialog.findViewById(R.id.cancel).setOnClickListener(new ViewClickListener(10, borderFragment));
                // OK reuses this class with option 1 and the same target view, so confirming runs
                // the default branch below.
                borderFragment.colorDialog.findViewById(R.id.ok).setOnClickListener(new ColorPickerClickListener( borderFragment, targetView, 1));
                borderFragment.colorDialog.show();
                break;
            default:
                // This branch is reached from the dialog's OK button, so colorDialog is the dialog
                // that option 0 built and showed.
                borderFragment.colorDialog.cancel();
                ((ActivityCallback) borderFragment.getActivity()).dispatch(32, borderFragment.selectedColor);

                // The array holds the left, top, right and bottom drawables. Slots with no
                // drawable are null and are skipped.
                Drawable[] drawables = targetView.getCompoundDrawables();
                // SRC_IN keeps each drawable's alpha shape and replaces its colour with
                // selectedColor.
                for (Drawable drawable : drawables) {
                    if (drawable != null)
                        drawable.setColorFilter(new PorterDuffColorFilter(borderFragment.selectedColor, PorterDuff.Mode.SRC_IN));
                }
                break;
        }
    }
}
