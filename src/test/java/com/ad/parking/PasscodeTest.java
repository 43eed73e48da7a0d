/*
 * Covers the passcode screens. These are SettingsPage's auto-SMS switch and passcode row,
 * PasscodeLock's on/off and change menu, and PasscodePage in each mode named by its intent_key
 * extra. The passcode is kept under Constants.PASSCODE in the Constants.PREFERENCES file. Results
 * come back as codes: 3 when a passcode is set, changed or entered correctly, and 4 when it is
 * turned off. Where a child screen would answer, the tests pass these codes to receiveResult.
 */
package com.ad.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PasscodeTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Starts PasscodePage with the mode string in intent_key and runs it to resumed.
     */
    private PasscodePage page(String mode) {
        return Robolectric.buildActivity(PasscodePage.class,
                new Intent(context, PasscodePage.class).putExtra("intent_key", mode)).setup().get();
    }

    private static void type(PasscodePage page, String pin) {
        typePin(page.getWindow().getDecorView(), pin);
    }

    /**
     * A mismatch shows the mismatch text and leaves the page open for another try.
     */
    private static void assertMismatch(PasscodePage page) {
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_text).getVisibility());
        assertEquals(page.getString(R.string.missmatch_passcode), text(page, R.id.error_text));
        assertFalse(page.isFinishing());
    }

    @Test
    public void settingsKeepAutoSmsAndShowAndOpenThePasscodeLock() throws InterruptedException {
        ActivityController<SettingsPage> screen = Robolectric.buildActivity(SettingsPage.class).setup();
        SettingsPage settings = screen.get();
        // OFF is the label while no passcode is stored.
        assertEquals("OFF", text(settings, R.id.on_off));
        Switch auto = settings.findViewById(R.id.switch1);
        // Turning auto SMS on stores true at once and shows the charges warning. The negative
        // button then reverts both the switch and the stored flag.
        auto.performClick();
        assertEquals("Carrier charges may apply,for text messages ", alertMessage());
        assertTrue(prefs("Autosms").getBoolean("autoBln", false));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitMs(0);
        assertFalse(auto.isChecked());
        assertFalse(prefs("Autosms").getBoolean("autoBln", true));
        auto.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitMs(0);
        // After confirming, a new SettingsPage reads the flag back and shows the switch on.
        assertTrue(Robolectric.setupActivity(SettingsPage.class).<Switch>findViewById(R.id.switch1).isChecked());

        settings.findViewById(R.id.passcode).performClick();
        // The passcode row opens PasscodeLock for a result.
        ShadowActivity.IntentForResult lock = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PasscodeLock.class.getName(), lock.intent.getComponent().getClassName());
        storePasscode("1234"); // as PasscodePage does
        // Result 3, with a passcode stored, relabels the row ON. From then on, leaving and
        // returning brings up the lock dialog.
        shadowOf(settings).receiveResult(lock.intent, 3, null);
        assertEquals("ON", text(settings, R.id.on_off));
        ShadowDialog.reset();
        leaveAndReturn(screen);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Both textView5 and the Done link start Home_Activity.
        settings.findViewById(R.id.textView5).performClick();
        openNext(settings, Home_Activity.class);
        settings.findViewById(R.id.textView4d4).performClick();
        openNext(settings, Home_Activity.class);
    }

    @Test
    public void lockMenuTurnsThePasscodeOnAndOffAndChangesItOnlyWhileOn() {
        PasscodeLock lock = Robolectric.setupActivity(PasscodeLock.class);
        // With no passcode, the row offers to turn it on and the change item is disabled.
        assertEquals(lock.getString(R.string.passcode_on), text(lock, R.id.passcode_lock));
        assertFalse(lock.findViewById(R.id.passcode_change).isEnabled());

        lock.findViewById(R.id.passcode_lock).performClick();
        ShadowActivity.IntentForResult on = shadowOf(lock).getNextStartedActivityForResult();
        // Turning it on starts PasscodePage in passcode mode with request code 1. Result 3 flips
        // the label and enables change.
        assertEquals("passcode", on.intent.getStringExtra("intent_key"));
        assertEquals(1, on.requestCode);
        shadowOf(lock).receiveResult(on.intent, 3, null);
        assertEquals(lock.getString(R.string.passcode_off), text(lock, R.id.passcode_lock));
        assertTrue(lock.findViewById(R.id.passcode_change).isEnabled());

        lock.findViewById(R.id.passcode_change).performClick();
        ShadowActivity.IntentForResult change = shadowOf(lock).getNextStartedActivityForResult();
        // Change starts change_passcode mode with request code 2.
        assertEquals("change_passcode", change.intent.getStringExtra("intent_key"));
        assertEquals(2, change.requestCode);

        // While a passcode is on, the same row starts passcode_off mode. Result 4 returns the menu
        // to its starting state.
        lock.findViewById(R.id.passcode_lock).performClick();
        ShadowActivity.IntentForResult off = shadowOf(lock).getNextStartedActivityForResult();
        assertEquals("passcode_off", off.intent.getStringExtra("intent_key"));
        shadowOf(lock).receiveResult(off.intent, 4, null);
        assertEquals(lock.getString(R.string.passcode_on), text(lock, R.id.passcode_lock));
        assertFalse(lock.findViewById(R.id.passcode_change).isEnabled());

        lock.findViewById(R.id.textView4).performClick();
        openNext(lock, SettingsPage.class);
        // Back answers 4 and finishes, the same code as turning the passcode off.
        lock.onBackPressed();
        assertEquals(4, shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void setPasscodeStoresItWhenBothEntriesMatch() {
        PasscodePage page = page("passcode");
        // The first entry asks for the passcode again. A different second entry shows the
        // mismatch, returns to the first prompt and stores nothing.
        type(page, "1234");
        assertEquals(page.getString(R.string.reenter_passcode), text(page, R.id.hint_text));
        type(page, "5678");
        assertMismatch(page);
        assertEquals(page.getString(R.string.enter_passcode), text(page, R.id.hint_text));
        assertNull(prefs(Constants.PREFERENCES).getString(Constants.PASSCODE, null));

        // Two equal entries store the PIN, answer 3 and finish.
        type(page, "2468");
        type(page, "2468");
        assertEquals("2468", prefs(Constants.PREFERENCES).getString(Constants.PASSCODE, null));
        assertEquals(3, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void turnOffClearsThePasscodeForTheRightOneOnly() {
        storePasscode("1234");
        PasscodePage page = page("passcode_off");
        assertEquals(page.getString(R.string.turn_off_passcode), text(page, R.id.header));
        // A wrong PIN shows the mismatch and keeps the stored one. The right PIN removes the key,
        // answers 4 and finishes.
        type(page, "4321");
        assertMismatch(page);
        assertEquals("1234", prefs(Constants.PREFERENCES).getString(Constants.PASSCODE, null));
        type(page, "1234");
        assertNull(prefs(Constants.PREFERENCES).getString(Constants.PASSCODE, null));
        assertEquals(4, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void changeChecksTheOldPasscodeThenStoresTheNewOne() {
        storePasscode("1234");
        PasscodePage page = page("change_passcode");
        assertEquals(page.getString(R.string.change_passcode_old), text(page, R.id.hint_text));
        // A wrong old passcode shows the mismatch. The right one moves on to the new passcode,
        // which must be typed twice before it replaces the old one and 3 is answered.
        type(page, "9999");
        assertMismatch(page);

        type(page, "1234");
        assertEquals(page.getString(R.string.change_passcode_new), text(page, R.id.hint_text));
        type(page, "5678");
        assertEquals(page.getString(R.string.reenter_new_passcode), text(page, R.id.hint_text));
        type(page, "5678");
        assertEquals("5678", prefs(Constants.PREFERENCES).getString(Constants.PASSCODE, null));
        assertEquals(3, shadowOf(page).getResultCode());
    }

    @Test
    public void enterPasscodeAnswersThreeForTheRightOne() {
        storePasscode("1234");
        PasscodePage page = page("enter_passcode");
        // A wrong PIN shows the mismatch; the stored PIN answers 3 and finishes.
        type(page, "1111");
        assertMismatch(page);
        type(page, "1234");
        assertEquals(3, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
