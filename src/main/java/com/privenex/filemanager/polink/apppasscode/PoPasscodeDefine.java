package com.privenex.filemanager.polink.apppasscode;

/**
 * States of the passcode screen (passed by ordinal in "STATE_ACTION") and the results it returns
 * (by ordinal as the activity result code).
 */
public class PoPasscodeDefine
{
	public enum PoPasscodeState
	{
		STATE_PASS_LOCK,
		STATE_PASS_UNLOCK,
		STATE_PASS_INIT,
		STATE_PASS_INIT_REENTER,
		STATE_CHANGE_PASS,
		STATE_CHANGE_PASS_INIT,
		STATE_CHANGE_PASS_INIT_REENTER
	}

	/**
	 * Ordinal 0 is RESULT_CANCELED of an activity that finished without setting a result, so it
	 * must not be a success.
	 */
	public enum PoPasscodeResult
	{
		RESULT_NOT_SETTING,
		RESULT_PASS_SETTING,
		RESULT_PASS_SUCCESS,
		RESULT_SETTING_CLEAR,
		RESULT_SETTING_CLEAR_CANCEL
	}
}
