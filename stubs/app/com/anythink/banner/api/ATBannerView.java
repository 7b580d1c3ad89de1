// Stand-in for the TopOn (AnyThink) ad SDK's banner: a plain coloured view. A load with no placement
// fails; a loaded banner reports show when it becomes visible and click when it is clicked.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private boolean loaded;

    public ATBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
        setMinimumHeight(150);
        // Reports a click even on an unloaded banner; TopOn reports clicks only on a shown ad.
        setOnClickListener(v -> listener.onBannerClicked(new ATAdInfo()));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Loads succeed without any network for any non-empty placement, unlike TopOn, which fetches
     * the ad from its servers.
     */
    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onBannerFailed(new AdError("no placement"));
                return;
            }
            loaded = true;
            listener.onBannerLoaded();
        });
    }

    @Override
    public void setVisibility(int visibility) {
        boolean shows = loaded && visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (shows) {
            listener.onBannerShow(new ATAdInfo());
        }
    }

    public void destroy() {
        loaded = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
