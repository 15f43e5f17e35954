package com.google.android.material.datepicker;

import android.view.View;

import app.edge.ui.LanguageAdapter;
import name.wallpaper.live.edgelighting.GradientMakerActivity;

/**
 * App click router the build merged into this package: (target, value, kind).
 * 1: colour picker OK in GradientMakerActivity - value is the colour slot to fill.
 * 2: language row tap - value is the row position, handed to the screen that owns the adapter.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final Object target;
    public final int value;
    public final int kind;

    public PositionClickListener(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                GradientMakerActivity activity = (GradientMakerActivity) target;
                activity.selectedSlot = value;
                activity.onColorSelected(activity.pickedColor);
                break;
            }
            default:
                ((listeners.CategoryClickListener) ((LanguageAdapter) target).context).onCategoryClick(value);
                break;
        }
    }
}
