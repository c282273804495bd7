/*
 * Shows a gallery of bundled wallpaper images with a full-size preview, and lets the user set one
 * as wallpaper, save it to Downloads, or share it. At creation it decodes a raw settings resource
 * into the "vibe" preferences, and most strings and numbers used afterwards come from those
 * preferences. A config object is kept locally as JSON under "reyes" with its version under
 * "yadavaprakasa"; onCreate compares that version with one stored in a Firebase database and
 * either applies the local copy or fetches the remote record first. applyConfig, the gallery
 * adapter and onResume then use the config, daily counters kept by doncaster and preference flags
 * to decide when to preload or show an ad. Preview decoding runs in an AsyncTask that is stopped
 * whenever a newer item is selected.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as its own gallery selection listener and as the click listener for the three buttons
 * wired in setupViews.
 */
public class moss extends Activity implements android.widget.AdapterView.OnItemSelectedListener, android.view.View.OnClickListener {

    /**
     * Both refer to the "vibe" preferences file; after each apply the code re-fetches prefs, and
     * several methods replace editor with a fresh prefs.edit() before writing.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * getCount reads thumbnailIds, while preview, wallpaper, save and share index imageIds with
     * the same gallery position.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> imageIds;

    private Gallery gallery;
    private ImageView previewView;
    /**
     * Bitmap currently shown in previewView; it is recycled when a newer decode replaces it.
     */
    private Bitmap previewBitmap;
    /**
     * Most recent decode task; cleared once it delivers a bitmap and cancelled in onDestroy if
     * still running.
     */
    private watches loadTask;


    /**
     * Fallback value for the string lookups below.
     */
    String empty;
    /**
     * Fallback string when parsing the numeric preferences "stimulated" and "saturn".
     */
    String numberDefault;
    String bulls;
    String warcraft;
    String cranberry;
    String robe;
    String screenName;
    /**
     * Placement names passed to doncaster as keys for per-placement show and click counts:
     * startPlacement for the ad attempted in applyConfig, galleryPlacement for the one paced by
     * gallery scrolling and resume.
     */
    String startPlacement;
    String galleryPlacement;
    String american;
    String lipitor;
    String gaganjyot;
    String secrets;
    String dhanvant;
    String savedExtension;
    String marine;
    /**
     * Prepended to the "catalogs" preference to form the database path that holds the versioned
     * config record.
     */
    String databasePathPrefix;
    String pneumonia;
    String spouses;
    String testTemplate;
    String defaultTemplate;
    String nuisance;
    String imageType;
    String dateColumn;
    String dot;
    String nameSeparator;
    String encounter;
    String pathSeparator;
    String shareExtension;
    String pathColumnSuffix;
    String mimeTypeColumn;
    String series;
    String resType;
    String shareTitle;


    /**
     * newConfig holds a freshly built default; config holds whatever was last parsed from the
     * "reyes" JSON.
     */
    bubble newConfig;
    bubble config;

    /**
     * Parsed from "stimulated"; the version given to a default config and the minimum local
     * version that may be applied without a matching server version.
     */
    long defaultVersion;
    long saturn;

    /**
     * Boxed Longs, so serverVersion.equals(localVersion) compares values rather than references.
     */
    Long localVersion;
    Long serverVersion;
    /**
     * A draw from 1 to stimulatedInt inclusive; if it exceeds config.observer, applyConfig turns
     * "tout" off for this launch. E.g. stimulatedInt 100 and observer 30: rolls 31 to 100 disable
     * ads, about 70 percent of launches.
     */
    long randomRoll;
    boolean dataLoaded;

    /**
     * Records which button asked for storage permission, 1 for save and 2 for share, so
     * onRequestPermissionsResult can resume that action.
     */
    private int pendingAction;
    /**
     * The permission result handler does not check the request code; it relies on pendingAction
     * instead.
     */
    int permRequestCode;
    /**
     * Number of ad checks triggered from the adapter; while zero the first threshold
     * config.standalone applies, afterwards config.certify.
     */
    long adCounter;
    /**
     * Counts onResume calls; the first is the activity's initial start.
     */
    long resumeCount;

    /**
     * Incremented on every adapter getView call and reset after each ad check, so it measures how
     * many thumbnails were bound since the last check.
     */
    int scrollCount = 0;
    /**
     * Parsed from "stimulated"; used as the bound for the random rolls and as the PNG quality
     * argument.
     */
    int stimulatedInt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        adCounter = 0;
        prefs = getSharedPreferences("vibe", MODE_PRIVATE);
        editor = prefs.edit();

        // Must run first: it fills the preferences from the raw settings resource that every
        // following getString reads.
        loadSettings();

