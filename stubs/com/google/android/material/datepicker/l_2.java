// Stand-in declaration for unreached library code (Material's calendar selector, used only by
// ViewClickListener kind 3, which nothing constructs).
package com.google.android.material.datepicker;

public final class l_2 {
    public int u0;

    public void Z(int selector) {
        u0 = selector;
    }
}
