/*
 * Shows a full-screen "ad is loading" placeholder, then after a delay taken from the "arxiv" extra
 * finishes with RESULT_OK. The delay is 0 when there are no extras or the key is absent, so the
 * activity then closes almost at once. The layout is built in code as one centred white text view
 * inside a match-parent RelativeLayout.
 */
package com.evravan.new2017samsungwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ethnic extends Activity {

    Bundle extras;
    long timeoutMs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null) {
            timeoutMs = 0L;
        } else{
            timeoutMs = extras.getLong("arxiv");
        }

        // requestWindowFeature has to run before setContentView, which comes later; calling it
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //full-screen placeholder shown while the ad loads
        RelativeLayout lay = new RelativeLayout(this);
        TextView text = new TextView(this);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lay.setLayoutParams(params2);

        text.setText("Please wait, ad is loading...");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        lay.addView(text,params);
        setContentView(lay);

        // onTick is empty, so only onFinish acts; with 5000 the activity finishes after about five
        // seconds, and with 0 right away.
        new CountDownTimer(timeoutMs,timeoutMs) {
            @Override
            public void onTick(long millis) {
            }

            @Override
            public void onFinish() {
                Intent returnIntent = new Intent();
                // The status is always RESULT_OK with an empty "result" extra, set just before
                // finish so the caller receives it.
                returnIntent.putExtra("result","");
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