        empty = "";
        numberDefault = prefs.getString("petitions", empty);
        bulls = prefs.getString("bulls", empty);
        warcraft = prefs.getString("warcraft", empty);
        cranberry = prefs.getString("cranberry", empty);
        robe = prefs.getString("robe", empty);
        screenName = prefs.getString("buildings", empty);
        startPlacement = prefs.getString("relatives", empty);
        galleryPlacement = prefs.getString("conducts", empty);
        american = prefs.getString("american", empty);
        lipitor = prefs.getString("lipitor", empty);
        gaganjyot = prefs.getString("gaganjyot", empty);
        secrets = prefs.getString("secrets", empty);
        dhanvant = prefs.getString("dhanvant", empty);
        marine = prefs.getString("marine", empty);
        databasePathPrefix = prefs.getString("sands", empty);
        pneumonia = prefs.getString("pneumonia", empty);
        spouses = prefs.getString("spouses", empty);
        testTemplate = prefs.getString("matches", empty);
        defaultTemplate = prefs.getString("dataset", empty);
        nuisance = prefs.getString("nuisance", empty);
        imageType = prefs.getString("boxed", empty);
        cacheDirName = prefs.getString("blondes", empty);
        dot = prefs.getString("malware", empty);
        nameSeparator = prefs.getString("refining", empty);
        encounter = prefs.getString("encounter", empty);
        pathSeparator = prefs.getString("kawasaki", empty);
        shareExtension = prefs.getString("udar", empty);
        savedExtension = prefs.getString("sony", empty);
        pathColumnSuffix = prefs.getString("jimi", empty);
        dateColumn = prefs.getString("hier", empty);
        mimeTypeColumn = prefs.getString("stake", empty);
        bulls = prefs.getString("bulls", empty);
        series = prefs.getString("series", empty);
        resType = prefs.getString("majordomo", empty);
        shareTitle = prefs.getString("repec", empty);




        // Throws NumberFormatException if the stored value is not a number; nothing in onCreate
        // catches it.
        defaultVersion = Long.parseLong(prefs.getString("stimulated", numberDefault));
        saturn = Long.parseLong(prefs.getString("saturn", numberDefault));

        // Used as the bound for Random.nextInt, which requires it to be positive.
        stimulatedInt = Integer.parseInt(prefs.getString("stimulated", numberDefault));
        stimulatedInt = Integer.parseInt(prefs.getString("stimulated", numberDefault));



        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        scrollCount = 0;
        // Prepared before any applyConfig call, which may run later from the Firebase callbacks.
        doncaster.init(this);
        // nextInt(n) + 1 yields 1..n; with stimulatedInt 100 the roll lies between 1 and 100.
        randomRoll = new Random().nextInt((stimulatedInt) ) + 1;



        // Initializing Shared Preferences file values
        editor = prefs.edit();
        // Per-launch bookkeeping: "advisor" grows by one on every creation, while "either",
        // "installs" and "alibris" restart at zero.
        editor.putString("rains", screenName);
        editor.putLong("advisor", 1 + prefs.getLong("advisor", 0));
        editor.putLong("either", 0);
        editor.putLong("installs", 0);
        editor.putLong("alibris", 0);

        // Each placement gets its own random value in 1..stimulatedInt under the key "lust" plus
        // the placement name.
        editor.putLong("lust" + cranberry, new Random().nextInt((stimulatedInt) ) + 1);
        editor.putLong("lust" + robe, new Random().nextInt((stimulatedInt) ) + 1);
        editor.putLong("lust" + startPlacement, new Random().nextInt((stimulatedInt) ) + 1);
        editor.putLong("lust" + galleryPlacement, new Random().nextInt((stimulatedInt) ) + 1);
        editor.putLong("lust" + lipitor, new Random().nextInt((stimulatedInt) ) + 1);
        editor.putLong("lust" + gaganjyot, new Random().nextInt((stimulatedInt) ) + 1);
        editor.putLong("lust" + dhanvant, new Random().nextInt((stimulatedInt) ) + 1);
        editor.putLong("lust" + marine, new Random().nextInt((stimulatedInt) ) + 1);

        // "tout" starts every launch as true, so ads are allowed until applyConfig's roll turns it
        // off; "rehearsal" starts false and, once set, makes the error paths show toasts.
        editor.putBoolean("tout", true);
        editor.putBoolean("rehearsal", false);

        editor.putString("choose", prefs.getString("rotate", empty));
        editor.apply();
        // Re-fetched after apply so later reads go through the current preferences object.
        prefs = getSharedPreferences("vibe", MODE_PRIVATE);

