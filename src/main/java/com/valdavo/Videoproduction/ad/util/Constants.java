package com.valdavo.Videoproduction.ad.util;

import com.valdavo.Videoproduction.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Preference keys, the ad switches and the ad ids taken from BuildConfig.
 */
public class Constants {
    /** True once the user agreed to the policy. */
    public static final String IS_FIRST_START = "IS_FIRST_START";
    /** True once the guide was seen. */
    public static final String isGuide = "isGuide";

    /** Set by the switch requests in LauncherActivity. */
    public static boolean AD_JRTT_OFF = false;
    public static boolean AD_Tencent_OFF = false;
    public static final int AD_SHOW_ORDER = BuildConfig.AD_SHOW_ORDER;
    public static final String JRTT_VIDEO_ID = BuildConfig.JRTT_VIDEO_ID;

    /**
     * The ad ids by slot, as ADHelper.init takes them.
     */
    public static Map<String, String> getID() {
        Map<String, String> ids = new HashMap<>();
        ids.put("JRTT_APP_ID", BuildConfig.JRTT_APP_ID);
        ids.put("JRTT_COOPEN_ID", BuildConfig.JRTT_COOPEN_ID);
        ids.put("JRTT_INFO_FLOW_ID", BuildConfig.JRTT_INFO_FLOW_ID);
        ids.put("JRTT_SCREEN_ID", BuildConfig.JRTT_SCREEN_ID);
        ids.put("JRTT_VIDEO_ID", BuildConfig.JRTT_VIDEO_ID);
        ids.put("TencentAppId", BuildConfig.TencentAppId);
        ids.put("Tencent_COOPEN_ID", BuildConfig.Tencent_COOPEN_ID);
        ids.put("Tencent_INFO_FLOW_ID", BuildConfig.Tencent_INFO_FLOW_ID);
        ids.put("Tencent_SCREEN_ID", BuildConfig.Tencent_SCREEN_ID);
        ids.put("Tencent_VIDEO_ID", BuildConfig.Tencent_VIDEO_ID);
        return ids;
    }
}
