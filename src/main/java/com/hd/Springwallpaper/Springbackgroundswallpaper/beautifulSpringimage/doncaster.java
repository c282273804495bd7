/*
 * Manages interstitial ads from one of three networks (Google Mobile Ads/AdMob, Facebook Audience
 * Network or Unity Ads) through static state only. The network is chosen by matching the name
 * given to setNetwork against network names stored in the "vibe" preferences. init must run first
 * to read those names, the request code and the error suffix, and setNetwork must run before any
 * load. There are two paths: loadAndShow displays as soon as the network reports the ad ready,
 * while preload loads silently and the caller later checks isReady and calls launchPreloaded. Both
 * launch paths count a daily show, may start the hitchcock pre-roll activity for a result, and end
 * in showAd, either directly or through onActivityResult.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Classe utilisée pour gérer les publicités
 */
public class doncaster {
    /**
     * The "vibe" preferences file. Most entry points reassign it from their activity, and showAd
     * and the ad callbacks read whichever instance was stored last.
     */
    private static SharedPreferences prefs;
    /**
     * Raised by one on each loadAndShow and preload call, even when no network matches. Only
     * init's first run sets it back to zero, and isReady reports false while it is zero.
     */
    private static int loadCount;
    /**
     * Activity of the last load. It is the toast context inside load callbacks and the Intent
     * context for the pre-roll in launchLoaded.
     */
    private static Context toastContext;
    /**
     * Activity passed to the last load. isReady and launchPreloaded compare its local class name
     * with the caller's, and it starts the pre-roll in launchLoaded and hosts Unity shows.
     */
    private static Activity currentActivity;
    /**
     * Application context of the activity last passed to launchPreloaded. isReady, launchPreloaded
     * and showAd raise their toasts with it.
     */
    private static Context appContext;
    /**
     * Lower-cased network name from setNetwork. While it is null, every comparison against it
     * throws NullPointerException, which the try blocks catch and log, so nothing loads or shows.
     */
    private static String networkName;
    /**
     * Set to "-" by init and stripped from the java.sql.Date text to build day keys. The daily
     * counters therefore need init to have run.
     */
    private static String dash;
    // Interstitiel AdMob chargé par preload
    public static InterstitialAd preloadedAdMobAd;
    /**
     * Instance built by loadAndShow; showAd shows it when showsLoadedAd is true.
     */
    private static InterstitialAd adMobAd;
    /**
     * Instance built by preload; isReady checks it and showAd shows it when showsLoadedAd is
     * false.
     */
    private static com.facebook.ads.InterstitialAd preloadedFacebookAd;
    /**
     * Instance built by loadAndShow and shown by showAd when showsLoadedAd is true; destroy
     * releases it.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    // Identifiant de jeu et emplacement Unity utilisés par loadAndShow
    public static String unityGameId = "";
    /**
     * Filled from the part after "#" of the id passed to loadAndShow. isReady's Unity branch
     * resets it and unityGameId to empty strings.
     */
    public static String unityPlacement = "";
    // Identifiant de jeu et emplacement Unity utilisés par preload
    public static String preloadUnityGameId = "";
    /**
     * isReady tests this placement for readiness, and showAd shows it on the preloaded path.
     */
    public static String preloadUnityPlacement = "";
    /**
     * Network names read by init from preferences. Branches test AdMob, then Facebook, then Unity,
     * so if two names are equal the earlier network wins.
     */
    private static String adMobNetwork;
    private static String facebookNetwork;
    private static String unityNetwork;


    private static String pendingId;
    /**
     * Activity of the last launchPreloaded call; the pre-roll on that path is started from it.
     */
    private static Activity launchActivity;
    // Dernier emplacement chargé
    public static String lastPlacement;
    // Emplacement chargé par preload
    public static String preloadPlacement;
    // Emplacement chargé par loadAndShow
    public static String loadPlacement;
    // Emplacement dont l'affichage a été lancé
    public static String shownPlacement;
    /**
     * Set to true by launchLoaded and false by launchPreloaded. showAd uses it to choose between
     * the instance from loadAndShow and the one from preload.
     */
    private static boolean showsLoadedAd;
    /**
     * Request code for the pre-roll activity, parsed by init. onActivityResult only reacts to
     * results carrying this code.
     */
    private static int requestCode;
    private static String requestCodeDefault;
    private static String emptyString;
    /**
     * Rebuilt on every AdMob load, in both loadAndShow and preload.
     */
    private static AdRequest adRequest;
    /**
     * Preference string appended to logged and toasted AdMob error codes and to several logged
     * exception messages.
     */
    private static String errorSuffix;

