/*
 * Runs a four-box numeric passcode screen that, depending on an action string in the launching
 * intent, sets a new passcode, changes it, turns it off or checks it. Text watchers on boxes one
 * to three enable and focus the next box, and key listeners on boxes two to four send Delete back
 * to the previous box. The watcher on box four joins all four boxes and, through shared mode and
 * step flags, dispatches to a handler. Each handler compares against the passcode kept under
 * Constants.PASSCODE in private shared preferences, then either stores or clears it, sets a result
 * code and finishes, or clears the boxes and shows a mismatch error.
 */
package com.ad.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class PasscodePage extends Activity
{
	private Resources mResources;
	private SharedPreferences mPreferences;
	
	private TextView mHeader;
	private EditText mPasscodeText1;
	private EditText mPasscodeText2;
	private EditText mPasscodeText3;
	private EditText mPasscodeText4;
	private TextView mHintText;
	private TextView mErrorText;
	
	/**
	 * Mode flags: onCreate sets at most one of these from the intent extra; with none set, a
	 * complete entry in box four is ignored.
	 */
	private boolean mIsPasscode = false;
	/**
	 * True between the first and second entry of a passcode that must be typed twice, in set mode
	 * and in the new-passcode step of change mode.
	 */
	private boolean mIsReEnter = false;
	private boolean mIsChangePasscode = false;
	private boolean mIsPasscodeOff = false;
	private boolean mIsEnterPasscode = false;
	
	/**
	 * Holds the most recent complete entry: the first entry when setting, the old and then the new
	 * passcode when changing, or the code to check when entering or turning off.
	 */
	private String mPasscode;
	private String mRePasscode;
	/**
	 * In change mode, true once the old passcode has been typed; reEnterPasscode sets it back to
	 * false if that old passcode does not match the stored one.
	 */
	private boolean mIsChanged = false;
	
	/**
	 * Each flag is raised by the Delete key listener of box N and consumed by the text watcher of
	 * box N-1, so clearing the previous box does not move focus straight forward again.
	 */
	private boolean mIsDelPress2 = false;
    private boolean mIsDelPress3 = false;
    private boolean mIsDelPress4 = false;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, which would otherwise find
		// no views.
		this.setContentView(R.layout.activity_passcode);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mResources = getResources();

		mPreferences = getSharedPreferences(Constants.PREFERENCES, Context.MODE_PRIVATE);

		mPasscodeText1 = (EditText)this.findViewById(R.id.passcode_text1);
		mPasscodeText2 = (EditText)this.findViewById(R.id.passcode_text2);
		mPasscodeText3 = (EditText)this.findViewById(R.id.passcode_text3);
		mPasscodeText4 = (EditText)this.findViewById(R.id.passcode_text4);
		mHeader = (TextView)this.findViewById(R.id.header);
		mHintText = (TextView)this.findViewById(R.id.hint_text);
		mErrorText = (TextView)this.findViewById(R.id.error_text);

		Intent intent = getIntent();
		// With no extra, or an unknown action, no mode flag is set and the header and hint keep
		// their layout text.
		if (intent.hasExtra(Constants.INTENT_KEY))
		{
			String action = intent.getStringExtra(Constants.INTENT_KEY);
			if (action.equals(Constants.PASSCODE))
			{
				mIsPasscode = true;
			}
			else if (action.equals(Constants.PASSCODE_OFF))
			{
				mIsPasscodeOff = true;
				mHeader.setText(mResources.getString(R.string.turn_off_passcode));
				mHintText.setText(mResources.getString(R.string.turn_off_passcode_hint));
			}
			else if (action.equals(Constants.CHANGE_PASSCODE))
			{
				mIsChangePasscode = true;
				mHeader.setText(mResources.getString(R.string.change_passcode));
				mHintText.setText(mResources.getString(R.string.change_passcode_old));
			}
			else if (action.equals(Constants.ENTRE_PASSCODE))
			{
				mIsEnterPasscode = true;
				mHeader.setText(mResources.getString(R.string.enter_passcode_text));
				mHintText.setText(mResources.getString(R.string.enter_passcode_hint));
			}
		}

		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Below Honeycomb the keyboard is forced open with a toggle; on newer versions the boxes
		// become numeric password fields and the keyboard is requested for box one.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
		else
		{
			mPasscodeText1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			mPasscodeText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			mPasscodeText3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			mPasscodeText4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

			imm.showSoftInput(mPasscodeText1, InputMethodManager.SHOW_IMPLICIT);
		}

		// Only one box is enabled at a time, so typing always lands in the box whose turn it is.
		mPasscodeText1.setEnabled(true);
		mPasscodeText1.requestFocus();
		mPasscodeText2.setEnabled(false);
		mPasscodeText3.setEnabled(false);
		mPasscodeText4.setEnabled(false);

		// Delete is acted on when the key is released; returning false lets the box still handle
		// the key itself.
		mPasscodeText2.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_UP))
				{
				    Log.d("TAG", ">>>>mPasscodeText2. KEYCODE_DEL ");
				    
				    mIsDelPress2 = true;
                    
                    // The flag is set before setText("") so that the onTextChanged fired by
                    // clearing box one sees it, resets it and keeps focus on box one.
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

		mPasscodeText3.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_UP))
				{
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

		mPasscodeText4.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_UP))
				{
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

		mPasscodeText1.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			// Any text change in box one, whether a digit typed or a clear, moves to box two
			// unless a Delete from box two caused it.
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			    if(!mIsDelPress2)
			    {
	                mPasscodeText2.setEnabled(true);
	                mPasscodeText2.requestFocus();
	                mPasscodeText1.setEnabled(false);
	                mPasscodeText3.setEnabled(false);
	                mPasscodeText4.setEnabled(false);
			    }
			    else
			    {
			        mIsDelPress2 = false;
			    }
			}
		});

		mPasscodeText2.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			    if(!mIsDelPress3)
                {
                    mPasscodeText3.setEnabled(true);
                    mPasscodeText3.requestFocus();
                    mPasscodeText1.setEnabled(false);
                    mPasscodeText2.setEnabled(false);
                    mPasscodeText4.setEnabled(false);
                }
                else
                {
                    mIsDelPress3 = false;
                }
			}
		});

		mPasscodeText3.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			    if(!mIsDelPress4)
                {
			        mPasscodeText4.setEnabled(true);
			        mPasscodeText4.requestFocus();
			        mPasscodeText1.setEnabled(false);
			        mPasscodeText2.setEnabled(false);
			        mPasscodeText3.setEnabled(false);
                }
                else
                {
                    mIsDelPress4 = false;
                }
			}
		});

		mPasscodeText4.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			// Fires for every change to box four, including the clears done by the handlers; the
			// length check below ignores those.
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{	
				mErrorText.setVisibility(View.GONE);
				// For example boxes holding 1, 2, 3 and 4 join to "1234", whose trimmed length of
				// 4 passes the check; after a clear the joined text is "" and nothing happens.
				String text = mPasscodeText1.getText().toString() + mPasscodeText2.getText().toString() 
				       + mPasscodeText3.getText().toString() + mPasscodeText4.getText().toString();
				if(text.trim().length() > 3)
				{
					if(mIsPasscode)
					{
						if(!mIsReEnter)
						{
							mPasscode = text;
							mIsReEnter = true;
							reEnterPasscode();
						}
						else
						{
							mRePasscode = text;
							mIsReEnter = false;
							verifyPasscode();
						}
					}
					else if(mIsPasscodeOff)
					{
						mPasscode = text;
						turnOffPasscode();
					}
					else if(mIsChangePasscode)
					{
						// Change mode runs in three steps: the old passcode, then the new
						// passcode, then the new passcode again.
						if(!mIsChanged)
						{
							mIsChanged = true;
							mPasscode = text;
							reEnterPasscode();
						}
						else
						{
							if(!mIsReEnter)
							{
								mPasscode = text;
								mIsReEnter = true;
								// Box four is cleared first, so its own watcher sees an empty join
								// and does nothing; the enable states are set after all clears
								// because each clear fires the earlier boxes' watchers, which move
								// focus forward.
								mPasscodeText4.setText("");
								mPasscodeText3.setText("");
								mPasscodeText2.setText("");
								mPasscodeText1.setText("");
								mPasscodeText1.setEnabled(true);
								mPasscodeText1.requestFocus();
								mPasscodeText2.setEnabled(false);
								mPasscodeText3.setEnabled(false);
								mPasscodeText4.setEnabled(false);
								
								mHintText.setText(mResources.getString(R.string.reenter_new_passcode));
							}
							else
							{
								mRePasscode = text;
								mIsReEnter = false;
								mIsChanged = false;
								saveChangePasscode();
							}
						}
						
					}
					else if(mIsEnterPasscode)
					{
						mPasscode = text;
						enterPasscode();
					}
				}
			}
		});
	}

	/**
	 * The back key is swallowed, so the shown code finishes the activity only after a successful
	 * check.
	 */
	@Override
	public void onBackPressed()
	{

	}

	/**
	 * Called as each view of the layout is inflated; it asks for the soft keyboard to be shown
	 * when the window gains focus.
	 */
	public View onCreateView(String name, Context context, AttributeSet attrs)
	{
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * Clears the boxes and returns focus to box one for the next entry; the enable states come
	 * after the clears because clearing box one fires its watcher, which enables box two.
	 */
	private void reEnterPasscode()
	{
		mPasscodeText4.setText("");
		mPasscodeText3.setText("");
		mPasscodeText2.setText("");
		mPasscodeText1.setText("");
		mPasscodeText1.setEnabled(true);
		mPasscodeText1.requestFocus();
		mPasscodeText2.setEnabled(false);
		mPasscodeText3.setEnabled(false);
		mPasscodeText4.setEnabled(false);
		
		if(mIsPasscode)
		{
			mHintText.setText(mResources.getString(R.string.reenter_passcode));
		}
		else if(mIsChangePasscode)
		{
			// The typed code is compared with the stored one; equalsIgnoreCase returns false when
			// nothing is stored, which gives the mismatch branch.
			String oldPasscode = mPreferences.getString(Constants.PASSCODE, null);
			if(mPasscode.equalsIgnoreCase(oldPasscode))
			{
				mHintText.setText(mResources.getString(R.string.change_passcode_new));
			}
			else
			{
				// Resetting mIsChanged makes the next complete entry count as the old passcode
				// again.
				mIsChanged = false;
				mPasscodeText4.setText("");
				mPasscodeText3.setText("");
				mPasscodeText2.setText("");
				mPasscodeText1.setText("");
				mPasscodeText1.setEnabled(true);
				mPasscodeText1.requestFocus();
				mPasscodeText2.setEnabled(false);
				mPasscodeText3.setEnabled(false);
				mPasscodeText4.setEnabled(false);
				
				mErrorText.setText(mResources.getString(R.string.missmatch_passcode));
				mErrorText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Set mode: for example "1234" then "1234" is stored and the activity finishes; "1234" then
	 * "1243" clears the boxes, and since mIsReEnter is already false the next entry starts over as
	 * a first entry.
	 */
	private void verifyPasscode()
	{
		if(mPasscode.equalsIgnoreCase(mRePasscode))
		{
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putString(Constants.PASSCODE, mPasscode);
			// commit writes synchronously, so the value is stored before finish returns control to
			// the caller.
			editor.commit();
			
			// RESULT_CODE_OK signals a successful set, change or entry. turnOffPasscode returns
			// RESULT_CODE_OFF instead.
			setResult(Constants.RESULT_CODE_OK);
			finish();
		}
		else
		{
			mPasscodeText4.setText("");
			mPasscodeText3.setText("");
			mPasscodeText2.setText("");
			mPasscodeText1.setText("");
			mPasscodeText1.setEnabled(true);
			mPasscodeText1.requestFocus();
			mPasscodeText2.setEnabled(false);
			mPasscodeText3.setEnabled(false);
			mPasscodeText4.setEnabled(false);
			
			mHintText.setText(mResources.getString(R.string.enter_passcode));
			mErrorText.setText(mResources.getString(R.string.missmatch_passcode));
			mErrorText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Compares the two entries of the new passcode; on a mismatch mIsChanged is already false, so
	 * the flow restarts from the old passcode, as the hint says.
	 */
	private void saveChangePasscode()
	{
		if(mPasscode.equalsIgnoreCase(mRePasscode))
		{
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putString(Constants.PASSCODE, mRePasscode);
			editor.commit();
			
			setResult(Constants.RESULT_CODE_OK);
			finish();
		}
		else
		{
			mPasscodeText4.setText("");
			mPasscodeText3.setText("");
			mPasscodeText2.setText("");
			mPasscodeText1.setText("");
			mPasscodeText1.setEnabled(true);
			mPasscodeText1.requestFocus();
			mPasscodeText2.setEnabled(false);
			mPasscodeText3.setEnabled(false);
			mPasscodeText4.setEnabled(false);
			
			mHintText.setText(mResources.getString(R.string.change_passcode_old));
			mErrorText.setText(mResources.getString(R.string.missmatch_passcode));
			mErrorText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Checks the entry against the stored passcode; on a match the stored value is left unchanged
	 * and RESULT_CODE_OK is returned.
	 */
	private void enterPasscode()
	{
		String savedPasscode = mPreferences.getString(Constants.PASSCODE, null);
		if(mPasscode.equalsIgnoreCase(savedPasscode))
		{
			setResult(Constants.RESULT_CODE_OK);
			finish();
		}
		else
		{
			mPasscodeText4.setText("");
			mPasscodeText3.setText("");
			mPasscodeText2.setText("");
			mPasscodeText1.setText("");
			mPasscodeText1.setEnabled(true);
			mPasscodeText1.requestFocus();
			mPasscodeText2.setEnabled(false);
			mPasscodeText3.setEnabled(false);
			mPasscodeText4.setEnabled(false);
			
			mErrorText.setText(mResources.getString(R.string.missmatch_passcode));
			mErrorText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Needs the stored passcode to be typed; on a match it removes the passcode and returns
	 * RESULT_CODE_OFF.
	 */
	private void turnOffPasscode()
	{
		String savedPasscode = mPreferences.getString(Constants.PASSCODE, null);
		if(mPasscode.equalsIgnoreCase(savedPasscode))
		{
			SharedPreferences.Editor editor = mPreferences.edit();
			// clear removes every key in this preferences file, not only the passcode.
			editor.clear();
			editor.commit();
			
			setResult(Constants.RESULT_CODE_OFF);
			finish();
		}
		else
		{
			mPasscodeText4.setText("");
			mPasscodeText3.setText("");
			mPasscodeText2.setText("");
			mPasscodeText1.setText("");
			mPasscodeText1.setEnabled(true);
			mPasscodeText1.requestFocus();
			mPasscodeText2.setEnabled(false);
			mPasscodeText3.setEnabled(false);
			mPasscodeText4.setEnabled(false);
			
			mErrorText.setText(mResources.getString(R.string.missmatch_passcode));
			mErrorText.setVisibility(View.VISIBLE);
		}
	}
}
