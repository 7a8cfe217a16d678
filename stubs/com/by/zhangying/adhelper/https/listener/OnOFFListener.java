/*
 * Stand-in for the ad helper library's switch listener.
 */
package com.by.zhangying.adhelper.https.listener;

public interface OnOFFListener {
    void onOffSuccess(int code);

    void onOffFail(int code, String message);
}
