/*
 * Runs the main screen where the user picks an emirate code and an hour count on two horizontal
 * pickers, types a two-part plate, picks the standard or premium plan, and taps pay to build one
 * text message from those choices. That message is either sent directly after a warning dialog,
 * when the "Autosms" preference is on, or handed to an SMS app with the body filled in. The plate
 * parts and the emirate picker value are written to shared preferences on every edit and restored
 * on creation. When a passcode is stored, onPause starts a short timer and onResume stops it, so a
 * four-digit lock dialog shows only after the screen was away longer than the timer. A Handler
 * tick once a minute keeps a clock label moving, and each resume sets it back to the real time.
 */
package com.ad.parking;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.shawnlin.numberpicker.NumberPicker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Home_Activity extends Activity {
    /**
     * Set by CheckingEnable: true when any of the six stored day flags is on, false when none is,
     * with the scheduler icon changed to match.
     */
    public static Boolean Check_Calender;
    private AdView mAdView;
    int planIndex = 0;
    /**
     * Static, and set back to true (Standard) on every creation, as the highlighted image shows.
     */
    public static boolean mIsStandard = true;
    Button pay;
    /**
     * First and second plate parts. The first part's keyboard type and character filter follow the
     * emirate picker, and both parts are cleared on every picker change.
     */
    public static EditText mNum1,mNum2;
    /**
     * Three-letter emirate code put at the start of the message and passed to the scheduler
     * screen. Only the emirate picker's listener changes it after creation.
     */
    private String emiratetext;
    /**
     * Emirate picker value, 1 to 7, saved together with the first plate part so a restore can
     * select the same emirate again.
     */
    private int savedValue;
    private String mText;
    private NumberPicker number;
    /**
     * Hour count as text, the last token of the message. It follows the hour picker and is set
     * back to "1" whenever checkin switches the plan.
     */
    private String numtext;
    private String selectedhour;
    TextView timeplace;
    String passcode;
    /**
     * Each is set by the delete key listener of passcode field 2, 3 or 4 and cleared by the text
     * watcher of the field before it, so that emptying the earlier field does not move focus
     * forward again.
     */
    boolean mIsDelPress2, mIsDelPress3, mIsDelPress4;
    /**
     * Counts failed passcode entries, starting at 1. It rises in field 1's text watcher and is
     * reset to 1 on a correct entry.
     */
    int Dcount = 1;
     /**
      * Written true on the timer's thread once a pause lasts longer than
      * MAX_ACTIVITY_TRANSITION_TIME_MS, read in onResume to decide whether to lock, and set false
      * by stopActivityTransitionTimer.
      */
     public boolean wasInBackground;
    Boolean password;
    private EditText mPasscodeText1;
    private EditText mPasscodeText2;
    private EditText mPasscodeText3;
    private EditText mPasscodeText4;
    private TextView mErrorText;
    private Timer timer;
    /** The lock dialog shown last. A resume while it still shows opens no second one. */
    private Dialog mLockDialog;
    private TimerTask timerTask;
    /**
     * A pause that ends within this many milliseconds cancels the timer before it fires, so no
     * lock dialog follows it.
     */
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 300;
    public static Boolean intent;
    ImageView settings,premium,standard,schedular;
    /**
     * Read first from the file named "pass" and then again from "Pass"; the second value is the
     * one the tutorial check uses.
     */
    int count;
    private NumberPicker numberPicker;
    int PERMISSION_ALL = 1;

    /**
     * Created with no Looper argument while the activity is constructed, so it posts to the main
     * thread and mUpdate may set view text directly.
     */
    private Handler mHandler = new Handler();
    private Runnable mUpdate;
    /**
     * The time shown in clockText. onResume sets it from the calendar and mUpdate adds one minute
     * per tick.
     */
    private int mHour;
    private int mMinute;
    TextView clockText;
    SharedPreferences passing_get;
    String mintime, hourtime;

    /**
     * Returns a filter that lets through only ASCII letters and spaces. When every inserted
     * character passes it returns null, which accepts the edit unchanged; otherwise it returns
     * just the allowed characters, so typing or pasting "A1b" inserts "Ab".
     */
    public static InputFilter getEditTextFilter()
    {
        return new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                // Sized to the inserted range, end - start, the most characters that can be kept.
                StringBuilder builder = new StringBuilder(end - start);

                boolean keepOriginal = true;
                for (int i = start; i < end; i++)
                {
                    char c = source.charAt(i);
                    if (isCharAllowed(c))
                        builder.append(c);
                    else
                        keepOriginal = false;
                }

                // Null tells the framework to insert the source text as it is, which also keeps
                // its spans without copying.
                if (keepOriginal)
                    return null;
                else
                {
                    if (source instanceof Spanned)
                    {
                        SpannableString sp = new SpannableString(builder);
                        TextUtils.copySpansFrom((Spanned) source, start, builder.length(), null, sp, 0);
                        return sp;
                    } else
                    {
                        return builder;
                    }
                }
            }

            private boolean isCharAllowed(char c)
            {

                // Each character is tested on its own, so this anchored pattern acts as a test for
                // one letter or one space.
                Pattern ps = Pattern.compile("^[a-zA-Z ]+$");
                Matcher ms = ps.matcher(String.valueOf(c));
                return ms.matches();
            }

        };
    }

    /**
     * Same filtering as getEditTextFilter, but the allowed set is the digits 0 to 9 and the space:
     * pasting "12a3" inserts "123", and pasting "123" is accepted unchanged.
     */
    public static InputFilter getEditTextFilterNumber()
    {
        return new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                StringBuilder builder = new StringBuilder(end - start);

                boolean keepOriginal = true;
                for (int i = start; i < end; i++)
                {
                    char c = source.charAt(i);
                    if (isCharAllowed(c))
                        builder.append(c);
                    else
                        keepOriginal = false;
                }

                if (keepOriginal)
                    return null;
                else
                {
                    if (source instanceof Spanned)
                    {
                        SpannableString sp = new SpannableString(builder);
                        TextUtils.copySpansFrom((Spanned) source, start, builder.length(), null, sp, 0);
                        return sp;
                    } else
                    {
                        return builder;
                    }
                }
            }

            private boolean isCharAllowed(char c)
            {

                Pattern ps = Pattern.compile("^[0-9 ]+$");
                Matcher ms = ps.matcher(String.valueOf(c));
                return ms.matches();
            }

        };
    }

    String[] PERMISSIONS = {Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_NETWORK_STATE};

    /**
     * Returns false at the first permission not granted. Below API 23, or when the context or the
     * array is null, it returns true without checking, since older versions grant permissions at
     * install.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The request runs asynchronously and creation goes on without waiting for an answer; the
        // direct send below catches the SecurityException that follows if SMS permission is still
        // missing.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        // These must match picker value 1 (AUH) and the count picker's starting value 1, since
        // these fields change only from the change listeners.
        emiratetext = "AUH";
        savedValue = 1;
        numtext = "1";
        intent=false;
        // The ads library is initialized before the banner below requests its ad.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        md5(android_id).toUpperCase();
        Log.d("Android", "Android ID : " + android_id);
        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();


        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        clockText = (TextView) findViewById(R.id.editText);
        mNum1 =(EditText)findViewById(R.id.num1);
        mNum2=(EditText)findViewById(R.id.num2);
        numberPicker = (NumberPicker) findViewById(R.id.number_picker);

        numberPicker.setDividerColor(ContextCompat.getColor(this, android.R.color.transparent));
        numberPicker.setDividerColorResource(android.R.color.transparent);
        numberPicker.setSelectedTextColor(ContextCompat.getColor(this, R.color.black));
        numberPicker.setSelectedTextColorResource(R.color.black);
        numberPicker.setSelectedTextSize(getResources().getDimension(R.dimen.selected_text_size));
        numberPicker.setSelectedTextSize(R.dimen.selected_text_size);
        numberPicker.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        numberPicker.setTextColorResource(android.R.color.black);
        numberPicker.setTextSize(getResources().getDimension(R.dimen.text_size));
        numberPicker.setTextSize(R.dimen.text_size);


        // Picker value i shows valueSet[i - 1], so value 2 shows " DXB ", and the change listener
        // then stores the code without spaces as "DXB". The padding is only for display.
        String[] valueSet = {" AUH ", " DXB ", " SHJ ", " AJM ", " FUJ ", " RAK ", " UAQ "};

        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(valueSet.length);
        numberPicker.setDisplayedValues(valueSet);
        numberPicker.setValue(1);
        numberPicker.setOrientation(NumberPicker.HORIZONTAL);
        numberPicker.setFadingEdgeEnabled(true);
        numberPicker.setScrollerEnabled(true);
        // Wrapping means scrolling past value 7 returns to 1 and below 1 goes to 7.
        numberPicker.setWrapSelectorWheel(true);
        numberPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Declared final and kept in a variable so the restore block below can call it directly as
        // well as register it. Values 1 and 3 give the first part a number keyboard and the digit
        // filter; values 2 and 4 to 7 give a capital-letter keyboard and the letter filter. A
        // value outside 1 to 7 changes savedValue only, leaving the text, keyboard and filter as
        // they were.
        final NumberPicker.OnValueChangeListener emirateChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Log.e("emirates", String.format(Locale.US, "oldVal: %d, newVal: %d", oldVal, newVal));
                // Assigned before the text is cleared, so when the first part's watcher saves the
                // now empty text it saves the new emirate value with it.
                savedValue=newVal;

                if (newVal == 1)
                {
                    emiratetext = "AUH";
                    mNum1.setText("");
                    mNum2.setText("");
                    mNum1.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mNum1.setFilters(new InputFilter[]{getEditTextFilterNumber()});
                }
                else if (newVal == 2)
                {
                    emiratetext = "DXB";
                    mNum1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    mNum1.setText("");
                    mNum2.setText("");
                    mNum1.setFilters(new InputFilter[]{getEditTextFilter()});
                }

                else if (newVal == 3)
                {
                    emiratetext = "SHJ";
                    mNum1.setText("");
                    mNum2.setText("");
                    mNum1.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mNum1.setFilters(new InputFilter[]{getEditTextFilterNumber()});



                }
                else if (newVal == 4)
                {
                    emiratetext = "AJM";
                    mNum1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    mNum1.setText("");
                    mNum2.setText("");
                    mNum1.setFilters(new InputFilter[]{getEditTextFilter()});
                }
                else if (newVal == 5)
                {
                    emiratetext = "FUJ";
                    mNum1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    mNum1.setText("");
                    mNum2.setText("");
                    mNum1.setFilters(new InputFilter[]{getEditTextFilter()});

                }
                else if (newVal == 6)
                {
                    emiratetext = "RAK";


                    mNum1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    mNum1.setText("");
                    mNum2.setText("");
                    mNum1.setFilters(new InputFilter[]{getEditTextFilter()});
                }
                else if (newVal == 7)
                {
                    emiratetext = "UAQ";
                    mNum1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    mNum1.setText("");
                    mNum2.setText("");
                    mNum1.setFilters(new InputFilter[]{getEditTextFilter()});


                }
            }
        };
        // Registered only now, so the setValue(1) above runs before any listener exists, and the
        // starting fields set in onCreate stand in for it.
        numberPicker.setOnValueChangedListener(emirateChange);
        // Hour-count picker: 1 to 24 for the standard plan and 1 to 4 for premium, as checkin
        // sets.
        number = (NumberPicker) findViewById(R.id.numbers);

        number.setDividerColor(ContextCompat.getColor(this, android.R.color.transparent));
        number.setDividerColorResource(android.R.color.transparent);
      number.setSelectedTextColor(ContextCompat.getColor(this, R.color.black));
        number.setSelectedTextColorResource(R.color.black);
        number.setSelectedTextSize(getResources().getDimension(R.dimen.selected_text_size));
        number.setSelectedTextSize(R.dimen.selected_text_size);
       number.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        number.setTextColorResource(android.R.color.black);
        number.setTextSize(getResources().getDimension(R.dimen.text_size));
        number.setTextSize(R.dimen.text_size);

       number.setOrientation(NumberPicker.HORIZONTAL);
       number.setFadingEdgeEnabled(true);
     number.setScrollerEnabled(true);
       number.setWrapSelectorWheel(true);
        number.setMaxValue(24);
        number.setMinValue(1);
        number.setValue(1);

        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        number.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Log.e("numbers", String.format(Locale.US, "oldVal: %d, newVal: %d", oldVal, newVal));

                // Scrolling to 3, for example, makes numtext "3", which becomes the last token of
                // the message.
                numtext=String.valueOf(newVal);
            }
        });

        // The plate is kept in two preference files, "mNum1" and "mNum2", each holding one string
        // key; the emirate value is kept in the first file beside the first part.
        SharedPreferences sharedPreferences = getSharedPreferences("mNum1", MODE_PRIVATE);
        // Concatenating "" with a null result gives the text "null", so a missing key turns into
        // the string tested below and leads to both parts being cleared.
        String mnum1 = "" + sharedPreferences.getString("mnum1", null);
        int emirate = sharedPreferences.getInt("emirate", 0);

        SharedPreferences sharedPreferences1 = getSharedPreferences("mNum2", MODE_PRIVATE);
        String mnum2 = "" + sharedPreferences1.getString("mnum2", null);

        if (mnum1.contains("null") || mnum2.contains("null"))
        {
            mNum1.setText("");
            mNum2.setText("");

        } else
        {
            // The text is restored before the TextWatchers are added below, so restoring does not
            // write the same values back to storage. The saved emirate is applied first, as a
            // picker change, since that change clears both parts.
            emirateChange.onValueChange(numberPicker, numberPicker.getValue(), emirate);
            mNum1.setText(mnum1);
            mNum2.setText(mnum2);
            numberPicker.setValue(emirate);
        }

        mNum1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the first part reaches exactly two characters, for example after typing
                // "12", focus moves on to the second part.
                if (mNum1.getText().toString().length() == 2) {
                    mNum2.requestFocus();
                }
                // commit writes synchronously, so the stored first part and emirate match the
                // field after every single edit, including the clearing done by a picker change.
                SharedPreferences.Editor editor = getSharedPreferences("mNum1", MODE_PRIVATE).edit();

                editor.putString("mnum1", mNum1.getText().toString().trim());
                // savedValue starts at 1 (AUH) and follows the emirate picker's change listener,
                // which the restore of a saved plate also runs.
                editor.putInt("emirate",savedValue);
                editor.commit();
            }
        });
        mNum2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At five or more characters the keyboard state is toggled and the window's
                // soft-input mode is set to always hidden.
                if (mNum2.getText().toString().length() >= 5) {
                   ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                     getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                // Only the second part's text is stored here; its file holds no emirate value.
                SharedPreferences.Editor editor = getSharedPreferences("mNum2", MODE_PRIVATE).edit();

                editor.putString("mnum2", mNum2.getText().toString().trim());

                editor.commit();
            }
        });
        pay = (Button)findViewById(R.id.button3);

        settings = (ImageView) findViewById(R.id.setting);
        standard = (ImageView) findViewById(R.id.imageView2);
        schedular = (ImageView) findViewById(R.id.imageView);
        premium = (ImageView) findViewById(R.id.imageView3);
        // The highlighted standard image together with mIsStandard = true marks the standard plan
        // as selected; checkin swaps both when the user picks a plan.
        standard.setImageResource(R.drawable.standard);
        premium.setImageResource(R.drawable.premium);
        standard.setImageResource(R.drawable.standardh);
        mIsStandard = true;
        timeplace = (TextView)findViewById(R.id.editText);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);



        // An intent sent as a broadcast with the given action and the default category, delivered
        // by the alarm below.
        Intent intentAlarm = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        intentAlarm.addCategory(Intent.CATEGORY_DEFAULT);

        // The fixed request code 100 and FLAG_UPDATE_CURRENT give the same PendingIntent on each
        // creation, and AlarmManager replaces an alarm already set for the same PendingIntent, so
        // re-creating the screen moves the alarm instead of adding one.
        PendingIntent pi = PendingIntent.getBroadcast(this, 100, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 15);

        // From KitKat on, set() may be delayed and batched by the system, so setExact keeps the
        // 15-second delay; on older versions set() is already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

            am.setExact(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
        }else{
            am.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
        }

         passing_get = getSharedPreferences("pass", MODE_PRIVATE);
        count = passing_get.getInt("passing", 0);
        // Must run after the scheduler ImageView is looked up above, since CheckingEnable sets
        // that view's image.
        CheckingEnable();



        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Pay reads the plan, the emirate code, both plate parts and the hour count at tap time
        // and builds the message from them.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if((mNum2.getText().toString().length()!=0)&&(mNum1.getText().toString().length()!=0)) {
                    // "S" is sent for the standard plan and "P" for premium. mIsStandard is
                    // set true on creation, so standard applies until checkin changes it.
                    String check = mIsStandard ? "S" : "P";

                    // The "Autosms" flag defaults to false, so until it is stored as true the
                    // message goes to an SMS app instead of being sent directly.
                    SharedPreferences s = getSharedPreferences("Autosms", Context.MODE_PRIVATE);
                    boolean b = s.getBoolean("autoBln", false);
                    if (b) {

                        // The dialog cannot be cancelled, so the user must choose OK, which sends,
                        // or Cancel, which sends nothing.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(Home_Activity.this, AlertDialog.THEME_HOLO_LIGHT);
                        builder.setCancelable(false);
                        builder.setMessage("Carrier charges may apply")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        //send sms
                                        try {
                                            SmsManager smsManager = SmsManager.getDefault();
                                            // The message is the emirate code joined to the first
                                            // part with no space, then the second part, the plan
                                            // letter and the hour count, separated by single
                                            // spaces. With "DXB", "A", "12345", the standard plan
                                            // and 3 hours it reads "DXBA 12345 S 3". Null sent and
                                            // delivery intents mean no result is reported back.
                                            smsManager.sendTextMessage("3009", null, emiratetext.trim() + mNum1.getText().toString().trim() + " " + mNum2.getText().toString().trim() + " " + check + " " + numtext.trim(), null, null);
                                        } catch (SecurityException e) {
                                            e.printStackTrace();
                                            // Only a SecurityException is caught here, as thrown
                                            // when SMS permission is missing; the toast is the
                                            // user's only sign that nothing was sent.
                                            Toast.makeText(Home_Activity.this, "SMS not sent", Toast.LENGTH_LONG).show();
                                        }
                                        dialog.cancel();
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                    }
                                });

                        builder.create().show();

                    }else {

                            // Any non-empty second part is handed over, as on the auto SMS path.
                            if(mNum1.getText().length() >= 1 && mNum2.getText().length() >= 1){
                                // An smsto: URI with ACTION_SENDTO opens a messaging app with the
                                // recipient set and the "sms_body" extra as the draft text, so the
                                // user still sends it there.
                                Uri smsUri = Uri.parse("smsto:" + "3009");
                                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                                smsIntent.putExtra("sms_body", emiratetext.trim() + mNum1.getText().toString().trim() + " " + mNum2.getText().toString().trim() + " " + check+" "+numtext.trim());
                                startActivity(smsIntent);
                            }

                    }

                }else {
                    // Reached when either plate part is empty; nothing is sent and the dialog only
                    // closes itself.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Home_Activity.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);
                    builder.setMessage("Please enter the  plate number!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                    dialog.cancel();
                                }
                            });
                    builder.create().show();

                }
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the settings screen; nothing is passed to it.
                Intent intent = new Intent(getApplicationContext(), SettingsPage.class);
                startActivity(intent);
            }
        });

        schedular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The scheduler screen gets the current emirate code and both plate parts as the
                // "emirate", "num1" and "num2" extras, as they stand at the time of the tap.
                Intent intent = new Intent(getApplicationContext(), Schedular.class);

                intent.putExtra("emirate",emiratetext);
                intent.putExtra("num1",mNum1.getText().toString());
                intent.putExtra("num2",mNum2.getText().toString());
                startActivity(intent);
            }

        });




        Date date = new Date();
        SimpleDateFormat simpDate;
        // Gives the same "HH:mm" form that mUpdate and onResume write, so the label looks the same
        // before the first resume.
        simpDate = new SimpleDateFormat("HH:mm");
        String dateTime1 = simpDate.format(date);
        clockText.setText(dateTime1);
        // Advances the shown time by one minute per run instead of reading the clock. For example,
        // 23:59 becomes 00:00. mHour and mMinute are filled in onResume before the first run.
        mUpdate = new Runnable() {
            public void run() {
                mMinute = mMinute + 1;
                if (mMinute >= 60) {
                    mMinute = 0;
                    mHour = mHour + 1;
                }

                if (mHour >= 24) {
                    mHour = 0;
                }
                clockText.setText(String.format(Locale.US, "%02d:%02d", mHour, mMinute));
                // Posting itself again keeps the tick going each minute until onResume or onStop
                // removes it.
                mHandler.postDelayed(this, 1000 * 60); // run once each minute
            }
        };
        // Preference file names are case-sensitive, so "Pass" is a separate file from the "pass"
        // read earlier; it is the file the tutorial branch below writes back to.
        SharedPreferences shprf = this.getSharedPreferences("Pass", MODE_PRIVATE);
         count = shprf.getInt("passing", 0);

        // The tutorial shows only when count is 1, 22, 42, 62, 82 or 102. With passing 1 and a
        // tutorial count of 0, this creation shows it and writes 1 to both; the next one shows it
        // again and writes 2, and later creations skip it while passing stays 2.
        if(count==1 || count==22 || count==42 || count==62 || count==82 || count==102) {
            FragmentTut fragmenttut = new FragmentTut();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.animator.slide_in_right,R.animator.slide_in_left);
            // The tutorial fragment replaces whatever is in the R.id.carrier container, entering
            // with the two slide animations.
            fragmentTransaction.replace(R.id.carrier, fragmenttut);
            fragmentTransaction.commit();
            SharedPreferences tutProf = this.getSharedPreferences("tutorial", MODE_PRIVATE);
           if(tutProf==null) {
               SharedPreferences.Editor editor = getSharedPreferences("tutorial", MODE_PRIVATE).edit();
               editor.putInt("count", 0);
               editor.commit();
           }
           else{
               // This local count hides the field of the same name. The tutorial count is raised
               // by one and the same value is written as "passing", so the two stored counters
               // move together.
               int count=tutProf.getInt("count",0)+1;
               SharedPreferences.Editor editor = getSharedPreferences("tutorial", MODE_PRIVATE).edit();
               editor.putInt("count",count);
               editor.commit();
               SharedPreferences.Editor editorPss = getSharedPreferences("Pass", MODE_PRIVATE).edit();
                   editorPss.putInt("passing",count);
                   editorPss.commit();

           }
        }


    }

    /**
     * Returns the MD5 digest of the string's bytes, taken in the platform default charset, as 32
     * lowercase hex characters, or "" when the MD5 algorithm is not available.
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255, so -16 gives "f0" rather
                // than a sign-extended value; a byte of 10 gives "a", which the loop below pads to
                // "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads six day flags from the "weekdays" file under the key names stored there. If all are
     * false it clears Check_Calender and shows the plain calendar icon; if any is true it sets it
     * and shows the green one.
     */
    public void CheckingEnable(){
        SharedPreferences sharedPreferences2 = getSharedPreferences("weekdays", Context.MODE_PRIVATE);
        Boolean sundayimage = sharedPreferences2.getBoolean("sundayimage", false);
        Boolean mondayimage = sharedPreferences2.getBoolean("mondayimage", false);
        Boolean tuedayimage = sharedPreferences2.getBoolean("tuedayimage", false);
        Boolean wednesdayimage = sharedPreferences2.getBoolean("wednesdayimage", false);
        Boolean thrusdayimage = sharedPreferences2.getBoolean("thrusdayimage", false);
        Boolean saturdatyimage = sharedPreferences2.getBoolean("saturdatyimage", false);
        if (!sundayimage && !mondayimage && !tuedayimage && !wednesdayimage && !thrusdayimage && !saturdatyimage) {
            Check_Calender = false;
            schedular.setImageResource(R.drawable.calendericon);
        }
        else{
            Check_Calender = true;
            schedular.setImageResource(R.drawable.greencal);
        }

    }
    /**
     * Each call makes a new Timer. Its task runs once, on the timer's own thread, after
     * MAX_ACTIVITY_TRANSITION_TIME_MS, sets the flag and ends that thread.
     */
    public void startActivityTransitionTimer() {
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                wasInBackground = true;
                // Cancelling the timer from inside its own task lets its thread end once the task
                // returns.
                timer.cancel();
            }
        };

        this.timer.schedule(timerTask, MAX_ACTIVITY_TRANSITION_TIME_MS);

    }

    /**
     * Cancels a task still pending, so a resume within MAX_ACTIVITY_TRANSITION_TIME_MS leaves no
     * lock, then clears the flag so each trip to the background brings at most one lock.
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

    @Override
    public void onResume() {
        super.onResume();
        // The stored passcode is read on each resume, so one set, changed or cleared on
        // another screen applies here too.
        passcode = getSharedPreferences(Constants.PREFERENCES, MODE_PRIVATE).getString(Constants.PASSCODE, null);
        // A null value means no passcode is stored and no lock is shown; any stored value turns
        // the lock on.
        password = passcode != null;
        if (password) {
            if (wasInBackground && (mLockDialog == null || !mLockDialog.isShowing())) {

                // A new dialog and new listeners are built on each lock. Being non-cancelable, the
                // back key does not close it, and the field members point at this dialog's views.
                final Dialog dialog = new Dialog(this);
                mLockDialog = dialog;
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.activity_passcode);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                mPasscodeText1 = (EditText) dialog.findViewById(R.id.passcode_text1);
                mPasscodeText2 = (EditText) dialog.findViewById(R.id.passcode_text2);
                mPasscodeText3 = (EditText) dialog.findViewById(R.id.passcode_text3);
                mPasscodeText4 = (EditText) dialog.findViewById(R.id.passcode_text4);
                mErrorText = (TextView) dialog.findViewById(R.id.error_text);
                TextView header = (TextView) dialog.findViewById(R.id.header);
                final TextView mHintText = (TextView) dialog.findViewById(R.id.hint_text);
                header.setText("Enter Password");
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Below Honeycomb the keyboard is forced on with a toggle; later versions get
                // numeric password fields and an implicit show request for field 1.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else {
                    mPasscodeText1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    mPasscodeText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    mPasscodeText3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    mPasscodeText4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    imm.showSoftInput(mPasscodeText1, InputMethodManager.SHOW_IMPLICIT);
                }
                // Only one field is enabled at a time: text watchers move focus forward and delete
                // key listeners move it back.
                mPasscodeText1.setEnabled(true);
                mPasscodeText1.requestFocus();
                mPasscodeText2.setEnabled(false);
                mPasscodeText3.setEnabled(false);
                mPasscodeText4.setEnabled(false);


                mPasscodeText2.setOnKeyListener(new View.OnKeyListener() {

                                                     @Override
                                                     public boolean onKey(View v, int keyCode, KeyEvent event) {

                                                         // On release of the delete key in field 2, the flag
                                                         // is set before field 1 is emptied, because emptying
                                                         // it fires field 1's watcher, which then stays on
                                                         // field 1 and clears the flag instead of moving
                                                         // forward. Returning false lets the key event go on
                                                         // to the field.
                                                         if (keyCode == KeyEvent.KEYCODE_DEL
                                                                 && event.getAction() == KeyEvent.ACTION_UP) {
                                                             Log.d("TAG", ">>>>mPasscodeText2. KEYCODE_DEL ");
                                                             mIsDelPress2 = true;
                                                             mPasscodeText1.setEnabled(true);
                                                             mPasscodeText1.setText("");
                                                             mPasscodeText1.requestFocus();
                                                             mPasscodeText2.setEnabled(false);
                                                             mPasscodeText3.setEnabled(false);
                                                             mPasscodeText4.setEnabled(false);


                                                             return false;

                                                         }
                                                         return false;
                                                     }
                                                 }
                );
                mPasscodeText3.setOnKeyListener(new View.OnKeyListener() {

                                                     @Override
                                                     public boolean onKey(View v, int keyCode, KeyEvent event) {

                                                         // Same back-step as field 2's listener, one place
                                                         // later: delete in field 3 empties and focuses field
                                                         // 2, with mIsDelPress3 stopping field 2's watcher
                                                         // from moving forward.
                                                         if (keyCode == KeyEvent.KEYCODE_DEL
                                                                 && event.getAction() == KeyEvent.ACTION_UP) {
                                                             Log.d("TAG", ">>>>mPasscodeText3. KEYCODE_DEL ");
                                                             mIsDelPress3 = true;
                                                             mPasscodeText2.setEnabled(true);
                                                             mPasscodeText2.setText("");
                                                             mPasscodeText2.requestFocus();
                                                             mPasscodeText1.setEnabled(false);
                                                             mPasscodeText3.setEnabled(false);
                                                             mPasscodeText4.setEnabled(false);


                                                             return false;

                                                         }
                                                         return false;
                                                     }
                                                 }
                );

                mPasscodeText4.setOnKeyListener(new View.OnKeyListener() {

                                                     @Override
                                                     public boolean onKey(View v, int keyCode, KeyEvent event) {

                                                         // Delete in field 4 empties and focuses field 3,
                                                         // with mIsDelPress4 stopping field 3's watcher from
                                                         // moving forward.
                                                         if (keyCode == KeyEvent.KEYCODE_DEL
                                                                 && event.getAction() == KeyEvent.ACTION_UP) {
                                                             Log.d("TAG", ">>>>mPasscodeTex4. KEYCODE_DEL ");
                                                             mIsDelPress4 = true;
                                                             mPasscodeText3.setEnabled(true);
                                                             mPasscodeText3.setText("");
                                                             mPasscodeText3.requestFocus();
                                                             mPasscodeText1.setEnabled(false);
                                                             mPasscodeText2.setEnabled(false);
                                                             mPasscodeText4.setEnabled(false);


                                                             return false;

                                                         }
                                                         return false;
                                                     }
                                                 }
                );


                mPasscodeText1.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Field 4 still holds its digit when the failure branch empties field 1,
                        // so this is where a failed attempt is counted and field 4 is emptied. On
                        // ordinary first entry field 4 is empty and nothing is counted.
                        if (mPasscodeText4.getText().length() == 1) {
                            Dcount++;
                            mPasscodeText4.setText("");

                        }
                        // Any change to field 1 that is not a delete step from field 2 enables
                        // field 2, focuses it and disables the rest.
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

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                mPasscodeText2.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // A change in field 2 moves focus to field 3 unless it came from a delete
                        // step in field 3.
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

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                mPasscodeText3.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // A change in field 3 moves focus to field 4 unless it came from a delete
                        // step in field 4.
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

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                mPasscodeText4.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every change to field 4 joins the four fields, so digits 1, 2, 3 and 4
                        // give "1234", which is compared with the stored passcode using equals.
                        String pass = mPasscodeText1.getText().toString() +
                                mPasscodeText2.getText().toString() +
                                mPasscodeText3.getText().toString() +
                                mPasscodeText4.getText().toString();
                        if (pass.equals(passcode)) {
                            // Because the dialog is not cancelable, this match is the only path in
                            // this code that closes it.
                            dialog.cancel();
                            Dcount = 1;

                        } else {
                            // Dcount starts at 1, and clearing field 1 below counts the failure
                            // before the message is written, so the message shows Dcount - 1.
                            // From the ninth failure on, the fields are locked, and because the
                            // dialog is not cancelable it stays open.
                            if (Dcount <= 9) {
                                mPasscodeText3.setText("");
                                mPasscodeText2.setText("");
                                mPasscodeText1.setText("");
                                // These lines run after field 1 is emptied, whose watcher has
                                // already moved focus to field 2, so they bring focus and the
                                // enabled state back to field 1.
                                mPasscodeText1.setEnabled(true);
                                mPasscodeText1.requestFocus();
                                mPasscodeText2.setEnabled(false);
                                mPasscodeText3.setEnabled(false);
                                mPasscodeText4.setEnabled(false);
                                mErrorText.setText((Dcount - 1) + ": Failed Passcode Attempt");
                                mErrorText.setVisibility(View.VISIBLE);
                                mHintText.setText("Incorrect Password");


                            } else {
                                // too many failed attempts: lock the passcode fields
                                mPasscodeText4.setEnabled(false);
                                mPasscodeText3.setEnabled(false);
                                mPasscodeText2.setEnabled(false);
                                mPasscodeText1.setEnabled(false);
                                // Field 1 is also made unfocusable, so no field can take input any
                                // more.
                                mPasscodeText1.setFocusable(false);

                            }

                        }


                    }
                });

                // Shown last, after every listener is attached, so no input reaches the fields
                // before their watchers exist.
                dialog.show();

            }
        }
        // Called after the wasInBackground check above, because this call sets the flag back to
        // false.
        stopActivityTransitionTimer();
        // The clock is re-read on each resume, because mUpdate only adds a minute per tick and
        // falls behind real time while the screen is paused. It is written in the same "HH:mm"
        // form as the text set in onCreate.
        Calendar calander = Calendar.getInstance();
        mHour = calander.get(Calendar.HOUR_OF_DAY);
        mMinute = calander.get(Calendar.MINUTE);
        clockText.setText(String.format(Locale.US, "%02d:%02d", mHour, mMinute));
        // A tick still pending from a pause without a stop is removed first, so only one runs.
        // onStop removes it too.
        mHandler.removeCallbacks(mUpdate);
        // The first tick comes one minute after the resume, not at the next minute mark: a resume
        // at 10:15:50 shows 10:15 and changes to 10:16 at 10:16:50.
        mHandler.postDelayed(mUpdate, 1000 * 60);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Started on every pause; if onResume follows within MAX_ACTIVITY_TRANSITION_TIME_MS the
        // timer is cancelled before it marks the screen as having been in the background.
        startActivityTransitionTimer();
    }

    @Override
    protected  void onStop(){
        super.onStop();
        // Stops the clock tick while the screen is not visible; onResume shows the current time
        // and starts it again.
        mHandler.removeCallbacks(mUpdate);
    }
    /**
     * Switches between the two plans by which image view was tapped. Standard allows 1 to 24 hours
     * and premium 1 to 4; both swap the highlighted images, put the hour picker back to 1 and set
     * numtext to "1" themselves, so the message matches the picker shown.
     */
    public void checkin(View v) {


        switch (v.getId()) {
            case R.id.imageView2:
                mIsStandard = true;
                standard.setImageResource(R.drawable.standardh);
                premium.setImageResource(R.drawable.premium);
                number.setMaxValue(24);
                number.setMinValue(1);
                number.setValue(1);
                numtext = "1";
                planIndex = 1;
                break;

            case R.id.imageView3:
                mIsStandard = false;
                premium.setImageResource(R.drawable.premiumh);
                standard.setImageResource(R.drawable.standard);
                number.setMaxValue(4);
                number.setMinValue(1);
                number.setValue(1);
                numtext = "1";
                planIndex = 1;
                break;



            // Any other view leaves the plan and the hour picker as they were.
            default:
                break;
        }
    }

    /**
     * Builds a new list of seven Data items, each pairing an image with a label string, in the
     * same emirate order as the picker's values.
     */
    public List<Data> fill_with_data() {
        List<Data> data = new ArrayList<>();
        data.add(new Data(R.drawable.abudhabi, "AUH5"));
        data.add(new Data(R.drawable.dubai, "DXBA"));
        data.add(new Data(R.drawable.sharjah, "SHJ1"));
        data.add(new Data(R.drawable.ajman, "AJMB"));
        data.add(new Data(R.drawable.fuzies, "FUJS"));
        data.add(new Data(R.drawable.rasalkhaimah, "RAKN"));
        data.add(new Data(R.drawable.ummalquwain, "UAQC"));
        return data;
    }
}
