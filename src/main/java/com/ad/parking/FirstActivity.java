/*
 * Passcode entry screen that wires up its fields only when a passcode string is stored in
 * preferences. Four EditTexts form one entry, with one field enabled at a time: typing in a field
 * moves focus forward, and releasing delete in a field empties the previous one and moves focus
 * back. The mIsDelPress flags pass between each key listener and the previous field's watcher so
 * that this emptying does not push focus forward again. Any change in field 4 joins the four texts
 * and compares them with the stored passcode, opening Home_Activity on a match and otherwise
 * resetting entry and counting failures in Dcount.
 */
package com.ad.parking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class FirstActivity extends AppCompatActivity {

    private EditText mPasscodeText1, mPasscodeText2, mPasscodeText3, mPasscodeText4;
    private TextView mErrorText;
    String passcode;
    SharedPreferences passing_get;
    Boolean password;

    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 300;
    /**
     * Set by the delete listener of fields 2, 3 and 4 just before it empties the previous field,
     * and cleared by that field's watcher, which then keeps focus where it is instead of
     * advancing.
     */
    boolean mIsDelPress2;
    boolean mIsDelPress3;
    boolean mIsDelPress4;
    private TimerTask timerTask;
    private Timer timer;
    public boolean wasInBackground;
    /**
     * Failed-attempt counter starting at 1; the error text shows it minus one, and once it passes
     * 9 entry is locked.
     */
    int Dcount=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A null result means no passcode is stored, and then none of the fields below are
        // configured.
        passcode = getSharedPreferences(Constants.PREFERENCES, Context.MODE_PRIVATE)
                .getString(Constants.PASSCODE, null);
        if (passcode != null) {
            password = true;
        } else {
            password = false;
        }
        if (password) {
            mPasscodeText1 = (EditText) findViewById(R.id.passcode_text1);
            mPasscodeText2 = (EditText) findViewById(R.id.passcode_text2);
            mPasscodeText3 = (EditText) findViewById(R.id.passcode_text3);
            mPasscodeText4 = (EditText) findViewById(R.id.passcode_text4);
            mErrorText = (TextView) findViewById(R.id.error_text);
            TextView header = (TextView) findViewById(R.id.header);
            final TextView mHintText = (TextView) findViewById(R.id.hint_text);
            header.setText("Enter Password");

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Before Honeycomb the keyboard is forced open and the input type is left as the
            // layout sets it; later versions switch all four fields to numeric password input and
            // ask for the keyboard on field 1.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                // Numeric password input, then show the keyboard.
                mPasscodeText1.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                mPasscodeText2.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                mPasscodeText3.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                mPasscodeText4.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

                imm.showSoftInput(mPasscodeText1, InputMethodManager.SHOW_IMPLICIT);
            }
            // Entry starts at field 1; the other fields stay disabled so input can only land in
            // the field whose turn it is.
            mPasscodeText1.setEnabled(true);
            mPasscodeText1.requestFocus();
            mPasscodeText2.setEnabled(false);
            mPasscodeText3.setEnabled(false);
            mPasscodeText4.setEnabled(false);

            mPasscodeText2.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Acting only on ACTION_UP handles each delete press once rather than on both
                    // key down and key up.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                        Log.d("TAG", ">>>>mPasscodeText2. KEYCODE_DEL ");
                        // The flag must be set before field 1 is emptied, because that setText
                        // fires field 1's watcher, which reads the flag and so keeps focus on
                        // field 1 instead of jumping back to field 2.
                        mIsDelPress2 = true;
                        mPasscodeText1.setEnabled(true);
                        mPasscodeText1.setText("");
                        mPasscodeText1.requestFocus();
                        mPasscodeText2.setEnabled(false);
                        mPasscodeText3.setEnabled(false);
                        mPasscodeText4.setEnabled(false);
                    }
                    // Returning false leaves the key event unconsumed, so the EditText still
                    // applies its own handling of the delete.
                    return false;
                }
            });
            mPasscodeText3.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                        Log.d("TAG", ">>>>mPasscodeText3. KEYCODE_DEL ");
                        // Same pattern one step later: the flag stops field 2's watcher from
                        // advancing when field 2 is emptied here.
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

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                        Log.d("TAG", ">>>>mPasscodeTex4. KEYCODE_DEL ");
                        // Here field 3 is emptied, and the flag keeps field 3's watcher from
                        // handing focus back to field 4.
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

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // A character left in field 4 means a full entry was completed before; it is
                    // counted in Dcount and emptied so the next entry starts with an empty field
                    // 4.
                    if (mPasscodeText4.getText().length() == 1) {
                        Dcount++;
                        mPasscodeText4.setText("");
                    }
                    // Without a pending delete from field 2, any change here, typed or from
                    // setText, moves focus to field 2; with one, the flag is consumed and focus
                    // stays on field 1.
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

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void afterTextChanged(Editable s) {

                }
            });

            mPasscodeText2.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Field 2 advances to field 3 unless field 3's delete just emptied it, in
                    // which case the flag is reset and focus stays.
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

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void afterTextChanged(Editable s) {

                }
            });

            mPasscodeText3.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Field 3 advances to field 4 under the same rule, using the flag set by field
                    // 4's delete listener.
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

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });


            mPasscodeText4.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // No need
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No need
                }

                // Fires on every change to field 4, including it being emptied, and rebuilds the
                // entry from all four fields; for example fields holding 1, 2, 3 and 4 give the
                // string 1234, which must equal the stored passcode exactly.
                public void afterTextChanged(Editable s) {
                    String number = mPasscodeText1.getText().toString() + mPasscodeText2.getText().toString()
                            + mPasscodeText3.getText().toString() + mPasscodeText4.getText().toString();
                    if (number.equals(passcode)) {
                        Intent intent = new Intent(FirstActivity.this, Home_Activity.class);
                        startActivity(intent);
                    } else {
                        if (Dcount <=9){
                        // Field 4 is not cleared here: emptying field 1 below fires field 1's
                        // watcher, which finds one character in field 4, raises Dcount and empties
                        // it.
                        mPasscodeText3.setText("");
                        mPasscodeText2.setText("");
                        mPasscodeText1.setText("");
                        // These enable and focus calls come after the clears because each clear
                        // fires a watcher that moves focus forward; doing them last puts entry
                        // back on field 1.
                        mPasscodeText1.setEnabled(true);
                        mPasscodeText1.requestFocus();
                        mPasscodeText2.setEnabled(false);
                        mPasscodeText3.setEnabled(false);
                        mPasscodeText4.setEnabled(false);
                        // With Dcount at 3, for instance, this reads 2: Failed Passcode Attempt.
                        mErrorText.setText((Dcount - 1) + ": Failed Passcode Attempt");
                        mErrorText.setVisibility(View.VISIBLE);
                        mHintText.setText("Incorrect Password");
                        }
                        else {
                            // Once Dcount exceeds 9 every field is disabled and field 1 is made
                            // unfocusable, so no further entry is possible on this screen.
                            mPasscodeText4.setEnabled(false);
                            mPasscodeText3.setEnabled(false);
                            mPasscodeText2.setEnabled(false);
                            mPasscodeText1.setEnabled(false);
                            mPasscodeText1.setFocusable(false);

                        }
                    }
                }
            });
        }
    }
}
