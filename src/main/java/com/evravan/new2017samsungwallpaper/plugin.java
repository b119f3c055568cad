/*
 * Wraps three interstitial ad SDKs behind one set of static calls, and the string passed to
 * setAdNetwork picks which SDK every later call uses. The caller must call setAdNetwork and then
 * loadAd first, because loadAd stores the activity and context that launchAdGate and the listeners
 * use later. All state lives in static fields, so every caller in the process shares one ad, one
 * network and one load counter. Clicks are counted per day in the "milfseeker" SharedPreferences,
 * and each listener reloads the ad once it closes. launchAdGate can go through the ethnic
 * activity, whose result the host activity passes back through onResult.
 */
package com.evravan.new2017samsungwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

/**
 * Never instantiated for its behaviour: every member is static, and the host activity calls it
 * directly.
 */
public class plugin {

    /**
     * Lower-casing lets values such as "AdMob" match the "admob" case. A null argument throws
     * here, and this method has no catch.
     */
    public static void setAdNetwork(String network) {
        networkName = network.toLowerCase();
    }

    /**
     * With the counter back at 0, isAdReady answers false until the next loadAd. The next
     * ironsource load also counts as the first, so init runs again.
     */
    public static void resetLoadCount() {
        loadCount = 0;
    }

    public static long getTodayClicks(Activity act){
        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone, and stripping the
        // dashes leaves yyyymmdd. Each calendar day therefore reads a fresh key that starts at 0,
        // and earlier days' keys stay stored.
        String today = "roadside" + new Date(System.currentTimeMillis()).toString().replace("-","");
        SharedPreferences prefs = act.getSharedPreferences("milfseeker",Context.MODE_PRIVATE);
        return prefs.getLong(today,0);
    }

