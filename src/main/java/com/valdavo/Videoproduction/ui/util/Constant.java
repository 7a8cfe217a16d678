package com.valdavo.Videoproduction.ui.util;

import android.os.Environment;

public class Constant {
    /** The card's root. */
    public static final String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /** Where the processed videos go, with the closing slash. */
    public static final String SCREEN_DEAL_ROOT = sdCardPath + "/Videoproduction/";
}
