/*
 * Shared names and codes for the passcode feature: the SharedPreferences file and key under which
 * the passcode string is stored, read by the launch and passcode screens, plus request codes,
 * result codes and intent strings.
 */
package com.ad.parking;

//constants
public class Constants {
    public static final int REQUEST_CODE_PASSCODE = 1;
    public static final int REQUEST_CODE_CHANGE_PASSCODE = 2;
    public static final String INTENT_KEY = "intent_key";
    public static final String PASSCODE_OFF = "passcode_off";
    public static final int RESULT_CODE_OK = 3;
    public static final int RESULT_CODE_OFF = 4;
    public static final String ENTRE_PASSCODE = "enter_passcode";
    public static final String CHANGE_PASSCODE = "change_passcode";
    public static final String PREFERENCES = "preferences";
    public static final String PASSCODE = "passcode";
    public static final String NUM1 = "num1";
    public static final String NUM2 = "num2";
    public static final String NUM_PREFERENCES = "num_preferences";
}
