/*
 * What the tests share: each test starts as a fresh process would (the static state of doncaster
 * and of the stand-ins is cleared), with a local config stored as an earlier sync left it.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    SharedPreferences prefs;

    @Before
    public void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {doncaster.class, UnityAds.class, FirebaseDatabase.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.isEnumConstant() || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                if (f.get(null) instanceof Collection) {
                    ((Collection<?>) f.get(null)).clear();
                } else if (!Modifier.isFinal(f.getModifiers())) {
                    f.set(null, f.getType() == boolean.class ? false : f.getType().isPrimitive() ? 0 : null);
                }
            }
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("vibe", 0);
    }

    /** A config that shows ads to everyone, with the given carriers. */
    static bubble config(String carrier21, String carrier22, String carrier41) {
        bubble config = new bubble();
        config.observer = Long.MAX_VALUE;
        config.template = "";
        config.standalone = 4;
        config.certify = 6;
        config.carrier21 = carrier21;
        config.carrier22 = carrier22;
        config.carrier41 = carrier41;
        return config;
    }

    /** Stores the config as the local one, newer than the settings' default. */
    void localConfig(bubble config) {
        prefs.edit().putString("reyes", new Gson().toJson(config)).putLong("yadavaprakasa", Long.MAX_VALUE).commit();
    }

    ActivityController<moss> startMoss() {
        ActivityController<moss> controller = Robolectric.buildActivity(moss.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lines the ad stand-ins logged for the ads they showed. */
    static List<String> shownAds() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("AdMob") || item.tag.equals("FacebookAds") || item.tag.equals("UnityAds")) {
                shown.add(item.msg);
            }
        }
        return shown;
    }

    /** The key of today's show ("cheltenham") or click ("bean") counter of a placement. */
    String counter(String kind, String placementKey) {
        return kind + today() + prefs.getString(placementKey, "");
    }

    static String today() {
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }
}
