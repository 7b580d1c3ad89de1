/*
 * Wraps one rewarded video ad and keeps the ad object and the success flag at package level so
 * that AdRewardVideoCallback can update them. preloadVideo creates and loads the ad. showVideo
 * swaps in a callback bound to the request. A load failure in either listener clears videoAd, so
 * the next showVideo creates a fresh ad.
 */
package com.bg.ad;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import demo.MainActivity;

public class AdRewardVideo {
    private final String TAG = "AD_REWARD";

    ATRewardVideoAd videoAd;

    /**
     * Reset by each showVideo and set by the callback on play end or reward; the callback passes
     * it to the game on close.
     */
    boolean isVedioSuccess = false;

    public void onDestroy(){
    }

    public void preloadVideo(String code) {
        createVideo(code);
        videoAd.load();
    }

    private void createVideo(String code){
        videoAd = new ATRewardVideoAd(MainActivity.getInstance(), code);
        videoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Clearing the field sends the next showVideo down the create branch.
                videoAd = null;
                Log.d(TAG, "rewardVideoAd onError: "+adError);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
            }
        });
    }

    /**
     * As AdFullVideo.showVideo: a ready ad shows and AdRewardVideoCallback answers on close;
     * otherwise the game gets false at once.
     */
    public void showVideo(int eventId, int cbId, String code, int statId) {
        isVedioSuccess = false;

        if(videoAd != null){
            videoAd.setAdListener(new AdRewardVideoCallback(this, statId, eventId, cbId));

            if(videoAd.isAdReady()){
                videoAd.show(MainActivity.getInstance());
            }
            else{
                videoAd.load();

                MainActivity.getInstance().callJsFunc(eventId, cbId, isVedioSuccess, "");
            }
        }
        else{
            // The new ad is only created, not loaded; the following showVideo loads it in its
            // not-ready branch.
            createVideo(code);

            MainActivity.getInstance().callJsFunc(eventId, cbId, isVedioSuccess, "");
        }
    }
}
