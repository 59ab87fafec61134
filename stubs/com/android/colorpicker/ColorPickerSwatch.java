/*
 * Stand-in for the colour picker library, which no package registry serves: only what this app
 * calls, written from its callers.
 */
package com.android.colorpicker;

public class ColorPickerSwatch {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
