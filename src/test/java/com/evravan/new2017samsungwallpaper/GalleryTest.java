/*
 * Drives rugby, the wallpaper gallery, through thumbnail selection, the set and download buttons,
 * its launch-time writes to prefs, and the ad gate it opens with request code 789. Decoding runs
 * inline and the main looper is idled where the screen posts work, so assertions see finished
 * results. Every test builds a fresh gallery, but prefs written earlier in a test stay.
 */
package com.evravan.new2017samsungwallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

import static com.evravan.new2017samsungwallpaper.AppState.prefs;
import static com.evravan.new2017samsungwallpaper.AppState.setTodayClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void decodeOnTheMainThread() {
        // Background work runs on the calling thread, but results still return through the main
        // looper, which is why selection idles it afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static rugby launch() {
        return Robolectric.buildActivity(rugby.class).setup().get();
    }

    /** The gallery builds this many thumbnail views, as when the user scrolls. */
    private static void viewThumbnails(Gallery gallery, int count) {
        // With no view to reuse, every call builds a new thumbnail; the tests use position 0 and
        // count only how many are built.
        for (int i = 0; i < count; i++) gallery.getAdapter().getView(0, null, gallery);
    }

    @Test
    public void selectingAThumbnailPreviewsItsWallpaper() {
        setTodayClicks(3); // no ad, so no gate that holds the preview back
        rugby activity = launch();
        Gallery gallery = activity.findViewById(R.id.motion);
        assertEquals(activity.getResources().getStringArray(R.array.passages).length, gallery.getCount());

        gallery.setSelection(2);
        // Idling runs the selection callback and the decode result, after which the preview holds
        // the full-size bitmap.
        shadowOf(getMainLooper()).idle();
        ImageView preview = activity.findViewById(R.id.kentucky);
        assertEquals(R.drawable.wallpaper_blue,
                shadowOf(((BitmapDrawable) preview.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    @Test
    public void setWallpaperAppliesItCountsAndOpensTheFollowUp() {
        rugby activity = launch();
        activity.findViewById(R.id.hall).performClick();

        // The set button applies the bitmap as the system wallpaper, sets RESULT_OK, raises
        // putting and yatindra from the zeros the launch left, and stores the text FollowUpTest
        // finds on brett's screen.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, prefs().getLong("putting", 0));
        assertEquals(1, prefs().getLong("yatindra", 0));
        assertEquals("Your wallpaper is set successfully.", prefs().getString("scoreboard", null));
        assertEquals(brett.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadCopiesTheWallpaperRegistersItAndOpensTheFollowUp() throws Exception {
        rugby activity = launch();
        String folder = activity.getString(R.string.fielding);
        // A plain file with the folder's name makes creating the folder fail, so the first click
        // takes the failure path: nothing counted, nothing started.
        File blocker = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder);
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile()); // a file where the folder goes, so the copy fails
        // Clearing drops what the launch started, so the null check concerns only this click.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.cover).performClick();
        assertEquals(0, prefs().getLong("arabian", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        blocker.delete();

        activity.findViewById(R.id.cover).performClick();
        // With the file gone, the second click creates the folder, copies the wallpaper in and
        // registers its path as the first media store insert.
        File saved = new File(blocker, "wallpaper_red.jpg"); // the folder now stands where the file was
        assertTrue(saved.length() > 0);
        ContentValues inserted = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), inserted.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(1, prefs().getLong("arabian", 0));
        assertEquals(1, prefs().getLong("infant", 0));
        assertTrue(prefs().getString("scoreboard", "").contains("Download/" + folder));
        assertEquals(brett.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchWritesTheDefaultsZeroesTheCountersAndPreloadsAnAd() {
        // Seeded counters show which ones the launch zeroes and which it raises: brands goes from
        // 4 to 5. A -1 fallback makes a missing key give a non-zero sum instead of passing.
        prefs().edit().putLong("putting", 5).putLong("arabian", 5).putLong("instinct", 2).putLong("brands", 4).commit();
        rugby activity = launch();

        SharedPreferences prefs = prefs();
        assertEquals(activity.getString(R.string.praise), prefs.getString("stood", null));
        assertEquals(activity.getString(R.string.foremost), prefs.getString("nuclear", null));
        assertEquals(Long.parseLong(activity.getString(R.string.became)), prefs.getLong("bundle", -1));
        assertEquals(activity.getString(R.string.matter), prefs.getString("marilyn", null));
        assertEquals(0, prefs.getLong("putting", -1) + prefs.getLong("arabian", -1) + prefs.getLong("instinct", -1));
        assertEquals(5, prefs.getLong("brands", 0));
        assertTrue(plugin.isAdReady());
    }

    @Test
    public void galleryOpensTheAdGateOnTheEngagedThumbnailAndTheAdShowsAfterTheWait() {
        rugby activity = launch();
        // The launch itself opens the gate; its arxiv extra is the wait, in milliseconds as the
        // timing below bears out, and sukantsukanta and supportive each count it.
        ShadowActivity.IntentForResult gate = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(789, gate.requestCode);
        assertEquals(1000L, gate.intent.getLongExtra("arxiv", 0)); // first value of "marilyn"
        assertEquals(1, prefs().getLong("sukantsukanta", 0));
        assertEquals(1, prefs().getLong("supportive", 0));

        ActivityController<ethnic> wait = Robolectric.buildActivity(ethnic.class, gate.intent).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(wait.get().isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(wait.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wait.get()).getResultCode());

        // The ad stays loaded through the wait and is shown only when the gate's result reaches
        // the gallery.
        assertTrue(plugin.isAdReady());
        activity.onActivityResult(789, Activity.RESULT_OK, shadowOf(wait.get()).getResultIntent());
        assertFalse(plugin.isAdReady()); // shown and used up
    }

    @Test
    public void galleryAdsShowOncePerResumeUnderTheLaunchLimitAndNeverAfterRating() {
        ActivityController<rugby> controller = Robolectric.buildActivity(rugby.class).setup();
        rugby activity = controller.get();
        Gallery gallery = activity.findViewById(R.id.motion);
        // Each call takes the gate off the list, so a later null means no new gate since. Four
        // more thumbnails open none; after a resume, two open one again.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        viewThumbnails(gallery, 4);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        viewThumbnails(gallery, 2);
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

        // sukantsukanta at the bundle value blocks the gate even after a resume, and so does femme
        // at 1.
        prefs().edit().putLong("sukantsukanta", prefs().getLong("bundle", 0)).commit();
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        viewThumbnails(gallery, 2);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        prefs().edit().putLong("sukantsukanta", 0).putLong("femme", 1).commit();
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        viewThumbnails(gallery, 2);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
