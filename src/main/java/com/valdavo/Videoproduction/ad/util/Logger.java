/*
 * Writes a message to the Android debug log under the given tag.
 */
package com.valdavo.Videoproduction.ad.util;

import android.util.Log;

public class Logger {

    public static void outPut(String tag, String message) {
        Log.d(tag, message);
    }
}
