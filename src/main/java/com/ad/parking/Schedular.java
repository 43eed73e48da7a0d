/*
 * Lets the user build a weekly parking schedule for a vehicle plate. Days are toggled, each gets a
 * start and end time from bottom-anchored time pickers, and each end pick yields an hour count and
 * a Standard ("S") or Premium ("P") letter. onCreate wires views and listeners, then
 * restoreSchedule refills them from SharedPreferences; the Save paths call Inserting to write them
 * back and setAlarms to register or cancel one weekly AlarmManager broadcast per day, five minutes
 * before its start. Picker results travel through the shared pickerTarget tag: dialogbuilder or
 * showEndTimePicker opens a picker, applyPickedTime writes the value, and for ends timediff and
 * Differencing compute hours and enforce the Premium four-hour limit. A passcode dialog appears on
 * resume when a passcode is stored and the pause outlasted the 300 ms Timer started in onPause.
 */
package com.ad.parking;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most view, flag and preference fields are declared near the end of the class. onCreate assigns
 * the day views, day flags and read handles before any listener or restoreSchedule touches them,
 * while timePicker and button are assigned only when a picker dialog is built.
 */
public class Schedular extends Activity {
    /**
     * Set in onCreate from whether a passcode string exists in preferences. It is a Boolean object
     * that onResume unboxes, which works because onCreate runs before the first onResume.
     */
    private Boolean password;
    /**
     * Task and Timer from the latest onPause. Each pause replaces both references with a new pair,
     * and stopActivityTransitionTimer cancels whichever pair is current.
     */
    private TimerTask timerTask;
    private Timer timer;
    /** The lock dialog shown last. A resume while it still shows opens no second one. */
    private Dialog mLockDialog;
    /**
     * Written true by the timer task once a pause has lasted MAX_ACTIVITY_TRANSITION_TIME_MS.
     * onResume reads it to decide whether to lock, and resets it to false at the end of every
     * resume.
     */
    public boolean wasInBackground;
    /**
     * Delay in milliseconds before a pause counts as time in the background. A resume 200 ms after
     * onPause cancels the task before it runs, so no lock appears; a resume after 400 ms finds
     * wasInBackground already true.
     */
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 300;
    /**
     * Counts attempts for the passcode lock dialog. It starts at 1 and goes back to 1 when the
     * right PIN closes a dialog.
     */
    int Dcount = 1;

