/*
 * Shows the wallpapers as a strip of thumbnails, and selecting one decodes its full image off the
 * UI thread into a preview. Two buttons either set the selected image as the system wallpaper or
 * copy it into a Downloads folder and add it to the media store. At launch it seeds
 * SharedPreferences with settings from string resources. It then reads the same settings from a
 * Firebase path, uses them if present and writes the defaults there if not. Both steps decide
 * whether plugin.loadAd runs. Ads are shown from the thumbnail adapter once getView has been
 * called often enough, and activity results are passed on to plugin.onResult.
 */
package com.evravan.new2017samsungwallpaper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class rugby extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Position p in the gallery indexes thumbnailIds, wallpaperIds and the auth string array at
     * once, so all three must stay the same length and order.
     */
    private Gallery gallery;
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;

    private ImageView wallpaperView;
    private Bitmap currentBitmap;
    private WallpaperLoader loader;
    /**
     * Counts getView calls; the count goes back to 0 each time it reaches the "engaged"
     * preference.
     */
    int viewCount = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    belief config;
    /**
     * A value from 1 to 100, rolled once in onCreate, so the local and Firebase decisions both use
     * the same roll.
     */
    long randomRoll;
    FirebaseDatabase database;
    /**
     * Set by maybeShowAd and cleared in onResume. While true, no further ad is attempted and no
     * new preview is loaded.
     */
    boolean adShown;
    boolean paused;
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the adapter is attached, since getCount reads thumbnailIds.
        initLists();
        setContentView(R.layout.scoop);

        gallery = (Gallery) findViewById(R.id.motion);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected (and so a full-size decode) fires only
        // once the fling settles.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.hall).setOnClickListener(this);
        findViewById(R.id.cover).setOnClickListener(this);

        wallpaperView = (ImageView) findViewById(R.id.kentucky);
        viewCount = 0;
        //initializing shared preferences
        prefs = getSharedPreferences(getString(R.string.stylish), Context.MODE_PRIVATE);

        //if firebase is down, initializing object with defaults
        config = new belief();
        config.token = getString(R.string.praise);
        config.target = getString(R.string.foremost);
        // The numeric resources must hold decimal integers. This parsing is outside the try below,
        // so a bad value stops onCreate.
        config.installs = Long.parseLong(getString(R.string.flavored));
        config.bundleCount = Long.parseLong(getString(R.string.became));
        config.engagedCount = Long.parseLong(getString(R.string.somendra));
        config.marchCount = Long.parseLong(getString(R.string.optimal));
        config.sessionThreshold = Long.parseLong(getString(R.string.antiques));
        config.mode = getString(R.string.embassy);
        config.role = getString(R.string.mixture);
        config.developerId = getString(R.string.county);
        config.label = getString(R.string.matter);

        //perform initial updates to sharedprefs
        editor = prefs.edit();
        // Increments on every onCreate. When Firebase returns a config, the callback increments it
        // again, so one launch adds 2.
        editor.putLong("brands", prefs.getLong("brands", 0) + 1); //openCount
        // These counters are reset on every launch, so each launch starts with the full "bundle"
        // quota that maybeShowAd checks.
        editor.putLong("sukantsukanta", 0);//adShowCount
        editor.putLong("beneath", 0);//showAdAlways
        editor.putLong("putting", 0);
        editor.putLong("arabian", 0);
        editor.putLong("instinct", 0);

        editor.putString("stood", config.token);//adProvider
        editor.putString("nuclear", config.target);//adId
        editor.putLong("obituaries", config.installs);//showAdPercent
        editor.putLong("bundle", config.bundleCount);//adShowLimit
        editor.putLong("engaged", config.engagedCount);//adViewThreshold
        editor.putLong("march", config.marchCount);
        editor.putLong("baanbhatt", config.sessionThreshold);
        editor.putString("jaishankar", config.mode);
        editor.putString("aria", config.role);
        editor.putString("luck", config.developerId);
        editor.putString("marilyn", config.label);//adTrigger
        // Makes the next plugin.loadAd count as the first load, so the ironsource branch
        // initializes again for this activity instance.
        plugin.resetLoadCount();

        //load ad in beginning on random basis
        randomRoll = new Random().nextInt(100) + 1;
        // Example: with installs = 30, rolls from 1 to 30 keep the show limit and rolls from 31 to
        // 100 set it to 0. Since "beneath" was just set to 0, a limit of 0 also stops the load
        // below.
        if (randomRoll > config.installs)
            editor.putLong("bundle", 0);//adShowLimit
        editor.apply();
        //ad gets loaded only if today's click count is less than 3 and adId is given and (always show is set or show ad limit is non-zero)
        if (plugin.getTodayClicks(this) < 3 && !prefs.getString("nuclear", null).equals("")//adId
                && (prefs.getLong("bundle", 0) != 0 || prefs.getLong("beneath", 0) != 0)) {///adShowLimit //showAdAlways
            plugin.setAdNetwork(prefs.getString("stood", null));
            plugin.loadAd(prefs.getString("nuclear", null), this);
        }

        try {
            if (isPlayServicesAvailable(this)) {
                //on app running add app to firebase db if not existing already
                database = FirebaseDatabase.getInstance();
                // A single read of the path "VC" plus the stylish string; later changes there are
                // not observed.
                DatabaseReference ref = database.getReference("VC" + getString(R.string.stylish));
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        Log.e("ContentValues", "configuration is fetched");
                        //if config values not available, add current defaults in Firebase
                        belief fbConfig = snapshot.getValue(belief.class);
                        if (fbConfig != null) {
                            // Overwrites the same keys with the remote values. The "putting",
                            // "arabian" and "instinct" counters keep the 0 they got in onCreate.
                            editor = prefs.edit();
                            editor.putLong("brands", prefs.getLong("brands", 0) + 1);//openCount
                            editor.putLong("sukantsukanta", 0);//adShowCount
                            editor.putLong("beneath", 0);//showAdAlways
                            editor.putString("stood", fbConfig.token);//adProvider
                            editor.putString("nuclear", fbConfig.target);//adId
                            editor.putLong("obituaries", fbConfig.installs);//showAdPercent
                            editor.putLong("bundle", fbConfig.bundleCount);//adShowLimit
                            editor.putLong("engaged", fbConfig.engagedCount);//adViewThreshold
                            editor.putLong("march", fbConfig.marchCount);
                            editor.putLong("baanbhatt", fbConfig.sessionThreshold);
                            editor.putString("jaishankar", fbConfig.mode);
                            editor.putString("aria", fbConfig.role);
                            editor.putString("luck", fbConfig.developerId);
                            editor.putString("marilyn", fbConfig.label);//adTrigger

                            //load ad in beginning on random basis
                            //roll random number
                            if (randomRoll > fbConfig.installs) {//adShowPercent
                                editor.putLong("bundle", 0);//adShowLimit
                                editor.putLong("march",0);
                            }
                            editor.apply();
                            //ad gets loaded only if today's click count is less than 3 and adId is given and show ad limit is non-zero
                            if (plugin.getTodayClicks(rugby.this) < 3 && !prefs.getString("nuclear", "").equals("")//adId
                                    && (prefs.getLong("bundle", 0) != 0 )) {//adShowLimit
                                plugin.setAdNetwork(prefs.getString("stood", null));
                                plugin.loadAd(prefs.getString("nuclear", null), rugby.this);
                            }
                        } else {
                            // Stores the local defaults, so later launches find a config and take
                            // the branch above.
                            ref.setValue(config);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed read leaves the values from string resources in place.
                        Log.e("ContentValues", "Failed to read app title value.", databaseError.toException());
                    }
                });
            }
        } catch (Exception ex) {
            //ignore exception
            System.out.println("Exception occurred");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the activity is torn down, then stops any unfinished decode.
        plugin.destroyAd();
        super.onDestroy();
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }

    /**
     * An unfinished loader is cancelled through WallpaperLoader.cancel, which also aborts its
     * decode. No new decode starts while adShown is true, so the preview stays put.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel();
        }
        // load the bigger image to the wallpaper background
        if (!adShown)
            loader = (WallpaperLoader) new WallpaperLoader(this).execute(position);

    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Serves thumbnails for the gallery; the item and the id are both just the position.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        rugby owner;

        ImageAdapter(rugby activity) {
            owner = activity;
            // Cache the LayoutInflate to avoid asking for a new one each time.
            inflater = activity.getLayoutInflater();
        }

        /**
         * @see android.widget.ListAdapter#getCount()
         */
        public int getCount() {
            return owner.thumbnailIds.size();
        }

        /**
         * @see android.widget.ListAdapter#getItem(int)
         */
        public Object getItem(int position) {
            return position;
        }

        /**
         * @see android.widget.ListAdapter#getItemId(int)
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every bind counts, recycled views included. Example: with "engaged" at 5, the fifth
            // call tries to show an ad and resets the count to 0. A threshold of 0 never matches,
            // because the count is already 1 at the first comparison.
            viewCount++;
            if (owner.viewCount == prefs.getLong("engaged", 0)) {//adViewThreshold
                owner.maybeShowAd();
                owner.viewCount = 0;
            }
            ImageView image;

            // Reuses the recycled view when there is one, and inflates the haashim layout only
            // when there is none.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(
                        R.layout.haashim, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            int thumbRes = owner.thumbnailIds.get(position);
            image.setImageResource(thumbRes);
            Drawable thumbnailImage = image.getDrawable();
            if (thumbnailImage != null) {
                thumbnailImage.setDither(true);
            } else {
                Log.e("niyath System", String.format("Error decoding thumbnail resId=%d for wallpaper #%d", thumbRes, position));
            }

            return image;
        }
    }


    /**
     * Decodes a full-size wallpaper on a background thread and puts it in the preview on the UI
     * thread, discarding results that arrive after cancellation.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        rugby owner;
        BitmapFactory.Options options;

        WallpaperLoader(rugby activity) {
            owner = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            // The image is decoded at full 32-bit colour without dithering, and dithering is
            // turned on later on the displayed drawable.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancel() {
            // requestCancelDecode makes an in-flight decodeResource stop early and sets
            // options.mCancel, which onPostExecute checks.
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;

            try {
                return BitmapFactory.decodeResource(owner.getResources(),
                        owner.wallpaperIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            if (!isCancelled() && !options.mCancel) {
                // Help the GC
                if (owner.currentBitmap != null) {
                    // The old bitmap is recycled just before the new one replaces it in the view,
                    // so only one full-size image stays in memory.
                    owner.currentBitmap.recycle();
                }

                final ImageView view = owner.wallpaperView;
                view.setImageBitmap(b);
                setCurrentBitmap(owner, b);

                final Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                view.postInvalidate();

                // Clearing the field tells onItemSelected and onDestroy that no decode is pending.
                setLoader(owner, null);
            } else {
                // Help the GC
                b.recycle();
            }
        }

    }

    private void applyWallpaper(int position) {
        // try-with-resources closes the stream on both the success and the failure path. The
        // stream holds the raw bytes of the full-size drawable.
        try (InputStream wallpaper = getResources().openRawResource(wallpaperIds.get(position))) {
            setWallpaper(wallpaper);
            setResult(RESULT_OK);
            // Runs only when setWallpaper did not throw, so the counters record successful sets
            // only.
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("niyath System", "Failed to set wallpaper: " + e);
        }
    }

    private void maybeShowAd() {
        // An ad is attempted only while this launch's count is under the "bundle" limit (or
        // "beneath" is nonzero), "femme" is below 1, the plugin reports an ad ready, fewer than 3
        // clicks have been recorded today, and no ad has been attempted since the last resume.
        if ((prefs.getLong("sukantsukanta", 0) < prefs.getLong("bundle", 0) || prefs.getLong("beneath", 0) != 0)//adShowCount adShowLimit //showAdAlways
                && prefs.getLong("femme", 0) < 1 && plugin.isAdReady()
                && plugin.getTodayClicks(this) < 3 && !adShown) {
            // Only the first comma-separated adTrigger value counts: "2,5" passes 2 to the gate,
            // and "0", like an absent value, shows the ad directly. An empty or non-numeric value
            // throws NumberFormatException, and nothing here catches it.
            plugin.launchAdGate(Long.parseLong(prefs.getString("marilyn", "0").split(",")[0]));//adTrigger
            // These counts rise when the gate is launched, whether or not the ad ends up shown.
            // adShown then blocks further attempts until onResume.
            editor = prefs.edit();
            editor.putLong("sukantsukanta", prefs.getLong("sukantsukanta", 0) + 1);//adShowCount
            editor.putLong("supportive", prefs.getLong("supportive", 0) + 1);
            editor.apply();
            adShown = true;
        }
    }

    /**
     * A name that does not resolve to a drawable gives 0 and is skipped, which shifts the later
     * positions in that list.
     */
    private void loadResourceIds(Resources res, String packageName, int imagesId, int thumbsId) {

        String[] extras = res.getStringArray(imagesId);
        for (String extra : extras) {
            int resId = res.getIdentifier(extra, "drawable", packageName);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }

        extras = res.getStringArray(thumbsId);
        for (String extra : extras) {
            int resId = res.getIdentifier(extra, "drawable", packageName);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }
    }

    private void initLists() {
        // 24 is only the starting capacity, and the lists grow to however many names resolve.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        Resources rs = getResources();
        loadResourceIds(rs, getApplication().getPackageName(), R.array.auth, R.array.passages);
    }

    /**
     * Static setters let the inner loader update the activity's fields.
     */
    static void setCurrentBitmap(rugby rugby, Bitmap b) {
        rugby.currentBitmap = b;
    }

    static void setLoader(rugby rugby, WallpaperLoader l) {
        rugby.loader = l;
    }

    public void onWallpaperSet() {
        editor = prefs.edit();
        // Stores the message under "scoreboard", increments two counters and opens brett.
        editor.putString("scoreboard", "Your wallpaper is set successfully.");
        long counter = prefs.getLong("putting", 0) + 1;
        editor.putLong("putting", counter);
        counter = prefs.getLong("yatindra", 0) + 1;
        editor.putLong("yatindra", counter);
        editor.apply();
        startActivity(new Intent(this, brett.class));
    }
    public void onWallpaperDownloaded() {
        editor = prefs.edit();
        // The message names the same Downloads subfolder that downloadWallpaper writes to.
        editor.putString("scoreboard", "Your wallpaper is downloaded at Download/" + getString(R.string.fielding) + ".");
        long counter = prefs.getLong("arabian", 0) + 1;
        editor.putLong("arabian", counter);
        counter = prefs.getLong("infant", 0) + 1;
        editor.putLong("infant", counter);
        editor.apply();
        startActivity(new Intent(this, brett.class));
    }

    public void onClick(View v) {
        // Both buttons act on the gallery's current selection.
        switch (v.getId()) {
            case R.id.hall: {
                applyWallpaper(gallery.getSelectedItemPosition());
            }
                break;
            case R.id.cover: {
                // Only a finished copy counts and is reported.
                if (downloadWallpaper(gallery.getSelectedItemPosition()))
                    onWallpaperDownloaded();
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Returning to the activity allows one new ad attempt. Each resume that passes the check
        // calls loadAd again, which creates a new admob or facebook ad.
        adShown = false;
        //load ad context changed, i.e. when moving from wallpaper application
        //ad gets loaded only if today's click count is less than 3 and adId is given and (always show is set or show ad limit is non-zero)
        if (plugin.getTodayClicks(this) < 3 && !prefs.getString("nuclear", "").equals("")//adId
                && (prefs.getLong("bundle", 0) != 0 || prefs.getLong("beneath", 0) != 0)) {///adShowLimit //showAdAlways
            plugin.setAdNetwork(prefs.getString("stood", null));
            plugin.loadAd(prefs.getString("nuclear", null), this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the plugin, which acts only on its own request code.
        plugin.onResult(requestCode, resultCode, data);
    }

    private boolean downloadWallpaper(int position) {
        BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));
        // The file name is the auth array entry at the same position, and it is resolved to a
        // drawable again further down.
        String fileName = getResources().getStringArray(R.array.auth)[position];
        // The target folder is Downloads/ plus the fielding string, and the file is named after
        // the entry plus ".jpg".
        String destPath = Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getString(R.string.fielding);
        ensureDirectory(destPath);
        String destFile = destPath + "/" + fileName + ".jpg";
        File destinationFile = new File(destFile);
        InputStream sourceFile = getResources().openRawResource(getResources().getIdentifier(fileName, "drawable", getPackageName()));
        try {
            copyStream(sourceFile, destinationFile);
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException from the copy yields false, and then onClick does not report the
            // download.
            return false;
        }
        return true;
    }

    /**
     * Creates the parent folders, creates or truncates the target, copies in 1 KB chunks and
     * registers the finished file with the media store.
     */
    public void copyStream(InputStream source, File destination) throws IOException {
        int bytesRead = 0;
        byte[] buffer = new byte[1024];
        FileOutputStream fos = null;
        File destinationParentDir = destination.getParentFile();
        destinationParentDir.mkdirs();
        destination.createNewFile();
        fos = new FileOutputStream(destination, false);
        // read returns -1 at the end of the stream, which ends the loop. A positive count is
        // written exactly as read.
        while ((bytesRead = source.read(buffer)) > 0) {
            fos.write(buffer, 0, bytesRead);
        }
        source.close();
        fos.close();
        addToMediaStore(destination);
    }

    /**
     * Inserts a row whose DATA column points at the copied file, stamped with the current time as
     * DATE_TAKEN.
     */
    private void addToMediaStore(File file) {
        ContentValues values = new ContentValues();
        values.put(android.provider.MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/*");
        values.put(android.provider.MediaStore.Images.ImageColumns.DATE_TAKEN, java.lang.System.currentTimeMillis());
        ContentResolver CR = getContentResolver();
        CR.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the folder exists or was just created. copyStream creates the parent
     * folders as well, so the download does not depend on this result.
     */
    public static boolean ensureDirectory(String path) {
        File directoryFile = new File(path);
        // Ensure that dir exists
        if ( !directoryFile.exists() ) {
            if ( !directoryFile.mkdirs() ) {
                Log.e("mortal :: ", "Error creating Image folder");
                return false;
            }
        }
        return true;
    }

    public boolean isPlayServicesAvailable(Context context){
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // Any result other than SUCCESS counts as unavailable, and onCreate then skips the
        // Firebase step.
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }
}
