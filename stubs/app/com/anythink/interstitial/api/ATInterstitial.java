// Stand-in for the TopOn (AnyThink) ad SDK's interstitial (full-screen video). A load with no
// placement fails; a shown ad plays to its end, closes and is no longer ready.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        // Reports a load at once without fetching anything, unlike the ad SDK, whose load requests
        // an ad over the network and can fail for reasons other than an empty placement.
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onInterstitialAdLoadFail(new AdError("no placement"));
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo();
        main.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
