/*
 * Wraps a Bytedance rewarded video ad. loadAd builds a request from Config (orientation, reward
 * name and count) plus the codeId param, keeps the returned ad object, and maps its callbacks to
 * AdSDK events; play shows it on the activity saved at load time. Readiness is signalled on
 * caching, a show also counts as play start, and completion is forwarded only when the playback
 * was not skipped. Video errors become playError, while the reward verification callback is only
 * logged.
 */
package com.ixtedor.sdk;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mix.app.Config;
import com.ixtedor.sdk.ad.IVideoAd;

import java.util.Map;

public class TouTiaoVideoAd extends IVideoAd {
    Activity activity;
    TTRewardVideoAd ad;

    private boolean mRewardVerify;
    private boolean isSkiped;//是否跳过广告播放
    public TouTiaoVideoAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> params) {
        // Kept for play, which shows the ad on this activity.
        this.activity = activity;
        //是否竖排 横排
        boolean HORIZONTAL = Config.getConfig().getBoolean("HORIZONTAL");

        //激励奖励名字
        String REWARD_NAME = Config.getConfig().getString("REWARD_NAME");
        //激励奖励数量
        int REWARD_COUNT =  Config.getConfig().getInt("REWARD_COUNT");
        // Taken from the per-ad params, unlike the orientation and reward values, which come from
        // the global Config.
        String codeId = params.get("codeId");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(500, 500)
                .setRewardName(REWARD_NAME)   //奖励的名称
                .setRewardAmount(REWARD_COUNT)      //奖励的数量
                .setUserID("")//用户id
                .setOrientation(HORIZONTAL ? 2 : 1)
                .build();

        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Only the message is passed on, without the numeric code.
                AdSDK.getInstance().adFailed(TouTiaoVideoAd.this, message);
            }

            @Override//视频缓存完成
            public void onRewardVideoCached() {
                AdSDK.getInstance().adReady(TouTiaoVideoAd.this);
            }


            @Override//加载完成
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                // Stored before caching completes, so play can already start the ad even if
                // adReady has not yet been sent.
                ad = rewardVideoAd;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override//显示广告
                    public void onAdShow() {
                        // Resetting here keeps a skip in an earlier playback from suppressing
                        // completion of this one.
                        isSkiped = false;
                        AdSDK.getInstance().adShow(TouTiaoVideoAd.this);
                        AdSDK.getInstance().playStarted(TouTiaoVideoAd.this);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdSDK.getInstance().adClicked(TouTiaoVideoAd.this);
                    }

                    @Override//视频关闭
                    public void onAdClose() {
                        AdSDK.getInstance().adClosed(TouTiaoVideoAd.this);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.w("AD_Sdk","onSkippedVideo ");
                        isSkiped = true;
                    }

                    @Override//播放完成 跳过时不算完成
                    public void onVideoComplete() {
                        Log.w("AD_Sdk","onVideoComplete");
                        if (!isSkiped) {
                            AdSDK.getInstance().playCompleted(TouTiaoVideoAd.this);
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // Playback errors always carry the fixed reason "error".
                        AdSDK.getInstance().playError(TouTiaoVideoAd.this, "error");

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The verify flag, amount and name are only logged; no AdSDK event is
                        // raised here.
                        Log.w("AD_Sdk","onRewardVerify "+rewardVerify+" rewardAmount "+rewardAmount+" rewardName "+rewardName);
                    }

                });
            }
        });

        // Reported immediately after the request, before any listener callback.
        AdSDK.getInstance().adLoad(this);

    }


    @Override
    public void destroy() {
        // The ad object stays; only the activity reference is released.
        activity = null;
    }

    @Override
    public void play() {
        // Without a loaded ad, failure is reported instead of showing anything.
        if (ad != null) {
            ad.showRewardVideoAd(activity);
        } else {
            AdSDK.getInstance().adFailed(this, "ad not ready");
        }
    }
}
