/*
 * Keeps one banner view for a placement code, loads it once at preload, and shows or hides it in
 * MainActivity's express container on request. Three flags line up the asynchronous load with show
 * requests: isShow holds the caller's latest wish, isLoading covers a load in flight, and isShowEd
 * marks that a loaded banner was actually displayed. preLoadAd must run first so that adCode and
 * height are set before initAd builds the view.
 */
package com.bg.ad;

import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.bg.sdk.BgwlSdk;

import demo.MainActivity;

public class AdBanner {
    private final String TAG = "AD_BANNER";
    private boolean isShow = false; //是否应该显示
    private boolean isShowEd = false; //最终是否能显示
    private boolean isLoading = false; //是否正在加载

    private int width;
    private int height;
    private String adCode;
    private ATBannerView bannerAdView;

    /**
     * Hides the view before destroying it, so it leaves the container first.
     */
    public void onDestroy(){
        if(bannerAdView != null){
            MainActivity.getInstance().hideExpressAdViewUiThread(bannerAdView);
            bannerAdView.destroy();
        }
    }

    public void preLoadAd(String code, int w, int h) {
        adCode = code;
        width = w;
        height = h;

        initAd();
    }

    /**
     * Builds the view only when none exists, so repeated calls never replace the banner or start a
     * second load.
     */
    private void initAd(){
        if(bannerAdView == null) {
            bannerAdView = new ATBannerView(MainActivity.getInstance());
            bannerAdView.setPlacementId(adCode);// 广告位ID

            // In pixels: the banner spans the full screen width and wraps its content in height.
            int screenWidth = MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels;

            FrameLayout.LayoutParams lp = new  FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerAdView.setLayoutParams(lp);

            bannerAdView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    isLoading = false;
                    // A freshly loaded ad has not been displayed yet; only showAd sets the flag
                    // again.
                    isShowEd = false;

                    Log.i(TAG,"onBannerLoaded");
                    // The preload height, 90 from AdHelper, sizes the slot the view is attached
                    // to.
                    MainActivity.getInstance().addExpressView(bannerAdView,height);

                    // A showAd that arrived during the load only set isShow; it takes effect here.
                    if(isShow){
                        showAd();
                    }
                }


                @Override
                public void onBannerFailed(AdError adError) {
                    isLoading = false;
                    Log.i(TAG,"onBannerFailed："+adError.printStackTrace());
                }

                @Override
                public void onBannerClicked(ATAdInfo adInfo) {
                    // A click hides the banner, and through hideAd it also reloads when the banner
                    // had been displayed.
                    hideAd();
                    BgwlSdk.upReportBannerEvent(1, true);

                    Log.i(TAG,"onBannerClicked:"+adInfo.toString());
                }

                @Override
                public void onBannerShow(ATAdInfo adInfo) {
                    BgwlSdk.upReportBannerEvent(0, false);

                    Log.i(TAG,"onBannerShow:"+adInfo.toString());
                }

                @Override
                public void onBannerClose(ATAdInfo adInfo) {
                    hideAd();
                    Log.i(TAG,"onBannerClose:"+adInfo.toString());
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo adInfo) {
                    Log.i(TAG,"onBannerAutoRefreshed:"+adInfo.toString());
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.i(TAG,"onBannerAutoRefreshFail");
                }
            });

            loadAd();
        }
    }

    private void loadAd(){
        isLoading = true;
        bannerAdView.loadAd();
    }

    //显示banner
    public void showAd() {
        // Recorded even when the view is missing or still loading, so onBannerLoaded can show it
        // later.
        isShow = true;

        if(bannerAdView != null)
        {
            // While loading, isShowEd stays false, so a hide during the load does not start a
            // second one.
            if(!isLoading){
                isShowEd = true;
            }

            MainActivity.getInstance().showExpressAdViewUiThread(bannerAdView);
        }
        else{
            //尚未创建时先创建并加载
            initAd();
        }
    }

    public void hideAd() {
        isShow = false;

        if(bannerAdView != null)
        {
            //如果当前没加载，且显示了，则自动刷新
            if (!isLoading && isShowEd) {
                // Example: show after the load sets isShowEd, then hide reloads here; a hide with
                // no prior display, or one during a load, skips the reload.
                loadAd();
            }

            //隐藏banner
            MainActivity.getInstance().hideExpressAdViewUiThread(bannerAdView);
        }
    }

}
