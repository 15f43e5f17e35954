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
    public final Object owner;

    public ColorWheelListener(Object owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int color) {
        switch (index) {
            case 0:
                ((name.wallpaper.live.edgelighting.GradientMakerActivity) owner).pickedColor = color;
                return;
            case 2:
                ((app.edge.ui.ColorPickerAdapter) owner).selectedColor = color;
                return;
            case 3:
                ((app.settings.ui.FontBorderFragment) owner).selectedColor = color;
                return;
            default:
                ((app.settings.ui.ColorPickerFragment) owner).color = color;
        }
    }
}
