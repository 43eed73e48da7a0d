/*
 * Tests Schedular, the weekly planner that the home screen's calendar icon opens. Day selection
 * depends on a chosen plan and a typed plate, and the time pickers have limits. Saving sets one
 * weekly alarm per chosen day, and the reminder notification carries that day's SMS. Only today's
 * entry, if saved within fifteen days, reminds. Days are reached through the DAYS rows. Saved
 * dates are kept in the DAYS15 preferences under the SAVED_DATE keys. Alarms and notifications are
 * read from the AlarmManager and NotificationManager shadows.
 */
package com.ad.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ScheduleTest extends AppTestBase {
    // by Calendar.DAY_OF_WEEK - 1: the day image and its start, end, hours and type fields
    private static final int[][] DAYS = {
            {R.id.sunday, R.id.sun_st, R.id.sun_et, R.id.sun_nof, R.id.sun_t},
            {R.id.mon, R.id.mon_st, R.id.mon_et, R.id.mon_nof, R.id.mon_t},
            {R.id.tue, R.id.tue_st, R.id.tue_et, R.id.tue_nof, R.id.tue_t},
            {R.id.wed, R.id.wed_st, R.id.wed_et, R.id.wed_nof, R.id.wed_t},
            {R.id.thu, R.id.thu_st, R.id.thu_et, R.id.thu_nof, R.id.thu_t},
            {R.id.fri, R.id.fri_st, R.id.fri_et, R.id.fri_nof, R.id.fri_t},
            {R.id.sat, R.id.sat_st, R.id.sat_et, R.id.sat_nof, R.id.sat_t}};
    /**
     * The keys are indexed like DAYS. Friday has no key, so it is never written and can never
     * remind.
     */
    private static final String[] SAVED_DATE = {"sun15", "mon15", "tue15", "wed15", "thu15", null, "sat15"};

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Opens the schedule from the home screen, with a plate typed there. */
    private Schedular schedule(String num1, String num2) {
        Home_Activity home = Robolectric.setupActivity(Home_Activity.class);
        ((EditText) home.findViewById(R.id.num1)).setText(num1);
        ((EditText) home.findViewById(R.id.num2)).setText(num2);
        // The calendar icon starts Schedular, and openNext builds it from that intent so the plate
        // arrives as extras.
        home.findViewById(R.id.imageView).performClick();
        return openNext(home, Schedular.class);
    }

    /** Taps a time field and answers its picker: returns the picker's hour as opened. */
    private static int pickTime(Schedular screen, int field, int hour, int minute, boolean done) {
        screen.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.datePicker);
        // The hour is read before it is changed, so callers can check which hour the picker opened
        // on.
        int opened = picker.getCurrentHour();
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        // button14 confirms the pick and button5 cancels it; after a cancel the end time reads
        // 00:00.
        dialog.findViewById(done ? R.id.button14 : R.id.button5).performClick();
        return opened;
    }

    private static void scheduleDay(Schedular screen, int[] day, int start, int end) {
        screen.findViewById(day[0]).performClick();
        // Start and end are set to whole hours, after the day image has been tapped to select it.
        pickTime(screen, day[1], start, 0, true);
        pickTime(screen, day[2], end, 0, true);
    }

    private static void save(Schedular screen) {
        screen.findViewById(R.id.button4).performClick();
        assertEquals("Do you want to confirm schedule!", alertMessage());
        // In this dialog the negative button is the one that saves: alarms are set and
        // Home_Activity is started after it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitMs(0);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> weeklyAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> weekly = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Keeps only alarms that repeat every seven days, which is what saving sets. Other
            // alarms, such as the home screen's own reminder, are left out.
            if (alarm.getIntervalMs() == AlarmManager.INTERVAL_DAY * 7) {
                weekly.add(alarm);
            }
        }
        return weekly;
    }

    private List<Notification> notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private void broadcastReminder() {
        // Sends the reminder action with the default category, as the alarms do, then runs the
        // looper so that the receiver handles it.
        context.sendBroadcast(new Intent("android.media.action.DISPLAY_NOTIFICATION").addCategory(Intent.CATEGORY_DEFAULT));
        waitMs(0);
    }

    @Test
    public void scheduleOpensWithTheHomePlateAndGatesTheDays() {
        Schedular screen = schedule("5", "12345");
        assertEquals("AUH", text(screen.getWindow().getDecorView(), R.id.emirate));
        assertEquals("5", ((EditText) screen.findViewById(R.id.num1)).getText().toString());
        assertEquals("12345", ((EditText) screen.findViewById(R.id.num2)).getText().toString());

        // With no plan chosen, a day tap only alerts. After standard is chosen, a tap gives the
        // day a red border and enables its time fields, and a second tap undoes both.
        screen.findViewById(R.id.sunday).performClick();
        assertEquals("Please select parking category", alertMessage());
        screen.findViewById(R.id.imageView2).performClick();
        assertEquals(R.drawable.standarde, image(screen.findViewById(R.id.imageView2)));
        screen.findViewById(R.id.sunday).performClick();
        assertEquals(R.drawable.borderred, shadowOf(screen.findViewById(R.id.sunday).getBackground()).getCreatedFromResId());
        assertTrue(screen.findViewById(R.id.sun_st).isEnabled());
        screen.findViewById(R.id.sunday).performClick();
        assertEquals(R.drawable.noborder, shadowOf(screen.findViewById(R.id.sunday).getBackground()).getCreatedFromResId());
        assertFalse(screen.findViewById(R.id.sun_st).isEnabled());

        ((EditText) screen.findViewById(R.id.num1)).setText("");
        ((EditText) screen.findViewById(R.id.num2)).setText("");
        // Clearing the plate blocks day selection again with the plate alert.
        screen.findViewById(R.id.sunday).performClick();
        assertEquals("Please enter the  plate number!", alertMessage());
    }

    @Test
    public void pickersFloorTheStartCapTheEndAndRoundTheHours() {
        Schedular screen = schedule("5", "12345");
        View view = screen.getWindow().getDecorView();
        screen.findViewById(R.id.imageView2).performClick();
        screen.findViewById(R.id.sunday).performClick();
        // Tapping the end time before a start time is set asks for the start.
        screen.findViewById(R.id.sun_et).performClick();
        assertEquals("Please select Start time", alertMessage());

        // The start picker opens on 8, and a pick of 6:00 is raised to 08:00.
        assertEquals(8, pickTime(screen, R.id.sun_st, 6, 0, true));
        assertEquals("08:00", text(view, R.id.sun_st));
        // The end picker opens one hour after the start. A cancel leaves 00:00. A confirmed 8:30
        // shows 09:30 and counts 2 hours, since 1.5 hours is rounded up, on plan S.
        assertEquals(9, pickTime(screen, R.id.sun_et, 8, 30, false));
        assertEquals("00:00", text(view, R.id.sun_et));
        pickTime(screen, R.id.sun_et, 8, 30, true);
        assertEquals("09:30", text(view, R.id.sun_et));
        assertEquals("2", text(view, R.id.sun_nof));
        assertEquals("S", text(view, R.id.sun_t));

        // On premium, 9:00 to 20:00 is cut to 13:00, which is 4 hours, with type P. A later 13:30
        // end brings up the duration alert, and OK clears the end and the hours.
        screen.findViewById(R.id.imageView3).performClick();
        screen.findViewById(R.id.mon).performClick();
        pickTime(screen, R.id.mon_st, 9, 0, true);
        pickTime(screen, R.id.mon_et, 20, 0, true);
        assertEquals("13:00", text(view, R.id.mon_et));
        assertEquals("4", text(view, R.id.mon_nof));
        assertEquals("P", text(view, R.id.mon_t));
        pickTime(screen, R.id.mon_et, 13, 30, true);
        assertEquals("Duration not more than 4 Hrs!", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitMs(0);
        assertEquals("00:00", text(view, R.id.mon_et));
        assertEquals("0", text(view, R.id.mon_nof));
    }

    @Test
    public void saveSetsAWeeklyAlarmFiveMinutesBeforeEachDayAndComesBack() {
        Schedular screen = schedule("5", "12345");
        screen.findViewById(R.id.imageView2).performClick();
        // Saves Sunday 8 to 10 and Monday 9 to 11 on the standard plan.
        scheduleDay(screen, DAYS[0], 8, 10);
        scheduleDay(screen, DAYS[1], 9, 11);
        save(screen);
        openNext(screen, Home_Activity.class);
        assertEquals(2, weeklyAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : weeklyAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            int day = at.get(Calendar.DAY_OF_WEEK);
            assertTrue(day == Calendar.SUNDAY || day == Calendar.MONDAY);
            // Each alarm is set five minutes before its day's start, at 7:55 on Sunday and 8:55 on
            // Monday, and lies in the future.
            assertEquals(day == Calendar.SUNDAY ? 7 : 8, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(55, at.get(Calendar.MINUTE));
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        }

        // Deselecting Monday and saving again leaves only Sunday's alarm, so a save cancels the
        // days no longer chosen.
        screen.findViewById(R.id.mon).performClick();
        save(screen);
        assertEquals(1, weeklyAlarms().size());

        // A new schedule screen restores Sunday's image, times, hours and type, enables only its
        // fields, and keeps the plate as "5 12345" in Number_plate.
        View again = schedule("5", "12345").getWindow().getDecorView();
        assertEquals(R.drawable.sung, image(again.findViewById(R.id.sunday)));
        assertEquals("08:00", text(again, R.id.sun_st));
        assertEquals("10:00", text(again, R.id.sun_et));
        assertEquals("2", text(again, R.id.sun_nof));
        assertEquals("S", text(again, R.id.sun_t));
        assertTrue(again.findViewById(R.id.sun_st).isEnabled());
        assertFalse(again.findViewById(R.id.mon_st).isEnabled());
        assertEquals("5 12345", prefs("Number_plate").getString("numberplate", null));

        // On the reopened screen, tapping imageView brings up the Unsaved Changes dialog.
        again.findViewById(R.id.imageView).performClick();
        assertEquals("Unsaved Changes", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    @Test
    public void savedDayRemindsOnItsAlarmWithItsSms() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        Schedular screen = schedule("5", "12345");
        screen.findViewById(R.id.imageView2).performClick();
        // Friday has no reminder key, so on a Friday the test schedules Sunday instead and expects
        // no notification.
        scheduleDay(screen, DAYS[today == Calendar.FRIDAY ? 0 : today - 1], 8, 10);
        save(screen);

        shadowOf(context.getSystemService(AlarmManager.class)).fireAlarm(weeklyAlarms().get(0));
        waitMs(0);
        if (today == Calendar.FRIDAY) {
            assertEquals(0, notifications().size());
            return;
        }
        assertEquals(1, notifications().size());
        Notification reminder = notifications().get(0);
        assertEquals("Click to pay your scheduled parking now.", reminder.extras.getString(Notification.EXTRA_TITLE));
        Intent sms = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:3009", sms.getData().toString());
        // Unlike the pay button's body, the reminder body puts the hour count before the plan
        // letter.
        assertEquals("AUH5 12345 2 S", sms.getStringExtra("sms_body"));

        // the home screen's own alarm, 15 s after it opens, reminds the same way
        context.getSystemService(NotificationManager.class).cancelAll();
        // Opening the home screen sets its own reminder alarm, found below by its action, which
        // gives the same notification.
        openNext(screen, Home_Activity.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if ("android.media.action.DISPLAY_NOTIFICATION".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                shadowOf(context.getSystemService(AlarmManager.class)).fireAlarm(alarm);
            }
        }
        waitMs(0);
        assertEquals(1, notifications().size());
    }

    @Test
    public void onlyTodaysDaySavedWithinFifteenDaysReminds() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        String now = format.format(Calendar.getInstance().getTime());
        for (int day = 0; day < 7; day++) {
            // Saves today's date under every day key except today's, so nothing should remind.
            if (day != today - 1 && SAVED_DATE[day] != null) {
                prefs("DAYS15").edit().putString(SAVED_DATE[day], now).commit();
            }
        }
        broadcastReminder();
        assertEquals(0, notifications().size());
        if (today == Calendar.FRIDAY) {
            return;
        }
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DAY_OF_MONTH, -20);
        // Today's key dated 20 days ago gives no notification; moving it to 10 days ago gives one.
        prefs("DAYS15").edit().putString(SAVED_DATE[today - 1], format.format(old.getTime())).commit();
        broadcastReminder();
        assertEquals(0, notifications().size());
        old.add(Calendar.DAY_OF_MONTH, 10);
        prefs("DAYS15").edit().putString(SAVED_DATE[today - 1], format.format(old.getTime())).commit();
        broadcastReminder();
        assertEquals(1, notifications().size());
    }
}
