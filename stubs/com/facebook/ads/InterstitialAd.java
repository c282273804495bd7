/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt). It shows nothing:
 * a load succeeds when the placement id is not empty, show logs one line naming the id and uses
 * the ad up, and the callbacks come later on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !placementId.isEmpty();
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError("No placement id"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("FacebookAds", "interstitial shown: " + placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                }
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
