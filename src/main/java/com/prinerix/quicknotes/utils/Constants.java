/*
 * Shared constants: a saved-state key for the dialog and the default colour, white.
 */
package com.prinerix.quicknotes.utils;

import android.graphics.Color;

public class Constants
{
    /**
     * for save state
     */
    public static final String KEY_DLG_SHOW = "KEY_DLG_SHOW";

    /**
     * default color
     */
    public static final int mColor = Color.WHITE;
}
