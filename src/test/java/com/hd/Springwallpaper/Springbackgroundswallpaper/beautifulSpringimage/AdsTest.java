package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class AdsTest extends AppTest {

    /**
     * Reads today's show counter for the placement whose key part is stored under placementKey, or
     * 0 when no show was counted today.
     */
    private long shows(String placementKey) {
        return prefs.getLong(counter("cheltenham", placementKey), 0);
    }

    /** Lets the gallery bring up the given number of items, as scrolling does. */
    private static void scroll(moss m, long items) {
        // Asking the adapter for each view in turn stands in for a user scrolling. i modulo the
        // count wraps round, so asking for more items than the gallery holds revisits earlier
        // positions.
        Gallery gallery = m.findViewById(R.id.older);
        for (int i = 0; i < items; i++) {
            gallery.getAdapter().getView(i % gallery.getCount(), null, gallery);
        }
        // Runs whatever getView posted to the main looper, so the caller's checks see the ad work
        // it started.
        idle();
    }

    @Test
    public void rollAboveObserverTurnsAdsOff() {
        bubble config = config("AdMob,ca-app-pub-1,5,5,0,1,1000,0", "", "");
        // With observer at 0 rather than the Long.MAX_VALUE that config() sets, the test expects
        // "tout" to be stored as false and no ad to be shown.
        config.observer = 0;
        localConfig(config);

        startMoss();

        assertFalse(prefs.getBoolean("tout", true));
        assertTrue(shownAds().isEmpty());
    }

    @Test
    public void templateEqualToMatchesTurnsTestModeOn() {
        // The first start stores the settings, so "matches" has a value to copy into template
        // before the second start.
        startMoss();
        bubble config = config("AdMob,ca-app-pub-1,5,5,0,1,1000,0", "", "");
        config.template = prefs.getString("matches", "");
        localConfig(config);

        startMoss();

        assertTrue(prefs.getBoolean("rehearsal", false));
        assertTrue(shownAds().isEmpty());
    }

    @Test
    public void shouldShowKeepsStartIntervalAndMax() {
        moss m = startMoss().get();

        for (int call = 1; call <= 8; call++) {
            // With start 2, interval 3 and max 5 for key "p", the expected pattern over eight
            // calls is true on calls 3 and 6 only and false on the other six.
            assertEquals("call " + call, call == 3 || call == 6, doncaster.shouldShow(m, "p", 2L, 3L, 5L));
        }
        // Storing 5, the max, under "lustp" makes the next call for key "p" return false.
        prefs.edit().putLong("lustp", 5).commit();
        assertFalse(doncaster.shouldShow(m, "p", 2L, 3L, 5L));
    }

    @Test
    public void loadedAdIsShownCountedAndStoppedByDailyCaps() {
        // Caps of one show and one click a day on carrier21, with no pre-roll delay.
        localConfig(config("AdMob,ca-app-pub-1,1,1,0,1,1000,0", "", ""));

        startMoss();
        assertEquals(1, shownAds().size());
        assertTrue(shownAds().get(0).contains("ca-app-pub-1"));
        // The first start counts one show under today's "relatives" counter and leaves "rains"
        // equal to "pneumonia".
        assertEquals(1, shows("relatives"));
        assertEquals(prefs.getString("pneumonia", null), prefs.getString("rains", null));

        // A second start on the same day finds the show cap of 1 reached, so still only one ad is
        // logged.
        startMoss();
        assertEquals(1, shownAds().size());

        // Show count reset to 0 but click count set to 1 checks that the click cap alone also
        // keeps the ad back.
        prefs.edit().putLong(counter("cheltenham", "relatives"), 0).putLong(counter("bean", "relatives"), 1).commit();
        startMoss();
        assertEquals(1, shownAds().size());
    }

    @Test
    public void delayedAdRunsThePreRollScreenThenShows() {
        // A preRollMillis of 3000 makes moss start hitchcock for a result instead of showing the
        // ad at once.
        localConfig(config("AdMob,ca-app-pub-2,5,5,0,1,1000,3000", "", ""));
        moss m = startMoss().get();

        ShadowActivity.IntentForResult preRoll = shadowOf(m).peekNextStartedActivityForResult();
        assertEquals(hitchcock.class.getName(), preRoll.intent.getComponent().getClassName());
        // The request code must be the number stored under "shrine".
        assertEquals(Integer.parseInt(prefs.getString("shrine", "")), preRoll.requestCode);
        assertTrue(shownAds().isEmpty());

        long started = SystemClock.uptimeMillis();
        hitchcock h = Robolectric.buildActivity(hitchcock.class, preRoll.intent).setup().get();
        assertEquals(prefs.getString("rotate", ""), ((TextView) h.findViewById(R.id.choose)).getText().toString());
        // The wait is measured from when hitchcock was built, so only 2999 of its 3000 ms have
        // passed and it must not have finished. The next 100 ms carry it past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 2999 - SystemClock.uptimeMillis()));
        assertFalse(h.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(h.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());

        // Handing RESULT_OK back to moss is what shows the ad, so the first logged ad appears only
        // after this line.
        shadowOf(m).receiveResult(preRoll.intent, Activity.RESULT_OK, null);
        assertEquals(1, shownAds().size());
        assertTrue(shownAds().get(0).contains("ca-app-pub-2"));
    }

    @Test
    public void unknownNetworkShowsNothing() {
        // The same unknown network name is in both carriers, so neither the start nor 20 scrolled
        // items may show anything, and isReady stays false.
        localConfig(config("Nonesuch,id-1,5,5,0,1,1000,0", "Nonesuch,id-2,5,5,0,1,1000,0", ""));
        moss m = startMoss().get();

        scroll(m, 20);

        assertTrue(shownAds().isEmpty());
        assertFalse(doncaster.isReady(m));
    }

    @Test
    public void galleryScrollShowsThePreloadedAd() {
        bubble config = config("", "Facebook,fb-placement,5,5,0,1,1000,0", "");
        localConfig(config);
        moss m = startMoss().get();
        assertTrue(shownAds().isEmpty());

        // config() sets standalone to 4, so ten views are brought up. The test expects that to
        // show the preloaded carrier22 ad once and count it under "conducts".
        scroll(m, config.standalone + 6);

        assertEquals(1, shownAds().size());
        assertTrue(shownAds().get(0).contains("fb-placement"));
        assertEquals(1, shows("conducts"));
    }

    @Test
    public void comingBackReloadsTheAdForTheNextScroll() {
        bubble config = config("", "Unity,game-1#scroll-ad,5,5,0,1,1000,0", "");
        localConfig(config);
        ActivityController<moss> controller = startMoss();
        moss m = controller.get();
        scroll(m, config.standalone + 6);
        assertEquals(1, shownAds().size());
        // Once shown, the ad is no longer ready until moss comes back to the foreground.
        assertFalse(doncaster.isReady(m));

        // Taking moss through pause, stop, restart, start and resume is what the test expects to
        // load the ad again.
        controller.pause().stop().restart().start().resume();
        idle();

        assertTrue(doncaster.isReady(m));
        // certify + 1 items, 7 with config()'s certify of 6, are expected to bring up the reloaded
        // ad as the second logged one.
        scroll(m, config.certify + 1);
        assertEquals(2, shownAds().size());
        assertTrue(shownAds().get(1).contains("scroll-ad"));
    }
}
