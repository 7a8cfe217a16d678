/*
 * Stand-in for the ad helper library's switch requests, which ask the ad server whether ads are
 * on. It asks no server and always answers off (code 0).
 */
package com.by.zhangying.adhelper.https;

import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;

public class ADRequestManager {
    private static final ADRequestManager instance = new ADRequestManager();

    public static ADRequestManager getInstance() {
        return instance;
    }

    public void requestOFF(OnOFFListener listener, String appId) {
        listener.onOffSuccess(0);
    }

    public void requestTencentOFF(OnTencentOFFListener listener, String appId) {
        listener.onTencentOffSuccess(0);
    }
}
