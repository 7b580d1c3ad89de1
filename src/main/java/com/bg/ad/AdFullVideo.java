/*
 * Wraps one interstitial ad object and tells the game through MainActivity.callJsFunc whether the
 * video played to its end. preloadVideo creates and loads the ad. showVideo installs a listener
 * bound to the caller's ids, then either shows a ready ad or answers false at once. On close the
 * listener answers the game, reports the close event and reloads for the next request.
 */
package com.bg.ad;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.bg.KSApiMsg;
import com.bg.sdk.BgwlSdk;

import demo.MainActivity;

public class AdFullVideo {
    /**
     * Cleared at each showVideo and on a video error, and set only at video end, so it is true
     * only when playback finished.
     */
    private boolean isVedioSuccess = false; //标记是否完全观看了视频
    private ATInterstitial videoAd;

    public void showVideo(int eventId, int cbId, String code, int statId) {
        isVedioSuccess = false;

        // Reported before readiness is known, so every request counts, shown or not.
        BgwlSdk.upReportFullScreenVideoEvent(statId, false);

        if(videoAd != null){
            // Each call installs a new listener that captures this request's eventId, cbId and
            // statId.
            videoAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    Log.d("topon app", "videoAd onRewardedVideoAdLoaded");
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.d("topon app", "onError: "+adError);

                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    Log.d("topon app", "rewardVideoAd onInterstitialAdClicked");
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    Log.d("topon app", "rewardVideoAd onInterstitialAdShow");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    Log.d("topon app", "rewardVideoAd onInterstitialAdClose");
                    MainActivity.getInstance().callJsFunc(eventId, cbId, isVedioSuccess, "");

                    // Close is reported under statId plus 100: a request with statId 5 reports 5
                    // at the start and 105 here.
                    BgwlSdk.upReportFullScreenVideoEvent(statId + 100, true);

                    KSApiMsg.Instance().sendKsApiAdComplete();

                    //关闭后继续load
                    videoAd.load();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    //确认观看
                    isVedioSuccess = true;
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    isVedioSuccess = false;
                }
            });

            if( videoAd.isAdReady()){
                videoAd.show(MainActivity.getInstance());
            }
            else{
                // Not ready: a load starts for the next request, and the game gets false now
                // because the flag was just reset.
                videoAd.load();

                MainActivity.getInstance().callJsFunc(eventId, cbId, isVedioSuccess, "");
            }
        }
        else{
            // createVideo does not load, so the next showVideo finds the ad not ready and starts
            // the load there.
            createVideo(code);

            MainActivity.getInstance().callJsFunc(eventId, cbId, isVedioSuccess, "");
        }
    }

    //更新code
    public void preloadVideo(String code) {
        createVideo(code);

        //预加载
        videoAd.load();
    }

    /**
     * This listener does nothing; showVideo replaces it before any show.
     */
    private void createVideo(String code){
        videoAd = new ATInterstitial(MainActivity.getInstance(), code);
        videoAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }
        });
    }
}
