/*
 * Drives Home_Activity under Robolectric. The emirate picker sets the rules of the first plate
 * field. The standard and premium images set the hours range. The pay button builds an SMS body
 * from the emirate, plate, plan letter and count, then either sends it or starts an activity with
 * it. The clock, the schedule icon, the passcode lock on return and the emirate data list are also
 * covered. Several tests type into one Home_Activity and then open a new one, because the plate
 * and emirate are read back from shared preferences when the screen is created.
 */
package com.ad.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    /**
     * Each call creates, starts and resumes a new Home_Activity, so it reads whatever preferences
     * earlier screens left behind.
     */
    private Home_Activity home() {
        return Robolectric.setupActivity(Home_Activity.class);
    }

    /**
     * Gives the resource id that the ImageView's drawable was created from, which is how the tests
     * tell the plan and calendar images apart.
     */
    private static int imageOf(Home_Activity home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void emiratePickSetsThePlateFilterAndClearsThePlate() {
        Home_Activity home = home();
        EditText num1 = home.findViewById(R.id.num1);
        EditText num2 = home.findViewById(R.id.num2);
        num1.setText("12");
        num2.setText("345");

        // One key step moves the picker from its first value, AUH, to DXB. That empties both plate
        // fields and makes the first field upper-case letters only, so the digit in a1B is
        // dropped.
        pick(home.findViewById(R.id.number_picker), 1); // DXB
        assertEquals("", num1.getText().toString());
        assertEquals("", num2.getText().toString());
        assertTrue((num1.getInputType() & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0);
        num1.setText("a1B");
        assertEquals("aB", num1.getText().toString());

        // The next step, SHJ, makes the first field numeric, so letters are now the ones filtered
        // out.
        pick(home.findViewById(R.id.number_picker), 1); // SHJ
        assertEquals("", num1.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, num1.getInputType());
        num1.setText("1a2");
        assertEquals("12", num1.getText().toString());
    }

    @Test
    public void plateAndEmirateComeBackOnTheNextStartAndPayAsTyped() {
        Home_Activity first = home();
        ((EditText) first.findViewById(R.id.num1)).setText("5");
        ((EditText) first.findViewById(R.id.num2)).setText("98765");
        // A second screen, opened after typing into the first, shows the second plate field again.
        // Picker value 1 shows that the untouched opening emirate is kept as AUH.
        Home_Activity home = home();
        // the opening AUH, left untouched, comes back as AUH
        assertEquals(1, ((NumberPicker) home.findViewById(R.id.number_picker)).getValue());
        assertEquals("98765", ((EditText) home.findViewById(R.id.num2)).getText().toString());
        pick(home.findViewById(R.id.number_picker), 1); // DXB
        ((EditText) home.findViewById(R.id.num1)).setText("A");
        ((EditText) home.findViewById(R.id.num2)).setText("12345");

        // A third screen restores the values typed after DXB was picked, and picker value 2, so
        // picking does not wipe values entered later.
        Home_Activity again = home();
        assertEquals("A", ((EditText) again.findViewById(R.id.num1)).getText().toString());
        assertEquals("12345", ((EditText) again.findViewById(R.id.num2)).getText().toString());
        assertEquals(2, ((NumberPicker) again.findViewById(R.id.number_picker)).getValue());
        // With autoBln on, pay shows a confirm dialog and then sends through SmsManager. waitMs(0)
        // runs the posted click so the shadow records the message.
        prefs("Autosms").edit().putBoolean("autoBln", true).commit();
        again.findViewById(R.id.button3).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitMs(0);
        // The body has four space-separated parts: DXBA, the second plate field, the plan letter S
        // and the count 1.
        assertEquals("DXBA 12345 S 1", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // a later edit keeps the restored emirate
        ((EditText) again.findViewById(R.id.num2)).setText("54321");
        // Editing the plate saves emirate index 2 under mNum1, so the restored picker value is the
        // one written back.
        assertEquals(2, prefs("mNum1").getInt("emirate", 0));
    }

    @Test
    public void planImagesSwapAndSetTheCountRangeAndANewHomeStartsOnStandard() {
        Home_Activity home = home();
        NumberPicker count = home.findViewById(R.id.numbers);
        // Standard is the highlighted plan on a new screen, with a count of up to 24.
        assertEquals(R.drawable.standardh, imageOf(home, R.id.imageView2));
        assertEquals(24, count.getMaxValue());

        // Tapping premium swaps which image is highlighted and narrows the count to 1..4. Tapping
        // standard reverses both.
        home.findViewById(R.id.imageView3).performClick();
        assertEquals(R.drawable.premiumh, imageOf(home, R.id.imageView3));
        assertEquals(R.drawable.standard, imageOf(home, R.id.imageView2));
        assertEquals(4, count.getMaxValue());
        assertEquals(1, count.getMinValue());

        home.findViewById(R.id.imageView2).performClick();
        assertEquals(R.drawable.standardh, imageOf(home, R.id.imageView2));
        assertEquals(R.drawable.premium, imageOf(home, R.id.imageView3));
        assertEquals(24, count.getMaxValue());

        // Premium is left selected, and the screen is then reached again through SettingsPage and
        // its Done link. The new Home_Activity starts on standard, as the S in its body confirms.
        home.findViewById(R.id.imageView3).performClick();
        home.findViewById(R.id.setting).performClick();
        SettingsPage settings = openNext(home, SettingsPage.class);
        settings.findViewById(R.id.textView4d4).performClick(); // Done
        Home_Activity next = openNext(settings, Home_Activity.class);
        assertEquals(R.drawable.standardh, imageOf(next, R.id.imageView2));
        ((EditText) next.findViewById(R.id.num1)).setText("5");
        ((EditText) next.findViewById(R.id.num2)).setText("12345");
        next.findViewById(R.id.button3).performClick();
        // Without autoBln, pay does not send; it starts an activity whose sms_body extra holds the
        // text.
        assertEquals("AUH5 12345 S 1", shadowOf(next).getNextStartedActivity().getStringExtra("sms_body"));
    }

    @Test
    public void payAsksForThePlateThenSendsOrHandsTheSmsOn() {
        Home_Activity home = home();
        home.findViewById(R.id.button3).performClick();
        // Pay with empty plate fields only shows this alert; the expected text includes the double
        // space exactly as the screen shows it.
        assertEquals("Please enter the  plate number!", alertMessage());

        ((EditText) home.findViewById(R.id.num1)).setText("5");
        ((EditText) home.findViewById(R.id.num2)).setText("7");
        home.findViewById(R.id.button3).performClick();
        // The started intent targets smsto:3009 with the body AUH5 7 S 1.
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals("smsto:3009", sms.getData().toString());
        assertEquals("AUH5 7 S 1", sms.getStringExtra("sms_body"));

        pick(home.findViewById(R.id.number_picker), 1); // DXB
        ((EditText) home.findViewById(R.id.num1)).setText("A");
        ((EditText) home.findViewById(R.id.num2)).setText("12345");
        // Four steps take the standard count from 1 to 5. Switching to premium resets it, so the
        // body below ends in P 1.
        pick(home.findViewById(R.id.numbers), 4); // 5 on the standard plan
        home.findViewById(R.id.imageView3).performClick(); // premium starts again at 1

        home.findViewById(R.id.button3).performClick();
        sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:3009", sms.getData().toString());
        assertEquals("DXBA 12345 P 1", sms.getStringExtra("sms_body"));

        // One more step makes the premium count 2. With autoBln on, pay first warns about carrier
        // charges, and its positive button sends to 3009.
        pick(home.findViewById(R.id.numbers), 1);
        prefs("Autosms").edit().putBoolean("autoBln", true).commit();
        home.findViewById(R.id.button3).performClick();
        assertEquals("Carrier charges may apply", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitMs(0);
        assertEquals("3009", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("DXBA 12345 P 2", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void clockShowsTheTimeAndAdvancesEachMinute() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Chooses an offset that makes the local hour 5 now. For example, UTC hour 10 gives (5 -
        // 10 + 24) % 24 = 19, which is over 12, so the zone is GMT-5 and the local hour is 5. UTC
        // hour 2 gives 3, so the zone is GMT+3.
        int offset = (5 - utcHour + 24) % 24; // local hour 5
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset > 12 ? "-" + (24 - offset) : "+" + offset)));
        try {
            ActivityController<Home_Activity> screen = Robolectric.buildActivity(Home_Activity.class).setup();
            TextView clock = screen.get().findViewById(R.id.editText);
            SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
            String start = clock.getText().toString();
            assertEquals(hhmm.format(new Date()), start);
            // An early hour checks that the clock pads the hour to two digits.
            assertTrue(start.startsWith("05:"));
            screen.pause().resume(); // e.g. the permission dialog: no stop, one tick
            waitMs(60 * 1000);
            // The expected text is the start time plus 60 s in the same format, so a start of
            // 05:59 expects 06:00.
            assertEquals(hhmm.format(new Date(hhmm.parse(start).getTime() + 60 * 1000)), clock.getText().toString());
        } finally {
            // Puts back the JVM-wide default zone so that later tests are not run in the shifted
            // zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void scheduleIconShowsAnyScheduledDayAndTheIconsNavigate() {
        Home_Activity home = home();
        // With no day saved the icon is the plain calendar. Setting one weekdays flag, such as
        // saturdatyimage, makes the next screen show the green one.
        assertEquals(R.drawable.calendericon, imageOf(home, R.id.imageView));
        prefs("weekdays").edit().putBoolean("saturdatyimage", true).commit();
        home = home();
        assertEquals(R.drawable.greencal, imageOf(home, R.id.imageView));

        ((EditText) home.findViewById(R.id.num1)).setText("5");
        ((EditText) home.findViewById(R.id.num2)).setText("12345");
        // The icon starts Schedular with the emirate's short name and both plate fields as extras.
        home.findViewById(R.id.imageView).performClick();
        Intent schedule = shadowOf(home).getNextStartedActivity();
        assertEquals(Schedular.class.getName(), schedule.getComponent().getClassName());
        assertEquals("AUH", schedule.getStringExtra("emirate"));
        assertEquals("5", schedule.getStringExtra("num1"));
        assertEquals("12345", schedule.getStringExtra("num2"));

        home.findViewById(R.id.setting).performClick();
        openNext(home, SettingsPage.class);
    }

    @Test
    public void returnAfterAPauseAsksForThePasscode() throws InterruptedException {
        // opened before the passcode is stored, as when it is set from the settings
        ActivityController<Home_Activity> home = Robolectric.buildActivity(Home_Activity.class).setup();
        storePasscode("1234");
        Intent schedule = new Intent(context, Schedular.class).putExtra("emirate", "AUH");
        home(); // Schedular reads the home screen's plate and calendar state
        // The same lock behaviour is checked in turn on Home_Activity, SettingsPage and Schedular.
        List<ActivityController<?>> screens = List.of(home,
                Robolectric.buildActivity(SettingsPage.class).setup(),
                Robolectric.buildActivity(Schedular.class, schedule).setup());
        for (ActivityController<?> screen : screens) {
            ShadowDialog.reset();
            // A pause followed at once by a resume is inside the 300 ms window, so no lock dialog
            // appears.
            screen.pause().resume();
            assertNull(ShadowDialog.getLatestDialog());

            // Being away for 600 ms brings up the Enter Password dialog. Leaving again while it
            // shows does not add a second dialog, so exactly one is recorded.
            leaveAndReturn(screen);
            Dialog lock = ShadowDialog.getLatestDialog();
            assertTrue(lock.isShowing());
            assertEquals("Enter Password", ((TextView) lock.findViewById(R.id.header)).getText().toString());
            leaveAndReturn(screen);
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            // A wrong PIN shows a numbered failure line and keeps the dialog open; the stored PIN
            // then dismisses it.
            typePin(lock.getWindow().getDecorView(), "9999");
            assertEquals("1: Failed Passcode Attempt", ((TextView) lock.findViewById(R.id.error_text)).getText().toString());
            assertTrue(lock.isShowing());
            typePin(lock.getWindow().getDecorView(), "1234");
            assertFalse(lock.isShowing());

            leaveAndReturn(screen);
            Dialog again = ShadowDialog.getLatestDialog();
            // After ten wrong entries the last digit field is disabled and the dialog still blocks
            // the screen.
            for (int i = 0; i < 10; i++) {
                typePin(again.getWindow().getDecorView(), "0000");
            }
            assertFalse(again.findViewById(R.id.passcode_text4).isEnabled());
            assertTrue(again.isShowing());
        }
    }

    @Test
    public void emirateDataFollowsThePickerOrder() {
        // Each index of fill_with_data lines up with a picker position and pairs a plate code with
        // its emirate drawable.
        List<Data> data = home().fill_with_data();
        String[] codes = {"AUH5", "DXBA", "SHJ1", "AJMB", "FUJS", "RAKN", "UAQC"};
        int[] images = {R.drawable.abudhabi, R.drawable.dubai, R.drawable.sharjah, R.drawable.ajman,
                R.drawable.fuzies, R.drawable.rasalkhaimah, R.drawable.ummalquwain};
        assertEquals(7, data.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(codes[i], data.get(i).text);
            assertEquals(images[i], data.get(i).imageId);
        }
    }

    @Test
    public void md5AndThePermissionCheck() {
        // md5 returns a 32-character lower-case hex string.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Home_Activity.md5("a"));
        Home_Activity home = home();
        String[] asked = {Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_NETWORK_STATE};
        // Creating the screen requests SEND_SMS and ACCESS_NETWORK_STATE in that order.
        // hasPermissions is false before they are granted and true after.
        assertEquals(List.of(asked), List.of(shadowOf(home).getLastRequestedPermission().requestedPermissions));
        assertFalse(Home_Activity.hasPermissions(home, asked));
        shadowOf(home.getApplication()).grantPermissions(asked);
        assertTrue(Home_Activity.hasPermissions(home, asked));
    }
}
