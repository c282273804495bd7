/*
 * Checks the main screen moss. Starting it must load settings, fill the gallery and show the first
 * wallpaper as preview, and its set, save and share buttons must act on that wallpaper.
 * wallpaper() maps a gallery position to a drawable through the names in R.array.quilting.
 * WallpaperService and legacyMediaStore stand in for the system services the buttons use, and the
 * tests compare bytes or pixels of what those services received with the raw resource.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class MossTest extends AppTest {

    private int wallpaper(moss m, int position) {
        Resources res = m.getResources();
        // getIdentifier looks the name up among drawables of this package and returns 0 when none
        // has it.
        return res.getIdentifier(res.getStringArray(R.array.quilting)[position], "drawable", m.getPackageName());
    }

    @Test
    public void startLoadsSettingsAndShowsGalleryAndPreview() {
        moss m = startMoss().get();

        // "buildings" being non-empty and equal to "rains" shows the settings were loaded during
        // start.
        assertFalse(prefs.getString("buildings", "").isEmpty());
        assertEquals(prefs.getString("buildings", null), prefs.getString("rains", null));
        Gallery gallery = m.findViewById(R.id.older);
        // The gallery's items come from the closer array, so its length must equal the item count.
        assertEquals(m.getResources().getStringArray(R.array.closer).length, gallery.getCount());
        assertTrue(gallery.getCount() >= 3);
        assertNotNull(((ImageView) gallery.getSelectedView()).getDrawable());
        Bitmap preview = ((BitmapDrawable) ((ImageView) m.findViewById(R.id.foil)).getDrawable()).getBitmap();
        Bitmap first = BitmapFactory.decodeResource(m.getResources(), wallpaper(m, 0));
        assertEquals(first.getWidth(), preview.getWidth());
        // One pixel from the middle column, 10 rows down, plus the width, is enough to tell that
        // the preview is the first wallpaper at full width.
        assertEquals(first.getPixel(first.getWidth() / 2, 10), preview.getPixel(preview.getWidth() / 2, 10));
    }

    /** The device's wallpaper service: Robolectric's own shadow of it fails to load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        /**
         * Static so the test can read, after the click, the bytes last passed to setStream.
         */
        static byte[] wallpaper;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
            wallpaper = data.readAllBytes();
            // A nonzero return is what WallpaperManager gives back for a wallpaper that was set.
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperService.class)
    public void setWallpaperAppliesItCountsAndOpensTamal() throws Exception {
        moss m = startMoss().get();

        m.findViewById(R.id.peek).performClick();

        // The bytes handed to setStream must equal the raw resource, so the wallpaper is passed on
        // unchanged rather than decoded and encoded again.
        try (InputStream original = m.getResources().openRawResource(wallpaper(m, 0))) {
            assertArrayEquals(original.readAllBytes(), WallpaperService.wallpaper);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // One set raises both the "either" and "delight" counters from 0 to 1, and "studio", the
        // message tamal shows, takes "emeritus".
        assertEquals(1, prefs.getLong("either", 0));
        assertEquals(1, prefs.getLong("delight", 0));
        assertEquals(prefs.getString("emeritus", null), prefs.getString("studio", null));
        assertEquals(tamal.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    /** A device's media store as this app's storage model knows it: Robolectric's own takes no _data. */
    private static void legacyMediaStore() {
        // This provider answers inserts with the given uri plus "/1" and all other calls with null
        // or 0, which is all the save path needs to record a _data column.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }

    @Test
    public void saveAsksPermissionThenCopiesToDownloads() throws Exception {
        legacyMediaStore();
        moss m = startMoss().get();

        m.findViewById(R.id.arjun).performClick();
        // The first click only asks for WRITE_EXTERNAL_STORAGE, so the file must not exist yet.
        String[] asked = shadowOf(m).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The expected name joins, in order, "gandira", "refining", the first wallpaper's name
        // from quilting, "malware" and "sony".
        String name = prefs.getString("gandira", "") + prefs.getString("refining", "")
                + m.getResources().getStringArray(R.array.quilting)[0] + prefs.getString("malware", "") + prefs.getString("sony", "");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertFalse(saved.exists());

        shadowOf(m.getApplication()).grantPermissions(asked);
        // Granting the permission first makes later checks pass, and calling
        // onRequestPermissionsResult with request code 0 stands in for the answer of the system
        // dialog.
        m.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});

        byte[] original;
        try (InputStream in = m.getResources().openRawResource(wallpaper(m, 0))) {
            original = in.readAllBytes();
        }
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
        // The first insert must record the saved file's absolute path under MediaStore's _data
        // column.
        ContentValues record = shadowOf(m.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), record.getAsString(MediaStore.Images.Media.DATA));
        assertEquals(1, prefs.getLong("installs", 0));
        assertEquals(1, prefs.getLong("stayed", 0));
        // The message stored for tamal is "epidemic" followed by the file name.
        assertEquals(prefs.getString("epidemic", "") + name, prefs.getString("studio", null));
        assertEquals(tamal.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        m.findViewById(R.id.arjun).performClick();
        // A second click, with the permission already held, must leave the same bytes in the file.
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareSendsPngThroughFileProvider() throws Exception {
        moss m = startMoss().get();
        shadowOf(m.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        m.findViewById(R.id.doomed).performClick();

        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri's authority must be the app's package name, the one its file provider is
        // registered under.
        assertEquals(m.getPackageName(), uri.getAuthority());
        assertEquals("image/png", send.getType());
        try (InputStream in = m.getContentResolver().openInputStream(uri)) {
            byte[] png = in.readAllBytes();
            // Byte 1 of a PNG signature is 'P', so this checks the shared stream is a PNG before
            // decoding it and comparing widths.
            assertEquals('P', png[1]);
            Bitmap shared = BitmapFactory.decodeByteArray(png, 0, png.length);
            assertEquals(BitmapFactory.decodeResource(m.getResources(), wallpaper(m, 0)).getWidth(), shared.getWidth());
        }
    }
}
