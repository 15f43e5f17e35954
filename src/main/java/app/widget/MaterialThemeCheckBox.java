/*
 * Checkbox that can tint its button from the current Material theme. setUseMaterialThemeColors
 * builds a four-state ColorStateList from the theme's activated, on-surface and surface colors,
 * caches it in colorStateList, and applies it as the button tint or clears the tint.
 * onAttachedToWindow applies the theme tint again when the flag is on but no tint is set.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;

import androidx.appcompat.widget.AppCompatCheckBox;

import name.wallpaper.live.edgelighting.R;

import androidx.core.widget.CompoundButtonCompat;

public final class MaterialThemeCheckBox extends AppCompatCheckBox {
    /**
     * Row order matters: row i matches colors[i] in setUseMaterialThemeColors, in the order
     * enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked.
     */
    public static final int[][] checkedColorStates = {{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList colorStateList;
    public boolean useMaterialThemeColors;

    public MaterialThemeCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tint is filled in only when none is set, so an explicitly set tint is kept.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        ColorStateList colorStateList = null;
        if (useMaterialThemeColors) {
            // The list is built once per view and then reused, so a later theme change is not
            // picked up.
            if (this.colorStateList == null) {
                int[] colors = new int[4];
                int activated = MaterialColors.getColor(this, R.attr.colorControlActivated);
                int onSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
                int surface = MaterialColors.getColor(this, R.attr.colorSurface);
                // Each color is a theme color layered over the surface at the given alpha:
                // activated at full strength when checked, on-surface at 0.54 when unchecked, and
                // on-surface at 0.38 in both disabled states.
                colors[0] = MaterialColors.layer(surface, activated, 1.0f);
                colors[1] = MaterialColors.layer(surface, onSurface, 0.54f);
                colors[2] = MaterialColors.layer(surface, onSurface, 0.38f);
                colors[3] = MaterialColors.layer(surface, onSurface, 0.38f);
                this.colorStateList = new ColorStateList(checkedColorStates, colors);
            }
            colorStateList = this.colorStateList;
        }
        // When useMaterialThemeColors is false this passes null, which clears the tint.
        CompoundButtonCompat.setButtonTintList(this, colorStateList);
    }
}
