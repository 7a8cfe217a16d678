/*
 * Checks that RewardVideoHelper.showVideoAd ends every call with a RewardVideoEvent carrying the
 * type it was given, across several settings of the AD switches and order. The test registers
 * itself on EventBus, and onEnded collects the type of each event.
 */
package com.valdavo.Videoproduction;

import android.app.Activity;

import com.by.zhangying.adhelper.util.AD;
import com.valdavo.Videoproduction.ad.helper.RewardVideoHelper;
import com.valdavo.Videoproduction.event.RewardVideoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RewardVideoTest extends AppTestBase {
    private final List<Integer> ended = new ArrayList<>();

    @Subscribe
    public void onEnded(RewardVideoEvent event) {
        ended.add(event.type);
    }

    @Test
    public void everyPathEndsWithTheEventOfItsType() {
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoHelper helper = new RewardVideoHelper(activity);
        // VIDEO starts at 0; with AD_SHOW_ORDER 1 each call raises it by one, first to 1 and then
        // to 2.
        AD.setShareValue("VIDEO", 0);

        AD.AD_SHOW_ORDER = 4;
        AD.AD_Tencent_OFF = true;
        helper.showVideoAd(activity, 1);
        assertEquals(0, ShadowToast.shownToastCount());
        AD.AD_SHOW_ORDER = 3;
        AD.AD_JRTT_OFF = true;
        helper.showVideoAd(activity, 2);
        assertEquals("加载中，请稍后", ShadowToast.getTextOfLatestToast());
        AD.AD_JRTT_OFF = false;
        helper.showVideoAd(activity, 3);

        AD.AD_SHOW_ORDER = 1;
        helper.showVideoAd(activity, 4);
        assertEquals(1, AD.getShareValue("VIDEO"));
        helper.showVideoAd(activity, 5);
        assertEquals(2, AD.getShareValue("VIDEO"));
        // Over all five calls, only the order-3 call with JRTT off showed a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // The events arrive in call order with no idle, because these ads close at once.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), ended);
    }
}
