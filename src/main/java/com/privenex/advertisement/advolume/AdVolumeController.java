package com.privenex.advertisement.advolume;

import android.content.Context;
import android.media.AudioManager;

import com.privenex.util.PreferencesUtil;

/**
 * Silences the media stream while an interstitial is on screen when the "ad volume off" setting
 * is on (the default), and gives the volume back when the ad closes.
 */
public class AdVolumeController
{
	private Context mContext;
	/**
	 * -1 means no volume is saved; any value of 0 or more is the volume to restore.
	 */
	private int mSavedVolume = -1;

	public AdVolumeController(Context context)
	{
		mContext = context;
	}

	public void onShowAd()
	{
		// An unset preference counts as mute, per the default true.
		boolean isMute = PreferencesUtil.getAppPreferencesBool(mContext, "SETTING_PREF", "KEY_MEDIA_AD_VOLUME_DISABLE", true);
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		if (!isMute || audioManager == null)
			return;

		mSavedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The flags value 0 changes the volume without showing the volume UI or playing a sound.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
	}

	public void onCloseAd()
	{
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// Restores only what onShowAd saved; nothing happens when muting was off.
		if (mSavedVolume < 0 || audioManager == null)
			return;

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mSavedVolume, 0);
		// Reset, so a second close does not restore again.
		mSavedVolume = -1;
	}
}
