package com.privenex.payment.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;

/**
 * Offers the ad-free purchase. Buying needs the store's billing service, which this build doesn't
 * have, so the purchase fails and the user stays unpaid.
 */
public class ActPayment extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Dialog dialog = DlgFactory.createDefaultDialog(this, getString(R.string.adFree), 0,
				getString(R.string.paymentDescription2), getString(R.string.home_user_status_upgrade),
				getString(R.string.cancel), null, true, new DialogListener() {
					@Override
					public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
						// Only the positive button acts. Cancel just closes the dialog.
						if (bPositive)
							requestPurchase();
					}
				});
		// However the dialog closes, whether by a button or by cancel, the activity ends, so it
		// never stays open without its dialog.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * No billing service answers, so the purchase is reported as failed.
	 */
	private void requestPurchase() {
		Toast.makeText(this, R.string.cm_err_network_fail, Toast.LENGTH_SHORT).show();
	}
}
