/*
 * Loads and plays a rewarded video from one of two ad SDKs, and reports back by posting a
 * RewardVideoEvent with the caller's type on EventBus. That event is posted on close, on error, or
 * when the chosen SDK's AD flag is false. showVideoAd picks the SDK from AD.AD_SHOW_ORDER; under
 * orders 1 and 2 it alternates between the two using a stored "VIDEO" share value. Each load
 * method shows the video as soon as it is cached. Subscribers get only the type, never whether a
 * reward was earned.
 */
package com.valdavo.Videoproduction.ad.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valdavo.Videoproduction.BuildConfig;
import com.valdavo.Videoproduction.ad.util.Constants;
import com.valdavo.Videoproduction.ad.util.Logger;
import com.valdavo.Videoproduction.ad.util.Tool;
import com.valdavo.Videoproduction.event.RewardVideoEvent;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RewardVideoHelper {
    /**
     * One shared helper for the process; it keeps the context from the first create call.
     */
    private static RewardVideoHelper instance;
    private final Context context;
    private TTAdNative mTTAdNative;
    /**
     * Holds the loaded ad between onRewardVideoAdLoad and onRewardVideoCached. It is nulled once
     * shown, so the same ad plays only once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private String TAG = "RewardVideoHelper";
    private RewardVideoAD rewardVideoAD;
    /**
     * Lets onDownloadActive log only the first progress callback of a download; onIdle sets it
     * back. Because the helper is shared, the flag carries over between loads.
     */
    private boolean mHasShowDownloadActive;

    /**
     * Double-checked locking, so concurrent first calls end up with one instance. Every later call
     * ignores its context argument.
     */
    public static RewardVideoHelper create(Context context) {
        if (instance == null) {
            synchronized (RewardVideoHelper.class) {
                if (instance == null) {
                    instance = new RewardVideoHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Public, so code can also build separate helpers that bypass the shared instance.
     */
    public RewardVideoHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds an AdSlot for the JRTT_VIDEO_ID slot with reward settings and starts an asynchronous
     * load. A new TTAdNative is created on each call. The listener stores the ad on load and shows
     * it once it is cached.
     */
    public void loadRewardVideoPangolin(Activity activity, int type) {
        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        // The permission request uses the helper's stored context, not the activity passed in.
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        mTTAdNative = mTTAdManager.createAdNative(context);
        //创建激励视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.JRTT_VIDEO_ID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")  //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(Tool.getIMEI(context))//用户id
                .setOrientation(1)//期望视频的播放方向
                .build();
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure posts the event, so the waiting screen can carry on without a
                // video.
                EventBus.getDefault().post(new RewardVideoEvent(type));
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                // Relies on onRewardVideoAdLoad having stored the ad first. If it has not, the
                // user gets a toast and the activity is finished, and no event is posted.
                if (mttRewardVideoAd != null) {
                    //该方法直接展示广告
                    mttRewardVideoAd.showRewardVideoAd(activity);
                    // Cleared so that a repeated cache callback cannot show the same ad twice.
                    mttRewardVideoAd = null;
                } else {
                    Toast.makeText(context, "请先加载广告",
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }

            //视频广告素材加载到内容回调接口
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Toast.makeText(context, "加载中，请稍后", Toast.LENGTH_SHORT).show();
                Logger.outPut(TAG, "pangolin onRewardVideoAdLoad");

                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    //视频广告展示
                    @Override
                    public void onAdShow() {
                        Logger.outPut(TAG, "pangolin onAdShow");
                    }


                    //视频广告点击
                    @Override
                    public void onAdVideoBarClick() {
                        Logger.outPut(TAG, "pangolin onAdVideoBarClick");

                    }

                    //视频广告关闭回调
                    @Override
                    public void onAdClose() {
                        Logger.outPut(TAG, "pangolin onAdClose");
                        // On this path the event after playback comes only from closing;
                        // onVideoComplete and onRewardVerify post nothing.
                        EventBus.getDefault().post(new RewardVideoEvent(type));

                    }

                    //视频激励广告播放完毕
                    @Override
                    public void onVideoComplete() {
                        Logger.outPut(TAG, "pangolin onVideoComplete");

                    }

                    //视频广告播放错误
                    @Override
                    public void onVideoError() {
                        Logger.outPut(TAG, "pangolin onVideoError");
                        // A playback error also posts, so the screen is not left waiting.
                        EventBus.getDefault().post(new RewardVideoEvent(type));
                    }

                    //视频广告奖励校验回调，rewardVerify是否有效，rewardAmount奖励数量，rewardName奖励类型，errorCode错误码
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {

                    }

                    //视频广告跳过了观看
                    @Override
                    public void onSkippedVideo() {
                        Logger.outPut(TAG, "pangolin onSkippedVideo");

                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Logs only the first active callback until onIdle resets the flag.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Logger.outPut(TAG, "pangolin onDownloadActive");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.outPut(TAG, "pangolin onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.outPut(TAG, "pangolin onDownloadFailed");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.outPut(TAG, "pangolin onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.outPut(TAG, "pangolin onInstalled");
                    }
                });
            }

        });
    }

    /**
     * Creates a new RewardVideoAD on each call, replacing the one held in rewardVideoAD, and
     * starts loading it. The video is shown from onVideoCached.
     */
    public void loadRewardVideoTencent(Activity activity, int type) {
        rewardVideoAD = new RewardVideoAD(context, BuildConfig.TencentAppId, BuildConfig.Tencent_VIDEO_ID, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.outPut(TAG, "tencent onADLoad");
            }

            @Override
            public void onVideoCached() {
                Logger.outPut(TAG, "tencent onVideoCached");
                // Plays the video as soon as caching finishes, through the field set in
                // loadRewardVideoTencent.
                rewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
                Logger.outPut(TAG, "tencent onADShow");
            }

            @Override
            public void onADExpose() {
                Logger.outPut(TAG, "tencent onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger.outPut(TAG, "tencent onReward");
            }

            @Override
            public void onADClick() {
                Logger.outPut(TAG, "tencent onADClick");
            }

            @Override
            public void onVideoComplete() {
                Logger.outPut(TAG, "tencent onVideoComplete");
            }

            @Override
            public void onADClose() {
                Logger.outPut(TAG, "tencent onADClose");
                // Close and error are the only callbacks here that post the event; onReward just
                // logs.
                EventBus.getDefault().post(new RewardVideoEvent(type));
            }

            @Override
            public void onError(AdError adError) {
                Logger.outPut(TAG, "tencent onError :" + adError.getErrorCode() + " ~ " + adError.getErrorMsg());
                EventBus.getDefault().post(new RewardVideoEvent(type));
            }

        });
        rewardVideoAD.loadAD();
    }

    /**
     * AD.AD_SHOW_ORDER chooses the SDK. Any value other than 1 to 4 does nothing and posts no
     * event.
     */
    public void showVideoAd(Activity activity, int type) {
        switch (AD.AD_SHOW_ORDER) {
            case 1: {
                int shareValue = AD.getShareValue("VIDEO");
                // Order 1 alternates, starting with the Tencent path. Reading 0 writes 1 and calls
                // loadRewardVideoTencent; the next call reads 1, writes 2 and calls
                // loadRewardVideoPangolin; the one after reads 2, writes 1 and goes back to
                // Tencent. The value is written before the flag check, so a switched-off SDK still
                // uses up its turn.
                if (shareValue == 0 || shareValue == 2) {
                    AD.setShareValue("VIDEO", 1);
                    // A true flag loads this SDK's video; false posts the event at once and skips
                    // the video.
                    if(AD.AD_Tencent_OFF){
                        loadRewardVideoTencent(activity, type);
                    }else {
                        EventBus.getDefault().post(new RewardVideoEvent(type));
                    }
                } else {
                    AD.setShareValue("VIDEO", 2);
                    if(AD.AD_JRTT_OFF){
                        loadRewardVideoPangolin(activity, type);
                    }else {
                        EventBus.getDefault().post(new RewardVideoEvent(type));
                    }
                }
                break;
            }
            case 2: {
                int shareValue = AD.getShareValue("VIDEO");
                // Order 2 mirrors order 1. Reading 0 or 1 writes 2 and uses
                // loadRewardVideoPangolin, and reading 2 writes 1 and uses loadRewardVideoTencent.
                // Starting from 0, three calls give Pangolin, Tencent, Pangolin.
                if (shareValue == 0 || shareValue == 1) {
                    AD.setShareValue("VIDEO", 2);
                    if(AD.AD_JRTT_OFF){
                        loadRewardVideoPangolin(activity, type);
                    }else {
                        EventBus.getDefault().post(new RewardVideoEvent(type));
                    }
                } else {
                    AD.setShareValue("VIDEO", 1);
                    if(AD.AD_Tencent_OFF){
                        loadRewardVideoTencent(activity, type);
                    }else {
                        EventBus.getDefault().post(new RewardVideoEvent(type));
                    }
                }
                break;
            }
            // Orders 3 and 4 always use the same SDK and leave the stored share value untouched.
            case 3:
                if(AD.AD_JRTT_OFF){
                    loadRewardVideoPangolin(activity, type);
                }else {
                    EventBus.getDefault().post(new RewardVideoEvent(type));
                }
                break;
            case 4:
                if(AD.AD_Tencent_OFF){
                    loadRewardVideoTencent(activity, type);
                }else {
                    EventBus.getDefault().post(new RewardVideoEvent(type));
                }
                break;
        }

    }
}
