/*
 * Settings screen that shows whether a passcode lock is on, opens PasscodeLock to change it, and
 * keeps an auto text-message switch in the Autosms preferences. The passcode and the password flag
 * are loaded in onCreate and again in onActivityResult, and onResume reads them. onPause starts a
 * 300 ms Timer whose task sets wasInBackground, and every onResume stops that timer after it has
 * decided whether to lock. When a passcode is stored and a pause outlasts the delay, the next
 * onResume covers the screen with a dialog of four entry fields that cannot be cancelled. Text
 * watchers and delete-key listeners move entry between the fields, and the joined entry is checked
 * against the stored passcode.
 */
package com.ad.parking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class SettingsPage extends Activity implements View.OnClickListener {

    /**
     * The four entry fields of the lock dialog. onResume reassigns them to the views of each new
     * dialog it builds, and that dialog's listeners read them.
     */
    private EditText mPasscodeText1;
    private EditText mPasscodeText2;
    private EditText mPasscodeText3;
    private EditText mPasscodeText4;

    /**
     * Stored passcode, or null when none is set. The lock dialog compares the joined text of the
     * four fields against it.
     */
    String passcode;
    /**
     * True when a passcode is stored, and onResume locks only when it is true. onCreate always
     * sets it before the first onResume, so the unboxing there never meets null.
     */
    Boolean password;

    SharedPreferences passing_get;
    private SharedPreferences mPreferences;


    private Resources mResources;
    private TextView mOnOff;
    Switch autotext;
    /**
     * Time in milliseconds that the activity must stay paused before the next resume counts as a
     * return from the background.
     */
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 300;
    /**
     * Created anew in each onPause. Its own task cancels it once it fires; otherwise
     * stopActivityTransitionTimer cancels it.
     */
    private Timer timer;
    /** The lock dialog shown last. A resume while it still shows opens no second one. */
    private Dialog mLockDialog;
    private TimerTask timerTask;

    /**
     * A delete handler sets one of these just before it clears the previous field. The previous
     * field's watcher then skips its forward focus move once and resets the flag.
     */
    boolean mIsDelPress2;
    boolean mIsDelPress3;
    boolean mIsDelPress4;

    /**
     * Failed-attempt counter that starts at 1. It rises when field 1 changes while field 4 still
     * holds a character, and the failure branch brings this about on purpose. A match resets it to
     * 1.
     */
    int Dcount = 1;

    /**
     * The timer task sets this to true, and each onResume sets it back to false at its end. The
     * lock opens only when it is true at the start of onResume.
     */
    public boolean wasInBackground;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_one);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mResources = getResources();
        mOnOff = (TextView)findViewById(R.id.on_off);
        autotext = (Switch)findViewById(R.id.switch1);

        // The stored state is applied below before the listener is attached, so loading it neither
        // shows the charges dialog nor writes the preference.
        autotext.setChecked(false);

        // passcode and password are read here and again when PasscodeLock returns, so the lock in
        // onResume uses the stored state.
        SharedPreferences pref = getSharedPreferences(Constants.PREFERENCES, MODE_PRIVATE);
        passcode = pref.getString(Constants.PASSCODE, null);

        if (passcode != null) {
            password = true;
        } else {
            password = false;
        }

        TextView tv =(TextView)findViewById(R.id.textView5);
        TextView tv1 =(TextView)findViewById(R.id.textView4d4);

        // Both text views open Home_Activity without finishing this one. This activity therefore
        // pauses, and if it stays paused past the timer delay it locks when it comes back.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent switchActivityIntent = new Intent(SettingsPage.this, Home_Activity.class);
                startActivity(switchActivityIntent);
            }
        });

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent switchActivityIntent = new Intent(SettingsPage.this, Home_Activity.class);
                startActivity(switchActivityIntent);
            }
        });

        // The auto-text state lives in its own Autosms preferences file under autoBln and defaults
        // to off.
        SharedPreferences pref1 = getSharedPreferences("Autosms", MODE_PRIVATE);
        final Boolean autoEnabled = pref1.getBoolean("autoBln", false);
        autotext.setChecked(autoEnabled);

        autotext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                SharedPreferences.Editor auto = getSharedPreferences("Autosms", MODE_PRIVATE).edit();

                // Turning the switch on stores true right away, because show() does not wait for
                // the dialog. Save only dismisses the dialog.
                if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsPage.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setCancelable(false);

                    builder.setMessage("Carrier charges may apply,for text messages ")
                            .setCancelable(false)
                            .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // Unchecking the switch also runs this listener's else branch,
                                    // so false is stored by both paths.
                                    autotext.setChecked(false);
                                    auto.putBoolean("autoBln", false);
                                    auto.commit();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    auto.putBoolean("autoBln", true);
                    auto.commit();
                } else {

                    auto.putBoolean("autoBln", false);
                    auto.commit();
                }
            }

        });

        // Show ON or OFF depending on what the current lock state is
        SharedPreferences passcodePrefs = this.getSharedPreferences(Constants.PREFERENCES, MODE_PRIVATE);
        String passcode = passcodePrefs.getString(Constants.PASSCODE, null);
        if (passcode != null) {
            mOnOff.setText(getString(R.string.on));
        } else {
            mOnOff.setText(getString(R.string.off));
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches the PasscodeLock launch in onClick. Only RESULT_CODE_OK shows ON;
        // any other result, including a cancel, shows OFF.
        if (requestCode == Constants.REQUEST_CODE_PASSCODE) {
            // The passcode may have been set, changed or cleared there.
            passcode = getSharedPreferences(Constants.PREFERENCES, MODE_PRIVATE).getString(Constants.PASSCODE, null);
            // onActivityResult runs before the onResume that follows it, so that resume's lock
            // check already sees the new state.
            password = passcode != null;
            if (resultCode == Constants.RESULT_CODE_OK) {
                mOnOff.setText(getString(R.string.on));
            } else {
                mOnOff.setText(getString(R.string.off));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the view with id passcode is handled. The request code lets onActivityResult
        // recognise the reply.
        if (v.getId() == R.id.passcode) {
            Intent intent = new Intent(this, PasscodeLock.class);
            startActivityForResult(intent, Constants.REQUEST_CODE_PASSCODE);
        }
    }

    /**
     * Called from onPause. Example: paused at 0 and resumed at 100 ms, the task is cancelled
     * before it runs and no lock shows. Resumed at 1 s, the flag is already true and the lock
     * opens.
     */
    public void startActivityTransitionTimer() {
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, not the UI thread. It sets the flag that the next
                // onResume reads and ends that thread.
                SettingsPage.this.wasInBackground = true;
                timer.cancel();
            }
        };

        this.timer.schedule(timerTask, MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    /**
     * Called at the end of every onResume, after the lock decision, so the flag it clears has
     * already been read. The null checks cover a resume before any onPause has created a timer.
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

        // The showing check keeps a second lock from stacking on one that is still open, for
        // example after another pause and resume while locked.
        if (password && this.wasInBackground && (mLockDialog == null || !mLockDialog.isShowing())) {

            final Dialog mPasscodeDialog = new Dialog(this);
            mLockDialog = mPasscodeDialog;
            // Back cannot close this dialog. In this activity's code the only cancel call comes
            // from a matching entry.
            mPasscodeDialog.setCancelable(false);

            mPasscodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPasscodeDialog.getWindow().setGravity(Gravity.CENTER);
            mPasscodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPasscodeDialog.setContentView(R.layout.activity_passcode);
            mPasscodeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            mPasscodeText1 = (EditText) mPasscodeDialog.findViewById(R.id.passcode_text1);
            mPasscodeText2 = (EditText) mPasscodeDialog.findViewById(R.id.passcode_text2);
            mPasscodeText3 = (EditText) mPasscodeDialog.findViewById(R.id.passcode_text3);
            mPasscodeText4 = (EditText) mPasscodeDialog.findViewById(R.id.passcode_text4);

            final TextView mErrorText = (TextView) mPasscodeDialog.findViewById(R.id.error_text);
            final TextView headerText = (TextView) mPasscodeDialog.findViewById(R.id.header);
            final TextView mHintText = (TextView) mPasscodeDialog.findViewById(R.id.hint_text);

            headerText.setText("Enter Password");

            final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Before Honeycomb the keyboard is forced open and the input types stay as they are.
            // From Honeycomb on, each field becomes a hidden numeric entry and the keyboard is
            // requested for field 1.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                mPasscodeText1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                mPasscodeText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                mPasscodeText3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                mPasscodeText4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                inputMethodManager.showSoftInput(mPasscodeText1, InputMethodManager.SHOW_IMPLICIT);
            }

            // Exactly one field is enabled at a time, and entry starts at field 1.
            mPasscodeText1.setEnabled(true);
            mPasscodeText1.requestFocus();
            mPasscodeText2.setEnabled(false);
            mPasscodeText3.setEnabled(false);
            mPasscodeText4.setEnabled(false);

            // A delete released in field 2 steps back: it clears, enables and focuses field 1.
            // Returning false still lets the field handle the key itself.
            mPasscodeText2.setOnKeyListener(new View.OnKeyListener() {

                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Acting only on ACTION_UP makes one press step back once, not on both key
                    // down and key up.
                    if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_UP)) {

                        Log.d("TAG", ">>>>mPasscodeText2. KEYCODE_DEL ");

                        // Set before setText so that field 1's watcher, which fires during the
                        // clear, sees it and keeps focus on field 1.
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

            mPasscodeText3.setOnKeyListener(new View.OnKeyListener() {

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

            mPasscodeText4.setOnKeyListener(new View.OnKeyListener() {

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
                public void afterTextChanged(Editable arg0) {
                }

                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Field 4 holding a character here means a full entry has just failed and the
                    // failure branch is clearing field 1. That failure is counted, and field 4 is
                    // cleared. Clearing field 4 runs its watcher again with every field empty, and
                    // that pass branches on the raised count.
                    if (mPasscodeText4.getText().length() == 1) {
                        Dcount += 1;
                        mPasscodeText4.setText("");
                    }

                    // Any change, whether a typed character or a clear, moves entry on to field 2
                    // unless a delete in field 2 caused it.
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
                public void afterTextChanged(Editable arg0) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same forward step, from field 2 to field 3, held back once by a delete in
                    // field 3.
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
                public void afterTextChanged(Editable arg0) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same forward step, from field 3 to field 4, held back once by a delete in
                    // field 4.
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

                public void afterTextChanged(Editable arg0) {


                    // Runs on every change to field 4, including the clear made by field 1's
                    // watcher.
                    String txt = mPasscodeText1.getText().toString() +
                            mPasscodeText2.getText().toString() +
                            mPasscodeText3.getText().toString() +
                            mPasscodeText4.getText().toString();


                    // The comparison uses the passcode field loaded in onCreate or on
                    // PasscodeLock's result, not the later local of the same name.
                    if (txt.equals(passcode)) {
                        // The fields keep their text after a match, but each lock builds a new
                        // dialog with new fields.
                        mPasscodeDialog.cancel();
                        Dcount = 1;
                    } else if (Dcount <= 9) {
                        // Fields are cleared from 3 back to 1 and field 4 is left alone, so field
                        // 1's watcher still sees field 4's character, raises Dcount and clears
                        // field 4. Example: on the first failure Dcount 1 passes this check,
                        // becomes 2 during the clear, and the message reads 1: Failed Passcode
                        // Attempt.
                        mPasscodeText3.setText("");
                        mPasscodeText2.setText("");
                        mPasscodeText1.setText("");
                        // These lines come after the clears because each clear fires a watcher
                        // that moves focus forward. They put entry back on field 1.
                        mPasscodeText1.setEnabled(true);
                        mPasscodeText1.requestFocus();
                        mPasscodeText2.setEnabled(false);
                        mPasscodeText3.setEnabled(false);
                        mPasscodeText4.setEnabled(false);
                        mErrorText.setText((Dcount - 1) + ": Failed Passcode Attempt");
                        mErrorText.setVisibility(View.VISIBLE);
                        mHintText.setText("Incorrect Password");

                    } else {
                        // Reached once Dcount exceeds 9. The nested pass from clearing field 4 on
                        // the ninth failure, with Dcount at 10, already lands here. It disables
                        // all four fields and makes field 1 unfocusable.
                        mPasscodeText4.setEnabled(false);
                        mPasscodeText3.setEnabled(false);
                        mPasscodeText2.setEnabled(false);
                        mPasscodeText1.setEnabled(false);
                        mPasscodeText1.setFocusable(false);

                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });
            mPasscodeDialog.show();
        }
        // Runs on every resume, locked or not, so a later short pause starts from a false flag.
        stopActivityTransitionTimer();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Starts the countdown that decides whether the next resume locks.
        startActivityTransitionTimer();
    }

    @Override
    public void onBackPressed() {
    }

}
