/*
 * Checks how moss syncs its config with the Firebase node named by joining the "sands" and
 * "catalogs" settings. An empty node gets the default config uploaded. The version on the server
 * decides whether the local or the remote config is used, and without Play services only the local
 * one counts. PlayServices makes Play services report as available, and server() reads the node
 * back so each test can check what was written.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class ConfigSyncTest extends AppTest {

    /** A device with Google Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private DatabaseReference node() {
        return FirebaseDatabase.getInstance().getReference(prefs.getString("sands", "") + prefs.getString("catalogs", ""));
    }

    private taranga server() {
        // A one-element array lets the anonymous listener hand its value out. idle() runs the
        // callback on the main looper, and found[0] stays null when the node is empty or the read
        // is cancelled.
        final taranga[] found = new taranga[1];
        node().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                found[0] = dataSnapshot.getValue(taranga.class);
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return found[0];
    }

    private static taranga record(long rockin, bubble diablo) {
        taranga record = new taranga();
        record.rockin = rockin;
        record.diablo = diablo;
        return record;
    }

    /** A local config that turns ads off, so that its use shows. */
    private static bubble adsOff() {
        bubble config = config("", "", "");
        config.observer = 0;
        return config;
    }

    @Test
    @Config(shadows = PlayServices.class, instrumentedPackages = "com.google.android.gms.common")
    public void emptyServerGetsTheDefaultConfigAndLocalOneStays() {
        // No record exists yet, so the start is expected to upload the default config: version
        // from "stimulated", observer from "volcano" and template from "dataset". It also stores
        // that config and version locally.
        startMoss();

        taranga uploaded = server();
        long version = Long.parseLong(prefs.getString("stimulated", ""));
        assertEquals(version, uploaded.rockin);
        assertEquals(Long.parseLong(prefs.getString("volcano", "")), uploaded.diablo.observer);
        assertEquals(prefs.getString("dataset", ""), uploaded.diablo.template);
        assertEquals(version, prefs.getLong("yadavaprakasa", 0));
        assertEquals(new Gson().toJson(uploaded.diablo), prefs.getString("reyes", ""));
    }

    @Test
    @Config(shadows = PlayServices.class, instrumentedPackages = "com.google.android.gms.common")
    public void serverVersionDecidesWhichConfigIsUsed() {
        bubble remote = config("", "", "");
        remote.template = "remote";
        startMoss();
        // The local ads-off config is stored with version Long.MAX_VALUE before a record with
        // version 999 is put on the server.
        localConfig(adsOff());
        node().setValue(record(999, remote));
        startMoss();
        // After that start the ads-off config is still in use: "tout" is false and the stored
        // config keeps observer 0.
        assertFalse(prefs.getBoolean("tout", true));
        assertEquals(0, new Gson().fromJson(prefs.getString("reyes", ""), bubble.class).observer);

        // After a record with version 7, the test expects the remote config to replace the local
        // one and 7 to become the local version.
        node().setValue(record(7, remote));
        startMoss();
        idle();

        assertTrue(prefs.getBoolean("tout", false));
        assertEquals(7, prefs.getLong("yadavaprakasa", 0));
        assertEquals("remote", new Gson().fromJson(prefs.getString("reyes", ""), bubble.class).template);
    }

    @Test
    public void withoutPlayServicesTheLocalConfigIsUsed() {
        // Without the PlayServices shadow, the local ads-off config must be used and nothing may
        // be written to the node.
        localConfig(adsOff());

        startMoss();

        assertFalse(prefs.getBoolean("tout", true));
        assertNull(server());
    }
}
