package app.ui;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Stores the colour-wheel colour on the dialog's owner, by index: 0 GradientMakerActivity.pickedColor,
 * 2 ColorPickerAdapter.selectedColor, 3 FontBorderFragment.selectedColor, 4 ColorPickerFragment.color
 * (the shadow panel).
 * The dialogs' OK buttons then apply the stored colour.
 */
public final class ColorWheelListener implements OnColorChangedListener {
    public final int index;
    public final Object listener;

    public ColorWheelListener(Object listener, int index) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final void onColorChanged(int color) {
        switch (index) {
            case 0:
                ((name.wallpaper.live.edgelighting.GradientMakerActivity) listener).pickedColor = color;
                return;
            case 2:
                ((app.edge.ui.ColorPickerAdapter) listener).selectedColor = color;
                return;
            case 3:
                ((app.settings.ui.FontBorderFragment) listener).selectedColor = color;
                return;
            default:
                ((app.settings.ui.ColorPickerFragment) listener).color = color;
        }
    }
}
