package com.evravan.new2017samsungwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class brett extends Activity {

    long resumeCount;
    long adTimeout;
    private InterstitialAd interstitialAd;
    belief info;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    long galleryAdCount;
    long adShownCount;
    long galleryAdTotal;
    long adShownTotal;
    long setCount;
    long downloadCount;
    long setTotal;
    long downloadTotal;
    long openCount;
    long storeOpenCount;
    long rateShownCount;

    public Activity activity;
    String primaryText, secondaryText;

    Button primaryButton, secondaryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume counts from here. The first resume after creation brings it to 1.
        resumeCount = 0;
        info = new belief();

        //Load Preferences
        prefs = getSharedPreferences(getString(R.string.stylish), MODE_PRIVATE);
        // Absent keys yield 0 counts, empty target, mode and role, and null for the rest.
        info.token = prefs.getString("stood", null);
        info.target = prefs.getString("nuclear", "");
        info.installs = prefs.getLong("obituaries", 0);
        info.bundleCount = prefs.getLong("bundle", 0);
        info.engagedCount = prefs.getLong("engaged", 0);
        info.marchCount = prefs.getLong("march", 0);
        info.sessionThreshold = prefs.getLong("baanbhatt", 0);
        info.mode = prefs.getString("jaishankar", "");
        info.role = prefs.getString("aria", "");
        info.developerId = prefs.getString("luck", null);
        galleryAdCount = prefs.getLong("sukantsukanta", 0);
        adShownCount = prefs.getLong("beneath", 0);
        galleryAdTotal = prefs.getLong("supportive", 0);
        adShownTotal = prefs.getLong("skirts", 0);
        setCount = prefs.getLong("putting", 0);
        downloadCount = prefs.getLong("arabian", 0);
        setTotal = prefs.getLong("yatindra", 0);
        downloadTotal = prefs.getLong("infant", 0);
        openCount = prefs.getLong("brands", 0);
        storeOpenCount = prefs.getLong("femme", 0);
        rateShownCount = prefs.getLong("instinct", 0);

        setContentView(R.layout.flowers);

        //BUTTONS
        primaryButton = (Button) findViewById(R.id.genocide);
        secondaryButton = (Button) findViewById(R.id.struggling);

        primaryButton.setOnClickListener(new StoreClickListener(this));
        secondaryButton.setOnClickListener(new LaunchAdListener(this));

        //IMAGE
        ImageView imgView = (ImageView) findViewById(R.id.rate_5star_img);

        //CLOSE BUTTON
        Button closeButton = (Button) findViewById(R.id.omja);
        // Hidden by default. It is made visible only when the single-button rating layout is built
        // below.
        closeButton.setVisibility(Button.GONE);
        closeButton.setOnClickListener(new CloseClickListener(this));

        //in-app rate dialog
        if((galleryAdCount+adShownCount) == 0L && storeOpenCount < 1 && rateShownCount < 3L){
            //rate dialog while the store page hasn't been opened yet
            imgView.setImageResource(R.drawable.soleil);

            // The second alternative needs more than 10 wallpapers set or downloaded in all and at
            // least 2 since this launch. For example, 8+3=11 and 1+1=2 passes.
            if(((info.bundleCount == 0 || info.target.equals("")) && (setCount > info.sessionThreshold && info.mode.equals("RATE")))
                    || ((setTotal+downloadTotal) > 10 && (setCount+downloadCount) > 1L)){
                //build app rate dialog

                //only 1 button
                secondaryButton.setVisibility(Button.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
                // A value of 0 removes ALIGN_PARENT_RIGHT, and TRUE centres the single remaining
                // button.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                primaryButton.setLayoutParams(params);

                //show close button
                closeButton.setVisibility(Button.VISIBLE);
                editor = prefs.edit();
                // The in-memory counter is bumped as well, so the ad load below sees the prompt.
                // The primary button still opens the store from this prompt, even the third.
                editor.putLong("instinct", prefs.getLong("instinct", 0)+1);
                editor.apply();
                rateShownCount++;
            }
        } else {
            //app rate dialog not needed
            imgView.setImageResource(R.drawable.trucks);
        }

        //title text from preferences
        TextView textView = (TextView) findViewById(R.id.kinase);
        // With the key absent this is null, and the TextView shows no text.
        textView.setText(prefs.getString("scoreboard",null));

        //Load Ad
        if(!info.target.equals("") && info.marchCount != 0L &&
                (((info.bundleCount == 0) && (setCount > info.sessionThreshold && info.mode.equals("AD"))) || info.bundleCount > 0L || rateShownCount > 0L)) {
            // Called with the token before the target. Keep this order.
            plugin.setAdNetwork(info.token);
            plugin.loadAd(info.target, this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        plugin.onResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy.
        plugin.destroyAd();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ///Kill Activity
        resumeCount = resumeCount+1;
        if (adTimeout == 0L){
            if (resumeCount > 1){
                finish();
            }
        } else {
            if (resumeCount > 2){
                finish();
            }
        }
    }

    class CloseClickListener implements View.OnClickListener {
        final brett activity;

        CloseClickListener(brett ctx){
            activity = ctx;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    class StoreClickListener implements View.OnClickListener {
        final brett activity;

        StoreClickListener(brett ctx){
            activity = ctx;
        }

        @Override
        public void onClick(View v) {
            Intent intent;

            // Reads the fields. A prompt counted in onCreate keeps its store branch through the
            // close button, which only the prompt shows.
            if((galleryAdCount+adShownCount) == 0L && storeOpenCount < 1
                    && (rateShownCount < 3L || activity.findViewById(R.id.omja).getVisibility() == View.VISIBLE)){
                //go to app page while the store page hasn't been opened yet
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps"
                                + "/details?id=" + activity.getPackageName()));

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    activity.startActivity(intent);

                    //increment store open count
                    editor = prefs.edit();
                    // Incremented only after startActivity succeeds. ActivityNotFoundException
                    // leaves the count unchanged.
                    editor.putLong("femme", prefs.getLong("femme", 0)+1);
                    editor.apply();
                    storeOpenCount++;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else if (((setCount+downloadCount) % 2 == 0 && info.role.toLowerCase().equals("both"))
                    || info.role.toLowerCase().equals("publisher")) {
                //go to developer page
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps"
                                + "/developer?id=" + prefs.getString("luck", null)));

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                intent = new Intent(activity, rugby.class);
                activity.startActivity(intent);
            }
            // Runs after every branch, including after a catch has already called finish.
            activity.finish();
        }
    }

    class LaunchAdListener implements View.OnClickListener {
        final brett activity;

        LaunchAdListener(brett ctx){
            activity = ctx;
        }

        @Override
        public void onClick(View v) {
            // Reads the counts from preferences, so writes made this session count. Ads shown
            // ("beneath") must stay below "march", and the store must never have been opened.
            if((prefs.getLong("march",0) > prefs.getLong("beneath",0)) &&
                    (((info.bundleCount == 0L) && (setCount > info.sessionThreshold && info.mode.equals("AD"))) ||
                            prefs.getLong("bundle",0) > 0 || rateShownCount > 0) &&
                    plugin.getTodayClicks(activity) < 3L && prefs.getLong("femme",0L) < 1L){
                if (plugin.isAdReady() && plugin.getTodayClicks(activity) < 3L){

                    editor = prefs.edit();
                    editor.putLong("beneath",prefs.getLong("beneath",0)+1);
                    editor.putLong("skirts",prefs.getLong("skirts",0)+1);
                    editor.apply();
                    adShownCount++;
                    adShownTotal++;

                    // The second comma-separated entry of "marilyn" is the wait. For example,
                    // "a,5000" gives 5000. Without a second number, e.g. the default "", it is 0
                    // and the ad shows at once.
                    String[] adSet = prefs.getString("marilyn","").split(",");
                    // A nonzero value also raises the finish threshold in onResume from 2 to 3
                    // resumes.
                    try {
                        adTimeout = Long.parseLong(adSet[1]);
                    } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                        adTimeout = 0;
                    }
                    plugin.launchAdGate(adTimeout);
                }else{
                    activity.finish();
                }
            }else{
                activity.finish();
            }
        }
    }
}
