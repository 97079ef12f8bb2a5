/*
 * Looks up advertisement group settings by show location and maps one vendor enum onto another.
 * The lookup methods share the static mAdData. It is filled on first use from
 * PoAdvertisementGroupData.getInstance() and reused afterwards. If that fill throws JSONException,
 * the stack trace is printed and mAdData stays null, so the next lookup tries again.
 */
package com.privenex.advertisement;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

import org.json.JSONArray;
import org.json.JSONException;

public class POAdvertisementGroupUtil
{
	/**
	 * Shared cache of the group data. Because it is public and static, any caller can replace or
	 * clear it, and the next lookup then reloads it.
	 */
	public static PoAdvertisementGroupData mAdData = null;

	public static boolean existAdGroubInfoList()
	{
		// Returns false whatever the state of mAdData.
		return false;
	}

	public static void updateAdGroupInfoList(JSONArray rawInfoList )
	{
	}

	public static void resetAdGroupInfoList()
	{
	}

	public static PoAdvertisementGroupInfo getADGroupByLocaltion( PoAdvertisementGroupInfo.PoAdShowLocation typeLocation )
	{
		// Stays null when the location has no group, or when loading the data failed.
		PoAdvertisementGroupInfo groupInfo = null;
		if( mAdData == null )
		{
			try
			{
				mAdData = PoAdvertisementGroupData.getInstance();
				groupInfo = mAdData.getAdGroupList().get( typeLocation );
			} catch ( JSONException e )
			{
				e.printStackTrace();
			}
		}
		else
			groupInfo = mAdData.getAdGroupList().get( typeLocation );

		return groupInfo;
	}

	public static boolean hasADGroupByLocation( PoAdvertisementGroupInfo.PoAdShowLocation typeLocation )
	{
		if( mAdData == null )
		{
			try
			{
				mAdData = PoAdvertisementGroupData.getInstance();
			} catch ( JSONException e )
			{
				e.printStackTrace();
				return false;
			}
		}

		// mAdData is set by this point. The result is true only if the map holds a non-null group
		// for this location.
		return mAdData.getAdGroupList().get( typeLocation ) != null;
	}

	public static POAdvertisementDefine.AdVendor convertAdvendorType( PoAdvertisementGroupInfo.PoAdVendorType type )
	{
		POAdvertisementDefine.AdVendor adVendor = POAdvertisementDefine.AdVendor.ADMOB; // 기본 어드벤더가 제대로 안왔을때 ! AdMob
		// A null type throws NullPointerException here, because switching on a null enum does
		// that.
		switch ( type )
	    {
	    	case ADMOB:
	    		adVendor = POAdvertisementDefine.AdVendor.ADMOB;
	    		break;
			case MOPUB:
	    		adVendor = POAdvertisementDefine.AdVendor.MOPUB;
	    		break;
			case IRONSOURCE:
	    		adVendor = POAdvertisementDefine.AdVendor.IRONSOURCE;
				break;
	    	case CAULY:
	    		adVendor = POAdvertisementDefine.AdVendor.CAULY;
	    		break;
	    	case DFP:
	    		adVendor = POAdvertisementDefine.AdVendor.DFP;
	    		break;
	    	case FAN:
	    		adVendor = POAdvertisementDefine.AdVendor.FAN;
	    		break;
			// FAN2 maps to FAN_SECOND. Every other case maps to the constant with the same name.
			case FAN2:
	    		adVendor = POAdvertisementDefine.AdVendor.FAN_SECOND;
				break;
			case VUNGLE:
	    		adVendor = POAdvertisementDefine.AdVendor.VUNGLE;
				break;
			case APPLOVIN:
	    		adVendor = POAdvertisementDefine.AdVendor.APPLOVIN;
				break;
			case ADFIT:
	    		adVendor = POAdvertisementDefine.AdVendor.ADFIT;
				break;
			case ADX:
	    		adVendor = POAdvertisementDefine.AdVendor.ADX;
				break;
	    }
		return adVendor;
	}
}
