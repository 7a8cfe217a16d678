/*
 * Stand-in for the ad helper library's settings: the switches, the order and the values that
 * alternate the ad services, kept in memory.
 */
package com.by.zhangying.adhelper.util;

import java.util.HashMap;
import java.util.Map;

public class AD {
    public static int AD_SHOW_ORDER;
    public static boolean AD_JRTT_OFF;
    public static boolean AD_Tencent_OFF;
    private static final Map<String, Integer> shareValues = new HashMap<>();

    public static int getShareValue(String key) {
        Integer value = shareValues.get(key);
        return value == null ? 0 : value;
    }

    public static void setShareValue(String key, int value) {
        shareValues.put(key, value);
    }
}
