package callbacks;

/**
 * Takes a colour picked from a preset swatch (CategoryColorAdapter's rows in the colour dialogs).
 * ColorPickerAdapter, FontBorderFragment, ColorPickerFragment (shadow panel) and GradientMakerActivity implement it.
 */
public interface ColorListener {
    void onColorSelected(int color);
}
