package com.ad.parking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.shawnlin.numberpicker.NumberPicker;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** What every test shares: the device, and the user's taps and keys. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    Context context;

    @Before
    public void device() {
        context = RuntimeEnvironment.getApplication();
        // a device always has an id, and Home_Activity hashes it
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    void storePasscode(String passcode) {
        prefs(Constants.PREFERENCES).edit().putString(Constants.PASSCODE, passcode).commit();
    }

    /** Opens the screen that the app started last from activity. */
    static <T extends Activity> T openNext(Activity activity, Class<T> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void typePin(View root, String pin) {
        int[] ids = {R.id.passcode_text1, R.id.passcode_text2, R.id.passcode_text3, R.id.passcode_text4};
        for (int i = 0; i < 4; i++) {
            ((EditText) root.findViewById(ids[i])).setText(pin.substring(i, i + 1));
        }
    }

    static String alertMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static void waitMs(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Leaves a screen for longer than its 300 ms lock window, then comes back to it. */
    static void leaveAndReturn(ActivityController<?> screen) throws InterruptedException {
        screen.pause();
        Thread.sleep(600);
        screen.resume();
    }

    /** Moves a picker on by steps with the key a user presses, letting its wheel run out. */
    static void pick(NumberPicker picker, int steps) {
        for (int i = 0; i < steps; i++) {
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            for (int frame = 0; frame < 50; frame++) {
                ShadowSystemClock.advanceBy(20, TimeUnit.MILLISECONDS);
                picker.computeScroll();
            }
        }
    }
}
