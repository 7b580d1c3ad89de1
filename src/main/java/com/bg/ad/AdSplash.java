/*
 * Shows a splash ad at full screen inside the AdDialog held by MainActivity. showAd opens the
 * dialog's splash view, sizes its container to the display in pixels, creates a new splash ad with
 * a listener, and passes the same size as local extras before loading. The listener shows the ad
 * in the container once it has loaded. On no ad, a click or a dismiss it removes the splash ad
 * view and hides the dialog's splash.
 */
package com.bg.ad;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bg.sdk.BgwlSdk;

import demo.AdDialog;
import demo.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class AdSplash {
    private final String TAG = "AD_SPLASH";

    /**
     * Replaced on every showAd; the listener reads this field, so it refers to the latest ad.
     */
    private ATSplashAd splashAd;

    public void onDestroy(){

    }

    public void showAd(String code) {
        final AdDialog openView = MainActivity.getInstance().mOpenView;

        openView.showSplash();

        final FrameLayout container = openView.m_expressLayoutSplashAd;

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();

        // Width and height are written into the container's existing layout params object, and the
        // same pixel values reach the ad as local extras below.
        layoutParams.width = MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = MainActivity.getInstance().getResources().getDisplayMetrics().heightPixels;

        /**
         * Splash ad listener
         * 开屏广告监听
         */
        splashAd = new ATSplashAd(openView.getContext(), code, new ATSplashAdListener() {

            /**
             * 广告加载成功
             */
            @Override
            public void onAdLoaded() {
                // Shows into the container sized above; this path runs when the ad was not ready
                // and loadAd completed.
                splashAd.show(MainActivity.getInstance(), container);
            }

            /**
             * 无广告
             */
            @Override
            public void onNoAdError(AdError adError) {
                // The same teardown as on click and dismiss: remove the ad view, then hide the
                // dialog's splash.
                if (splashAd != null) {

                    MainActivity.getInstance().removeSplashAdView();

                    openView.hideSplash();
                }
            }

            /**
             * 开屏展示成功
             * @param entity 广告信息
             */
            @Override
            public void onAdShow(ATAdInfo entity) {
                BgwlSdk.upReportFullOpenEvent(0, false);
            }

            /**
             * 开屏展示点击
             * @param entity 广告信息
             */
            @Override
            public void onAdClick(ATAdInfo entity) {
                BgwlSdk.upReportFullOpenEvent(1, true);

                if (splashAd != null) {
                    MainActivity.getInstance().removeSplashAdView();
                    openView.hideSplash();
                }
            }

            /**
             * 开屏关闭
             * @param entity 广告信息
             */
            @Override
            public void onAdDismiss(ATAdInfo entity) {
                Log.d(TAG, "onAdDismissed");
                if (splashAd != null) {
                    MainActivity.getInstance().removeSplashAdView();
                    openView.hideSplash();
                }
            }
        });

        Map<String,Object>map = new HashMap<>();
        map.put("key_width", layoutParams.width); // 单位为px
        map.put("key_height", layoutParams.height);

        splashAd.setLocalExtra(map);

        //开始加载广告
        if (splashAd.isAdReady()) {
            // A ready ad shows at once without reloading; otherwise onAdLoaded shows it after the
            // load.
            splashAd.show(MainActivity.getInstance(), container);
        } else {
            splashAd.loadAd();
        }
        Log.i("acme_games", "loadSplashAd end");
    }
}
