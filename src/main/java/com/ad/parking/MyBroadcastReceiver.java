/*
 * Checks, each time a broadcast arrives, whether today's weekday has a saved date within 15 days
 * of today. If it does, posts a notification whose tap opens an SMS composer addressed to 3009
 * with a prefilled parking message. onReceive first loads the plate, the per-day dates, hours and
 * types from four SharedPreferences files. It then turns each day's date into a whole-day distance
 * from today, and finally switches on the current weekday to pick that day's distance and text.
 * The distance fields start at Integer.MAX_VALUE, so a day whose distance is never computed never
 * passes the check.
 */
package com.ad.parking;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Saved dates, one per weekday, as dd/MM/yyyy strings read from the DAYS15 file; null when no
	 * value is stored under the key.
	 */
	String sun;
	String mon;
	String tue;
	String wed;
	String thu;
	String satt;

	/**
	 * Whole-day distance between each saved date and today, in either direction. Integer.MAX_VALUE
	 * means no distance was computed, and since it is far above 15 that day's notification is
	 * skipped.
	 */
	int sundaydiff = Integer.MAX_VALUE;
	int mondiff = Integer.MAX_VALUE;
	int tuediff = Integer.MAX_VALUE;
	int weddiff = Integer.MAX_VALUE;
	int thudiff = Integer.MAX_VALUE;
	int satdiff = Integer.MAX_VALUE;

	/**
	 * Hours text per weekday from the noofhrs file, placed second in the SMS body.
	 */
	String sn;
	String mn;
	String tn;
	String wn;
	String thn;
	String san;
	/**
	 * Type text per weekday from the type file, placed last in the SMS body; sat holds Saturday's
	 * type while satt holds Saturday's date.
	 */
	String st;
	String mt;
	String tt;
	String wt;
	String tht;
	String sat;
	/**
	 * Handles to the four preference files, opened again on every onReceive.
	 */
	SharedPreferences sharedtype_get, noofhours_get,Day15_get;
	SharedPreferences Numberplate_get;
	String numberplate;
	/**
	 * Today as dd/MM/yyyy, set at the start of onReceive and parsed again by each day's block.
	 */
	String CurrentDate;

	@Override
	public void onReceive(Context context, Intent arg1) {
		// Today's date, in the format of the dates that Schedular saves.
		Date d = new Date();
		SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
		CurrentDate = format1.format(d);

		Numberplate_get = context.getSharedPreferences("Number_plate", Context.MODE_PRIVATE);
		sharedtype_get = context.getSharedPreferences("type", Context.MODE_PRIVATE);
		noofhours_get = context.getSharedPreferences("noofhrs", Context.MODE_PRIVATE);
		Day15_get= context.getSharedPreferences("DAYS15", Context.MODE_PRIVATE);


		numberplate = Numberplate_get.getString("numberplate", null);
		sun=Day15_get.getString("sun15", null);
		mon=Day15_get.getString("mon15", null);
		tue=Day15_get.getString("tue15", null);
		wed=Day15_get.getString("wed15", null);
		thu=Day15_get.getString("thu15", null);
		satt=Day15_get.getString("sat15", null);

		// Each day's date is parsed in its own try block, so one bad or missing value does not
		// stop the others. On any exception the day's diff field keeps its earlier value, which is
		// Integer.MAX_VALUE on a fresh instance, so a day with no saved date posts nothing.
		try {

			SimpleDateFormat formate = new SimpleDateFormat("dd/MM/yyyy");
			Date date2 = formate.parse(sun);
			// Parsing today's formatted text back drops the time of day, so both dates are local
			// midnights and their difference is normally a whole number of days.
			Date date1 = formate.parse(CurrentDate);
			long diff = date2.getTime() - date1.getTime();
			// A day is 86,400,000 ms, and the quotient is truncated before abs. A date nine days
			// ahead gives 9, and one nine days back gives -9 then 9, so both pass the 15-day
			// check.
			long diffDays = Math.abs(diff / (24 * 60 * 60 * 1000));
			// The long goes through its decimal text into an int; a failure here is caught like a
			// parse failure and leaves the field unchanged.
			sundaydiff=Integer.valueOf(String.valueOf(diffDays));

		}
		catch (Exception e){

		}
		// Monday to Saturday repeat Sunday's steps, each with its own date string and distance
		// field.
		try {
			SimpleDateFormat formate = new SimpleDateFormat("dd/MM/yyyy");
			Date date2 = formate.parse(mon);
			Date date1 = formate.parse(CurrentDate);
			long diff = date2.getTime() - date1.getTime();
			long diffDays = Math.abs(diff / (24 * 60 * 60 * 1000));
			mondiff=Integer.valueOf(String.valueOf(diffDays));
		}
		catch (Exception e){

		}
		try {
			SimpleDateFormat formate = new SimpleDateFormat("dd/MM/yyyy");
			Date date2 = formate.parse(tue);
			Date date1 = formate.parse(CurrentDate);
			long diff = date2.getTime() - date1.getTime();
			long diffDays = Math.abs(diff / (24 * 60 * 60 * 1000));
			tuediff=Integer.valueOf(String.valueOf(diffDays));
		}
		catch (Exception e){

		}
		try {
			SimpleDateFormat formate = new SimpleDateFormat("dd/MM/yyyy");
			Date date2 = formate.parse(wed);
			Date date1 = formate.parse(CurrentDate);
			long diff = date2.getTime() - date1.getTime();
			long diffDays = Math.abs(diff / (24 * 60 * 60 * 1000));
			weddiff=Integer.valueOf(String.valueOf(diffDays));
		}
		catch (Exception e){

		}
		try {
			SimpleDateFormat formate = new SimpleDateFormat("dd/MM/yyyy");
			Date date2 = formate.parse(thu);
			Date date1 = formate.parse(CurrentDate);
			long diff = date2.getTime() - date1.getTime();
			long diffDays = Math.abs(diff / (24 * 60 * 60 * 1000));
			thudiff=Integer.valueOf(String.valueOf(diffDays));
		}
		catch (Exception e){

		}
		try {
			SimpleDateFormat formate = new SimpleDateFormat("dd/MM/yyyy");
			Date date2 = formate.parse(satt);
			Date date1 = formate.parse(CurrentDate);
			long diff = date2.getTime() - date1.getTime();
			long diffDays = Math.abs(diff / (24 * 60 * 60 * 1000));
			satdiff=Integer.valueOf(String.valueOf(diffDays));
		}
		catch (Exception e){

		}

		// Hours and type strings are read after the dates. A missing key gives null, which Java
		// string concatenation writes into the SMS body as the text null.
		sn = noofhours_get.getString("sun_nof", null);
		mn = noofhours_get.getString("mon_nof", null);
		tn = noofhours_get.getString("tue_nof", null);
		wn = noofhours_get.getString("wed_nof", null);
		thn = noofhours_get.getString("thu_nof", null);
		san = noofhours_get.getString("sat_nof", null);
		st = sharedtype_get.getString("sun_sharedtype", null);
		mt = sharedtype_get.getString("mon_sharedtype", null);
		tt = sharedtype_get.getString("tue_sharedtype", null);
		wt = sharedtype_get.getString("wed_sharedtype", null);
		tht = sharedtype_get.getString("thu_sharedtype", null);
		sat = sharedtype_get.getString("sat_sharedtype", null);
		final Calendar c = Calendar.getInstance();
		// FRIDAY has no case and reaches default, so nothing is posted.
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		// Only the case for today runs, and it tests only today's distance, so dates saved for
		// other weekdays never trigger a notification on this call.
		switch (dayOfWeek) {

		case Calendar.SUNDAY:
			// Posts when the saved Sunday date lies 0 to 15 days from today; a distance of 16, or
			// MAX_VALUE, falls through to break with no notification.
			if(sundaydiff<=15) {
				// The number is appended to the smsto scheme, giving smsto:3009. ACTION_SENDTO
				// with that Uri opens a messaging app's composer rather than sending anything
				// directly.
				Uri smsUri = Uri.parse("smsto:" + 3009);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				// The body is AUH followed directly by the plate, then a space, Sunday's hours, a
				// space and Sunday's type.
				smsIntent.putExtra("sms_body", "AUH" + numberplate + " " + sn + " " + st);
				// Sunday uses request code 1 and the other days use 2 to 5 and 7, so each day gets
				// its own PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing
				// one with the same code, so the newest body is used.
				PendingIntent pIntent = PendingIntent.getActivity(context, 1, smsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
				// The second setDefaults replaces DEFAULT_ALL with DEFAULT_SOUND | DEFAULT_LIGHTS, so
				// there is no default vibration.
				mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
						.setSmallIcon(R.mipmap.icon).setTicker("ADParking").setContentTitle("Click to pay your scheduled parking now.").setContentText("").setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
						.setContentIntent(pIntent).setContentInfo("Info");
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Every day posts under notification id 1, so a new post replaces any earlier one
				// still shown instead of stacking.
				notificationManager.notify(1, mBuilder.build());
				break;
			}
			break;
		case Calendar.MONDAY:
			if(mondiff<=15) {
				Uri smsUri = Uri.parse("smsto:" + 3009);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				// Each later day builds the same message from its own hours and type fields.
				smsIntent.putExtra("sms_body", "AUH" + numberplate + " " + mn + " " + mt);
				PendingIntent pIntent = PendingIntent.getActivity(context, 2, smsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
				mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
						.setSmallIcon(R.mipmap.icon).setTicker("ADParking").setContentTitle("Click to pay your scheduled parking now.").setContentText("").setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
						.setContentIntent(pIntent).setContentInfo("Info");
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(1, mBuilder.build());
			}
			break;
		case Calendar.TUESDAY:
			if(tuediff<=15) {
				Uri smsUri = Uri.parse("smsto:" + 3009);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				smsIntent.putExtra("sms_body", "AUH" + numberplate + " " + tn + " " + tt);
				PendingIntent pIntent = PendingIntent.getActivity(context, 3, smsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
				mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
						.setSmallIcon(R.mipmap.icon).setTicker("ADParking").setContentTitle("Click to pay your scheduled parking now.").setContentText("").setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
						.setContentIntent(pIntent).setContentInfo("Info");
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(1, mBuilder.build());
			}
			break;
		case Calendar.WEDNESDAY:
			if(weddiff<=15) {
				Uri smsUri = Uri.parse("smsto:" + 3009);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				smsIntent.putExtra("sms_body", "AUH" + numberplate + " " + wn + " " + wt);
				PendingIntent pIntent = PendingIntent.getActivity(context, 4, smsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
				mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
						.setSmallIcon(R.mipmap.icon).setTicker("ADParking").setContentTitle("Click to pay your scheduled parking now.").setContentText("").setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
						.setContentIntent(pIntent).setContentInfo("Info");
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(1, mBuilder.build());
			}
			break;
		case Calendar.THURSDAY:if(thudiff<=15){
			Uri smsUri = Uri.parse("smsto:" + 3009);
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			smsIntent.putExtra("sms_body", "AUH" + numberplate + " " + thn + " " + tht);
			PendingIntent pIntent = PendingIntent.getActivity(context, 5, smsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
					.setSmallIcon(R.mipmap.icon).setTicker("ADParking").setContentTitle("Click to pay your scheduled parking now.").setContentText("").setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
					.setContentIntent(pIntent).setContentInfo("Info");
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(1, mBuilder.build());
			break;
		}
			break;
		case Calendar.SATURDAY:

			if(satdiff<=15) {

				Uri smsUri = Uri.parse("smsto:" + 3009);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				smsIntent.putExtra("sms_body", "AUH" + numberplate + " " + san + " " + sat);
				// Saturday uses request code 7.
				PendingIntent pIntent = PendingIntent.getActivity(context, 7, smsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
				mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
						.setSmallIcon(R.mipmap.icon).setTicker("ADParking").setContentTitle("Click to pay your scheduled parking now.").setContentText("").setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
						.setContentIntent(pIntent).setContentInfo("Info");
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(1, mBuilder.build());
			}
			break;
		default:
			break;
		}
	}

}
