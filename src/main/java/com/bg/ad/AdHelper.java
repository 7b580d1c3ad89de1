/*
 * Singleton that owns one instance of each ad wrapper and routes the game's ad requests to them.
 * initAd must run before preloadAd, because preloadAd calls into the wrappers without null checks.
 * The show, close and destroy methods check each wrapper and do nothing if initAd has not run.
 */
package com.bg.ad;

import android.text.TextUtils;

import demo.MainActivity;

public class AdHelper {
    private static AdHelper s_instance = new AdHelper();
    public static AdHelper getInstance(){
        return s_instance;
    }

    private AdBanner bannerAd;
    private AdStream streamAd;
    private AdRewardVideo rewardVideo;
    private AdFullVideo fullVideo;
    private AdSplash splashAd;

    public void initAd() {
        initAdIns();
    }

    /**
     * Each call builds fresh wrappers with no ad loaded; earlier ones are no longer reachable from
     * here.
     */
    private void initAdIns(){
        bannerAd = new AdBanner();
        streamAd = new AdStream();
        rewardVideo = new AdRewardVideo();
        fullVideo  = new AdFullVideo();
        splashAd = new AdSplash();
    }

    /**
     * Reward and full-screen videos, banner and info stream are preloaded, each only when its code
     * is non-empty; the banner goes into the 90 container, the info stream into the 400 one.
     * TextUtils.isEmpty also treats the null that getCode returns on failure as empty.
     */
    public void preloadAd(){
        String adCodeVideo = AdCodes.getInstance().getCode(AdCodes.TYPE_VIDEO);
        String adCodeFullVideo = AdCodes.getInstance().getCode(AdCodes.TYPE_FULL_AD);
        String adCodeBanner = AdCodes.getInstance().getCode(AdCodes.TYPE_BANNER_AD);
        String adCodeFlowAd = AdCodes.getInstance().getCode(AdCodes.TYPE_STREAM_AD);
        String adCodeInsertScreen = AdCodes.getInstance().getCode(AdCodes.TYPE_INSERT_AD);

        if(!TextUtils.isEmpty(adCodeVideo)){
            rewardVideo.preloadVideo(adCodeVideo);
        }

        if(!TextUtils.isEmpty(adCodeFullVideo)){
            fullVideo.preloadVideo(adCodeFullVideo);
        }

        // The screen width in pixels is passed as the slot width for both the banner and the
        // stream.
        int width = MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels;

        if(!TextUtils.isEmpty(adCodeBanner)){
            bannerAd.preLoadAd(adCodeBanner, width, 90);
        }

        if(!TextUtils.isEmpty(adCodeFlowAd)){
            streamAd.preLoadAd(adCodeFlowAd, width, 400);
        }

        if(!TextUtils.isEmpty(adCodeInsertScreen)){
        }
    }

    /**
     * The splash ad is not preloaded; its showAd creates and loads the ad with the code given
     * here.
     */
    public void showSplashAd(String code){
        if(splashAd != null){
            splashAd.showAd(code);
        }
    }

    /**
     * Only the banner's showAd runs; the ad it shows uses the placement code given at preload.
     */
    public void showBanner(int eventId, int cbId, String code, int statId, int top, int pos){
        if(bannerAd != null){
            //显示banner
            bannerAd.showAd();
        }
    }

    public void showStream(int eventId, int cbId, String code, int statId, int top, int pos){
        if(streamAd != null){
            //显示信息流
            streamAd.showAd();
        }
    }

    public void showFullAd(int eventId, int cbId, String code, int statId){
        if(fullVideo != null){
            fullVideo.showVideo(eventId, cbId, code, statId);
        }
    }

    public void showRewardAd(int eventId, int cbId, String code, int statId) {
        if(rewardVideo != null){
            rewardVideo.showVideo(eventId, cbId, code, statId);
        }
    }

    /**
     * Closing the banner also hides the info stream, and the banner reloads if it had been
     * displayed.
     */
    public void closeBannerAd(){
        if(bannerAd != null){
            bannerAd.hideAd();
        }
        if(streamAd != null){
            streamAd.hideAd();
        }
    }

    public void destroy(){
        if(rewardVideo != null){
            rewardVideo.onDestroy();
        }

        if(splashAd != null){
            splashAd.onDestroy();
        }

        if(bannerAd != null){
            bannerAd.onDestroy();
        }

        if(streamAd != null){
            streamAd.onDestroy();
        }
    }
}
