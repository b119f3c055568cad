/*
 * Starts the app as a launcher does: asks the package manager for the launch intent, loads the
 * named activity class, builds it with Robolectric and prints the gallery's size, selection and
 * both button labels. It asserts nothing, so it fails only when a lookup or the launch throws.
 */
package com.evravan.new2017samsungwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: opens the app as a launcher does, in its host Robolectric, and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launch target is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        Gallery gallery = screen.findViewById(R.id.motion);
        System.out.println("Launched " + launcher.getSimpleName() + ": " + gallery.getCount()
                + " wallpapers, selected #" + gallery.getSelectedItemPosition() + ", buttons \""
                + ((Button) screen.findViewById(R.id.hall)).getText() + "\" and \""
                + ((Button) screen.findViewById(R.id.cover)).getText() + "\"");
    }
}
