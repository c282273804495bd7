/*
 * Checks the smaller screens and jour's parsing. jour must split a full carrier into its eight
 * fields and leave defaults for an empty one. tamal shows its message and opens bypass, and bypass
 * shows its texts and opens links, shares, closes and shows its own ad. moss is started first in
 * the bypass tests because bypass reads the settings that moss loads into prefs.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTest {

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void jourReadsCarrierStrings() {
        // Eight fields in order, with the Unity id keeping its '#' and each number landing in its
        // own field.
        jour full = new jour("Unity,game#placement,3,2,1,4,9,1500");
        assertEquals("Unity", full.network);
        assertEquals("game#placement", full.adId);
        assertEquals(3, full.dailyShowCap);
        assertEquals(2, full.dailyClickCap);
        assertEquals(Long.valueOf(1), full.repeatStart);
        assertEquals(Long.valueOf(4), full.repeatInterval);
        assertEquals(Long.valueOf(9), full.repeatMax);
        assertEquals(1500, full.preRollMillis);

        // The empty carrier makes the constructor return early, so only the field defaults remain.
        jour unset = new jour("");
        assertEquals("", unset.network);
        assertEquals("", unset.adId);
        assertEquals(0, unset.dailyShowCap);
        assertEquals(0, unset.dailyClickCap);
        assertEquals(Long.valueOf(0), unset.repeatMax);
    }

    @Test
    public void tamalShowsTheMessageAndOpensBypass() {
        prefs.edit().putString("studio", "Saved").commit();
        tamal t = Robolectric.buildActivity(tamal.class).setup().get();

        assertEquals("Saved", text(t, R.id.studio));
        t.findViewById(R.id.more).performClick();
        assertEquals(bypass.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bypassShowsEntriesAndOpensLinksInTheStoreAppOrTheWeb() {
        // Starting moss first loads the settings that bypass takes its texts and links from.
        startMoss();
        bypass b = Robolectric.buildActivity(bypass.class).setup().get();

        assertEquals(prefs.getString("arising", null), text(b, R.id.stirring));
        assertEquals(prefs.getString("fairness", null), text(b, R.id.bellsouth));
        assertEquals(prefs.getString("listmania", null), text(b, R.id.monde));
        assertEquals(prefs.getString("after", null), text(b, R.id.videogames));

        b.findViewById(R.id.polar).performClick();
        Intent web = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // polar must open a web address made of "societal" followed by "boats".
        assertEquals(prefs.getString("societal", "") + prefs.getString("boats", ""), web.getDataString());

        String store = prefs.getString("increments", "");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs.getString("newly", "") + prefs.getString("pizza", "")));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.name = store + ".Details";
        app.activityInfo.packageName = store;
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = store;
        // A store app whose package is the one under "increments" is registered for the "newly" +
        // "pizza" link, so bennett's link resolves to it. The intent is then expected to target
        // that package with the same data.
        shadowOf(b.getPackageManager()).addResolveInfoForIntent(link, app);

        b.findViewById(R.id.bennett).performClick();
        Intent opened = shadowOf(b).getNextStartedActivity();
        assertEquals(store, opened.getComponent().getPackageName());
        assertEquals(link.getData(), opened.getData());
    }

    @Test
    public void bypassSharesTheAppLinkAndCloses() {
        startMoss();
        bypass b = Robolectric.buildActivity(bypass.class).setup().get();

        shadowOf(b).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share menu item sends with the type stored under "scriptures" and the text
        // "societal" followed by the package name.
        assertEquals(prefs.getString("scriptures", null), share.getType());
        assertEquals(prefs.getString("societal", "") + b.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        b.findViewById(R.id.comedies).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void bypassShowsAndCountsItsOwnAdWhetherUnityHasItReadyOrNot() {
        // carrier22 and carrier41 name the same Unity placement. Starting moss without scrolling
        // shows no ad.
        localConfig(config("", "Unity,game-1#links-ad,5,5,0,1,1000,0", "Unity,game-1#links-ad,5,5,0,1,1000,0"));
        startMoss();
        assertTrue(shownAds().isEmpty());

        // Each time bypass opens, one more "links-ad" line must be logged and today's "dhanvant"
        // show count must match, so the second open shows its ad even though the first one used
        // it.
        for (int opened = 1; opened <= 2; opened++) {
            Robolectric.buildActivity(bypass.class).setup();
            idle();

            assertEquals(opened, shownAds().size());
            assertTrue(shownAds().get(opened - 1).contains("links-ad"));
            assertEquals(opened, prefs.getLong(counter("cheltenham", "dhanvant"), 0));
        }
    }
}
