package com.valdavo.Videoproduction.ad.util;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

public class Tool {

    /**
     * An id for this device, used as the ad user id. Android id, since the IMEI needs a
     * privileged permission.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Milliseconds as mm:ss, e.g. 65000 gives "01:05".
     */
    public static String getTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Milliseconds as mm:ss, or hh:mm:ss from an hour on.
     */
    public static String generateTime(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