    /**
     * Cancels any pending background check and clears the flag. The null checks matter on the
     * first resume, which comes before any onPause has created a timer. onResume calls this last,
     * after reading wasInBackground, so the flag only ever describes the pause that just ended.
     */
    public void stopActivityTransitionTimer() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }

        if (this.timer != null) {
            this.timer.cancel();
        }

        this.wasInBackground = false;
    }




    /**
     * Builds the screen in a fixed order: views and ad, the plate copied from Home_Activity, day
     * views, preference read handles, blank day state, the passcode lookup and Confirm listener,
     * then restoreSchedule, then the other listeners. restoreSchedule needs the day views, flags
     * and read handles assigned first, since it reads and writes all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedular);






        TextView caption = (TextView) findViewById(R.id.headding);
        TextView emirates = (TextView) findViewById(R.id.emirate);
        // The starting intent must carry an "emirate" extra. If getExtras() or get() returns null,
        // this line throws a NullPointerException.
        String emirate = getIntent().getExtras().get("emirate").toString();
        emirates.setText(emirate);
        caption.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/curlz.ttf"));


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        standard = (ImageView) findViewById(R.id.imageView2);
        premium = (ImageView) findViewById(R.id.imageView3);

        setting = (ImageView) findViewById(R.id.setting);
        standard.setImageResource(R.drawable.standard);
        premium.setImageResource(R.drawable.premium);
        num1 = (EditText) findViewById(R.id.num1);
        num2 = (EditText) findViewById(R.id.num2);

        Home_Activity.intent = true;
        MobileAds.initialize(Schedular.this, "ca-app-pub-0000000000000000/0000000000");

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Each overridden callback is empty, so a banner that loads, fails or opens changes
        // nothing on this screen.
        mAdView.setAdListener(new AdListener() {


            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }

        });

        // Copies each plate part from Home_Activity's static fields when it is non-empty. If mNum1
        // itself is null, the exception is caught and printed before mNum2 is read, so both plate
        // fields stay as laid out.
        try {
            if (Home_Activity.mNum1.getText().toString() != null && !Home_Activity.mNum1.getText().toString().isEmpty()) {
                num1.setText(Home_Activity.mNum1.getText().toString());
            }

            if (Home_Activity.mNum2.getText().toString() != null && !Home_Activity.mNum2.getText().toString().isEmpty()) {
                num2.setText(Home_Activity.mNum2.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        confirm = (Button) findViewById(R.id.button4);
        sundayImage = (ImageView) findViewById(R.id.sunday);
        mondayImage = (ImageView) findViewById(R.id.mon);
        tuesdayImage = (ImageView) findViewById(R.id.tue);
        wednesdayImage = (ImageView) findViewById(R.id.wed);
        thursdayImage = (ImageView) findViewById(R.id.thu);
        fridayImage = (ImageView) findViewById(R.id.fri);
        saturdayImage = (ImageView) findViewById(R.id.sat);
        // The Friday image is set on every creation. The other days depend on
        // Home_Activity.Check_Calender, but restoreSchedule() below sets all six images again from
        // the saved state anyway.
        fridayImage.setImageResource(R.mipmap.fri);

        if (!Home_Activity.Check_Calender) {


            sundayImage.setImageResource(R.mipmap.sun);
            mondayImage.setImageResource(R.mipmap.mon);
            tuesdayImage.setImageResource(R.mipmap.tue);
            wednesdayImage.setImageResource(R.mipmap.wed);
            thursdayImage.setImageResource(R.mipmap.thu);
            saturdayImage.setImageResource(R.mipmap.sat);
        }

        ssunday = (TextView) findViewById(R.id.sun_st);
        smonday = (TextView) findViewById(R.id.mon_st);
        stue = (TextView) findViewById(R.id.tue_st);
        swed = (TextView) findViewById(R.id.wed_st);
        sthu = (TextView) findViewById(R.id.thu_st);
        sfri = (TextView) findViewById(R.id.fri_st);
        ssat = (TextView) findViewById(R.id.sat_st);

        esun = (TextView) findViewById(R.id.sun_et);
        emon = (TextView) findViewById(R.id.mon_et);
        etue = (TextView) findViewById(R.id.tue_et);
        ewed = (TextView) findViewById(R.id.wed_et);
        ethu = (TextView) findViewById(R.id.thu_et);
        efri = (TextView) findViewById(R.id.fri_et);
        esat = (TextView) findViewById(R.id.sat_et);

        sun_nof = (TextView) findViewById(R.id.sun_nof);
        mon_nof = (TextView) findViewById(R.id.mon_nof);
        tue_nof = (TextView) findViewById(R.id.tue_nof);
        wed_nof = (TextView) findViewById(R.id.wed_nof);
        thu_nof = (TextView) findViewById(R.id.thu_nof);
        fri_nof = (TextView) findViewById(R.id.fri_nof);
        sat_nof = (TextView) findViewById(R.id.sat_nof);


        sun_t = (TextView) findViewById(R.id.sun_t);
        mon_t = (TextView) findViewById(R.id.mon_t);
        tue_t = (TextView) findViewById(R.id.tue_t);
        wed_t = (TextView) findViewById(R.id.wed_t);
        thu_t = (TextView) findViewById(R.id.thu_t);
        fri_t = (TextView) findViewById(R.id.fri_t);
        sat_t = (TextView) findViewById(R.id.sat_t);


        // Read handles for restoreSchedule. Inserting opens its own editors on the same file
        // names, so "weekdays", "start_time", "end_time" and "type" must stay identical in both
        // places.
        weekdays_get = getSharedPreferences("weekdays", MODE_PRIVATE);
        start_time_get = getSharedPreferences("start_time", MODE_PRIVATE);
        end_time_get = getSharedPreferences("end_time", MODE_PRIVATE);
        sharedtype_get = getSharedPreferences("type", MODE_PRIVATE);


        // Every day starts unselected with its time fields disabled, and restoreSchedule() then
        // re-applies the saved flags. These are Boolean objects, and the click handlers unbox
        // them, so each must be assigned before any handler can run.
        sunday = false;
        monday = false;
        tueday = false;
        wednesday = false;
        thrusday = false;
        friday = false;
        saturdaty = false;

        ssunday.setEnabled(false);
        esun.setEnabled(false);
        smonday.setEnabled(false);
        emon.setEnabled(false);
        stue.setEnabled(false);
        etue.setEnabled(false);
        swed.setEnabled(false);
        ewed.setEnabled(false);
        sthu.setEnabled(false);
        ethu.setEnabled(false);
        sfri.setEnabled(false);
        efri.setEnabled(false);
        ssat.setEnabled(false);
        esat.setEnabled(false);

        // With a passcode stored, onResume may show the lock dialog after a long enough pause.
        // With none, password is false and onResume never builds the dialog.
        passcode = getSharedPreferences(Constants.PREFERENCES, MODE_PRIVATE).getString(Constants.PASSCODE, null);
        if (passcode != null) {
            password = true;
        } else {
            password = false;
        }

        // Confirm refuses to open the save dialog until a plate part and a category exist. Its
        // plate check fails only when both parts are empty, so one filled part passes here,
        // whereas dialogbuilder requires both.
        confirm.setOnClickListener(new OnClickListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {


                if (num1.getText().toString().length() == 0 && num2.getText().length() == 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please enter the  plate number!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();

                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();
                } else if (!categoryChosen) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please select parking category")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();


                } else {


                    // "Cancel" sits on the positive button and "Save" on the negative one; Cancel
                    // only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Do you want to confirm schedule!")
                            .setCancelable(false)
                            .setPositiveButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );

                    builder.setNegativeButton("Save", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Home_Activity is started first, and the alarms and preferences are
                            // written after it. setAlarms reads the day flags and start times
                            // straight from the views, not from preferences, so it does not depend
                            // on Inserting having run.
                            Intent intent = new Intent(getApplicationContext(), Home_Activity.class);

                            startActivity(intent);
                            setAlarms();


                            Inserting();
                        }

                    });


                    AlertDialog alert = builder.create();
                    alert.show();
                }


            }


        });


        // Overwrites the blank day state set above with the saved flags, times, hours and letters.
        // If it ran before those defaults, they would wipe the restored state.
        restoreSchedule();
        cooming_from_back = true;

        // Moves focus to the second plate part when the first reaches exactly two characters. A
        // third character does not refocus, because the test is for length 2 only.
        num1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {


                if (num1.getText().toString().length() == 2)
                {
                    num2.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        num2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // At five or more characters in the second part, the soft keyboard is toggled away
                // and the window's soft input mode is set to always hidden.
                if (num2.getText().toString().length() >= 5)
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SettingsPage.class);
                startActivity(intent);
            }
        });
        // Day toggle. After the plate and category checks, each tap flips the day's flag, swaps
        // the border drawable, and enables or disables that day's start, end, hours and type
        // fields. Deselecting keeps the times in the fields: Inserting still saves them, while
        // setAlarms cancels that day's alarm.
        sundayImage.setOnClickListener(new OnClickListener() {


            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View arg0) {


                // Uses && like Confirm, so the toggle works with just one plate part filled. The
                // category prompt comes next, and the tap changes the day only when both checks
                // pass.
                if (num1.getText().toString().length() == 0 && num2.getText().length() == 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please enter the  plate number!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();
                } else if (!categoryChosen) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please select parking category")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();


                } else if (!sunday) {

                    sunday = true;
                    // The red border is a background that only these toggles set. restoreSchedule
                    // changes images and enabled states but no background, so a day restored as
                    // selected shows no border until it is tapped twice.
                    sundayImage.setBackgroundResource(R.drawable.borderred);
                    ssunday.setEnabled(true);
                    esun.setEnabled(true);
                    sun_nof.setEnabled(true);
                    sun_t.setEnabled(true);

                } else if (sunday) {

                    sunday = false;
                    sundayImage.setBackgroundResource(R.drawable.noborder);
                    ssunday.setEnabled(false);
                    esun.setEnabled(false);
                    sun_nof.setEnabled(false);
                    sun_t.setEnabled(false);


                }


            }


        });

        // Same checks and toggle as Sunday, for Monday's flag, border and four fields; Tuesday,
        // Wednesday, Thursday and Saturday below follow the same shape.
        mondayImage.setOnClickListener(new OnClickListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View arg0) {


                if (num1.getText().toString().length() == 0 && num2.getText().length() == 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please enter the  plate number!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();
                } else if (!categoryChosen) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please select parking category")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();


                } else if (!monday) {

                    monday = true;
                    mondayImage.setBackgroundResource(R.drawable.borderred);
                    smonday.setEnabled(true);
                    emon.setEnabled(true);
                    mon_nof.setEnabled(true);
                    mon_t.setEnabled(true);
                    emon.setEnabled(true);
                } else if (monday) {

                    monday = false;
                    mondayImage.setBackgroundResource(R.drawable.noborder);
                    smonday.setEnabled(false);
                    emon.setEnabled(false);
                    mon_nof.setEnabled(false);
                    mon_t.setEnabled(false);


                }


            }


        });

        tuesdayImage.setOnClickListener(new OnClickListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View arg0) {


                if (num1.getText().toString().length() == 0 && num2.getText().length() == 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please enter the  plate number!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();
                } else if (!categoryChosen) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please select parking category")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();


                } else if (!tueday) {

                    tueday = true;
                    tuesdayImage.setBackgroundResource(R.drawable.borderred);
                    stue.setEnabled(true);
                    etue.setEnabled(true);
                    tue_nof.setEnabled(true);
                    tue_t.setEnabled(true);

                } else if (tueday) {

                    tueday = false;
                    tuesdayImage.setBackgroundResource(R.drawable.noborder);
                    stue.setEnabled(false);
                    etue.setEnabled(false);
                    tue_nof.setEnabled(false);
                    tue_t.setEnabled(false);


                }


            }


        });

        wednesdayImage.setOnClickListener(new OnClickListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View arg0) {


                if (num1.getText().toString().length() == 0 && num2.getText().length() == 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please enter the  plate number!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();
                } else if (!categoryChosen) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please select parking category")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();


                } else if (!wednesday) {

                    wednesday = true;
                    wednesdayImage.setBackgroundResource(R.drawable.borderred);
                    swed.setEnabled(true);
                    ewed.setEnabled(true);
                    wed_nof.setEnabled(true);
                    wed_t.setEnabled(true);

                } else if (wednesday) {

                    wednesday = false;
                    wednesdayImage.setBackgroundResource(R.drawable.noborder);
                    swed.setEnabled(false);
                    ewed.setEnabled(false);
                    wed_nof.setEnabled(false);
                    wed_t.setEnabled(false);


                }


            }


        });

        thursdayImage.setOnClickListener(new OnClickListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View arg0) {


                if (num1.getText().toString().length() == 0 && num2.getText().length() == 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please enter the  plate number!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();
                } else if (!categoryChosen) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please select parking category")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();


                } else if (!thrusday) {

                    thrusday = true;
                    thursdayImage.setBackgroundResource(R.drawable.borderred);
                    sthu.setEnabled(true);
                    ethu.setEnabled(true);
                    thu_nof.setEnabled(true);
                    thu_t.setEnabled(true);

                } else if (thrusday) {

                    thrusday = false;
                    thursdayImage.setBackgroundResource(R.drawable.noborder);
                    sthu.setEnabled(false);
                    ethu.setEnabled(false);
                    thu_nof.setEnabled(false);
                    thu_t.setEnabled(false);


                }


            }


        });


        saturdayImage.setOnClickListener(new OnClickListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View arg0) {


                if (num1.getText().toString().length() == 0 && num2.getText().length() == 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please enter the  plate number!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();
                } else if (!categoryChosen) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please select parking category")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.cancel();
                                        }


                                    }
                            );


                    AlertDialog alert = builder.create();

                    alert.show();


                } else if (!saturdaty) {

                    saturdaty = true;
                    saturdayImage.setBackgroundResource(R.drawable.borderred);
                    ssat.setEnabled(true);
                    esat.setEnabled(true);
                    sat_nof.setEnabled(true);
                    sat_t.setEnabled(true);


                } else if (saturdaty) {

                    saturdaty = false;
                    saturdayImage.setBackgroundResource(R.drawable.noborder);
                    ssat.setEnabled(false);
                    esat.setEnabled(false);
                    sat_nof.setEnabled(false);
                    sat_t.setEnabled(false);


                }


            }


        });


        // mIsStandard is static and is set back to true (Standard) on every creation. The end-time
        // limits therefore behave as Standard until Premium is tapped. categoryChosen stays false
        // until either category is tapped, which keeps the pickers closed until then.
        mIsStandard = true;

        // Home always asks before leaving. Discard starts Home_Activity without writing anything,
        // while Save runs Inserting, then setAlarms, then starts Home_Activity. Neither path
        // finishes this activity itself.
        home = (ImageView) findViewById(R.id.imageView);
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("Unsaved Changes");
                builder.setCancelable(false);
                builder.setMessage("your changes have not yet been saved, discard changes")
                        .setCancelable(false)
                        .setNegativeButton("Discard",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {

                                        dialog.cancel();

                                        Intent intent = new Intent(getApplicationContext(), Home_Activity.class);
                                        startActivity(intent);
                                    }


                                }
                        );

                // Inserting runs before setAlarms here and after it in Confirm's Save; either
                // order leaves the same preferences and alarms.
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        Inserting();
                        setAlarms();

                        Intent intent = new Intent(getApplicationContext(), Home_Activity.class);
                        startActivity(intent);
                    }

                });


                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        ssunday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler stores a literal tag in pickerTarget, and applyPickedTime, Endtime,
                // timediff and clearEndTime compare it with ==. That works only because every value
                // assigned to pickerTarget is a string literal, and identical literals share one
                // interned instance. A tag built at runtime would never match.
                pickerTarget = "startsunday";
                dialogbuilder();
            }
        });
        // An end can be picked only after a start: a start still reading "00:00", the value
        // Validation gives an unset day, shows the start prompt instead. A picked start never
        // reads "00:00", because the start picker moves any hour below 9 to 8. Plate and category
        // are checked later, inside the dialogbuilder call that showEndTimePicker makes.
        esun.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickerTarget = "endsunday";
                if (ssunday.getText().toString().equals("00:00")) {
                    selectstarttime();
                } else {
                    Endtime();
                }
            }
        });
        smonday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerTarget = "startmonday";
                dialogbuilder();
            }
        });
        emon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickerTarget = "endmonday";
                if (smonday.getText().toString().equals("00:00")) {
                    selectstarttime();
                } else {
                    Endtime();
                }


            }
        });
        stue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerTarget = "starttuesday";
                dialogbuilder();
            }
        });
        etue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickerTarget = "endtuesday";
                if (stue.getText().toString().equals("00:00")) {
                    selectstarttime();
                } else {
                    Endtime();
                }


            }
        });
        swed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerTarget = "startwednesday";
                dialogbuilder();
            }
        });
        ewed.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickerTarget = "endwednesday";
                if (swed.getText().toString().equals("00:00")) {
                    selectstarttime();
                } else {
                    Endtime();
                }

            }
        });
        sthu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerTarget = "startthrusday";
                dialogbuilder();
            }
        });
        ethu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickerTarget = "endthrusday";
                if (sthu.getText().toString().equals("00:00")) {
                    selectstarttime();
                } else {
                    Endtime();
                }
            }
        });
        sfri.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerTarget = "startfriday";
                dialogbuilder();
            }
        });
        efri.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickerTarget = "endfriday";
                if (sfri.getText().toString().equals("00:00")) {
                    selectstarttime();
                } else {
                    Endtime();
                }
            }
        });
        ssat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerTarget = "startsat";
                dialogbuilder();
            }
        });
        esat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickerTarget = "endsat";
                if (ssat.getText().toString().equals("00:00")) {
                    selectstarttime();
                } else {
                    Endtime();
                }
            }
        });
    }


    /**
     * Applies the current selection to AlarmManager for Sunday to Thursday and Saturday, reading
     * flags and start fields as they stand on screen. Each day method has its own PendingIntent
     * request code, so setting or cancelling one day leaves the other alarms alone, and the call
     * order does not matter.
     */
    public void setAlarms() {


        sunday_sch();
        monday_sch();
        tuesday_sch();
        wednesday_sch();
        thursday_sch();
        saturday_sch();

    }

    /**
     * Registers Monday's weekly alarm when monday is true and cancels it otherwise. Request code 2
     * with this same Intent gives a matching PendingIntent on every call, which lets the cancel
     * branch remove an alarm set by an earlier call.
     */
    public void monday_sch() {


        Intent myIntent;
        PendingIntent pendingIntent;
        AlarmManager alarmManager;
        myIntent = new Intent(Schedular.this, MyBroadcastReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 2, myIntent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        String monday_time = smonday.getText().toString();
        try {
            // The alarm goes off five minutes before the start time
            Date mdate = new SimpleDateFormat("HH:mm").parse(monday_time);
            Calendar sCal = Calendar.getInstance();
            sCal.setTime(mdate);
            sCal.add(Calendar.MINUTE, -5);
            // Formatting back to "HH:mm" and splitting on ':' yields the shifted hour and minute.
            // Example: "08:00" gives 07:55, so hour_mon is 7 and min_mon is 55; "00:03" rolls back
            // across midnight to 23:58, giving 23 and 58.
            String sDate = new SimpleDateFormat("HH:mm").format(sCal.getTime());

            StringTokenizer st = new StringTokenizer(sDate.trim(), ":");
            hour_mon = Integer.valueOf(st.nextToken());
            min_mon = Integer.valueOf(st.nextToken());
        } catch (Exception e) {

        }

        // The empty catch ignores a start that fails to parse. hour_mon and min_mon keep their
        // last values (0 and 0 before any success), and an enabled Monday is still scheduled with
        // them.
        if (monday) {
            try {
                // Stores today's date as dd/MM/yyyy under "mon15" in the DAYS15 file each time
                // Monday is scheduled, overwriting the previous date. The write has its own try,
                // so a failure here cannot skip the alarm.
                String sCurrentDate = new SimpleDateFormat("dd/MM/yyyy").format(System.currentTimeMillis());


                DAYS_15 = getSharedPreferences("DAYS15", MODE_PRIVATE).edit();
                DAYS_15.putString("mon15", sCurrentDate);
                DAYS_15.commit();
            } catch (Exception e) {

            }
            Calendar calendars = Calendar.getInstance();
            calendars.setTimeInMillis(System.currentTimeMillis());
            // Setting DAY_OF_WEEK to MONDAY moves the date within the current calendar week,
            // whose first day follows the default locale. A time already past this week moves on
            // a week, so the first trigger is the next Monday at that time.
            calendars.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            calendars.set(Calendar.HOUR_OF_DAY, hour_mon);
            calendars.set(Calendar.MINUTE, min_mon);
            // Seconds are zeroed, but milliseconds keep the value read from the clock, so the
            // trigger falls within one second after the computed minute.
            calendars.set(Calendar.SECOND, 0);
            if (calendars.getTimeInMillis() < System.currentTimeMillis()) {
                calendars.add(Calendar.DAY_OF_YEAR, 7);
            }


            // RTC_WAKEUP wakes the device at the wall-clock time, setInexactRepeating lets the
            // system shift delivery to batch alarms, and the interval is 7 × INTERVAL_DAY. Setting
            // again with a matching PendingIntent replaces the earlier Monday alarm instead of
            // adding another.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendars.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);


        } else if (!monday) {

            // Cancel matches on the PendingIntent built above, so it removes only the
            // request-code-2 alarm and does nothing when none is set.
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            alarm.cancel(pendingIntent);
        }
    }

    /**
     * Same steps as monday_sch for Sunday, with request code 1, Calendar.SUNDAY and the "sun15"
     * key. Here the PendingIntent is created from the activity rather than the application
     * context.
     */
    public void sunday_sch() {


        PendingIntent pendingIntent;
        AlarmManager alarmManager;
        Intent myIntent = new Intent(Schedular.this, MyBroadcastReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 1, myIntent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        String sunday_time = ssunday.getText().toString();
        try {
            // Example: a Sunday start of "10:30" becomes 10:25, so hour_sun is 10 and min_sun is
            // 25.
            Date mdate2 = new SimpleDateFormat("HH:mm").parse(sunday_time);
            Calendar sCal2 = Calendar.getInstance();
            sCal2.setTime(mdate2);
            sCal2.add(Calendar.MINUTE, -5);
            String sDate2 = new SimpleDateFormat("HH:mm").format(sCal2.getTime());

            StringTokenizer st2 = new StringTokenizer(sDate2.trim(), ":");
            hour_sun = Integer.valueOf(st2.nextToken());
            min_sun = Integer.valueOf(st2.nextToken());
        } catch (Exception e) {

        }

        if (sunday) {
            try {
                String sCurrentDate2 = new SimpleDateFormat("dd/MM/yyyy").format(System.currentTimeMillis());


                DAYS_15 = getSharedPreferences("DAYS15", MODE_PRIVATE).edit();
                DAYS_15.putString("sun15", sCurrentDate2);
                DAYS_15.commit();
            } catch (Exception e) {

            }
            Calendar calendars2 = Calendar.getInstance();
            calendars2.setTimeInMillis(System.currentTimeMillis());
            calendars2.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            calendars2.set(Calendar.HOUR_OF_DAY, hour_sun);
            calendars2.set(Calendar.MINUTE, min_sun);
            calendars2.set(Calendar.SECOND, 0);
            if (calendars2.getTimeInMillis() < System.currentTimeMillis()) {
                calendars2.add(Calendar.DAY_OF_YEAR, 7);
            }


            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendars2.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);


        } else if (!sunday) {
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            alarm.cancel(pendingIntent);
        }
    }

    /**
     * Tuesday version of monday_sch: request code 3, Calendar.TUESDAY, key "tue15" and flag
     * tueday.
     */
    public void tuesday_sch() {

        Intent myIntent;
        PendingIntent pendingIntent;
        AlarmManager alarmManager;
        myIntent = new Intent(Schedular.this, MyBroadcastReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 3, myIntent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        String tuesday_time = stue.getText().toString();
        // Example: "13:05" minus five minutes gives 13:00, so hour_tue is 13 and min_tue is 0.
        try {
            Date mdate3 = new SimpleDateFormat("HH:mm").parse(tuesday_time);
            Calendar sCal3 = Calendar.getInstance();
            sCal3.setTime(mdate3);
            sCal3.add(Calendar.MINUTE, -5);
            String sDate3 = new SimpleDateFormat("HH:mm").format(sCal3.getTime());

            StringTokenizer st3 = new StringTokenizer(sDate3.trim(), ":");
            hour_tue = Integer.valueOf(st3.nextToken());
            min_tue = Integer.valueOf(st3.nextToken());
        } catch (Exception e) {

        }
        if (tueday) {
            try {
                String sCurrentDate3 = new SimpleDateFormat("dd/MM/yyyy").format(System.currentTimeMillis());


                DAYS_15 = getSharedPreferences("DAYS15", MODE_PRIVATE).edit();
                DAYS_15.putString("tue15", sCurrentDate3);
                DAYS_15.commit();
            } catch (Exception e) {

            }
            Calendar calendars3 = Calendar.getInstance();
            calendars3.setTimeInMillis(System.currentTimeMillis());
            calendars3.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
            calendars3.set(Calendar.HOUR_OF_DAY, hour_tue);
            calendars3.set(Calendar.MINUTE, min_tue);
            calendars3.set(Calendar.SECOND, 0);
            if (calendars3.getTimeInMillis() < System.currentTimeMillis()) {
                calendars3.add(Calendar.DAY_OF_YEAR, 7);
            }


            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendars3.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);


        } else if (!tueday) {
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            alarm.cancel(pendingIntent);
        }
    }

    /**
     * Wednesday version: request code 4, Calendar.WEDNESDAY, key "wed15" and flag wednesday.
     */
    public void wednesday_sch() {
        Intent myIntent;
        PendingIntent pendingIntent;
        AlarmManager alarmManager;
        myIntent = new Intent(Schedular.this, MyBroadcastReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 4, myIntent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        String wednesday_time = swed.getText().toString();
        try {
            // A selected day whose start is still the "00:00" written by Validation parses and
            // shifts to 23:55, so the alarm is set for Wednesday at 23:55.
            Date mdate4 = new SimpleDateFormat("HH:mm").parse(wednesday_time);
            Calendar sCal4 = Calendar.getInstance();
            sCal4.setTime(mdate4);
            sCal4.add(Calendar.MINUTE, -5);
            String sDate4 = new SimpleDateFormat("HH:mm").format(sCal4.getTime());

            StringTokenizer st4 = new StringTokenizer(sDate4.trim(), ":");
            hour_wed = Integer.valueOf(st4.nextToken());
            min_wed = Integer.valueOf(st4.nextToken());
        } catch (Exception e) {

        }
        if (wednesday) {
            try {
                String sCurrentDate4 = new SimpleDateFormat("dd/MM/yyyy").format(System.currentTimeMillis());


                DAYS_15 = getSharedPreferences("DAYS15", MODE_PRIVATE).edit();
                DAYS_15.putString("wed15", sCurrentDate4);
                DAYS_15.commit();
            } catch (Exception e) {

            }
            Calendar calendars4 = Calendar.getInstance();
            calendars4.setTimeInMillis(System.currentTimeMillis());
            calendars4.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
            calendars4.set(Calendar.HOUR_OF_DAY, hour_wed);
            calendars4.set(Calendar.MINUTE, min_wed);
            calendars4.set(Calendar.SECOND, 0);
            if (calendars4.getTimeInMillis() < System.currentTimeMillis()) {
                calendars4.add(Calendar.DAY_OF_YEAR, 7);
            }


            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendars4.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);


        } else if (!wednesday) {
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            alarm.cancel(pendingIntent);
        }
    }

    /**
     * Thursday version: request code 5, Calendar.THURSDAY, key "thu15" and flag thrusday.
     */
    public void thursday_sch() {
        Intent myIntent;
        PendingIntent pendingIntent;
        AlarmManager alarmManager;
        myIntent = new Intent(Schedular.this, MyBroadcastReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 5, myIntent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        String thursday_time = sthu.getText().toString();


        // Example: "09:00" gives hour_thu 8 and min_thu 55.
        try {
            Date mdate5 = new SimpleDateFormat("HH:mm").parse(thursday_time);
            Calendar sCal5 = Calendar.getInstance();
            sCal5.setTime(mdate5);
            sCal5.add(Calendar.MINUTE, -5);
            String sDate5 = new SimpleDateFormat("HH:mm").format(sCal5.getTime());

            StringTokenizer st5 = new StringTokenizer(sDate5.trim(), ":");
            hour_thu = Integer.valueOf(st5.nextToken());
            min_thu = Integer.valueOf(st5.nextToken());


        } catch (Exception e) {

        }
        if (thrusday) {
            try {
                String sCurrentDate5 = new SimpleDateFormat("dd/MM/yyyy").format(System.currentTimeMillis());


                DAYS_15 = getSharedPreferences("DAYS15", MODE_PRIVATE).edit();
                DAYS_15.putString("thu15", sCurrentDate5);
                DAYS_15.commit();
            } catch (Exception e) {

            }
            Calendar calendars5 = Calendar.getInstance();
            calendars5.setTimeInMillis(System.currentTimeMillis());
            calendars5.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
            calendars5.set(Calendar.HOUR_OF_DAY, hour_thu);
            calendars5.set(Calendar.MINUTE, min_thu);
            calendars5.set(Calendar.SECOND, 0);
            if (calendars5.getTimeInMillis() < System.currentTimeMillis()) {
                calendars5.add(Calendar.DAY_OF_YEAR, 7);
            }


            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendars5.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);


        } else if (!thrusday) {
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            alarm.cancel(pendingIntent);
        }
    }


    /**
     * Saturday version, with request code 7, Calendar.SATURDAY, key "sat15" and flag saturdaty.
     */
    public void saturday_sch() {
        Intent myIntent;
        PendingIntent pendingIntent;
        AlarmManager alarmManager;
        myIntent = new Intent(Schedular.this, MyBroadcastReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 7, myIntent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        String saturday_time = ssat.getText().toString();


        // Example: "18:02" shifts back across the hour to 17:57, so hour_sat is 17 and min_sat is
        // 57.
        try {
            Date mdate7 = new SimpleDateFormat("HH:mm").parse(saturday_time);
            Calendar sCal7 = Calendar.getInstance();
            sCal7.setTime(mdate7);
            sCal7.add(Calendar.MINUTE, -5);
            String sDate7 = new SimpleDateFormat("HH:mm").format(sCal7.getTime());

            StringTokenizer st7 = new StringTokenizer(sDate7.trim(), ":");
            hour_sat = Integer.valueOf(st7.nextToken());
            min_sat = Integer.valueOf(st7.nextToken());


        } catch (Exception e) {

        }
        if (saturdaty) {
            try {
                String sCurrentDate7 = new SimpleDateFormat("dd/MM/yyyy").format(System.currentTimeMillis());


                DAYS_15 = getSharedPreferences("DAYS15", MODE_PRIVATE).edit();
                DAYS_15.putString("sat15", sCurrentDate7);
                DAYS_15.commit();
            } catch (Exception e) {

            }
            Calendar calendars7 = Calendar.getInstance();
            calendars7.setTimeInMillis(System.currentTimeMillis());
            calendars7.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            calendars7.set(Calendar.HOUR_OF_DAY, hour_sat);
            calendars7.set(Calendar.MINUTE, min_sat);
            calendars7.set(Calendar.SECOND, 0);
            if (calendars7.getTimeInMillis() < System.currentTimeMillis()) {
                calendars7.add(Calendar.DAY_OF_YEAR, 7);
            }


            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendars7.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);


        } else if (!saturdaty) {
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            alarm.cancel(pendingIntent);
        }
    }

    /**
     * Writes the plate and the day state to six preference files, each with its own synchronous
     * commit. Keys must match those read by SettingWeekImages, SettingStarttime, SettingEndtime
     * and Settingtype, including spellings such as "tuedayimage" and "thrusdayimage"; a key that
     * differs would restore as the default.
     */
    public void Inserting() {
        Number_plate = getSharedPreferences("Number_plate", MODE_PRIVATE).edit();

        weekdays = getSharedPreferences("weekdays", MODE_PRIVATE).edit();


        start_time = getSharedPreferences("start_time", MODE_PRIVATE).edit();
        end_time = getSharedPreferences("end_time", MODE_PRIVATE).edit();
        sharedtype = getSharedPreferences("type", MODE_PRIVATE).edit();
        noofhrs = getSharedPreferences("noofhrs", MODE_PRIVATE).edit();


        // The plate is saved as the two parts joined by one space: "12" and "3456" become "12
        // 3456", and two empty parts become a single space.
        Number_plate.putString("numberplate", num1.getText().toString() + " " + num2.getText().toString());
        Number_plate.commit();
        weekdays.putBoolean("sundayimage", sunday);

        weekdays.putBoolean("mondayimage", monday);

        weekdays.putBoolean("tuedayimage", tueday);

        weekdays.putBoolean("wednesdayimage", wednesday);

        weekdays.putBoolean("thrusdayimage", thrusday);

        weekdays.putBoolean("saturdatyimage", saturdaty);
        weekdays.commit();


        // Times are trimmed before storing. An unset day holds the "00:00" written by Validation,
        // which is saved as is. On the next restore it counts as a start, so Validation leaves it
        // alone and resettingimage shows the plain image.
        start_time.putString("sun_starttime", ssunday.getText().toString().trim());
        start_time.putString("mon_starttime", smonday.getText().toString().trim());
        start_time.putString("tue_starttime", stue.getText().toString().trim());
        start_time.putString("wed_starttime", swed.getText().toString().trim());
        start_time.putString("thu_starttime", sthu.getText().toString().trim());
        start_time.putString("sat_starttime", ssat.getText().toString().trim());
        start_time.commit();


        end_time.putString("sun_end_time", esun.getText().toString().trim());
        end_time.putString("mon_end_time", emon.getText().toString().trim());
        end_time.putString("tue_end_time", etue.getText().toString().trim());
        end_time.putString("wed_end_time", ewed.getText().toString().trim());
        end_time.putString("thu_end_time", ethu.getText().toString().trim());
        end_time.putString("sat_end_time", esat.getText().toString().trim());
        end_time.commit();

        // Letters are "S" or "P" from TypeSetting, or whatever restoreSchedule loaded; a day with
        // no end picked since the first run stores empty text.
        sharedtype.putString("sun_sharedtype", sun_t.getText().toString().trim());
        sharedtype.putString("mon_sharedtype", mon_t.getText().toString().trim());
        sharedtype.putString("tue_sharedtype", tue_t.getText().toString().trim());
        sharedtype.putString("wed_sharedtype", wed_t.getText().toString().trim());
        sharedtype.putString("thu_sharedtype", thu_t.getText().toString().trim());
        sharedtype.putString("sat_sharedtype", sat_t.getText().toString().trim());
        sharedtype.commit();


        // The hours written here are not read back in this class, because restoreSchedule
        // recomputes them from the start and end times.
        noofhrs.putString("sun_nof", sun_nof.getText().toString().trim());
        noofhrs.putString("mon_nof", mon_nof.getText().toString().trim());
        noofhrs.putString("tue_nof", tue_nof.getText().toString().trim());
        noofhrs.putString("wed_nof", wed_nof.getText().toString().trim());
        noofhrs.putString("thu_nof", thu_nof.getText().toString().trim());
        noofhrs.putString("sat_nof", sat_nof.getText().toString().trim());
        noofhrs.commit();


    }

    /**
     * The step order is required: flags first, then starts and ends, then Validation fills blank
     * days with "00:00" so the hour calculations have something to parse. Letters come next, and
     * resettingimage runs last, so its start-based images replace the ones SettingWeekImages
     * picked.
     */
    public void restoreSchedule() {

        SettingWeekImages();

        SettingStarttime();

        SettingEndtime();

        Validation();

        Diffrencingsun();
        DiffrencingMonday();
        DiffrencingTue();
        DiffrencingWed();
        DiffrencingTHu();
        DiffrencingSat();

        Settingtype();
        resettingimage();

    }


    /**
     * Picks each day's image by its start, not its flag: "00:00" gives the plain mipmap image, and
     * any other start gives the alternate drawable. Because it runs last in restoreSchedule, a day
     * that is deselected but still has a saved start shows the alternate image.
     */
    public void resettingimage() {
        if (ssunday.getText().toString().equals("00:00")) {
            sundayImage.setImageResource(R.mipmap.sun);
        } else {
            sundayImage.setImageResource(R.drawable.sung);
        }
        if (smonday.getText().toString().equals("00:00")) {
            mondayImage.setImageResource(R.mipmap.mon);
        } else {
            mondayImage.setImageResource(R.drawable.mong);
        }
        if (stue.getText().toString().equals("00:00")) {
            tuesdayImage.setImageResource(R.mipmap.tue);

        } else {
            tuesdayImage.setImageResource(R.drawable.tueg);
        }
        if (swed.getText().toString().equals("00:00")) {
            wednesdayImage.setImageResource(R.mipmap.wed);
        } else {
            wednesdayImage.setImageResource(R.drawable.wedg);
        }

        if (sthu.getText().toString().equals("00:00")) {
            thursdayImage.setImageResource(R.mipmap.thu);
        } else {
            thursdayImage.setImageResource(R.drawable.thg);
        }

        if (ssat.getText().toString().equals("00:00")) {
            saturdayImage.setImageResource(R.mipmap.sat);
        } else {
            saturdayImage.setImageResource(R.drawable.sag);
        }


    }

    /**
     * Restores the category letters; a missing key yields null, which TextView shows as empty
     * text.
     */
    public void Settingtype() {

        sun_t.setText(sharedtype_get.getString("sun_sharedtype", null));
        mon_t.setText(sharedtype_get.getString("mon_sharedtype", null));
        tue_t.setText(sharedtype_get.getString("tue_sharedtype", null));
        wed_t.setText(sharedtype_get.getString("wed_sharedtype", null));
        thu_t.setText(sharedtype_get.getString("thu_sharedtype", null));
        sat_t.setText(sharedtype_get.getString("sat_sharedtype", null));
    }

    /**
     * Computes Thursday's hour count from its start and end fields, passing through the shared
     * mainstart, mainend and noofhours fields. Unlike Differencing, it clamps a negative hour to 0
     * and runs no Premium check. Example: 09:15 to 12:40 is 205 minutes, hour 3 and minute 25, so
     * "4"; "00:00" to "00:00" gives "0".
     */
    public void DiffrencingTHu() {
        mainstart = sthu.getText().toString();
        mainend = ethu.getText().toString();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date1;
        try {
            date1 = simpleDateFormat.parse(mainstart);

            Date date2 = simpleDateFormat.parse(mainend);

            // Both times parse onto the same epoch day, so the difference is whole minutes times
            // 60000, and it is negative when the end comes before the start.
            long difference = date2.getTime() - date1.getTime();
            long minute = (difference / (1000 * 60)) % 60;
            long hour = (difference / (1000 * 60 * 60)) % 24;
            if (hour < 0) {
                hour = 0;
            }

            // Rounding up needs more than one minute left over: 09:00 to 11:02 gives "3", but
            // 09:00 to 11:01 gives "2".
            if (minute > 1) {
                noofhours = "" + (hour + 1);
            } else {

                noofhours = "" + hour;
            }


            thu_nof.setText(noofhours);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saturday version of the same calculation and clamp, writing sat_nof.
     */
    public void DiffrencingSat() {
        mainstart = ssat.getText().toString();
        mainend = esat.getText().toString();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date1;
        try {
            date1 = simpleDateFormat.parse(mainstart);

            Date date2 = simpleDateFormat.parse(mainend);

            // Java's / and % keep the sign. An end 30 minutes before the start gives minute -30
            // and hour 0, so it shows "0"; an end 2 hours 30 minutes before gives hour -2, which
            // is clamped to 0.
            long difference = date2.getTime() - date1.getTime();
            long minute = (difference / (1000 * 60)) % 60;
            long hour = (difference / (1000 * 60 * 60)) % 24;
            if (hour < 0) {
                hour = 0;
            }

            if (minute > 1) {
                noofhours = "" + (hour + 1);
            } else {

                noofhours = "" + hour;
            }

            sat_nof.setText(noofhours);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wednesday version of the same calculation and clamp, writing wed_nof.
     */
    public void DiffrencingWed() {
        mainstart = swed.getText().toString();
        mainend = ewed.getText().toString();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date1;
        try {
            date1 = simpleDateFormat.parse(mainstart);

            Date date2 = simpleDateFormat.parse(mainend);

            long difference = date2.getTime() - date1.getTime();
            long minute = (difference / (1000 * 60)) % 60;
            long hour = (difference / (1000 * 60 * 60)) % 24;
            if (hour < 0) {
                hour = 0;
            }

            // Example: 08:00 to 12:00 is 240 minutes with no remainder, so the result is exactly
            // "4".
            if (minute > 1) {
                noofhours = "" + (hour + 1);
            } else {

                noofhours = "" + hour;
            }

            wed_nof.setText(noofhours);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Monday version of the same calculation and clamp, writing mon_nof.
     */
    public void DiffrencingMonday() {
        mainstart = smonday.getText().toString();
        mainend = emon.getText().toString();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date1;
        try {
            date1 = simpleDateFormat.parse(mainstart);

            Date date2 = simpleDateFormat.parse(mainend);

            // Example: 08:30 to 09:45 is 75 minutes, hour 1 and minute 15, so "2".
            long difference = date2.getTime() - date1.getTime();
            long minute = (difference / (1000 * 60)) % 60;
            long hour = (difference / (1000 * 60 * 60)) % 24;
            if (hour < 0) {
                hour = 0;
            }

            if (minute > 1) {
                noofhours = "" + (hour + 1);
            } else {

                noofhours = "" + hour;
            }

            mon_nof.setText(noofhours);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same calculation and clamp as DiffrencingTHu, for Tuesday. applyPickedTime also calls it
     * after a Tuesday end is picked, and it overwrites noofhours.
     */
    public void DiffrencingTue() {
        mainstart = stue.getText().toString();
        mainend = etue.getText().toString();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date1;
        try {
            date1 = simpleDateFormat.parse(mainstart);

            Date date2 = simpleDateFormat.parse(mainend);

            long difference = date2.getTime() - date1.getTime();
            long minute = (difference / (1000 * 60)) % 60;
            long hour = (difference / (1000 * 60 * 60)) % 24;
            if (hour < 0) {
                hour = 0;
            }

            if (minute > 1) {
                noofhours = "" + (hour + 1);
            } else {

                noofhours = "" + hour;
            }

            tue_nof.setText(noofhours);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sunday version of the same calculation and clamp, writing sun_nof.
     */
    public void Diffrencingsun() {
        mainstart = ssunday.getText().toString();
        mainend = esun.getText().toString();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date1;
        try {
            date1 = simpleDateFormat.parse(mainstart);

            Date date2 = simpleDateFormat.parse(mainend);

            // A field that does not parse, such as an empty end, jumps to the catch before
            // setText, so sun_nof keeps its previous text.
            long difference = date2.getTime() - date1.getTime();
            long minute = (difference / (1000 * 60)) % 60;
            long hour = (difference / (1000 * 60 * 60)) % 24;
            if (hour < 0) {
                hour = 0;
            }

            if (minute > 1) {
                noofhours = "" + (hour + 1);
            } else {

                noofhours = "" + hour;
            }

            sun_nof.setText(noofhours);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the saved ends. A missing key gives null, which TextView shows as empty, and
     * Validation then sets the end to "00:00" only when the start is empty too.
     */
    public void SettingEndtime() {

        esun.setText(end_time_get.getString("sun_end_time", null));
        emon.setText(end_time_get.getString("mon_end_time", null));
        etue.setText(end_time_get.getString("tue_end_time", null));
        ewed.setText(end_time_get.getString("wed_end_time", null));
        ethu.setText(end_time_get.getString("thu_end_time", null));
        esat.setText(end_time_get.getString("sat_end_time", null));
    }

    /**
     * Loads the saved starts; on a first run every key is missing, so all six fields come back
     * empty for Validation to fill.
     */
    public void SettingStarttime() {

        ssunday.setText(start_time_get.getString("sun_starttime", null));
        smonday.setText(start_time_get.getString("mon_starttime", null));
        stue.setText(start_time_get.getString("tue_starttime", null));
        swed.setText(start_time_get.getString("wed_starttime", null));
        sthu.setText(start_time_get.getString("thu_starttime", null));
        ssat.setText(start_time_get.getString("sat_starttime", null));
    }

    /**
     * Fills a day whose start is empty with "00:00" in both start and end; a day that already has
     * a start keeps its end unchanged. "00:00" then serves as the not-set marker for the end-field
     * handlers and resettingimage.
     */
    public void Validation() {

        if (ssunday.getText().toString().equals("")) {
            ssunday.setText("00:00");
            esun.setText("00:00");
        }
        if (smonday.getText().toString().equals("")) {
            smonday.setText("00:00");
            emon.setText("00:00");

        }
        if (stue.getText().toString().equals("")) {
            stue.setText("00:00");
            etue.setText("00:00");

        }
        if (swed.getText().toString().equals("")) {
            swed.setText("00:00");
            ewed.setText("00:00");
        }
        if (sthu.getText().toString().equals("")) {
            sthu.setText("00:00");
            ethu.setText("00:00");

        }
        if (ssat.getText().toString().equals("")) {
            ssat.setText("00:00");
            esat.setText("00:00");
        }


    }

    /**
     * Loads the six saved flags, defaulting to false, and applies the same enabled states the
     * toggles use; getBoolean's result is boxed into the Boolean fields. resettingimage replaces
     * the images set here at the end of restoreSchedule.
     */
    public void SettingWeekImages() {
        sunday = weekdays_get.getBoolean("sundayimage", false);
        monday = weekdays_get.getBoolean("mondayimage", false);
        tueday = weekdays_get.getBoolean("tuedayimage", false);
        wednesday = weekdays_get.getBoolean("wednesdayimage", false);
        thrusday = weekdays_get.getBoolean("thrusdayimage", false);
        saturdaty = weekdays_get.getBoolean("saturdatyimage", false);

        if (sunday) {
            sundayImage.setImageResource(R.drawable.sung);
            ssunday.setEnabled(true);
            esun.setEnabled(true);
            sun_nof.setEnabled(true);
            sun_t.setEnabled(true);
        } else if (!sunday) {
            sundayImage.setImageResource(R.mipmap.sun);

            ssunday.setEnabled(false);
            esun.setEnabled(false);
            sun_nof.setEnabled(false);
            sun_t.setEnabled(false);
        }
        if (monday) {
            mondayImage.setImageResource(R.drawable.mong);
            smonday.setEnabled(true);
            emon.setEnabled(true);
            mon_nof.setEnabled(true);
            mon_t.setEnabled(true);
        } else if (!monday) {
            mondayImage.setImageResource(R.mipmap.mon);
            smonday.setEnabled(false);
            emon.setEnabled(false);
            mon_nof.setEnabled(false);
            mon_t.setEnabled(false);
        }
        if (tueday) {
            tuesdayImage.setImageResource(R.drawable.tueg);
            stue.setEnabled(true);
            etue.setEnabled(true);
            tue_nof.setEnabled(true);
            tue_t.setEnabled(true);
        } else if (!tueday) {
            tuesdayImage.setImageResource(R.mipmap.tue);
            stue.setEnabled(false);
            etue.setEnabled(false);
            tue_nof.setEnabled(false);
            tue_t.setEnabled(false);
        }
        if (wednesday) {
            wednesdayImage.setImageResource(R.drawable.wedg);
            swed.setEnabled(true);
            ewed.setEnabled(true);
            wed_nof.setEnabled(true);
            wed_t.setEnabled(true);
        } else if (!wednesday) {
            wednesdayImage.setImageResource(R.mipmap.wed);
            swed.setEnabled(false);
            ewed.setEnabled(false);
            wed_nof.setEnabled(false);
            wed_t.setEnabled(false);
        }
        if (thrusday) {
            thursdayImage.setImageResource(R.drawable.thg);
            sthu.setEnabled(true);
            ethu.setEnabled(true);
            thu_nof.setEnabled(true);
            thu_t.setEnabled(true);
        } else if (!thrusday) {
            thursdayImage.setImageResource(R.mipmap.thu);
            sthu.setEnabled(false);
            ethu.setEnabled(false);
            thu_nof.setEnabled(false);
            thu_t.setEnabled(false);
        }

        if (saturdaty) {
            saturdayImage.setImageResource(R.drawable.sag);
            ssat.setEnabled(true);
            esat.setEnabled(true);
            sat_nof.setEnabled(true);
            sat_t.setEnabled(true);
        } else if (!saturdaty) {
            saturdayImage.setImageResource(R.mipmap.sat);
            ssat.setEnabled(false);
            esat.setEnabled(false);
            sat_nof.setEnabled(false);
            sat_t.setEnabled(false);
        }


    }

    /**
     * Prompt for an end tapped before its start. It only informs, and pickerTarget keeps the end
     * tag the handler set.
     */
    public void selectstarttime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Schedular.this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setCancelable(false);
        builder.setMessage("Please select Start time")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {

                                dialog.cancel();
                            }


                        }
                );


        AlertDialog alert = builder.create();

        alert.show();
    }


    /**
     * Category choice by view id. imageView2 is Standard (mIsStandard true, type "S") and
     * imageView3 is Premium (false, "P"). Either one sets categoryChosen, which nothing in this
     * class sets back to false. Other ids are ignored.
     */
    public void checkin(View view) {

        switch (view.getId()) {

            case R.id.imageView2: {
                mIsStandard = true;
                categoryChosen = true;
                standard.setImageResource(R.drawable.standarde);
                premium.setImageResource(R.drawable.premium);

                break;
            }

            case R.id.imageView3: {
                mIsStandard = false;
                categoryChosen = true;
                premium.setImageResource(R.drawable.premiume);
                standard.setImageResource(R.drawable.standard);
                break;
            }

        }


    }

    /**
     * Shows the time picker in the bottom half of the screen. Both plate parts must be non-empty
     * and a category chosen; otherwise a message is shown instead. Done passes the chosen time to
     * applyPickedTime, which writes it to the field named by pickerTarget.
     */
    public void dialogbuilder() {


        // Uses ||, so a picker needs both plate parts, while Confirm and the day toggles pass with
        // either part filled. When a message is shown instead, no picker opens and pickerTarget
        // keeps its tag.
        if (num1.getText().toString().length() == 0 || num2.getText().toString().length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setCancelable(false);
            builder.setMessage("Please enter the  plate number")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int id) {

                                    dialog.cancel();
                                }


                            }
                    );


            AlertDialog alert = builder.create();

            alert.show();
        } else if (!categoryChosen) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setCancelable(false);
            builder.setMessage("Please select parking category")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int id) {

                                    dialog.cancel();
                                }


                            }
                    );


            AlertDialog alert = builder.create();

            alert.show();


        } else {


            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int height = metrics.heightPixels;

            // Half the display height in pixels: a 1920-pixel display gives a 960-pixel sheet,
            // pinned to the bottom and as wide as the screen.
            int newHeight = height / 2;
            final Dialog d = new Dialog(this, AlertDialog.THEME_HOLO_LIGHT);

            d.setCancelable(false);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().setGravity(Gravity.BOTTOM);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.setContentView(R.layout.dialog);
            d.getWindow().setLayout(LayoutParams.FILL_PARENT,newHeight);


            // This assigns the activity-wide timePicker field. showEndTimePicker() relies on that:
            // it calls this method and then configures whatever picker is left in the field.
            timePicker = (TimePicker) d.findViewById(R.id.datePicker);
            timePicker.setIs24HourView(true);
            // Hours below 9 snap to 8, so a start from this picker is 08:00 or later: turning to 6
            // sets 8, while minutes are free. showEndTimePicker replaces this listener with its
            // own limits.
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    if (timePicker.getCurrentHour() < 9) {
                        timePicker.setCurrentHour(8);

                    }
                }

            });
            // Opens at 08:00, the earliest hour the listener allows; for an end picker,
            // showEndTimePicker moves it afterwards.
            timePicker.setCurrentHour(8);
            timePicker.setCurrentMinute(0);
            button = (Button) d.findViewById(R.id.button14);

            Button cancel = (Button) d.findViewById(R.id.button5);

            // Cancel closes the picker without touching any field; pickerTarget keeps its tag
            // until the next tap sets another.
            cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    d.cancel();
                }
            });

            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pads hour and minute to two digits so every written time has the "HH:mm"
                    // shape the parsers expect: hour 8 and minute 5 become "08:05".
                    if (timePicker.getCurrentHour() < 10) {
                        hourtime = "0" + timePicker.getCurrentHour();
                    } else {
                        hourtime = "" + timePicker.getCurrentHour();
                    }
                    if (timePicker.getCurrentMinute() < 10) {
                        mintime = "0" + timePicker.getCurrentMinute();
                    } else {
                        mintime = timePicker.getCurrentMinute() + "";
                    }


                    // Writes the value while this dialog is still open. For end tags this also
                    // runs the duration check, and its Premium alert stays up after the picker is
                    // cancelled.
                    applyPickedTime();


                    showDialog(TIME_DIALOG_ID);
                    d.cancel();


                }
            });


            d.show();
        }
    }

    static final int TIME_DIALOG_ID = 999;

    /**
     * Loads the chosen day's start into starttime and opens the end picker through
     * showEndTimePicker(). A pickerTarget value that matches no tag does nothing.
     */
    public void Endtime() {

        // Each branch needs the start text in "HH:mm" form, which showEndTimePicker splits on ':'.
        // A start never picked reads "00:00", but the field handlers route that case to
        // selectstarttime before reaching here.
        if (pickerTarget == "endsunday") {

            starttime = ssunday.getText().toString();
            showEndTimePicker();
        }
        if (pickerTarget == "endmonday") {
            starttime = smonday.getText().toString();
            showEndTimePicker();
        }
        if (pickerTarget == "endtuesday") {
            starttime = stue.getText().toString();
            showEndTimePicker();
        }
        if (pickerTarget == "endwednesday") {
            starttime = swed.getText().toString();
            showEndTimePicker();
        }
        if (pickerTarget == "endthrusday") {

            starttime = sthu.getText().toString();
            showEndTimePicker();

        }
        if (pickerTarget == "endfriday") {
            starttime = sfri.getText().toString();
            showEndTimePicker();
        }
        if (pickerTarget == "endsat") {
            starttime = ssat.getText().toString();
            showEndTimePicker();
        }
    }

    /**
     * Opens an end picker whose limits depend on the start hour and category. Standard allows any
     * hour from start+1, and Premium allows start+1 to start+4. A start in hour 23 opens at 23:00
     * and only guards against wrapping to 0. Minutes are not limited. It needs starttime, which
     * Endtime sets just before.
     */
    public void showEndTimePicker() {

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int height = metrics.heightPixels;

        int newHeight = height / 2;
        Dialog d = new Dialog(this, AlertDialog.THEME_HOLO_LIGHT);
        d.setCancelable(false);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setGravity(Gravity.BOTTOM);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.dialog);
        d.getWindow().setLayout(LayoutParams.FILL_PARENT, newHeight);


        // The dialog built here is never shown. Its picker stays in the field only when
        // dialogbuilder declines to open one, and then the settings below go to that hidden
        // picker.
        timePicker = (TimePicker) d.findViewById(R.id.datePicker);


        // A start of "10:30" gives endhour 10 and endmin 30; only endhour feeds the limits below.
        StringTokenizer st = new StringTokenizer(starttime, ":");
        endhour = Integer.valueOf(st.nextToken());
        endmin = Integer.valueOf(st.nextToken());

        dialogbuilder();

        // A start in hour 23 leaves no later hour, so the end opens at 23:00 and turning to 0
        // snaps back to 23. Other hours are not limited in this case, for either category.
        if (endhour == 23) {
            timePicker.setCurrentHour(23);
            timePicker.setCurrentMinute(0);

            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    if (timePicker.getCurrentHour() == 0) {
                        timePicker.setCurrentHour(23);

                    }
                }

            });


        } else {
            // The end opens at the next full hour after the start hour: a 10:30 start opens at
            // 11:00, only 30 minutes later.
            timePicker.setCurrentHour(endhour + 1);
            timePicker.setCurrentMinute(0);

            // Standard sets only a floor: with a 10:30 start, turning to 9 snaps to 11, while 18
            // is accepted.
            if (mIsStandard) {


                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        if (timePicker.getCurrentHour() < endhour + 1) {
                            timePicker.setCurrentHour(endhour + 1);

                        }
                    }
                });

            }
            // A TimePicker keeps a single OnTimeChangedListener, so the Premium listener set in
            // the next block replaces this one.
            if (!mIsStandard) {
                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        if (timePicker.getCurrentHour() < endhour + 1) {
                            timePicker.setCurrentHour(endhour + 1);

                        }

                    }


                });
            }
            if (!mIsStandard) {


                // Premium parking is limited to four hours after the start
                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        // Example with a 10:30 start: hours 11 to 14 are allowed, turning to 16
                        // snaps to 14, and turning to 10 snaps to 11. Minutes stay free, so 14:45
                        // passes here and Differencing catches it.
                        if (timePicker.getCurrentHour() > endhour + 4) {
                            timePicker.setCurrentHour(endhour + 4);
                        }
                        if (timePicker.getCurrentHour() < endhour + 1) {
                            timePicker.setCurrentHour(endhour + 1);

                        }
                    }

                });
            }


        }

    }


    /**
     * Computes the hour count from mainstart and mainend into noofhours, rounding up when more
     * than one minute remains, and for Premium shows an alert when the count is "5". Unlike the
     * Diffrencing* methods it has no negative clamp and writes no view; applyPickedTime copies
     * noofhours afterwards.
     */
    public void Differencing() {


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date1;
        Date date2;
        try {
            date1 = simpleDateFormat.parse(mainstart);
            date2 = simpleDateFormat.parse(mainend);

            long difference = date2.getTime() - date1.getTime();


            // Example: 10:30 to 13:10 is 160 minutes, so minute 40 and hour 2, giving "3".
            long minute = (difference / (1000 * 60)) % 60;
            long hour = (difference / (1000 * 60 * 60)) % 24;
            if (minute > 1) {
                noofhours = "" + (hour + 1);
            } else {

                noofhours = "" + hour;
            }
            // The Premium cap holds the end hour at start+4, so the count reaches "5" only when
            // the end minute is more than one minute past the start minute. 10:30 to 14:45 is 255
            // minutes, hour 4 and minute 15, giving "5"; 10:30 to 14:31 gives "4" and passes.
            if (!mIsStandard && (noofhours.equals("5"))) {


                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setCancelable(false);
                builder.setMessage("Duration not more than 4 Hrs!")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {

                                        dialog.cancel();

                                        // The dialog is answered after applyPickedTime has already
                                        // shown the over-long hours, so OK resets noofhours and
                                        // then clears the day's end and hours through clearEndTime.
                                        noofhours = "0";
                                        clearEndTime();

                                    }


                                }
                        );


                AlertDialog alert = builder.create();

                alert.show();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the end to "00:00" and the hours to "0" for the day named in pickerTarget, and keeps
     * the start. Only "end..." tags match.
     */
    public void clearEndTime() {


        if (pickerTarget == "endsunday") {
            esun.setText("00:00");
            sun_nof.setText("0");

        }
        if (pickerTarget == "endmonday") {
            emon.setText("00:00");
            mon_nof.setText("0");

        }
        if (pickerTarget == "endtuesday") {
            etue.setText("00:00");
            tue_nof.setText("0");
        }
        if (pickerTarget == "endwednesday") {
            ewed.setText("00:00");
            wed_nof.setText("0");

        }
        if (pickerTarget == "endthrusday") {
            ethu.setText("00:00");
            thu_nof.setText("0");

        }
        if (pickerTarget == "endsat") {
            esat.setText("00:00");
            sat_nof.setText("0");
        }


    }

    /**
     * Copies the start and end of the day named in pickerTarget into mainstart and mainend, then
     * runs the duration check. Only "end..." tags match, so picking a start never runs it.
     */
    public void timediff() {
        if (pickerTarget == "endsunday") {
            mainstart = ssunday.getText().toString();
            mainend = esun.getText().toString();

            Differencing();


        }
        if (pickerTarget == "endmonday") {
            mainstart = smonday.getText().toString();
            mainend = emon.getText().toString();
            Differencing();

        }
        if (pickerTarget == "endtuesday") {

            mainstart = stue.getText().toString();
            mainend = etue.getText().toString();
            Differencing();

        }
        if (pickerTarget == "endwednesday") {
            mainstart = swed.getText().toString();
            mainend = ewed.getText().toString();

            Differencing();
        }
        if (pickerTarget == "endthrusday") {
            mainstart = sthu.getText().toString();
            mainend = ethu.getText().toString();

            Differencing();

        }
        if (pickerTarget == "endfriday") {
            mainstart = sfri.getText().toString();
            mainend = efri.getText().toString();

            Differencing();
        }
        if (pickerTarget == "endsat") {
            mainstart = ssat.getText().toString();
            mainend = esat.getText().toString();
            Differencing();
        }
    }

    /**
     * Sets the category letter for the day: "S" when mIsStandard is true, otherwise "P". It is
     * set only when an end time is picked, so changing the category later leaves days already set
     * unchanged.
     */
    public void TypeSetting() {
        if (mIsStandard) {
            type = "S";
        } else {
            type = "P";
        }
    }


    /**
     * pickerTarget names the field a picker result goes to, and mainstart and mainend are the
     * inputs of Differencing.
     */
    String mainstart, pickerTarget, mintime, hourtime;
    /**
     * Minutes of each day's alarm, five minutes before its start, filled by the day methods in
     * setAlarms; they keep earlier values when a start fails to parse.
     */
    int min_sun, min_mon, min_tue, min_wed, min_thu, min_sat;

    /**
     * Hours of the same alarms; each is 0 until its day method first parses a start.
     */
    int hour_sun, hour_mon, hour_tue, hour_wed, hour_thu, hour_sat;

    /**
     * starttime carries the day's start from Endtime to showEndTimePicker. type holds the letter
     * from the latest TypeSetting call, and noofhours holds the latest hour count, shared by
     * Differencing, the Diffrencing* methods and applyPickedTime.
     */
    String mainend, starttime, type, noofhours;
    /**
     * Start hour and minute of the end being edited. The limit listeners read endhour each time
     * they fire rather than keeping a copy, so a later showEndTimePicker call also moves the
     * limits of any picker built earlier.
     */
    int endhour, endmin;
    Button confirm;
    TextView smonday, ssunday, stue, swed, sthu, sfri, ssat, esat, ethu, efri, ewed, etue, emon, esun;
    Button button;
    private EditText num1, num2;
    SharedPreferences weekdays_get, start_time_get, end_time_get, sharedtype_get;

    /**
     * Editors are taken afresh in Inserting, and DAYS_15 in each day scheduler; each is committed
     * right after its puts.
     */
    SharedPreferences.Editor Number_plate, weekdays, start_time, end_time, sharedtype, noofhrs, DAYS_15;

    ImageView sundayImage, mondayImage, tuesdayImage, wednesdayImage, thursdayImage, fridayImage, saturdayImage, premium;
    Boolean sunday, monday, tueday, wednesday, thrusday, friday, saturdaty;
    TextView mon_t, tue_t, wed_t, thu_t, fri_t, sat_t, sun_t;
    TextView sun_nof, mon_nof, tue_nof, wed_nof, thu_nof, fri_nof, sat_nof;

    /**
     * Set true by the first category tap in checkin, and nothing here resets it. Until then,
     * Confirm, the day toggles and the pickers show the category prompt.
     */
    boolean categoryChosen = false;
    public static Boolean cooming_from_back = false;


    private AdView mAdView;

    ImageView home, standard, setting;
    /**
     * Holds the picker of the latest dialogbuilder call, or of showEndTimePicker's hidden dialog
     * when dialogbuilder declined. The Done handler and the limit listeners read this field, not
     * their own view argument, so they act on whichever picker it holds when they run.
     */
    private TimePicker timePicker;

    /**
     * Static, so all instances of this activity share one value. onCreate resets it to Standard
     * and checkin changes it; Differencing, TypeSetting and showEndTimePicker read it at the
     * moment they run.
     */
    public static boolean mIsStandard;

    /**
     * Back is swallowed without calling super, so the back key does not close this screen; the
     * home icon's dialog and Confirm's Save start Home_Activity instead.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Locks when a passcode exists, the last pause outlasted the timer, and no lock dialog is
     * showing. The test reads wasInBackground before stopActivityTransitionTimer at the end clears
     * it; in the reverse order the lock would never appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (password) {

            if (wasInBackground && (mLockDialog == null || !mLockDialog.isShowing())) {

                final Dialog d = new Dialog(this);
                mLockDialog = d;

                // Not cancelable, so back does not dismiss it; only a matching PIN closes it,
                // through d.cancel().
                d.setCancelable(false);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.getWindow().setGravity(Gravity.CENTER);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                d.setContentView(R.layout.activity_passcode);
                d.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mPasscodeText1 = (EditText) d.findViewById(R.id.passcode_text1);
                mPasscodeText2 = (EditText) d.findViewById(R.id.passcode_text2);
                mPasscodeText3 = (EditText) d.findViewById(R.id.passcode_text3);
                mPasscodeText4 = (EditText) d.findViewById(R.id.passcode_text4);
                final TextView mErrorText = (TextView) d.findViewById(R.id.error_text);
                TextView mHeaderTitle = (TextView) d.findViewById(R.id.header);
                final TextView mHintText = (TextView) d.findViewById(R.id.hint_text);
                mHeaderTitle.setText("Enter Password");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Before Honeycomb the keyboard is forced open. Later versions give all four
                // fields numeric password input and request the keyboard for the first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                } else {
                    mPasscodeText1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    mPasscodeText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    mPasscodeText3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    mPasscodeText4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    imm.showSoftInput(mPasscodeText1, InputMethodManager.SHOW_IMPLICIT);
                }
                // Only one field is enabled at a time, starting with the first; the watchers below
                // move the enabled field forward as each field changes.
                mPasscodeText1.setEnabled(true);
                mPasscodeText1.requestFocus();
                mPasscodeText2.setEnabled(false);
                mPasscodeText3.setEnabled(false);
                mPasscodeText4.setEnabled(false);


                // Delete in field 2 steps back: it sets mIsDelPress2, then clears field 1. That
                // clear fires field 1's watcher, which sees the flag, stays on field 1 instead of
                // advancing, and resets the flag. Returning false leaves the key event unconsumed.
                mPasscodeText2.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            Log.d("TAG", ">>>>mPasscodeText2. KEYCODE_DEL ");
                            mIsDelPress2 = true;
                            mPasscodeText1.setEnabled(true);
                            mPasscodeText1.setText("");
                            mPasscodeText1.requestFocus();
                            mPasscodeText2.setEnabled(false);
                            mPasscodeText3.setEnabled(false);
                            mPasscodeText4.setEnabled(false);
                        }
                        return false;
                    }
                });


                // Same step back from field 3 to field 2; mIsDelPress3 stops field 2's watcher
                // from advancing again on the clear.
                mPasscodeText3.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            Log.d("TAG", ">>>>mPasscodeText3. KEYCODE_DEL ");
                            mIsDelPress3 = true;
                            mPasscodeText2.setEnabled(true);
                            mPasscodeText2.setText("");
                            mPasscodeText2.requestFocus();
                            mPasscodeText1.setEnabled(false);
                            mPasscodeText3.setEnabled(false);
                            mPasscodeText4.setEnabled(false);
                        }
                        return false;
                    }
                });

                // Same step back from field 4 to field 3, guarded by mIsDelPress4.
                mPasscodeText4.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            Log.d("TAG", ">>>>mPasscodeTex4. KEYCODE_DEL ");
                            mIsDelPress4 = true;
                            mPasscodeText3.setEnabled(true);
                            mPasscodeText3.setText("");
                            mPasscodeText3.requestFocus();
                            mPasscodeText1.setEnabled(false);
                            mPasscodeText2.setEnabled(false);
                            mPasscodeText4.setEnabled(false);

                        }
                        return false;
                    }
                });


                mPasscodeText1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {


                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Runs on any change to field 1, a typed digit or a clear. A digit still
                        // in field 4, as when the wrong-PIN branch clears field 1, counts one
                        // attempt in Dcount and clears field 4. Focus then moves to field 2 unless
                        // the change came from the delete step back.
                        if (mPasscodeText4.getText().length() == 1) {
                            Dcount = Dcount + 1;
                            mPasscodeText4.setText("");

                        }
                        if (!mIsDelPress2) {
                            mPasscodeText2.setEnabled(true);
                            mPasscodeText2.requestFocus();
                            mPasscodeText1.setEnabled(false);
                            mPasscodeText3.setEnabled(false);
                            mPasscodeText4.setEnabled(false);
                        } else {
                            mIsDelPress2 = false;
                        }
                    }
                });

                mPasscodeText2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Each change to field 2 enables and focuses field 3, unless the step back
                        // from field 3 set mIsDelPress3; in that case the flag is consumed
                        // instead.
                        if (!mIsDelPress3) {
                            mPasscodeText3.setEnabled(true);
                            mPasscodeText3.requestFocus();
                            mPasscodeText1.setEnabled(false);
                            mPasscodeText2.setEnabled(false);
                            mPasscodeText4.setEnabled(false);
                        } else {
                            mIsDelPress3 = false;
                        }
                    }
                });

                mPasscodeText3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Same rule from field 3 to field 4, with mIsDelPress4.
                        if (!mIsDelPress4) {
                            mPasscodeText4.setEnabled(true);
                            mPasscodeText4.requestFocus();
                            mPasscodeText1.setEnabled(false);
                            mPasscodeText2.setEnabled(false);
                            mPasscodeText3.setEnabled(false);
                        } else {
                            mIsDelPress4 = false;
                        }
                    }

                });

                mPasscodeText4.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {

                        // Reads the PIN on any change to field 4, including the clear done by
                        // field 1's watcher, by joining the four fields in order. It is compared
                        // with the passcode loaded in onCreate.
                        String mPin = mPasscodeText1.getText().toString() +
                                mPasscodeText2.getText().toString() + mPasscodeText3.getText().toString() +
                                mPasscodeText4.getText().toString();

                        // A match closes the lock and restarts the count at 1 for this activity's
                        // next lock dialog.
                        if (mPin.equals(passcode)) {

                            d.cancel();
                            Dcount = 1;
                        } else {
                            // Retries are allowed while Dcount is at most 9. Dcount is raised when
                            // field 1 is cleared just below, after this check, so the message
                            // shows one less than the new value: Dcount 2 reads "1: Failed
                            // Passcode Attempt". With one increment per wrong PIN, the tenth wrong
                            // PIN finds Dcount at 10 and takes the lock-out branch.
                            if (Dcount <= 9) {

                                // The clears run from field 3 down to field 1, and each passes
                                // through its watcher, which moves the enabled field about. The
                                // lines after the clears then leave only field 1 enabled and
                                // focused.
                                mPasscodeText3.setText("");
                                mPasscodeText2.setText("");
                                mPasscodeText1.setText("");
                                mPasscodeText1.setEnabled(true);
                                mPasscodeText1.requestFocus();
                                mPasscodeText2.setEnabled(false);
                                mPasscodeText3.setEnabled(false);
                                mPasscodeText4.setEnabled(false);


                                mErrorText.setText((Dcount - 1) + ": Failed Passcode Attempt");
                                mErrorText.setVisibility(View.VISIBLE);
                                mHintText.setText("Incorrect Password");


                            } else {
                                // Lock-out disables all four fields and makes field 1 unfocusable;
                                // nothing in this class re-enables them, and the dialog is not
                                // cancelable.
                                mPasscodeText4.setEnabled(false);
                                mPasscodeText3.setEnabled(false);
                                mPasscodeText2.setEnabled(false);
                                mPasscodeText1.setEnabled(false);
                                mPasscodeText1.setFocusable(false);

                            }

                        }


                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }
                });


                d.show();
            }
        }

        // Runs on every resume, locked or not, cancelling the pending check and resetting
        // wasInBackground.
        stopActivityTransitionTimer();
    }

    /**
     * Starts the timer that marks the activity as having been in the background if no resume
     * cancels it within 300 ms.
     */
    @Override
    public void onPause() {
        super.onPause();
        startActivityTransitionTimer();

    }


    /**
     * Fields of the lock dialog most recently built in onResume. Its listeners use these fields,
     * so each new dialog rebinds them.
     */
    private EditText mPasscodeText1, mPasscodeText2, mPasscodeText3, mPasscodeText4;
    /**
     * Loaded once in onCreate; onResume compares against this copy and does not read preferences
     * again.
     */
    String passcode;
    /**
     * Set by the delete key in field 2, 3 or 4 just before the previous field is cleared, then
     * consumed by that field's watcher so the clear does not move focus forward again.
     */
    private boolean mIsDelPress2, mIsDelPress3, mIsDelPress4;

    /**
     * Each call creates a new Timer, and stopActivityTransitionTimer cancels the latest one, or the
     * task itself once it has run. The task runs on the timer's own thread, not the UI thread.
     */
    public void startActivityTransitionTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Schedular.this.wasInBackground = true;
                // The task cancels its own Timer after setting the flag, which ends that timer's
                // thread once the task returns.
                timer.cancel();


            }
        };
        timer.schedule(timerTask, MAX_ACTIVITY_TRANSITION_TIME_MS);
    }


    /**
     * Writes the picked "HH:mm" value into the field named by pickerTarget. A new start resets that
     * day's end to "00:00" and its hours to "0", so an end from an earlier start never survives. A
     * new end recomputes the hours and stamps the current category letter.
     */
    public void applyPickedTime() {
        if (pickerTarget == "startsunday") {
            ssunday.setText(hourtime + ":" + mintime);
            esun.setText("00:00");
            sun_nof.setText("0");
        }
        // The end goes into the view before timediff, because timediff reads both times back from
        // the views; noofhours and the type letter are copied in only afterwards.
        if (pickerTarget == "endsunday") {
            esun.setText(hourtime + ":" + mintime);
            timediff();
            TypeSetting();
            sun_nof.setText(noofhours);
            sun_t.setText(type);
        }
        if (pickerTarget == "startmonday") {
            smonday.setText(hourtime + ":" + mintime);
            emon.setText("00:00");
            mon_nof.setText("0");
        }
        if (pickerTarget == "endmonday") {
            emon.setText(hourtime + ":" + mintime);
            timediff();
            TypeSetting();
            mon_nof.setText(noofhours);
            mon_t.setText(type);
        }
        if (pickerTarget == "starttuesday") {
            stue.setText(hourtime + ":" + mintime);
            etue.setText("00:00");
            tue_nof.setText("0");
        }
        if (pickerTarget == "endtuesday") {
            etue.setText(hourtime + ":" + mintime);
            timediff();
            TypeSetting();
            DiffrencingTue();
            tue_t.setText(type);
        }
        if (pickerTarget == "startwednesday") {
            swed.setText(hourtime + ":" + mintime);
            ewed.setText("00:00");
            wed_nof.setText("0");
        }
        if (pickerTarget == "endwednesday") {
            ewed.setText(hourtime + ":" + mintime);
            timediff();
            TypeSetting();
            wed_nof.setText(noofhours);
            wed_t.setText(type);
        }
        if (pickerTarget == "startthrusday") {
            sthu.setText(hourtime + ":" + mintime);
            ethu.setText("00:00");
            thu_nof.setText("0");
        }
        if (pickerTarget == "endthrusday") {
            ethu.setText(hourtime + ":" + mintime);
            timediff();
            TypeSetting();
            thu_nof.setText(noofhours);
            thu_t.setText(type);
        }
        if (pickerTarget == "startfriday") {
            sfri.setText(hourtime + ":" + mintime);
            efri.setText("00:00");
            fri_nof.setText("0");
        }
        if (pickerTarget == "endfriday") {
            efri.setText(hourtime + ":" + mintime);
            timediff();
            TypeSetting();
            fri_nof.setText(noofhours);
            fri_t.setText(type);
        }
        if (pickerTarget == "startsat") {
            ssat.setText(hourtime + ":" + mintime);
            esat.setText("00:00");
            sat_nof.setText("0");
        }
        if (pickerTarget == "endsat") {
            esat.setText(hourtime + ":" + mintime);
            timediff();
            TypeSetting();
            sat_nof.setText(noofhours);
            sat_t.setText(type);
        }
    }
}
