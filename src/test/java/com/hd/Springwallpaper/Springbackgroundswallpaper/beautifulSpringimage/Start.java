/*
 * The start: builds the launcher activity named in the manifest under Robolectric, lets it settle,
 * prints what its screen shows and saves a screenshot to target/screen.png. Run it with the start
 * command in the README; it is not part of the tests.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package manager, so the screen built is whichever
        // activity the manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Twenty rounds of idling with 50 ms sleeps, about one second, give work posted from other
        // threads time to reach the main looper before the screen is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Screen " + activity.getLocalClassName() + ", action bar: " + activity.getActionBar().getTitle());
        View root = activity.getWindow().getDecorView();
        // The text tree starts at the content view, the app's own layout, while the screenshot
        // below draws the whole decor view.
        print(activity.findViewById(android.R.id.content), "");
        // The bitmap takes the decor view's laid-out size, which setup() produced when the
        // activity was built.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and opening the stream fails
        // if target does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // One line per view, with the indent growing by two spaces per level of nesting.
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName turns the numeric id into the name used in the layout.
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView) {
            line += ((ImageView) view).getDrawable() != null ? " [image]" : " [empty]";
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            line += " items: " + list.getCount() + ", selected: " + list.getSelectedItemPosition();
        }
        System.out.println(line);
        // AdapterView children are not descended into, since their items are already summed up by
        // count and selected position.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
