/*
 * Stand-in for the ad helper library's second switch listener.
 */
package com.by.zhangying.adhelper.https.listener;

public interface OnTencentOFFListener {
    void onTencentOffSuccess(int code);

    void onTencentOffFail(int code, String message);
}
