/*
 * Listener bound to one rewarded video request: it keeps the event, callback and statistic ids and
 * writes its outcome into the owning AdRewardVideo. Play end and reward mark success, and a play
 * failure clears it. Close hands the final flag to the game, reports completion only on success,
 * and reloads the ad for the next request.
 */
package com.bg.ad;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bg.sdk.BgwlSdk;

import demo.MainActivity;

class AdRewardVideoCallback implements ATRewardVideoListener {
    private final String TAG = "AD_REWARD";

    final AdRewardVideo owner;
    final int statId;
    final int eventId;
    final int cbId;

    AdRewardVideoCallback(AdRewardVideo o, int statId, int eventId, int cbId){
        this.owner = o;

        this.statId = statId;
        this.eventId = eventId;
        this.cbId = cbId;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d(TAG, "rewardVideoAd onRewardedVideoAdLoaded");
    }

    /**
     * 加载失败回调
     *
     * @param adError 广告异常信息
     */
    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        // Nulling the owner's ad makes its next showVideo build a new one.
        owner.videoAd = null;
        Log.d(TAG, "rewardVideoAd onError: "+adError);
    }

    /**
     * 广告播放开始的回调
     *
     * @param adInfo 广告信息
     */
    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
        BgwlSdk.upReportVideoEvent(statId, false);

        Log.d(TAG, "rewardVideoAd onRewardedVideoAdPlayStart");
    }

    /**
     * 广告播放结束的回调
     *
     * @param adInfo 广告信息
     */
    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
        Log.d(TAG, "rewardVideoAd playEnd");

        // Set here and again in onReward, so either event alone counts the video as watched.
        owner.isVedioSuccess = true;
    }

    /**
     * 广告播放失败
     *
     * @param adError 广告播放错误信息
     * @param adInfo  广告信息
     */
    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
        Log.d(TAG, "rewardVideoAd onRewardedVideoAdPlayFailed");

        owner.isVedioSuccess = false;
    }

    /**
     * 广告关闭的回调
     *
     * @param adInfo 广告信息
     */
    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
        Log.d(TAG, "rewardVideoAd close");

        // The game is answered first, with true only if play end or reward came before the close.
        MainActivity.getInstance().callJsFunc(eventId, cbId,
                owner.isVedioSuccess, "");

        //完整看完才算成功
        if(owner.isVedioSuccess){
            // For example, statId 3 reports 3 at play start and 103 here.
            BgwlSdk.upReportVideoEvent(statId + 100, true);
        }

        //关闭后继续load
        owner.videoAd.load();
    }

    /**
     * 广告被点击回调
     *
     * @param adInfo 广告信息
     */
    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
    }

    /**
     * 发放奖励的回调
     *
     * @param adInfo 广告信息
     */
    @Override
    public void onReward(ATAdInfo adInfo) {
        Log.d(TAG, "rewardVideoAd Onreward");

        owner.isVedioSuccess = true;
    }
}
