/*
 * Shows whether an app passcode is set and lets the user set, remove or change it through
 * PasscodePage. onCreate reads the stored passcode to set mIsPasscodeOn and the labels, and
 * onClick launches PasscodePage with a key naming the wanted action. onActivityResult updates the
 * state from the returned code, and onBackPressed passes the final state back to the caller.
 */
package com.ad.parking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

public class PasscodeLock extends Activity implements OnClickListener {

	/**
	 * A non-null PASSCODE entry in this file means a passcode is set.
	 */
	private SharedPreferences mPreferences;
	private TextView mPasscodeLock, mPasscodeChange;
	/**
	 * True while a passcode is set; it decides what the lock row asks for and which result back
	 * returns.
	 */
	private boolean mIsPasscodeOn;
	private Resources mResources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_passcode_lock);

		mPasscodeLock = (TextView) findViewById(R.id.passcode_lock);

		mPasscodeChange = (TextView) findViewById(R.id.passcode_change);

		mResources = getResources();


		((TextView) findViewById(R.id.textView4)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplication(), SettingsPage.class);
				startActivity(intent);

			}
		});


		mPreferences = getSharedPreferences(Constants.PREFERENCES, MODE_PRIVATE);
		String passcode = mPreferences.getString(Constants.PASSCODE, null);

		// With a stored passcode the lock row is labelled to turn it off and the change row is
		// enabled in black; otherwise the change row is disabled and grey.
		if (passcode != null) {
			 mIsPasscodeOn = true;
			 mPasscodeLock.setText(mResources
					 .getString(R.string.passcode_off));
			 mPasscodeChange.setEnabled(true);
			 mPasscodeChange.setTextColor(Color.BLACK);

		 } else {
			 mPasscodeChange.setEnabled(false);
			 mPasscodeChange.setTextColor(Color.GRAY);
		 }
	//3 = on , 4 = off
	}//on create end

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the on/off request updates the screen. The result of the change request is ignored.
		if (requestCode == Constants.REQUEST_CODE_PASSCODE) {
			if (resultCode == Constants.RESULT_CODE_OK) {
				// Switches the screen to the same state onCreate shows for a stored passcode.
				mIsPasscodeOn = true;

				mPasscodeLock.setText(mResources
						.getString(R.string.passcode_off));
				mPasscodeChange.setEnabled(true);
				mPasscodeChange.setTextColor(Color.BLACK);
			} else if (resultCode == Constants.RESULT_CODE_OFF) {
				mIsPasscodeOn = false; 
				mPasscodeLock
						.setText(mResources.getString(R.string.passcode_on));
				mPasscodeChange.setEnabled(false);
				mPasscodeChange.setTextColor(Color.GRAY);

			}
		}
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch; a view with neither id leaves it unused.
		Intent intent = new Intent(this, PasscodePage.class);

		switch (v.getId()) {
		
		case R.id.passcode_lock:
			if (mIsPasscodeOn) {

				// With a passcode on, the lock row asks PasscodePage to turn it off; otherwise it
				// asks to set one.
				intent.putExtra(Constants.INTENT_KEY, Constants.PASSCODE_OFF);

			} else {

				intent.putExtra(Constants.INTENT_KEY, Constants.PASSCODE);

			}
			startActivityForResult(intent, Constants.REQUEST_CODE_PASSCODE);
			break;

		case R.id.passcode_change:
			intent.putExtra(Constants.INTENT_KEY, Constants.CHANGE_PASSCODE);

			// This uses a separate request code, so its result skips the state update in
			// onActivityResult.
			startActivityForResult(intent, Constants.REQUEST_CODE_CHANGE_PASSCODE);
			break;

		}

	}

	@Override
	public void onBackPressed() {
		// Returns the current state to the caller with the same OK/OFF codes that PasscodePage
		// returns here, then closes as back does.
		if (mIsPasscodeOn) {
			setResult(Constants.RESULT_CODE_OK);
		} else {
			setResult(Constants.RESULT_CODE_OFF);
		}
		super.onBackPressed();
	}
}
