/*
 * Stand-in for the ad helper library (com.by.zhangying.adhelper), which is not served. It shows
 * no ads: every ad closes at once and info ads leave their layout empty.
 */
package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.by.zhangying.adhelper.util.AD;

import java.util.Map;

public class ADHelper {
    private static final ADHelper instance = new ADHelper();

    public static ADHelper getInstance() {
        return instance;
    }

    /**
     * Keeps the switches and the order that the ad calls go by.
     */
    public static void init(Context context, boolean jrttOff, boolean tencentOff, int showOrder, Map<String, String> ids) {
        AD.AD_JRTT_OFF = jrttOff;
        AD.AD_Tencent_OFF = tencentOff;
        AD.AD_SHOW_ORDER = showOrder;
    }

    public static ADHelper createPageFactory(Activity activity) {
        return instance;
    }

    /** The opening ad: closes at once. */
    public void showCoopenAD(Activity activity, OnCoopenADListener listener) {
        listener.onADClose();
    }

    /** An info ad in the given layout: none is shown. */
    public void showInfoAD(Activity activity, FrameLayout layout, int margin) {
    }

    /** A screen ad: none is shown. */
    public void showScreenAD(Activity activity, int width, int height) {
    }

    /** A reward video: closes at once. */
    public void showVideoAD(Activity activity, RewardVideoHelper.OnRewardVideoListener listener) {
        listener.onVideoClose();
    }

    public interface OnCoopenADListener {
        void onADClose();
    }
}
