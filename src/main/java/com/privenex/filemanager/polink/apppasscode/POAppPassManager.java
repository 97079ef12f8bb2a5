/*
 * Decides whether to show the passcode screen each time the app returns to the foreground. After
 * settingApplicationBackgoundStateListener registers it with the lifecycle listener,
 * onBecameBackground records the time and onBecameForeground compares the elapsed time with the
 * interval preference, starting ActPOPasscode in lock state when it has run out. Calling
 * setReqOtherapp(true) before leaving for another app skips the next check once. Launches by
 * ACTION_VIEW, or by any other non-main intent with extras, also skip it.
 */
package com.privenex.filemanager.polink.apppasscode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.prilaria.office.reader.team.R;
import com.prilaria.service.launcher.HomeLauncher;
import com.prilaria.service.setting.ActPOPasscode;
import com.privenex.CommonContext;
import com.privenex.common.PoLinkLifecycleListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class POAppPassManager implements PoLinkLifecycleListener.ApplicationBackgroundStateListener
{
	/**
	 * Milliseconds of the last background transition; while still 0 the check measures from the
	 * epoch, so an enabled passcode locks at once.
	 */
	private long mPauseTime = 0;
	private boolean mIsPassManagerLock = false;
	private boolean mIsReqOtherapp = false;
	
	private PoLinkLifecycleListener mLifecyleListener;
	
	public POAppPassManager()
	{
		mLifecyleListener = CommonContext.getLifecycleListener();
	}

	public void settingApplicationBackgoundStateListener()
	{
		mLifecyleListener.addApplicationBackgroundStateListener(this);
	}
	
	public void removeApplicationBackgoundStateListener()
	{
		mLifecyleListener.removeApplicationBackgroundStateListener(this);
	}
	
	public boolean checkPoPasscodeSetting()
	{
		boolean bLock = false;
		
		
		Context context = CommonContext.getApplicationContext();
		SharedPreferences preference = context.getSharedPreferences(POAppPassPreferenceUtil.PASSCODE_PREFERENCE, Activity.MODE_PRIVATE);
		boolean bPasscodeSetting = preference.getBoolean(POAppPassPreferenceUtil.KEY_APPPASSCODE_SETTING, false);
		if(bPasscodeSetting == true)
		{
			Calendar cCurTime = new GregorianCalendar();
			Calendar cOldTime = new GregorianCalendar();
			
			int nCheckLockTime = 0;
			SharedPreferences oPref = PreferenceManager.getDefaultSharedPreferences(CommonContext.getApplicationContext());
			// A non-numeric interval gives a 100 ms grace; a numeric one counts minutes, e.g. "5"
			// with a pause at 10:00:00 locks only after 10:05:00.
			String interval = oPref.getString("keyPasscodeInterval", CommonContext.getApplicationContext().getString(R.string.pass_code_immediately));
			cOldTime.setTimeInMillis(mPauseTime);
			
			if(isNumeric(interval) == false)
			{
				nCheckLockTime = 100;
				cOldTime.add(Calendar.MILLISECOND, nCheckLockTime);
			}
			else
			{
				nCheckLockTime = Integer.parseInt(interval);
				cOldTime.add(Calendar.MINUTE, nCheckLockTime);
			}
			
			long nLockTime = cOldTime.getTimeInMillis();
			long nPassTime = cCurTime.getTimeInMillis();
			
			// Locks only once the current time is strictly past the grace end.
			if(nLockTime < nPassTime)
			{
				bLock = true;
			}
		}			
		
		return bLock;
	}
	
	private boolean isNumeric(String str)  
	{
		return str.matches("-?\\d+(\\.\\d+)?");
	}
	
	@Override
	public void onBecameForeground(Activity activity)
	{
		Intent Activityintent = activity.getIntent();
		
		// Skipped for the launcher and for the passcode activity itself, so showing the lock
		// screen does not trigger another one.
		if( (activity instanceof HomeLauncher) || (activity instanceof ActPOPasscode) )
		{
			return;
		}
		
		// One-shot flag: consumed by the first foreground event after it is set.
		if(mIsReqOtherapp == true)
		{
			mIsReqOtherapp = false;
		}
		else
		{
			if(checkOuterAppData(Activityintent) == false)
			{
				if(checkPoPasscodeSetting() == true)
				{
					
					Intent intent = new Intent(activity, ActPOPasscode.class);
					intent.putExtra("STATE_ACTION", PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK.ordinal());
					activity.startActivity(intent);
					
					mIsPassManagerLock = true;
				}
			}
		}
	}

	@Override
	public void onBecameBackground(Activity activity)
	{
		Calendar cCurTime = new GregorianCalendar();
		cCurTime.getTimeInMillis();
		
		mPauseTime = cCurTime.getTimeInMillis();
	}
	
	public void setReqOtherapp(boolean IsReqOtherapp)
	{
		this.mIsReqOtherapp = IsReqOtherapp; 
	}
	
	private boolean checkOuterAppData(Intent activityIntent)
	{
		boolean IsChecked = false;
		
		if(activityIntent != null)
		{
			Bundle bundle = activityIntent.getExtras();
		
			String action = activityIntent.getAction();
			
			if(Intent.ACTION_VIEW.equals(action) == true)
			{
				IsChecked = true;
			}
			else
			{
				// Counts as an external launch when the intent has extras and a non-null action
				// other than ACTION_MAIN.
				if(bundle != null && action != null && Intent.ACTION_MAIN.equals(action) == false)
				{	
					IsChecked = true;
				}
			}
		}
		
		return IsChecked;
	}
}