    /**
     * Each call replaces the admob or facebook ad object and its listener. Any exception,
     * including one from a null networkName, is swallowed by the outer catch.
     */
    public static void loadAd(String adPlacement, final Activity activity){
        try{
            plugin.activity = activity;
            appContext = activity;

        // Counts the loadAd calls made since the last resetLoadCount, and isAdReady treats zero as
        // "not loaded".
        loadCount++; //used in case of iron source for initialization.

        switch (networkName) {
            case "admob":
                admobAd = new InterstitialAd(activity);
                admobAd.setAdUnitId(adPlacement);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {}

                    @Override
                    public void onAdLeftApplication() {
                        // The counter is read, incremented and written back under the same daily
                        // key that getTodayClicks reads, so the host's limit of fewer than 3 sees
                        // it.
                        long counter = 0;
                        String today = "roadside" + new Date(System.currentTimeMillis()).toString().replace("-","");
                        SharedPreferences prefs = appContext.getSharedPreferences("milfseeker",Context.MODE_PRIVATE);
                        counter = prefs.getLong(today, 0) + 1;
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putLong(today, counter);
                        edit.apply();
                    }
                    @Override
                    public void onAdOpened() {}
                    @Override
                    public void onAdLoaded() {}
                    @Override
                    public void onAdClosed() {
                        // A new request is loaded after close, so isAdReady can turn true again
                        // without the host calling loadAd.
                        adRequest = new AdRequest.Builder().build();
                        admobAd.loadAd(adRequest);
                    }

                });
                admobAd.loadAd(adRequest);
                break;
            case "facebook":
                facebookAd =
                        new com.facebook.ads.InterstitialAd(activity, adPlacement);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Toast.makeText(appContext, "adaptors: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {}

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Facebook counts a click through onAdClicked, while AdMob counts only
                        // when the ad leaves the application. Both update the same daily key.
                        long counter = 0;
                        String today = "roadside" + new Date(System.currentTimeMillis()).toString().replace("-","");
                        SharedPreferences prefs = appContext.getSharedPreferences("milfseeker",Context.MODE_PRIVATE);
                        counter = prefs.getLong(today, 0) + 1;
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putLong(today, counter);
                        edit.apply();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {}

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {}

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Reloads the same facebookAd object once it is dismissed, ready for the
                        // next show.
                        facebookAd.loadAd();
                    }
                });
                facebookAd.loadAd();
                break;
            case "ironsource":
                // Initialization and the listener run only on the first load since the reset.
                // Example: onCreate resets the counter, then loadAd makes it 1 and runs init. A
                // later onResume makes it 2, so that call only runs loadInterstitial.
                if(plugin.loadCount == 1) {
                    IronSource.init(activity, adPlacement);
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {}

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {}

                        @Override
                        public void onInterstitialAdOpened() {}

                        @Override
                        public void onInterstitialAdClosed() {
                            // Requests the next interstitial as soon as this one closes, as the
                            // other two networks do.
                            IronSource.loadInterstitial();
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                        }

                        @Override
                        public void onInterstitialAdClicked() {
                        }
                    });
                }
                IronSource.loadInterstitial();
                break;
            default:
                System.out.println("UNKNOWN AD NETWORK. CHECK IF IT IS SET BY setAdNetwork");
                break;
        }
        }catch (Exception e){
            // Any runtime failure above ends here, and the caller gets no other signal.
            System.out.println("Exception occurred");
        }

    }

    /**
     * Answers false until loadAd has run since the last reset, whatever the SDK state, and false
     * if the check throws.
     */
    public static boolean isAdReady() {
        try{
        if(loadCount == 0)
            return false;
        switch (networkName) {
            case "admob":
                return admobAd.isLoaded();
            case "facebook":
                return facebookAd.isAdLoaded();
            case "ironsource":
                return IronSource.isInterstitialReady();
            default:
                System.out.println("UNKNOWN AD NETWORK. CHECK IF IT IS SET BY setAdNetwork");
                break;
        }
        }catch (Exception e){
            System.out.println("Exception occurred");
        }
        return false;
    }

    /**
     * Uses the activity and appContext that loadAd stored, so a loadAd call must come first.
     * Exceptions are printed and ignored.
     */
    public static void launchAdGate(long timeoutMs){
        try{
        // A nonzero timeoutMs opens the ethnic activity with the value as extra "arxiv" under
        // request code 789. The ad shows only if that activity returns RESULT_OK, via onResult. A
        // zero timeoutMs shows the ad at once.
        if(timeoutMs != 0) {
            Intent intent = new Intent(appContext, ethnic.class);
            intent.putExtra("arxiv", timeoutMs);
            // 789 is the request code that onResult compares against. The result comes back
            // through the host activity's onActivityResult.
            activity.startActivityForResult(intent, 789);
        }else{
            showAd();
        }
        }catch (Exception e){
            System.out.println("Exception occurred");
        }
    }

    /**
     * The null check lets this run before setAdNetwork has been called. The ironsource branch
     * makes the same showInterstitial call as showAd.
     */
    public static void destroyAd() {
        if(networkName != null) {
            switch (networkName) {
                case "admob":
                    break;
                case "facebook":
                    if(facebookAd != null)
                        facebookAd.destroy();
                    break;
                case "ironsource":
                    IronSource.showInterstitial();
                    break;
                default:
                    System.out.println("UNKNOWN AD NETWORK. CHECK IF IT IS SET BY setAdNetwork");
                    break;
            }
        }
    }

    /**
     * Shows whichever ad the current network holds. The null checks cover admob and facebook when
     * loadAd has not run.
     */
    static void showAd() {
        switch (networkName) {
            case "admob":
                if(admobAd != null)
                    admobAd.show();
                break;
            case "facebook":
                if(facebookAd != null)
                    facebookAd.show();
                break;
            case "ironsource":
                IronSource.showInterstitial();
                break;
            default:
                System.out.println("UNKNOWN AD NETWORK. CHECK IF IT IS SET BY setAdNetwork");
                break;
        }
    }

    /**
     * Only a RESULT_OK from the request started by launchAdGate leads to an ad, and every other
     * result is ignored.
     */
    static void onResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 789 && resultCode == Activity.RESULT_OK)
            showAd();
    }

    /**
     * Holds the activity from the latest loadAd, which is used to start the gate activity for a
     * result.
     */
    private static Activity activity;
    /**
     * The same object as activity, kept as a Context for preferences, toasts and intents.
     */
    private static Context appContext;
    private static InterstitialAd admobAd;
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static AdRequest adRequest;
    /**
     * Stays null until setAdNetwork is called. The switch statements compare it against the three
     * lower-case names.
     */
    private static String networkName;
    private static int loadCount;
}
