package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.gms.internal.ads.ir0;

import app.compat.CompatCheckBox;

import name.wallpaper.live.edgelighting.R;

import app.tint.ButtonTintHelper;

public final class MaterialThemeCheckBox extends CompatCheckBox {
    /**
     * Row order is enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked.
     * ColorStateList uses the first row that matches, so the colors array in
     * setUseMaterialThemeColors must keep this index order.
     */
    public static final int[][] checkedColorStates = {{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList colorStateList;
    public boolean enabled;

    public MaterialThemeCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies only when the button has no tint yet, so a tint set elsewhere before attach is
        // kept.
        if (this.enabled && ButtonTintHelper.getButtonTint(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        this.enabled = z;
        ColorStateList colorStateList = null;
        if (z) {
            // The list is built once and cached. Later calls reuse it even if the theme attributes
            // have since changed.
            if (this.colorStateList == null) {
                int[][] states = checkedColorStates;
                int[] colors = new int[4];
                int activated = ir0.v(this, R.attr.colorControlActivated);
                int onSurface = ir0.v(this, R.attr.colorOnSurface);
                int surface = ir0.v(this, R.attr.colorSurface);
                // colors[i] pairs with checkedColorStates[i]. Both disabled rows get the same
                // color.
                colors[0] = ir0.K(surface, 1.0f, activated);
                colors[1] = ir0.K(surface, 0.54f, onSurface);
                colors[2] = ir0.K(surface, 0.38f, onSurface);
                colors[3] = ir0.K(surface, 0.38f, onSurface);
                this.colorStateList = new ColorStateList(states, colors);
            }
            colorStateList = this.colorStateList;
        }
        // When z is false this passes null, which clears the tint.
        ButtonTintHelper.setButtonTint(this, colorStateList);
    }
}
