/*
 * Splash screen that counts app launches in preferences and, after a 300 ms delay, hands off to
 * the passcode screen when a passcode is stored or straight to Home_Activity otherwise, finishing
 * itself in both cases.
 */
package com.ad.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class MainActivity extends Activity {
    String passcode;

    Boolean password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final int SPLASH_DISPLAY_LENGTH = 300;
        passcode = getSharedPreferences(Constants.PREFERENCES, Context.MODE_PRIVATE)
                .getString(Constants.PASSCODE, null);
        if (passcode != null) {
            password = true;
        } else {
            password = false;
        }

        //Code to count app start times

        SharedPreferences pref = getSharedPreferences("tutorial", Context.MODE_PRIVATE);
        if (pref == null) {
            SharedPreferences.Editor editor1 = getSharedPreferences("tutorial", Context.MODE_PRIVATE).edit();
            editor1.putInt("count", 0);
            editor1.commit();
        } else {

            // Each launch reads count (0 if absent), stores count + 1 back under tutorial, and
            // copies the same value to passing in the Pass file; on a first launch both become 1.
            int count = pref.getInt("count", 0);
            int countincrement = count + 1;
            SharedPreferences.Editor editor2 = getSharedPreferences("tutorial", Context.MODE_PRIVATE).edit();
            editor2.putInt("count", countincrement);
            editor2.commit();

            SharedPreferences.Editor editor3 = getSharedPreferences("Pass", Context.MODE_PRIVATE).edit();
            editor3.putInt("passing", countincrement);
            editor3.commit();
        }


        // The delayed post keeps the splash layout visible for SPLASH_DISPLAY_LENGTH milliseconds
        // before routing; password is read inside run, after onCreate has set it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!password) {
                    Intent istart = new Intent(MainActivity.this, Home_Activity.class);
                    startActivity(istart);
                    // finish ends the splash so that Back does not return to it.
                    finish();
                } else {
                    Intent myIntent = new Intent(getApplicationContext(), FirstActivity.class);
                    startActivity(myIntent);
                    finish();
                }


            }
        }, SPLASH_DISPLAY_LENGTH);


    }
}