    /**
     * Définis le réseau de publicité à utiliser pour l'application
     * @param networkName nom du réseau, comparé aux valeurs enregistrées dans les préférences
     */
    public static void setNetwork(String networkName) {
        // Lower-cased here, but the stored names it is later compared with are used as read,
        // without changing case.
        doncaster.networkName = networkName.toLowerCase();
    }

    /**
     * Permet d'initialiser les paramètres globaux de la classe
     * @param activity
     */
    public static void init(Activity activity) {
        // facebookNetwork is still null only before the first successful read, so the block runs
        // once per process and later calls keep the existing counters and settings.
        if (facebookNetwork==null) {
            prefs = activity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("nuisance", emptyString);
            requestCodeDefault = prefs.getString("petitions", emptyString);
            facebookNetwork = prefs.getString("anomaly", emptyString);
            adMobNetwork = prefs.getString("nicht", emptyString);
            unityNetwork = prefs.getString("previews", emptyString);
            // The stored value must be an integer string; otherwise parseInt throws
            // NumberFormatException out of init. When the key is absent, the value read for
            // requestCodeDefault is parsed instead.
            requestCode = Integer.parseInt(prefs.getString("shrine", requestCodeDefault));
            dash = "-";
        }
    }

    /**
     * Récupère le nombre de fois que l'emplacement a été affiché dans la journée
     * @param activity
     * @param placement
     * @return nombre de fois que la publicité a été affichée
     */
    public static long dailyShowCount(Activity activity, String placement) {
        // Builds the key "cheltenham" plus an eight-digit year-month-day string plus the
        // placement. The count therefore starts again at zero on each new local day, which is the
        // same key launchLoaded and launchPreloaded increment.
        String tag = "cheltenham" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString) + placement;
        prefs = activity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
        return prefs.getLong(tag, 0);
    }
    /**
     * Récupère le nombre de fois que l'emplacement a été cliqué dans la journée
     * @param activity
     * @param placement
     * @return nombre de fois que la publicité a été cliqué
     */
    public static long dailyClickCount(Activity activity, String placement) {
        // Same key scheme with the prefix "bean"; the ad click and Unity finish callbacks
        // increment this key.
        String tag = "bean" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString) + placement;
        prefs = activity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
        return prefs.getLong(tag, 0);
    }

    /**
     * Vérifie si une publicité doit être affichée ou non en fonction du nombre de passages
     * enregistrés pour l'emplacement et des paramètres de répétition
     *
     * @param activity
     * @param placement
     * @param repetStart
     * @param repetInterval
     * @param repetMax
     * @return La publicité doit être affiché ou non
     */
    public static Boolean shouldShow(Activity activity, String placement, Long repetStart, Long repetInterval, Long repetMax) {
        prefs = activity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The per-placement pass counter has no day part, so it keeps growing across days. It is
        // raised on every call, whether or not the result is true.
        String startTag = "trainers" + placement;

        Long newStartCount = prefs.getLong(startTag, 0) + 1;
        editor.putLong(startTag, newStartCount);
        editor.apply();

        prefs = activity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
        // All-time cap counter for the placement, compared with repetMax. Nothing in the shown
        // methods writes it.
        Long allTimeCount = prefs.getLong("lust" + placement, 0);

        // Passes are counted from repetStart+1. Example with repetStart=2, repetInterval=3: passes
        // 1 and 2 give false, pass 3 gives timesSinceStart=0 and true, passes 4 and 5 give 1 and
        // 2, and pass 6 gives 3 and true again, provided allTimeCount stays below repetMax.
        Long timesSinceStart = newStartCount - repetStart - 1;
        // The first test short-circuits, so repetInterval is only used as a divisor once the start
        // is passed. A zero interval then throws ArithmeticException, and any null argument throws
        // when it is unboxed.
        if (newStartCount > repetStart && (timesSinceStart % repetInterval) == 0 && allTimeCount < repetMax) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Effectue les procédures de chargement pour AdMob, Facebook Audience ou Unity
     * @param adId
     * @param activity
     * @param preRollMillis
     * @param placement
     */
    public static void loadAndShow(String adId, Activity activity, Long preRollMillis, String placement) {
        // Assigned before the try so that the catch block can read the rehearsal flag even when
        // setup fails.
        prefs = activity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            loadPlacement = placement;
            lastPlacement = placement;
            doncaster.pendingId = pendingId;
            loadCount = loadCount + 1;
            // A null networkName throws here and lands in the catch below. An unmatched name does
            // nothing, because this chain has no final else.
            if (networkName.equals(adMobNetwork)) {
                adMobAd = new InterstitialAd(activity);
                adMobAd.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                adMobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Show right after loading: launchLoaded counts the show and either starts
                        // the pre-roll or calls showAd with the instance held in adMobAd.
                        if (adMobAd != null) {
                            launchLoaded(currentActivity, preRollMillis, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Error codes are always printed; a toast appears only when the
                        // "rehearsal" preference flag is true.
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("rehearsal", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();

                        String todayString = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);

                        // Uses the static loadPlacement, not the captured placement, so a later
                        // loadAndShow call changes which placement this click is credited to.
                        String tag1 = "bean" + todayString + loadPlacement;
                        editor.putLong(tag1, prefs.getLong(tag1, 0) + 1);

                        // The same click is also counted under the key built from the "tableware"
                        // preference, so two daily counters rise together.
                        String tag2 = "bean" + todayString + prefs.getString("tableware", emptyString);
                        editor.putLong(tag2, prefs.getLong(tag2, 0) + 1);

                        editor.apply();
                        // Reloads prefs from the activity of the latest load, because other
                        // methods may have replaced the static reference in the meantime.
                        prefs = currentActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                adMobAd.loadAd(adRequest);
            }
            else if (networkName.equals(facebookNetwork)) {
                facebookAd = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("rehearsal", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Runs only while the instance still exists.
                        if (facebookAd != null) {
                            launchLoaded(currentActivity, preRollMillis, placement);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String todayString = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);

                        String tag1 = "bean" + todayString + loadPlacement;
                        editor.putLong(tag1, prefs.getLong(tag1, 0) + 1);

                        String tag2 = "bean" + todayString + prefs.getString("tableware", emptyString);
                        editor.putLong(tag2, prefs.getLong(tag2, 0) + 1);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                facebookAd.loadAd();
            }
            else if (networkName.equals(unityNetwork)) {
                // Unity ids must look like "gameId#placement". Any other number of parts leaves
                // both fields empty and only toasts the "buyer" preference text in rehearsal mode.
                String[] unityParts = adId.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (unityParts.length == 2) {
                    unityGameId = unityParts[0];
                    unityPlacement = unityParts[1];
                    // When the placement is already ready, nothing is initialised and the ad
                    // launches at once in the else branch below.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(currentActivity, unityGameId,
                                new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String s) {
                                        // Readiness events arrive for every placement, so only the
                                        // one requested here triggers the launch.
                                        if (s.equals(unityPlacement)) {
                                            launchLoaded(currentActivity, preRollMillis, placement);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        // Both a completed show and an errored show are counted in
                                        // the daily "bean" counters; a skipped show is not.
                                        if (finishState == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor editor = prefs.edit();

                                            String todayString = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);

                                            String tag1 = "bean" + todayString + loadPlacement;
                                            editor.putLong(tag1, prefs.getLong(tag1, 0) + 1);

                                            String tag2 = "bean" + todayString + prefs.getString("tableware", emptyString);
                                            editor.putLong(tag2, prefs.getLong(tag2, 0) + 1);

                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
                                        }
                                        else if (finishState == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();

                                            String todayString = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);

                                            String tag1 = "bean" + todayString + loadPlacement;
                                            editor.putLong(tag1, prefs.getLong(tag1, 0) + 1);

                                            String tag2 = "bean" + todayString + prefs.getString("tableware", emptyString);
                                            editor.putLong(tag2, prefs.getLong(tag2, 0) + 1);

                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if (prefs.getBoolean("rehearsal", false)) {
                                            Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, prefs.getBoolean("rehearsal", false));
                    }
                    else {
                        launchLoaded(currentActivity, preRollMillis, placement);
                    }
                }
                else {
                    if (prefs.getBoolean("rehearsal", false)) {
                        Toast.makeText(toastContext, prefs.getString("buyer", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception, including a null networkName or adId, ends here and loads nothing.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("rehearsal", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Effectue les procédures de chargement pour AdMob, Facebook Audience ou Unity
     * @param adId
     * @param activity
     * @param placement
     */
    public static void preload(String adId, Activity activity, String placement) {
        // Mirrors loadAndShow, but the load callbacks never launch the ad; the caller polls
        // isReady and then calls launchPreloaded.
        prefs = activity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            doncaster.pendingId = pendingId;
            // Click callbacks below credit preloadPlacement, which the next preload call
            // overwrites.
            preloadPlacement = placement;
            lastPlacement = placement;
            loadCount = loadCount + 1;
            if (networkName.equals(adMobNetwork)) {
                preloadedAdMobAd = new InterstitialAd(activity);
                preloadedAdMobAd.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                preloadedAdMobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("delayed", i + errorSuffix);
                        if (prefs.getBoolean("rehearsal", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();

                        String todayString = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);

                        String tag1 = "bean" + todayString + preloadPlacement;
                        editor.putLong(tag1, prefs.getLong(tag1, 0)+1L);

                        String tag2 = "bean" + todayString + prefs.getString("tableware", emptyString);
                        editor.putLong(tag2, prefs.getLong(tag2, 0)+1L);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                preloadedAdMobAd.loadAd(adRequest);
            }
            else if (networkName.equals(facebookNetwork)) {
                preloadedFacebookAd = new com.facebook.ads.InterstitialAd(activity, adId);
                preloadedFacebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("delayed", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("rehearsal", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String todayString = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);

                        String tag1 = "bean" + todayString + preloadPlacement;
                        editor.putLong(tag1, prefs.getLong(tag1, 0)+1L);

                        String tag2 = "bean" + todayString + prefs.getString("tableware", emptyString);
                        editor.putLong(tag2, prefs.getLong(tag2, 0)+1L);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                preloadedFacebookAd.loadAd();
            }
            else if (networkName.equals(unityNetwork)) {
                String[] unityParts = adId.split("#");
                preloadUnityGameId = "";
                preloadUnityPlacement = "";
                if (unityParts.length == 2) {
                    preloadUnityGameId = unityParts[0];
                    preloadUnityPlacement = unityParts[1];
                    // If the placement is already ready, nothing more is done, and a malformed
                    // Unity id is ignored without a toast in this method.
                    if (!UnityAds.isReady(preloadUnityPlacement)) {
                        UnityAds.initialize(currentActivity, preloadUnityGameId,
                                new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        if (finishState == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor editor = prefs.edit();

                                            String todayString = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);

                                            String tag1 = "bean" + todayString + preloadPlacement;
                                            editor.putLong(tag1, prefs.getLong(tag1, 0)+1L);

                                            String tag2 = "bean" + todayString + prefs.getString("tableware", emptyString);
                                            editor.putLong(tag2, prefs.getLong(tag2, 0)+1L);

                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
                                        }
                                        else if (finishState == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();

                                            String todayString = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);

                                            String tag1 = "bean" + todayString + preloadPlacement;
                                            editor.putLong(tag1, prefs.getLong(tag1, 0)+1L);

                                            String tag2 = "bean" + todayString + prefs.getString("tableware", emptyString);
                                            editor.putLong(tag2, prefs.getLong(tag2, 0)+1L);

                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if (prefs.getBoolean("rehearsal", false)) {
                                            Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                },prefs.getBoolean("rehearsal", false));
                    }
                }
            }
            else {
                if (prefs.getBoolean("rehearsal", false)) {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("vibe", Context.MODE_PRIVATE).getString("buyer", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            // Exceptions are printed to standard output and also logged under the "delayed" tag.
            Log.e("delayed", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("rehearsal", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Vérifie si la publicité chargée est prête à être affiché
     * @param callingActivity
     * @return La publicité est prête ou non
     */
    public static boolean isReady(Activity callingActivity) {
        // Returns false until some load has recorded currentActivity, and for a null caller.
        if (currentActivity == null) {
            return false;
        }
        if (callingActivity == null) {
            return false;
        }
        boolean adShouldShow = false;
        prefs = callingActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
        // Only the activity class that ran the last load can show the preloaded ad; another class
        // gets false.
        if (currentActivity.getLocalClassName().equals(callingActivity.getLocalClassName())) {
            try {
                // Returns false before any load since init.
                if (loadCount == 0) {
                    return false;
                }
                if (networkName.equals(adMobNetwork)) {
                    if (preloadedAdMobAd == null) {
                        return false;
                    }
                    if (preloadedAdMobAd.isLoaded()) {
                        adShouldShow = true;
                    }
                } else if (networkName.equals(facebookNetwork)) {
                    if (preloadedFacebookAd == null) {
                        return false;
                    }
                    if (preloadedFacebookAd.isAdLoaded()) {
                        adShouldShow = true;
                    }
                }
                else if (networkName.equals(unityNetwork)) {
                    // Resets the fields used by loadAndShow's Unity path, while readiness is
                    // judged only on the preloaded placement.
                    unityGameId = "";
                    unityPlacement = "";
                    if (UnityAds.isReady(preloadUnityPlacement)) {
                        adShouldShow = true;
                    }
                }
                else {
                    if (prefs.getBoolean("rehearsal", false)) {
                        Toast.makeText(appContext, prefs.getString("buyer", emptyString), Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
            }
            catch (Exception e) {
                Log.e("delayed", e.getMessage() + errorSuffix);
                if (prefs.getBoolean("rehearsal", false)) {
                    Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            if (adShouldShow) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Procède au lancement de la publicité en suivant les procédures nécessaires
     * @param callingActivity
     * @param preRollMillis
     * @param placement
     */
    public static void launchPreloaded(Activity callingActivity, long preRollMillis, String placement) {
        // Assigned before the try, so a null callingActivity throws here instead of being caught.
        prefs = callingActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
        // Makes showAd use the instances and the Unity placement from preload.
        showsLoadedAd = false;
        try {
            launchActivity = callingActivity;
            appContext = launchActivity.getApplicationContext();
            // A null currentActivity throws here and is caught. A different activity class only
            // toasts the "postal" preference text in rehearsal mode, with no show and no count.
            if (!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("rehearsal", false)) {
                    Toast.makeText(appContext, prefs.getString("postal", emptyString), Toast.LENGTH_LONG).show();
                }
            }
            else {
                shownPlacement = placement;
                String todayString = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);

                SharedPreferences.Editor editor = prefs.edit();

                // The show is counted when it is launched, before any pre-roll result, so a
                // cancelled pre-roll still counts.
                String tag1 = "cheltenham" + todayString + placement;
                editor.putLong(tag1, prefs.getLong(tag1, 0) + 1);

                String tag2 = "cheltenham" + todayString + prefs.getString("tableware", emptyString);
                editor.putLong(tag2, prefs.getLong(tag2, 0) + 1);

                editor.apply();

                prefs = callingActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
                // A non-zero duration starts the hitchcock activity with it as "comparison" and
                // the "choose" preference value. The ad then appears only if the host activity
                // forwards its result to onActivityResult and the result is RESULT_OK.
                if (preRollMillis != 0) {
                    Intent preRoll = new Intent(appContext, hitchcock.class);
                    preRoll.putExtra("comparison", preRollMillis);
                    preRoll.putExtra("choose", prefs.getString("choose", emptyString));
                    // Started from launchActivity, so that activity's onActivityResult must make
                    // the forwarding call.
                    launchActivity.startActivityForResult(preRoll, requestCode);
                } else {
                    showAd();
                }
            }
        }
        catch (Exception e) {
            Log.e("delayed", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("rehearsal", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Procède à l'affichage de la publicité en suivant les procédures nécessaires
     * @param callingActivity
     * @param preRollMillis
     * @param placement
     */
    public static void launchLoaded(Activity callingActivity, long preRollMillis, String placement) {
        prefs = callingActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
        // Makes showAd use the instances and the Unity placement filled by loadAndShow.
        showsLoadedAd = true;
        try {
            shownPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();

            String todayString = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);

            String tag1 = "cheltenham" + todayString + placement;
            editor.putLong(tag1, prefs.getLong(tag1, 0) + 1);

            String tag2 = "cheltenham" + todayString + prefs.getString("tableware", emptyString);
            editor.putLong(tag2, prefs.getLong(tag2, 0) + 1);

            editor.apply();

            prefs = callingActivity.getSharedPreferences("vibe", Context.MODE_PRIVATE);
            if (preRollMillis != 0) {
                // On the pre-roll path only, "rains" first takes the value of "spouses"; showAd
                // later overwrites it with the value of "pneumonia".
                prefs.edit().putString("rains", prefs.getString("spouses", emptyString)).apply();
                Intent preRoll = new Intent(toastContext, hitchcock.class);
                preRoll.putExtra("comparison", preRollMillis);
                preRoll.putExtra("choose", prefs.getString("choose", emptyString));
                // Started from currentActivity, the activity of the last load, not from
                // callingActivity.
                currentActivity.startActivityForResult(preRoll, requestCode);
            } else {
                showAd();
            }
        }
        catch (Exception e) {
            // Unlike the other methods, failures here raise only a rehearsal-mode toast and are
            // not logged.
            if (prefs.getBoolean("rehearsal", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Détruit l'instance de la publicité en cours d'utilisation
     * @param callingActivity
     */
    public static void destroy(Activity callingActivity) {
        try {
            // A null networkName skips all work.
            if (networkName!=null) {
                if (networkName.equals(adMobNetwork)) {
                    if (preloadedAdMobAd!=null) {
                        // AdMob instances are only dropped. Facebook instances below are destroyed
                        // first, which releases them before their references are cleared.
                        preloadedAdMobAd = null;
                    }
                    if (adMobAd!=null) {
                        adMobAd = null;
                    }
                }
                else if (networkName.equals(facebookNetwork)) {
                    if (preloadedFacebookAd!=null) {
                        preloadedFacebookAd.destroy();
                        preloadedFacebookAd = null;
                    }
                    if (facebookAd!=null) {
                        facebookAd.destroy();
                        facebookAd = null;
                    }
                }
                else if (!networkName.equals(unityNetwork)) {
                    if (prefs.getBoolean("rehearsal", false)) {
                        Toast.makeText(callingActivity, prefs.getString("buyer", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("delayed", e.getMessage());
            if (prefs.getBoolean("rehearsal", false)) {
                Toast.makeText(callingActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * À appeler depuis onActivityResult de l'activité ; affiche la publicité si le résultat
     * correspond à la requête lancée et qu'il est positif
     * @param requestCode
     * @param resultCode
     * @param data
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results for other request codes and any result other than RESULT_OK, so a
        // cancelled pre-roll shows nothing.
        if (requestCode == doncaster.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * Affiche une publicité en fonction du réseau utilisé
     */
    static void showAd() {
        try {
            // Before each show, the value stored under "pneumonia" is copied into "rains". Each
            // AdMob and Facebook branch writes it only when it has an instance to show, and each
            // Unity branch always writes it.
            String pending = prefs.getString("pneumonia", emptyString);
            if (networkName.equals(adMobNetwork)) {
                // A null instance shows nothing and raises no error.
                if (showsLoadedAd) {
                    if (adMobAd != null) {
                        prefs.edit().putString("rains", pending).apply();
                        adMobAd.show();
                    }
                } else {
                    if (preloadedAdMobAd != null) {
                        prefs.edit().putString("rains", pending).apply();
                        preloadedAdMobAd.show();
                    }
                }
            } else if (networkName.equals(facebookNetwork)) {
                if (showsLoadedAd) {
                    if (facebookAd != null) {
                        prefs.edit().putString("rains", pending).apply();
                        facebookAd.show();
                    }
                } else {
                    if (preloadedFacebookAd != null) {
                        prefs.edit().putString("rains", pending).apply();
                        preloadedFacebookAd.show();
                    }
                }
            }
            else if (networkName.equals(unityNetwork)) {
                if (showsLoadedAd) {
                    prefs.edit().putString("rains", pending).apply();
                    // Shows on currentActivity. Because isReady clears unityPlacement, a
                    // loadAndShow Unity launch after an isReady call would pass an empty
                    // placement.
                    UnityAds.show(currentActivity, unityPlacement);
                }
                else {
                    prefs.edit().putString("rains", pending).apply();
                    UnityAds.show(currentActivity, preloadUnityPlacement);
                }
            }
            else {
                if (prefs.getBoolean("rehearsal", false)) {
                    Toast.makeText(appContext, prefs.getString("buyer", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e) {
            // Exceptions from any network's show call are logged under "delayed" and also toasted
            // in rehearsal mode.
            Log.e("delayed", e.getMessage());
            if (prefs.getBoolean("rehearsal", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
