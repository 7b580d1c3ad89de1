// Stand-in for the TopOn (AnyThink) ad SDK's splash ad. A load with no placement finds no ad; a shown
// ad is a plain coloured view in the container, which reports a click, or else dismisses itself.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The extras are dropped here, unlike the ad SDK, whose setLocalExtra passes them on with the
     * ad request.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError("no placement"));
                return;
            }
            ready = true;
            listener.onAdLoaded();
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        ATAdInfo info = new ATAdInfo();
        Runnable dismiss = () -> listener.onAdDismiss(info);
        View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(33, 150, 243));
        ad.setOnClickListener(v -> {
            main.removeCallbacks(dismiss);
            listener.onAdClick(info);
        });
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        main.post(() -> listener.onAdShow(info));
        main.postDelayed(dismiss, 5000);
    }
}