        // Views and resource lists are built before any config logic, so the gallery exists even
        // if no config is ever applied.
        setupViews();


        Gson gson = new Gson();
        String configJson = prefs.getString("reyes", empty);
        taranga record;

        // A non-empty stored JSON means a config was saved before; its version is then read.
        // Without one, localVersion stays 0.
        record = new taranga();
        localVersion = 0L;
        if (!configJson.equals(empty)) {
            record.diablo = gson.fromJson(configJson, bubble.class);
            localVersion = prefs.getLong("yadavaprakasa", 0);
            record.rockin = localVersion;
        }

        // Covers a first run and a stored version of 0 alike: a default config is written locally
        // and counted as version defaultVersion.
        if (localVersion == 0) {
            saveDefaultConfig();
            localVersion = defaultVersion;
        }

        // The server version is consulted only with a connected network; offline, the local config
        // is applied if its version is at least defaultVersion.
        if (isNetworkAvailable()) {
            try {

                if (isPlayServicesAvailable(moss.this)) {
                    serverVersion = null;
                    database = FirebaseDatabase.getInstance();
                    // The listener below is attached to a fresh reference for the same version
                    // node.
                    versionRef = database.getReference(databasePathPrefix+ prefs.getString("catalogs", empty)).child("rockin");
                    dataLoaded = false;


                    // A single read of just the version node; the full record is fetched by
                    // loadRemoteConfig only if the versions disagree.
                    database.getReference(databasePathPrefix+ prefs.getString("catalogs", empty)).child("rockin").addListenerForSingleValueEvent(new ValueEventListener() {

                        public void onDataChange(DataSnapshot dataSnapshot) {

                            dataLoaded = true;
                            serverVersion = dataSnapshot.getValue(Long.class);


                            // No version on the server means no record yet: the default config is
                            // uploaded and the server is treated as holding defaultVersion.
                            if (serverVersion == null) {
                                uploadConfig();
                                serverVersion = defaultVersion;
                            }


                            // Equal versions apply the local copy; a server value of 999 also
                            // keeps the local copy if it is at least defaultVersion; anything else
                            // downloads the remote record. E.g. local 3, server 4 calls
                            // loadRemoteConfig; local 3, server 999, default 1 calls applyConfig.
                            if (serverVersion.equals(localVersion)) {
                                applyConfig();
                            } else if (serverVersion == 999 && localVersion >= defaultVersion) {
                                applyConfig();
                            } else {
                                loadRemoteConfig();

                            }
                        }


                        // On a failed read the local config is applied under the same version rule
                        // as the offline path.
                        public void onCancelled(DatabaseError databaseError) {
                            dataLoaded = true;

                            // Error toasts appear only when "rehearsal" was set by a test-template
                            // config.
                            if (getSharedPreferences("vibe", MODE_PRIVATE).getBoolean("rehearsal", false)) {
                                Toast.makeText(moss.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            if (localVersion >= defaultVersion) {
                                applyConfig();
                            }
                        }
                    });

                } else {
                    // Without Google Play services Firebase is skipped and the same local fallback
                    // applies.
                    if (getSharedPreferences("vibe", MODE_PRIVATE).getBoolean("rehearsal", false)) {
                        Toast.makeText(moss.this, "frequently", Toast.LENGTH_LONG).show();
                    }
                    if (localVersion >= defaultVersion) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {
                // Any exception while setting up the Firebase read leads to the same fallback.
                if (getSharedPreferences("vibe", MODE_PRIVATE).getBoolean("rehearsal", false)) {
                    Toast.makeText(moss.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localVersion >= defaultVersion) {
                    applyConfig();
                }
            }
        } else {
            if (localVersion >= defaultVersion) {
                applyConfig();
            }
        }


    }

    FirebaseDatabase database;
    DatabaseReference versionRef;

    /**
     * Requests write and read external storage; the outcome arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , permRequestCode);
    }


    /**
     * Builds the default config from settings preferences, with every carrier field empty, and
     * writes it with version defaultVersion as the whole record at the database path.
     */
    private void uploadConfig() {
        newConfig = new bubble();
        // Each numeric field is parsed from a settings string; a missing or non-numeric value
        // throws NumberFormatException.
        newConfig.observer = Long.parseLong(prefs.getString("volcano", empty));
        newConfig.subjected = 0;
        newConfig.standalone = Long.parseLong(prefs.getString("retro", empty));
        newConfig.certify = Long.parseLong(prefs.getString("campers", empty));
        newConfig.daman = Long.parseLong(prefs.getString("vertex", empty));
        newConfig.dynamic = prefs.getString("liquid", empty);
        newConfig.bottoms = prefs.getString("saxophone", empty);
        newConfig.niramay = prefs.getString("bark", empty);
        newConfig.template = defaultTemplate;
        newConfig.carrier11 = empty;
        newConfig.carrier12 = empty;
        newConfig.carrier21 = empty;
        newConfig.carrier22 = empty;
        newConfig.carrier31 = empty;
        newConfig.carrier32 = empty;
        newConfig.carrier41 = empty;
        newConfig.carrier42 = empty;

        taranga record = new taranga();
        record.rockin = defaultVersion;
        record.diablo = newConfig;
        database.getReference(databasePathPrefix+ prefs.getString("catalogs", empty)).setValue(record);
    }

    /**
     * Builds the same default config as uploadConfig but stores it locally as JSON with version
     * defaultVersion, so applyConfig has a config to read even offline.
     */
    private void saveDefaultConfig() {
        newConfig = new bubble();
        newConfig.observer = Long.parseLong(prefs.getString("volcano", empty));
        newConfig.subjected = 0;
        newConfig.standalone = Long.parseLong(prefs.getString("retro", empty));
        newConfig.certify = Long.parseLong(prefs.getString("campers", empty));
        newConfig.daman = Long.parseLong(prefs.getString("vertex", empty));
        newConfig.dynamic = prefs.getString("liquid", empty);
        newConfig.bottoms = prefs.getString("saxophone", empty);
        newConfig.niramay = prefs.getString("bark", empty);
        newConfig.template = defaultTemplate;
        newConfig.carrier11 = empty;
        newConfig.carrier12 = empty;
        newConfig.carrier21 = empty;
        newConfig.carrier22 = empty;
        newConfig.carrier31 = empty;
        newConfig.carrier32 = empty;
        newConfig.carrier41 = empty;
        newConfig.carrier42 = empty;

        Gson gson = new Gson();
        String configJson = gson.toJson(newConfig);
        editor.putLong("yadavaprakasa", defaultVersion);
        editor.putString("reyes", configJson);
        editor.apply();
        prefs = getSharedPreferences("vibe", MODE_PRIVATE);

    }

    taranga remoteConfig;

    /**
     * Reads the full record once; on success the server's config JSON and version replace the
     * local ones and the config is applied. A null record leaves local state untouched and applies
     * nothing.
     */
    private void loadRemoteConfig() {
        database.getReference(databasePathPrefix+ prefs.getString("catalogs", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {

                remoteConfig = null;
                remoteConfig = dataSnapshot.getValue(taranga.class);

                if (remoteConfig != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String configJson = gson.toJson(remoteConfig.diablo);
                    editor.putString("reyes", configJson);
                    editor.putLong("yadavaprakasa", remoteConfig.rockin);
                    editor.apply();
                    prefs = getSharedPreferences("vibe", MODE_PRIVATE);
                    applyConfig();
                }

            }

            // A failed full read shows a toast only; no config is applied on this path.
            public void onCancelled(DatabaseError databaseError) {

                Toast.makeText(moss.this, "wisconsin", Toast.LENGTH_LONG).show();

            }
        });
    }


    /**
     * Parses the stored JSON afresh, so it sees whatever onCreate or loadRemoteConfig last wrote.
     */
    private void applyConfig() {
        String empty = "";
        prefs.getString("reyes", empty);
        Gson gson = new Gson();
        config = gson.fromJson(prefs.getString("reyes", empty), bubble.class);

        // The random roll from onCreate is compared with the config's threshold; only a roll above
        // it switches ads off.
        if (randomRoll > config.observer) {
            editor.putBoolean("tout", false);
            editor.apply();
            prefs = getSharedPreferences("vibe", MODE_PRIVATE);
        }

        // A config whose template equals the test template enables rehearsal and attempts no ad;
        // otherwise carrier21 drives the start ad and carrier22 the gallery ad.
        if (config.template.equals(testTemplate)) {
            editor.putBoolean("rehearsal", true);
            editor.apply();
            prefs = getSharedPreferences("vibe", MODE_PRIVATE);
        } else {
            // A null carrier becomes an empty string before parsing, so jour always receives a
            // string.
            String startCarrier = config.carrier21;
            if (startCarrier == null) {
                startCarrier = "";
            }
            jour startAd = new jour(startCarrier);

            // An ad is attempted only while today's show and click counts for the placement are
            // under the caps parsed from the carrier, "offenses" is below 1 and "tout" is still
            // true.
            if ((doncaster.dailyShowCount(this, startPlacement) < startAd.dailyShowCap)
                    && (doncaster.dailyClickCount(this, startPlacement) < startAd.dailyClickCap)
                    && (prefs.getLong("offenses", 0) < 1)
                    && (prefs.getBoolean("tout", false))) {
                // shouldShow further limits by the carrier's repeat start, interval and maximum;
                // if it passes, the start ad is loaded and shown directly.
                if (doncaster.shouldShow(this, startPlacement, startAd.repeatStart, startAd.repeatInterval, startAd.repeatMax)) {
                    doncaster.setNetwork(startAd.network);
                    doncaster.loadAndShow(startAd.adId, this, startAd.preRollMillis, startPlacement);
                }
            }

            String galleryCarrier = config.carrier22;
            if (galleryCarrier == null) {
                galleryCarrier = "";
            }

            jour galleryAd = new jour(galleryCarrier);

            // The gallery ad is only preloaded here; checkAdCondition shows it later during
            // scrolling.
            if ((doncaster.dailyShowCount(this, galleryPlacement) < galleryAd.dailyShowCap)
                    && (doncaster.dailyClickCount(this, galleryPlacement) < galleryAd.dailyClickCap)
                    && (prefs.getLong("offenses", 0) < 1)
                    && (prefs.getBoolean("tout", false))) {
                doncaster.setNetwork(galleryAd.network);
                doncaster.preload(galleryAd.adId, this, galleryPlacement);
            }

        }
    }

    /**
     * Only write permission is checked, since the save and share paths write files.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters used by the decode task to update the activity it holds.
     */
    static void setPreviewBitmap(moss activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
    }

    static void setLoadTask(moss activity, watches bitmapLoadTask) {
        activity.loadTask = bitmapLoadTask;
    }

    /**
     * The try-with-resources closes the stream; on success the next screen opens, while an
     * IOException is only logged and the activity stays.
     */
    private void applyWallpaper(int position) {
        try (InputStream imageStream = getResources().openRawResource(imageIds.get(position))) {
            setWallpaper(imageStream);
            setResult(RESULT_OK);
            openNextAfterWallpaper();
        } catch (IOException e) {
            Log.e("parameters", e.getMessage());
        }
    }

    /**
     * Shows the gallery ad preloaded by applyConfig or onResume under the same daily caps and
     * flags, plus the repeat rule and a readiness check; re-parses the JSON in case it changed
     * since applyConfig.
     */
    private void checkAdCondition() {
        config = new Gson().fromJson(prefs.getString("reyes", empty), bubble.class);

        String galleryCarrier = config.carrier22;
        if (galleryCarrier == null) {
            galleryCarrier = "";
        }
        jour galleryAd = new jour(galleryCarrier);
        if ((doncaster.dailyShowCount(this, galleryPlacement) < galleryAd.dailyShowCap)
                && (doncaster.dailyClickCount(this, galleryPlacement) < galleryAd.dailyClickCap)
                && (prefs.getLong("offenses", 0) < 1)
                && (prefs.getBoolean("tout", false))) {
            if (doncaster.shouldShow(this, galleryPlacement, galleryAd.repeatStart, galleryAd.repeatInterval, galleryAd.repeatMax)) {
                if (doncaster.isReady(this)) {

                    doncaster.launchPreloaded(this, galleryAd.preRollMillis, galleryPlacement);
                }
            }
        }
    }

    /**
     * Each array holds resource names; getIdentifier turns them into ids of type resType in pkg,
     * and names it cannot resolve (id 0) are skipped, so the two lists can differ in length.
     */
    private void collectResources(final Resources res, final String pkg, int imagesResId, int previewsResId) {
        String[] resIds = res.getStringArray(imagesResId);
        for (String resId : resIds) {
            int resourceId = res.getIdentifier(resId, resType, pkg);
            if (resourceId != 0) imageIds.add(resourceId);
        }

        resIds = res.getStringArray(previewsResId);
        for (String resId : resIds) {
            int resourceId = res.getIdentifier(resId, resType, pkg);
            if (resourceId != 0) thumbnailIds.add(resourceId);
        }
    }

    private void initResources() {
        // 24 is only an initial capacity hint; the lists grow to fit the arrays.
        thumbnailIds = new ArrayList<Integer>(24);
        imageIds = new ArrayList<Integer>(24);

        final Resources res = getResources();
        final String pkg = getApplication().getPackageName();

        collectResources(res, pkg, R.array.quilting, R.array.closer);
    }

    /**
     * Resource lists are filled before the adapter is attached, because getCount reads
     * thumbnailIds.
     */
    private void setupViews() {
        scrollCount = 0;
        setContentView(R.layout.jnanaprakash);
        initResources();
        setContentView(R.layout.jnanaprakash);
        gallery = findViewById(R.id.older);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With false, the selection listener fires only for the item the fling settles on,
        // avoiding a decode for each item passed.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.peek).setOnClickListener(this);
        findViewById(R.id.arjun).setOnClickListener(this);
        findViewById(R.id.doomed).setOnClickListener(this);
        previewView = findViewById(R.id.foil);
    }

    /**
     * Records "studio" and bumps two counters, then starts tamal; reached only after setWallpaper
     * succeeded.
     */
    public void openNextAfterWallpaper() {
        editor = prefs.edit();
        editor.putString("studio", prefs.getString("emeritus", empty));
        editor.putLong("either", 1 + prefs.getLong("either", 0));
        editor.putLong("delight", 1 + prefs.getLong("delight", 0));

        editor.apply();
        prefs = getSharedPreferences("vibe", MODE_PRIVATE);
        Intent intent = new Intent(this, tamal.class);
        startActivity(intent);
    }

    /**
     * "studio" is built from two preferences plus selectedName, which saveImageToDownloads sets,
     * so this must follow a successful save.
     */
    public void openNextAfterSave() {
        editor = prefs.edit();
        editor.putString("studio", prefs.getString("epidemic", empty)
                + prefs.getString("gandira", empty) + nameSeparator + selectedName + dot + savedExtension
        );
        editor.putLong("installs", 1 + prefs.getLong("installs", 0));
        editor.putLong("stayed", 1 + prefs.getLong("stayed", 0));

        editor.apply();
        prefs = getSharedPreferences("vibe", MODE_PRIVATE);
        Intent intent = new Intent(this, tamal.class);
        startActivity(intent);
    }

    /**
     * On Android M and later, save and share first check write permission; without it the action
     * number is kept and permission requested, resuming in onRequestPermissionsResult. Setting the
     * wallpaper asks for no storage permission.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.doomed:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermissions();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
            case R.id.peek:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.arjun:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                            openNextAfterSave();
                        }
                    } else {
                        pendingAction = 1;
                        requestStoragePermissions();
                    }
                } else {
                    if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                        openNextAfterSave();
                    }
                }
                break;
        }
    }

    /**
     * Decodes the full image, writes it as PNG to a fixed file in the cacheDirName subdirectory of
     * the cache, overwriting earlier shares, then sends it through a FileProvider URI with read
     * access granted to the chosen app.
     */
    private void shareImage(int position) {
        InputStream imageStream = getResources().openRawResource(imageIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
        try {
            imageStream.close();
            File file = new File(getCacheDir(), cacheDirName);
            file.mkdirs();
            FileOutputStream fOut = new FileOutputStream(file + pathSeparator + imageType + dot + shareExtension);
            // PNG is lossless, so Bitmap.compress ignores the quality argument here.
            bitmap.compress(Bitmap.CompressFormat.PNG, stimulatedInt, fOut);
            fOut.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The URI must name the same path written above, and the authority must match a
        // FileProvider declared for the app, or getUriForFile throws.
        File imagePath = new File(getCacheDir(), cacheDirName);
        Uri uri = FileProvider.getUriForFile(
                this, "com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage", new File(imagePath, imageType + dot + shareExtension));

        if (uri != null) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, shareTitle));
        }
    }

    @Override
    protected void onDestroy() {

        // Ad resources are released before the activity is torn down, then any running decode is
        // cancelled.
        doncaster.destroy(this);
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * A decode still running for an earlier position is stopped so only the latest selection
     * reaches the preview; a new task starts unless busy is set.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.stopDecode();
        }

        if (!busy) {
            loadTask = (watches) new watches(this).execute(position);
        }

    }

    boolean busy;

    /**
     * Decodes the full-size image for a gallery position off the main thread and hands it to
     * previewView; a bitmap from a cancelled decode is recycled instead.
     */
    class watches extends AsyncTask<Integer, Void, Bitmap> {

        BitmapFactory.Options options;
        moss activity;

        watches(moss act) {

            activity = act;
            options = new BitmapFactory.Options();
            // Decoding at full colour without dithering; the drawable's dither flag is set later
            // for display.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks BitmapFactory to abort and sets options.mCancel, which
         * onPostExecute checks alongside the task's own cancelled state.
         */
        void stopDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it started skips decoding.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.imageIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // The previous bitmap is recycled before the new one takes its place to free its pixel
            // memory.
            if (!isCancelled() && !options.mCancel) {
                // Case 1: the task was not cancelled, it's ok to use the decoded bitmap
                if (activity.previewBitmap != null) {
                    activity.previewBitmap.recycle();
                }

                final ImageView view = activity.previewView;
                view.setImageBitmap(b);
                setPreviewBitmap(activity, b);
                // Filtering and dithering are turned on for the displayed drawable to smooth
                // scaled drawing.
                Drawable draw = view.getDrawable();
                draw.setFilterBitmap(true);
                draw.setDither(true);
                view.postInvalidate();
                // Clearing the task lets onItemSelected see that no decode is pending.
                setLoadTask(activity, null);
            } else {
                // Case 2: the task was cancelled, recycle the decoded bitmap
                b.recycle();
            }
        }
    }

    /**
     * Reads the raw resource as text, decodes it with xorDecode using a key built by xorKeyHex,
     * and stores each line that splits on double quotes into more than three parts as a
     * preference, part 1 the key and part 3 the value. E.g. a line "k" : "v" splits into "", k, "
     * : ", v and stores v under k. Always returns an empty string.
     */
    private String loadSettings() {

        String text = empty;

        BufferedReader reader = null;
        try {

            final Resources resources = getResources();
            InputStream inputStream = resources.openRawResource(R.raw.pumps);

            reader = new BufferedReader(new InputStreamReader(inputStream));

            // The buffer is sized from available() and filled by a single read.
            char[] data = new char[inputStream.available()];
            reader.read(data);
            reader.close();

            text = new String(data);
            // The key is the hex text from xorKeyHex, so each key character used by xorDecode is
            // one hex digit.
            text = xorDecode(text, xorKeyHex("com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimagegoogle",
                    "egamignirpSlufituaeb.repapllawsdnuorgkcabgnirpS.repapllawgnirpS.dh.moc"));
            editor = prefs.edit();
            String[] lines = text.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String[] fields = lines[i].split("\"");
                // Lines with fewer than four parts, such as blank lines, are skipped.
                if (fields.length > 3) {
                    editor.putString(fields[1], fields[3]);
                }
            }

            editor.apply();
            prefs = getSharedPreferences("vibe", MODE_PRIVATE);
        } catch (IOException e) {

            Log.e("ContentValues", e.getMessage());
        } finally {
            // The reader may already be closed above; closing again is harmless for this reader.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

        return "";

    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }

    /**
     * Supplies one thumbnail ImageView per position; each getView call also advances the counter
     * that paces the gallery ad.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        moss activity;


        ImageAdapter(moss act) {
            activity = act;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbnailIds.size();
        }

        /**
         * Items are identified by position alone.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view;

            // Refers to the activity's scrollCount field, the same counter read through activity
            // below.
            scrollCount += 1;
            String empty = "";
            config = new Gson().fromJson(prefs.getString("reyes", empty), bubble.class);
            if (config != null) {
                // The first check needs scrollCount - 5 > standalone, later ones scrollCount >
                // certify. E.g. standalone 10 makes the first check run on the 16th getView call;
                // certify 20 then spaces later checks 21 calls apart. The counter resets after
                // each check whether or not an ad showed.
                if (adCounter == 0) {
                    if (activity.scrollCount - 5 > config.standalone) {


                        activity.checkAdCondition();
                        activity.scrollCount = 0;
                        adCounter += 1;
                    }
                } else {

                    if (activity.scrollCount > config.certify) {
                        activity.checkAdCondition();
                        activity.scrollCount = 0;
                        adCounter += 1;
                    }
                }

            }

            // Reuses a recycled view when the Gallery offers one instead of inflating another.
            if (convertView == null) {
                view = (ImageView) inflater.inflate(R.layout.devak, parent, false);
            } else {
                view = (ImageView) convertView;
            }

            final int imageRes = activity.thumbnailIds.get(position);
            view.setImageResource(imageRes);
            Drawable draw = view.getDrawable();
            if (draw != null) {
                draw.setDither(true);
            } else {
                // A null drawable means the resource could not be loaded; it is logged.
                Log.e("pollen", String.format("shocked", imageRes, position));
            }
            return view;
        }
    }

    /**
     * The first resume is the initial start; from the second on, the gallery ad is preloaded again
     * if the usual caps and flags allow. A ready ad for another placement is destroyed and
     * replaced, and when none is ready one is fetched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("vibe", MODE_PRIVATE);
        resumeCount += 1;

        if (resumeCount > 1) {
            boolean repeatReturned = false;

            if (resumeCount == 2) {
                repeatReturned = true;
            } else {
                repeatReturned = false;
            }

            if (resumeCount > 2) {
                repeatReturned = true;
            }

            if (repeatReturned) {
                String galleryCarrier = config.carrier22;
                if (galleryCarrier == null) {
                    galleryCarrier = "";
                }

                jour galleryAd = new jour(galleryCarrier);

                if ((doncaster.dailyShowCount(this, galleryPlacement) < galleryAd.dailyShowCap)
                        && (doncaster.dailyClickCount(this, galleryPlacement) < galleryAd.dailyClickCap)
                        && (prefs.getLong("offenses", 0) < 1)
                        && (prefs.getBoolean("tout", false))) {

                    if (doncaster.isReady(this)) {
                        // A ready ad already tied to galleryPlacement is kept as is.
                        if (!doncaster.preloadPlacement.equals(galleryPlacement)) {

                            doncaster.destroy(this);
                            doncaster.setNetwork(galleryAd.network);
                            doncaster.preload(galleryAd.adId, this, galleryPlacement);
                        }
                    } else {

                        doncaster.setNetwork(galleryAd.network);
                        doncaster.preload(galleryAd.adId, this, galleryPlacement);

                    }
                }
            }

            if (!repeatReturned) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which belongs to write external storage, listed first
        // in the request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                    openNextAfterSave();
                }
            }
            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to doncaster.
        doncaster.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * cacheDirName names the share subdirectory; selectedName is set by the last save and used by
     * openNextAfterSave.
     */
    String cacheDirName;
    String selectedName;

    /**
     * Copies the raw bytes of the image named at this position in R.array.quilting into Downloads,
     * under a name built from "gandira", nameSeparator, that name, dot and savedExtension, then
     * registers the file with the media store. Returns false only on IOException.
     */
    private boolean saveImageToDownloads(int position) {
        InputStream imageStream = getResources().openRawResource(imageIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
        String[] images = getResources().getStringArray(R.array.quilting);
        selectedName = images[position];

        // getExternalStoragePublicDirectory gives the shared Downloads folder, which needs write
        // permission on M and later.
        String savingDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String savedFilePath = savingDirectory + pathSeparator + prefs.getString("gandira", empty) + nameSeparator + selectedName + dot + savedExtension;

        File file = new File(savedFilePath);
        InputStream inputStream = getResources().openRawResource(
                getResources().getIdentifier(selectedName, resType,
                        getPackageName()));
        try {
            imageStream.close();
            copyStream(inputStream, file);

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates parent directories and the file, copies in 1024-byte chunks until read returns no
     * bytes, closes both streams, then records the file in the media store.
     */
    public void copyStream(InputStream is, File file) throws IOException {

        file.getParentFile().mkdirs();
        file.createNewFile();
        OutputStream outStream = new FileOutputStream(file);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) > 0) {
            outStream.write(buffer, 0, length);
        }

        is.close();
        outStream.close();
        insertMediaRecord(file);
    }


    private void insertMediaRecord(File file) {
        ContentValues values = new ContentValues();

        values.put(nameSeparator + pathColumnSuffix, file.getAbsolutePath());

        values.put(mimeTypeColumn, imageType + "/*");
        values.put(dateColumn,
                System.currentTimeMillis());

        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true if the directory already exists or was created, false if mkdirs fails.
     */
    public static boolean ensureDirectory(String directory) {
        File file = new File(directory);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("recorded :: ", "shubhashis");
                return false;
            }
        }
        return true;
    }

    /**
     * Any result other than SUCCESS, including updates required, counts as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);


        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null active network means none is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each pair of hex digits becomes one value, xored with the key character at that pair's
     * index. E.g. "4a" is 74, and with key char '1' (49) 74 ^ 49 = 123, giving '{'. Input must
     * have even length or substring throws.
     */
    private static String xorDecode(String input, String key) {
        StringBuilder output = new StringBuilder();
        int curr;

        // The key is doubled until it has a character for every pair.
        while (key.length() < input.length() / 2) {
            key = key + key;
        }

        for (int i = 0; i < input.length(); i += 2) {
            curr = Integer.parseInt(input.substring(i, i + 2),16);
            output.append(Character.toString((char) (curr ^ key.charAt(i/2))));
        }
        return output.toString();
    }

    //populating a HexString from the Key and input
    private static String xorKeyHex(String input, String key) {
        // Output is twice the input's length, two lowercase hex digits per character. E.g. 'a'
        // (97) with 'b' (98) gives 3, written "03".
        String output = "";

        // The key is doubled until it is at least as long as the input.
        while (key.length() < input.length()) {
            key = key + key;
        }

        for (int i = 0; i < input.length(); i++) {
            int numericKey = key.charAt(i);
            int numericInput = input.charAt(i);
            String hexString = Integer.toHexString((numericKey ^ numericInput));


            // Single-digit results get a leading zero so every character takes exactly two digits.
            if (hexString.length() < 2) {
                hexString = "0" + hexString;
            }
            if (i == 0){
                output = hexString;
            }
            else {
                output = output + hexString;
            }
        }
        return output;
    }

}
