/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt). It shows nothing: a load succeeds when
 * the ad unit id is not empty, show logs one line naming the id and uses the ad up, and the
 * callbacks come later on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !adUnitId.isEmpty();
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("AdMob", "interstitial shown: " + adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
            }
        });
    }
}
