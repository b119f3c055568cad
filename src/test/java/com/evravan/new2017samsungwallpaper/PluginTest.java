/*
 * Checks plugin with the three ad networks: a load makes an ad ready, showing uses it up and a
 * reload follows the close, clicks are counted per day, and a load error appears as a toast. Both
 * network ad classes answer loads through the main looper, so load idles it before returning.
 */
package com.evravan.new2017samsungwallpaper;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    /** Loads an interstitial the way rugby does, and lets the network answer. */
    private static void load(String network, String placement, Activity activity) {
        plugin.resetLoadCount();
        plugin.setAdNetwork(network);
        plugin.loadAd(placement, activity);
        shadowOf(getMainLooper()).idle();
    }

    /** The listener plugin gave the network's ad, so that a test can click on the ad. */
    private static Object listenerOf(String adField) throws Exception {
        // Reads plugin's static ad field, then the ad's private listener field; getDeclaredField
        // looks only at the ad's own class, where both ad classes declare it.
        Field ad = plugin.class.getDeclaredField(adField);
        ad.setAccessible(true);
        Field listener = ad.get(null).getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        return listener.get(ad.get(null));
    }

    @Test
    public void eachNetworkLoadsShowsAndReloadsAfterClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These names differ in case from those in the click test, and each must still pick its
        // network.
        String[][] networks = {{"AdMob", "ca-app-pub-1/2"}, {"FACEBOOK", "123_456"}, {"ironSource", "app-key"}};
        for (String[] network : networks) {
            load(network[0], network[1], activity);
            assertTrue(network[0], plugin.isAdReady());
            // Showing closes the ad at once; it is ready again only after idling lets the reload
            // arrive.
            plugin.launchAdGate(0);
            assertFalse(network[0], plugin.isAdReady());
            shadowOf(getMainLooper()).idle();
            assertTrue(network[0], plugin.isAdReady());
        }
    }

    @Test
    public void clicksOnAdsCountTodayAndStopTheAdsAtThree() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        load("admob", "ca-app-pub-1/2", activity);
        ((AdListener) listenerOf("admobAd")).onAdLeftApplication();
        ((AdListener) listenerOf("admobAd")).onAdLeftApplication();
        load("facebook", "123_456", activity);
        ((InterstitialAdListener) listenerOf("facebookAd")).onAdClicked((Ad) null);
        // Two AdMob leave events and one Facebook click make three today, and a gallery launch
        // then loads no ad.
        assertEquals(3, plugin.getTodayClicks(activity));

        Robolectric.buildActivity(rugby.class).setup();
        assertFalse(plugin.isAdReady());
    }

    @Test
    public void aFacebookLoadErrorShowsAToast() {
        // The placement id is not digits_digits, so the Facebook load reports an error.
        load("facebook", "not-a-placement", Robolectric.buildActivity(Activity.class).setup().get());
        assertFalse(plugin.isAdReady());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("adaptors: "));
    }
}
