/*
 * Covers rugby's launch copying remote settings from a Firebase Realtime Database node into prefs,
 * writing the local defaults up when the node is empty, and skipping the remote read without Play
 * services. The database here answers reads synchronously and keeps values for the whole process,
 * so the node is cleared before each test and a value set before setup is what the launch reads.
 * remoteConfig fills every belief field the tests check, varying only network, ad id and the
 * show-ad percentage.
 */
package com.evravan.new2017samsungwallpaper;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.evravan.new2017samsungwallpaper.AppState.context;
import static com.evravan.new2017samsungwallpaper.AppState.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    /** The node the app reads; the database stand-in lives as long as the test process. */
    private static DatabaseReference remoteNode() {
        return FirebaseDatabase.getInstance().getReference("VC" + context().getString(R.string.stylish));
    }

    /**
     * The one-element array carries the value out of the callback; this works because the read
     * answers before addListenerForSingleValueEvent returns, and it gives null when nothing is
     * stored.
     */
    private static belief readRemoteConfig() {
        belief[] read = new belief[1];
        remoteNode().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(belief.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return read[0];
    }

    private static belief remoteConfig(String network, String adId, long showAdPercent) {
        belief config = new belief();
        config.token = network;
        config.target = adId;
        config.installs = showAdPercent;
        config.bundleCount = 2;
        config.engagedCount = 5;
        config.marchCount = 1;
        config.sessionThreshold = 1;
        config.mode = "AD";
        config.role = "publisher";
        config.developerId = "remote";
        config.label = "0,0";
        return config;
    }

    /**
     * Play services count as available once a package named com.google.android.gms is installed.
     */
    private static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    @Before
    public void emptyTheDatabase() {
        remoteNode().setValue(null);
    }

    @Test
    public void storedConfigOverridesThePrefsAndItsNetworkLoadsTheAd() {
        installPlayServices();
        remoteNode().setValue(remoteConfig("Facebook", "123_456", 100));
        ActivityController<rugby> controller = Robolectric.buildActivity(rugby.class).setup();

        SharedPreferences prefs = prefs();
        // Each field lands in its own pref: token in stood, target in nuclear, bundleCount in
        // bundle, engagedCount in engaged, role in aria, developerId in luck, label in marilyn.
        assertEquals("Facebook", prefs.getString("stood", null));
        assertEquals("123_456", prefs.getString("nuclear", null));
        assertEquals(2, prefs.getLong("bundle", 0));
        assertEquals(5, prefs.getLong("engaged", 0));
        assertEquals("publisher", prefs.getString("aria", null));
        assertEquals("remote", prefs.getString("luck", null));
        assertEquals("0,0", prefs.getString("marilyn", null));
        assertEquals(2, prefs.getLong("brands", 0)); // counted by the launch, then by the remote settings
        assertTrue(plugin.isAdReady());

        controller.pause().stop().destroy(); // destroyAd releases the facebook ad
        assertFalse(plugin.isAdReady());
    }

    @Test
    public void withNoStoredConfigTheLocalDefaultsAreUploaded() {
        installPlayServices();
        rugby activity = Robolectric.buildActivity(rugby.class).setup().get();

        // Read back after the launch, the node holds the string-resource defaults, with installs
        // parsed from flavored.
        belief uploaded = readRemoteConfig();
        assertEquals(activity.getString(R.string.praise), uploaded.token);
        assertEquals(activity.getString(R.string.foremost), uploaded.target);
        assertEquals(Long.parseLong(activity.getString(R.string.flavored)), uploaded.installs);
        assertEquals(activity.getString(R.string.matter), uploaded.label);
    }

    @Test
    public void remoteSettingsNeedPlayServicesAndTheirRollCanStopTheAds() {
        // Without Play services the stored config is ignored and stood keeps its resource default.
        remoteNode().setValue(remoteConfig("Facebook", "123_456", 100));
        Robolectric.buildActivity(rugby.class).setup();
        assertEquals(context().getString(R.string.praise), prefs().getString("stood", null));

        installPlayServices();
        // With the percentage at 0 the launch stores bundle and march as 0, which stops the ads.
        remoteNode().setValue(remoteConfig("Facebook", "123_456", 0));
        Robolectric.buildActivity(rugby.class).setup();
        assertEquals("Facebook", prefs().getString("stood", null));
        assertEquals(0, prefs().getLong("bundle", -1));
        assertEquals(0, prefs().getLong("march", -1));

        // Gson leaves the null field out of the stored JSON; the launch still takes bundle from 0
        // back to 2.
        remoteNode().setValue(remoteConfig("Facebook", null, 100)); // a stored config with no ad id
        Robolectric.buildActivity(rugby.class).setup();
        assertEquals(2, prefs().getLong("bundle", -1));
    }
}
