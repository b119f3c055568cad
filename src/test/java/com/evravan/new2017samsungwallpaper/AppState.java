package com.evravan.new2017samsungwallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

/** Puts the device into a state before the app starts. */
final class AppState {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences(context().getString(R.string.stylish), Context.MODE_PRIVATE);
    }

    /** Today's ad clicks, under the key the app counts them in. */
    static void setTodayClicks(long clicks) {
        String today = "roadside" + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        context().getSharedPreferences("milfseeker", Context.MODE_PRIVATE).edit().putLong(today, clicks).commit();
    }
}
