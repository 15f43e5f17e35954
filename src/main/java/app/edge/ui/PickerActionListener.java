/*
 * Handles the clicks of a colour-picker dialog owned by a ColorPickerAdapter, chosen by action.
 * Action 0 records the click with InterstitialManager, builds the dialog and stores it and its
 * ColorPickerView on the adapter. It then wires the dialog's cancel and OK buttons to new
 * listeners with actions 1 and 2. Those later actions reach the dialog only through the adapter's
 * fields, so action 0 must have run first.
 */
package app.edge.ui;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import name.wallpaper.live.edgelighting.R;

import callbacks.ActivityCallback;
import app.interstitial.InterstitialManager;
import app.ui.ColorWheelListener;

public final class PickerActionListener implements View.OnClickListener {
    public final int action;
    public final ColorPickerAdapter owner;
    public PickerActionListener(ColorPickerAdapter colorPickerAdapter, int action) {
        this.action=action;
        this.owner = colorPickerAdapter;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ColorPickerAdapter colorPickerAdapter = this.owner;
        switch (action) {
            case 0:
                InterstitialManager.recordClick();
                colorPickerAdapter.dialog = new Dialog(colorPickerAdapter.context);
                colorPickerAdapter.dialog.setContentView(R.layout.color_picker_view);
                // The dialog is full width with
                // its height fitted to its content.
                colorPickerAdapter.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // The dialog's horizontal strip lists the adapter's colours through a
                // CategoryColorAdapter that is also given the adapter.
                RecyclerView recyclerView = (RecyclerView) colorPickerAdapter.dialog.findViewById(R.id.recyclerView);
                colorPickerAdapter.colorPicker = (ColorPickerView) colorPickerAdapter.dialog.findViewById(R.id.color_picker);
                // Attaching the lightness and alpha sliders lets them adjust the colour that the
                // picker reports.
                colorPickerAdapter.colorPicker.setLightnessSlider((LightnessSlider) colorPickerAdapter.dialog.findViewById(R.id.lightness_slider));
                colorPickerAdapter.colorPicker.setAlphaSlider((AlphaSlider) colorPickerAdapter.dialog.findViewById(R.id.alpha_slider));
                recyclerView.setLayoutManager(new LinearLayoutManager(colorPickerAdapter.context, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new CategoryColorAdapter(colorPickerAdapter.colors, colorPickerAdapter.context, colorPickerAdapter));
                // Colour changes on the wheel go to a ColorWheelListener with action 2 for this
                // adapter.
                colorPickerAdapter.colorPicker.addOnColorChangedListener(new ColorWheelListener(colorPickerAdapter, 2));
                colorPickerAdapter.dialog.findViewById(R.id.cancel).setOnClickListener(new PickerActionListener(colorPickerAdapter,1));
                colorPickerAdapter.dialog.findViewById(R.id.ok).setOnClickListener(new PickerActionListener(colorPickerAdapter,2));
                colorPickerAdapter.dialog.show();
                return;
            case 1:
                colorPickerAdapter.dialog.cancel();
                return;
            // Any action other than 0 and 1, here the OK button, closes the dialog and passes on
            // whatever selectedColor holds at that moment.
            default:
                colorPickerAdapter.dialog.cancel();
                colorPickerAdapter.onColorSelected(colorPickerAdapter.selectedColor);
                return;
        }
    }
}
