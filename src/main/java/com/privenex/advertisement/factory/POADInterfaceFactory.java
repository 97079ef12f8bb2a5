package com.privenex.advertisement.factory;

import android.content.Context;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpADFIT;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpADMOB;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpADX;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpAPPLOVIN;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpDFP;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpDummy;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpFAN;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpFANSecond;
import com.privenex.advertisement.info.POAdvertisementDefine;

/**
 * Creates the vendor adapter for a vendor of the mediation list; vendors without an adapter get
 * the dummy one.
 */
public class POADInterfaceFactory
{
	/**
	 * adVendor must not be null, because a switch on a null enum throws NullPointerException.
	 */
	public static POAdvertisementInterface createAdvertisementInterface(Context context, POAdvertisementDefine.AdVendor adVendor)
	{
		switch (adVendor)
		{
			case ADMOB:
				return new POAdvertisementImpADMOB(context);
			case DFP:
				return new POAdvertisementImpDFP(context);
			case FAN:
				return new POAdvertisementImpFAN(context);
			case FAN_SECOND:
				return new POAdvertisementImpFANSecond(context);
			case APPLOVIN:
				return new POAdvertisementImpAPPLOVIN(context);
			case ADFIT:
				return new POAdvertisementImpADFIT(context);
			case ADX:
				return new POAdvertisementImpADX(context);
			// DUMMY, MOPUB, IRONSOURCE, CAULY and VUNGLE land here and get the dummy adapter. A
			// vendor added to AdVendor also lands here until it gets its own case.
			default:
				return new POAdvertisementImpDummy(context);
		}
	}
}
