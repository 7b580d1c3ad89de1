package com.bg.ad;

import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.bg.sdk.BgwlSdk;

import demo.MainActivity;

/**
 * Wraps one lazily created ATBannerView. isShow holds what the caller last asked for, isLoading
 * keeps loads from overlapping, and isShowEd marks that the current creative has been shown, so
 * hiding it starts a fresh load.
 */
public class AdBanner {
    private final String TAG = "AD_BANNER";
    private boolean isShow = false; //是否应该显示
    private boolean isShowEd = false; //最终是否能显示
    private boolean isLoading = false; //是否正在加载

    private int width;
    private int height;
    private String adCode;
    private ATBannerView s_banerAdView;

    /**
     * Removes the view from the activity before destroying it. The field is not cleared
     * afterwards.
     */
    public void onDestroy(){
        if(s_banerAdView != null){
            MainActivity.getInstance().hideExpressAdViewUiThread(s_banerAdView);
            s_banerAdView.destroy();
        }
    }

    /**
     * Code and size are stored before initAd because the load listener reads height. Once the view
     * exists, a later call keeps the first placement, since initAd only builds it once.
     */
    public void preLoadAd(String code, int w, int h) {
        adCode = code;
        width = w;
        height = h;

        initAd();
    }

    private void initAd(){
        if(s_banerAdView == null) {
            s_banerAdView = new ATBannerView(MainActivity.getInstance());
            s_banerAdView.setPlacementId(adCode);// 广告位ID

            // Despite the name this is in pixels. The banner spans the full screen width and wraps
            // its content in height.
            int screenWidthDp = MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels;

            FrameLayout.LayoutParams lp = new  FrameLayout.LayoutParams(screenWidthDp, FrameLayout.LayoutParams.WRAP_CONTENT);
            s_banerAdView.setLayoutParams(lp);

            s_banerAdView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    // A freshly loaded creative has not been shown yet. If the caller still wants
                    // the banner, showAd sets isShowEd again.
                    isLoading = false;
                    isShowEd = false;

                    Log.i(TAG,"onBannerLoaded");
                    MainActivity.getInstance().addExpressView(s_banerAdView,height);

                    if(isShow){
                        showAd();
                    }
                }


                @Override
                public void onBannerFailed(AdError p0) {
                    isLoading = false;
                    Log.i(TAG,"onBannerFailed："+p0.printStackTrace());
                }

                @Override
                public void onBannerClicked(ATAdInfo p0) {
                    // A click hides the banner, which through hideAd also starts loading the next
                    // creative.
                    hideAd();
                    BgwlSdk.upReportBannerEvent(1, true);

                    Log.i(TAG,"onBannerClicked:"+p0.toString());
                }

                @Override
                public void onBannerShow(ATAdInfo p0) {
                    BgwlSdk.upReportBannerEvent(0, false);

                    Log.i(TAG,"onBannerShow:"+p0.toString());
                }

                @Override
                public void onBannerClose(ATAdInfo p0) {
                    hideAd();
                    Log.i(TAG,"onBannerClose:"+p0.toString());
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo p0) {
                    Log.i(TAG,"onBannerAutoRefreshed:"+p0.toString());
                }

                @Override
                public void onBannerAutoRefreshFail(AdError p0) {
                    Log.i(TAG,"onBannerAutoRefreshFail");
                }
            });

            loadAd();
        }
    }

    private void loadAd(){
        // Set before the request so a showAd or hideAd in between does not treat an unloaded
        // banner as shown.
        isLoading = true;
        s_banerAdView.loadAd();
    }

    //显示banner
    public void showAd() {
        // Intent is recorded first, so a load that finishes later still shows the banner via
        // onBannerLoaded.
        isShow = true;

        if(s_banerAdView != null)
        {
            // While loading, the view is shown but not marked as shown, so hiding it then does not
            // start a second load.
            if(!isLoading){
                isShowEd = true;
            }

            MainActivity.getInstance().showExpressAdViewUiThread(s_banerAdView);
        }
        else{
            //尚未创建时先创建并加载
            initAd();
        }
    }

    public void hideAd() {
        isShow = false;

        if(s_banerAdView != null)
        {
            //如果当前没加载，且显示了，则自动刷新
            if (!isLoading && isShowEd) {
                loadAd();
            }

            //隐藏banner
            MainActivity.getInstance().hideExpressAdViewUiThread(s_banerAdView);
        }
    }

}
