// Stand-in declaration for unreached library code (Material's calendar selector, used only by
// ViewClickListener kind 3, which nothing constructs).
package com.google.android.material.datepicker;

public final class CalendarSelectorHost {
    public int selector;

    public void setSelector(int selector) {
        this.selector = selector;
    }
}
