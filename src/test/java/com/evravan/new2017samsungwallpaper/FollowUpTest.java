/*
 * Exercises brett, the screen rugby opens after a wallpaper is set or downloaded, by seeding
 * counters in the app's prefs and checking what the screen shows and starts. Each test builds on
 * the prefs the @Before launch leaves, and values written earlier in a test stay for the screens
 * built after them, so order matters. followUp commits one counter and builds a fresh screen,
 * imageOf tells which drawable the rating image came from, and clickPrimary presses the main
 * button and hands back the intent it started.
 */
package com.evravan.new2017samsungwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static com.evravan.new2017samsungwallpaper.AppState.prefs;
import static com.evravan.new2017samsungwallpaper.AppState.setTodayClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {

    /** A launch writes the settings brett reads; the gallery's ad gate is undone. */
    @Before
    public void launchTheGallery() {
        Robolectric.buildActivity(rugby.class).setup();
        prefs().edit().putLong("sukantsukanta", 0).commit();
    }

    /**
     * commit() writes synchronously, so the value is in prefs before setup() runs create, start
     * and resume; earlier values from the same test remain.
     */
    private static brett followUp(String key, long value) {
        prefs().edit().putLong(key, value).commit();
        return Robolectric.buildActivity(brett.class).setup().get();
    }

    private static int imageOf(brett screen) {
        // The shadow records the resource a drawable was built from, which is how the tests tell
        // soleil from trucks without comparing bitmaps.
        return shadowOf(((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable()).getCreatedFromResId();
    }

    private static Intent clickPrimary(brett screen) {
        // Every primary-button case tested here must finish the screen; the returned intent is
        // what it launched on the way out.
        screen.findViewById(R.id.genocide).performClick();
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void followUpShowsTheMessageAndTheRatingPromptAndLoadsAnAd() {
        setTodayClicks(3); // the gallery loads and shows no ad
        rugby gallery = Robolectric.buildActivity(rugby.class).setup().get();
        gallery.findViewById(R.id.hall).performClick();
        brett screen = Robolectric.buildActivity(brett.class, shadowOf(gallery).getNextStartedActivity()).setup().get();

        assertEquals("Your wallpaper is set successfully.", ((TextView) screen.findViewById(R.id.kinase)).getText().toString());
        assertEquals(R.drawable.soleil, imageOf(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.struggling).getVisibility());
        assertTrue(plugin.isAdReady()); // the gallery loaded none
    }

    @Test
    public void ratingPromptTakesOneCentredButtonWhenUsedEnoughAndIsGoneOnceRated() {
        // Eight sets, three downloads and one more use make this a rating screen: the secondary
        // button goes, the single button is centred rather than right-aligned, and showing the
        // prompt raises instinct from 0 to 1.
        prefs().edit().putLong("yatindra", 8).putLong("infant", 3).putLong("putting", 1).commit();
        brett screen = followUp("arabian", 1);
        assertEquals(R.drawable.soleil, imageOf(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.struggling).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.omja).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.genocide).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("instinct", 0));
        clickPrimary(followUp("instinct", 2)); // the third prompt still opens the store
        assertEquals(1, prefs().getLong("femme", 0));

        // With the usage counters zeroed, only the mode keeps the secondary button hidden; once
        // the ad id and mode keys are gone it is back.
        prefs().edit().putLong("yatindra", 0).putLong("bundle", 0).putLong("femme", 0).putLong("instinct", 0).commit();
        assertEquals(View.GONE, followUp("putting", 3).findViewById(R.id.struggling).getVisibility()); // mode RATE
        prefs().edit().remove("nuclear").remove("jaishankar").commit(); // no ad id and no mode
        assertEquals(View.VISIBLE, followUp("instinct", 0).findViewById(R.id.struggling).getVisibility());

        // Trucks replaces soleil both once the prompt has been shown three times and once the user
        // has rated.
        assertEquals(R.drawable.trucks, imageOf(followUp("instinct", 3)));
        assertEquals(R.drawable.trucks, imageOf(followUp("femme", 1)));
    }

    @Test
    public void primaryButtonOpensTheAppPageThenTheDeveloperPageElseTheGallery() {
        // femme starts at 0, so the first click opens the app's store page and sets it to 1; the
        // later cases run as a rated user.
        Intent store = clickPrimary(followUp("femme", 0));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + AppState.context().getPackageName(),
                store.getDataString());
        assertEquals(1, prefs().getLong("femme", 0));

        // With aria set to Publisher the button opens the developer page, using the id kept under
        // luck.
        prefs().edit().putString("aria", "Publisher").commit();
        assertEquals("https://play.google.com/store/apps/developer?id=" + prefs().getString("luck", null),
                clickPrimary(followUp("putting", 1)).getDataString());

        // With aria set to both, putting 1 returns to the gallery and putting 2 opens a view
        // intent; with aria absent, putting 2 returns to the gallery.
        prefs().edit().putString("aria", "both").commit();
        assertEquals(rugby.class.getName(), clickPrimary(followUp("putting", 1)).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, clickPrimary(followUp("putting", 2)).getAction());
        prefs().edit().remove("aria").commit();
        assertEquals(rugby.class.getName(), clickPrimary(followUp("putting", 2)).getComponent().getClassName());
    }

    @Test
    public void secondaryButtonGatesAnAdWithTheSecondTriggerWhileAdsFromHereRemain() {
        brett screen = followUp("beneath", 0);
        screen.findViewById(R.id.struggling).performClick();

        // The gate runs for a result with the gallery's request code, the screen stays open
        // meanwhile, and beneath and skirts each count it.
        ShadowActivity.IntentForResult gate = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(789, gate.requestCode);
        assertEquals(2000L, gate.intent.getLongExtra("arxiv", 0)); // second value of "marilyn"
        assertEquals(1, prefs().getLong("beneath", 0));
        assertEquals(1, prefs().getLong("skirts", 0));
        assertFalse(screen.isFinishing());
        screen.onActivityResult(789, Activity.RESULT_OK, new Intent());
        assertFalse(plugin.isAdReady()); // shown

        // Idling delivers the reload the ad network posts after the ad closes, so the finish on
        // the next click comes from the count, not from a missing ad.
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.struggling).performClick(); // "beneath" reached "march"
        assertTrue(screen.isFinishing());

        prefs().edit().putLong("beneath", 0).commit();
        brett rated = followUp("femme", 1);
        rated.findViewById(R.id.struggling).performClick();
        assertTrue(rated.isFinishing());

        prefs().edit().putLong("femme", 0).putString("marilyn", "1000").commit();
        followUp("beneath", 0).findViewById(R.id.struggling).performClick(); // no second value: no wait
        assertFalse(plugin.isAdReady()); // shown at once
    }

    @Test
    public void closeButtonClosesAndTheScreenClosesWhenTheUserComesBack() {
        brett screen = followUp("beneath", 0);
        screen.findViewById(R.id.omja).performClick();
        assertTrue(screen.isFinishing());

        // A fresh screen survives setup but closes on the first resume after a pause; a gate
        // opened from the secondary button uses up one such resume, so the screen closes only on
        // the second.
        ActivityController<brett> controller = Robolectric.buildActivity(brett.class).setup();
        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        controller = Robolectric.buildActivity(brett.class).setup();
        controller.get().findViewById(R.id.struggling).performClick(); // an ad gate raises the count to three
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
