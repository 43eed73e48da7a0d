/*
 * Robolectric tests drive the app's launch path: MainActivity shows a timed splash and then opens
 * either Home_Activity or, once a passcode is stored, the FirstActivity PIN gate. Each test reads
 * what the activities wrote to shared preferences, lets time pass with waitMs, and follows the
 * activity each screen starts next.
 */
package com.ad.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void startCountsAndOpensHomeAfterTheSplash() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // On a first launch with empty preferences, both counters read 1.
        assertEquals(1, prefs("tutorial").getInt("count", 0));
        assertEquals(1, prefs("Pass").getInt("passing", 0));
        waitMs(200);
        // Nothing has started after 200 ms but Home opens by 300 ms, so the splash ends between
        // the two.
        assertNull(shadowOf(main).getNextStartedActivity());
        waitMs(100);
        openNext(main, Home_Activity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void passcodeGateOpensHomeForTheRightPinOnly() {
        storePasscode("1234");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitMs(300);
        // With a stored passcode, the splash opens the gate instead of Home.
        FirstActivity gate = openNext(main, FirstActivity.class);
        View screen = gate.getWindow().getDecorView();

        typePin(screen, "1111");
        TextView error = gate.findViewById(R.id.error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The attempt counter starts at 1 on the first wrong PIN.
        assertEquals("1: Failed Passcode Attempt", error.getText().toString());
        assertEquals("Incorrect Password", ((TextView) gate.findViewById(R.id.hint_text)).getText().toString());
        // A wrong PIN starts no activity.
        assertNull(shadowOf(gate).getNextStartedActivity());

        typePin(screen, "1234");
        openNext(gate, Home_Activity.class);
    }

    @Test
    public void passcodeGateLocksAfterNineFailures() {
        storePasscode("1234");
        FirstActivity gate = Robolectric.setupActivity(FirstActivity.class);
        EditText first = gate.findViewById(R.id.passcode_text1);
        for (int i = 0; i < 8; i++) {
            typePin(gate.getWindow().getDecorView(), "0000");
        }
        assertEquals("8: Failed Passcode Attempt", ((TextView) gate.findViewById(R.id.error_text)).getText().toString());
        // After eight failures the first field can still take focus.
        assertTrue(first.isFocusable());
        typePin(gate.getWindow().getDecorView(), "0000");
        assertEquals("9: Failed Passcode Attempt", ((TextView) gate.findViewById(R.id.error_text)).getText().toString());
        // The ninth failure makes the first field unfocusable.
        assertFalse(first.isFocusable());
        typePin(gate.getWindow().getDecorView(), "0000");
        // A tenth attempt also disables the fields, checked on the first and the fourth.
        assertFalse(first.isEnabled());
        assertFalse(gate.findViewById(R.id.passcode_text4).isEnabled());
    }

    @Test
    public void tutorialShowsOnTheFirstStartAndATapRemovesIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitMs(300);
        Home_Activity home = openNext(main, Home_Activity.class);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.carrier) instanceof FragmentTut);
        home.findViewById(R.id.tuttt).performClick();
        // The wait gives the fragment removal time to finish.
        waitMs(1000);
        assertNull(home.getFragmentManager().findFragmentById(R.id.carrier));

        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        waitMs(300);
        Home_Activity next = openNext(second, Home_Activity.class);
        // A second launch after the first one shows no tutorial fragment.
        assertNull(next.getFragmentManager().findFragmentById(R.id.carrier));
    }
}
