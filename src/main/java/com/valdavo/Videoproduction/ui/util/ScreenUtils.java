/*
 * Returns the default display's metrics for an activity, read through its WindowManager into a new
 * DisplayMetrics.
 */
package com.valdavo.Videoproduction.ui.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static DisplayMetrics getScreenParams(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
