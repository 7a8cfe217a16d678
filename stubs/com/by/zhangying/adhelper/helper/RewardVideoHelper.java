/*
 * Stand-in for the ad helper library's reward video listener.
 */
package com.by.zhangying.adhelper.helper;

public class RewardVideoHelper {

    public interface OnRewardVideoListener {
        void onVideoClose();
    }
}
