/*
 * Date arithmetic for card display. Both compute methods take epoch seconds, turn them into
 * milliseconds for Calendar, and return a whole number of days rounded up; updateDocImportData
 * sets flags on the import card.
 */
package com.torvoro.service.util;

import android.content.Context;

import com.torvoro.service.card.data.POCardDocImportCardData;
import com.torvoro.service.card.data.POCardUserActionData;
import com.torvoro.service.card.data.POCardUserStatusData;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CardDataUtil {

    /**
     * Returns the days left only inside the eight days before expiry, and -1 otherwise. Example:
     * expiry 3.5 days from now gives 302400 seconds / 86400 = 3.5, rounded up to 4; expiry 10 days
     * away, or already past, gives -1.
     */
    static public long computeRemainCouponExpireDate( long lastPaymentExpiredTime ) {

        long ExpiredTime = lastPaymentExpiredTime * 1000;
        Calendar cCouponExpireTime = new GregorianCalendar();
        Calendar cStatusShowTime = new GregorianCalendar();
        Calendar cCurrentTime = Calendar.getInstance();

        cCouponExpireTime.setTimeInMillis(ExpiredTime);
        cStatusShowTime.setTimeInMillis(ExpiredTime);
        cStatusShowTime.add(Calendar.DATE, -8);    // 쿠폰 만료일 8일 전부터 남은 일수를 계산한다.

        long expireDday = -1;

        if ( cCurrentTime.after( cStatusShowTime ) && cCurrentTime.before( cCouponExpireTime ) ) {

            expireDday = (long) Math.ceil(((double)(cCouponExpireTime.getTimeInMillis() / 1000 ) - cCurrentTime.getTimeInMillis() / 1000) / (24 * 60 * 60));
        }

        return expireDday;
    }

	/**
	 * Counts days to the end of a 30-day trial starting at registTime. Registered 10.25 days ago
	 * gives 19.75, rounded up to 20; once the trial is over the result is zero or negative, since
	 * nothing clamps it.
	 */
	static public long computeTeamTrialExpireDate( long registTime ) {

		long ExpiredTime = registTime * 1000;
		Calendar trialExpireDate = new GregorianCalendar();
		Calendar cCurrentTime = Calendar.getInstance();

		trialExpireDate.setTimeInMillis( ExpiredTime );
		trialExpireDate.add( Calendar.DATE, 30);

		long expireDday = (long) Math.ceil(((double)(trialExpireDate.getTimeInMillis() / 1000 )- cCurrentTime.getTimeInMillis() / 1000) / (24 * 60 * 60));

		return expireDday;
	}

	static public void updatePremiumTipData(Context context, POCardUserActionData tipData, POCardUserStatusData statusData){
	}

	static public void updateDocImportData(Context context, POCardDocImportCardData cardData){

		// The import card is left swipeable but hidden.
		cardData.setIsSwipeable(true);
		cardData.setCardShow(false);
	}
}
