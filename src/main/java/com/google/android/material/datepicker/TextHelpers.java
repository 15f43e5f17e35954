package com.google.android.material.datepicker;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.ArrayList;

import app.blend.WallpaperSettings;

/**
 * App helpers the build merged into this package: the font helper of the text renderers and the
 * small list and string helpers of the template loaders.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    /**
     * Sets the style's font file on the view. A missing or broken file leaves the typeface as it
     * was.
     */
    public static void applyFont(WallpaperSettings style, TextView view) {
        try {
            view.setTypeface(Typeface.createFromFile(style.getFontPath()));
        } catch (Exception ignored) {
        }
    }

    /** A new list holding the five values. */
    public static ArrayList listOf(Object a, Object b, Object c, Object d, Object e) {
        ArrayList list = new ArrayList();
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
        list.add(e);
        return list;
    }

    /** Adds four values to the list. */
    public static void addAll(ArrayList list, Object a, Object b, Object c, Object d) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }

    /**
     * Adds three values to the list and returns the entry at index; an index past the twelve names
     * starts over at the first (the names tab may hold more rows than names).
     */
    public static Object addAndPick(ArrayList list, Object a, Object b, Object c, int index) {
        list.add(a);
        list.add(b);
        list.add(c);
        return list.get(index % list.size());
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
