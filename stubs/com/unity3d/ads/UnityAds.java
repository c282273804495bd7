/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt). It shows nothing: initialize with a
 * game id readies the placements asked about through isReady, show on a ready placement logs one
 * line naming it, starts and completes it and uses it up; the callbacks come later on the main
 * thread.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT }

    private static final Set<String> asked = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, final String gameId, final IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gameId.isEmpty()) {
                    adsListener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id");
                    return;
                }
                for (String placementId : new ArrayList<>(asked)) {
                    if (ready.add(placementId)) {
                        adsListener.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId) {
        if (!ready.remove(placementId)) {
            return;
        }
        Log.i("UnityAds", "ad shown: " + placementId);
        final IUnityAdsListener shown = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shown.onUnityAdsStart(placementId);
                shown.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
