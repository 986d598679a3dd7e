/*
 * Dialog button handler that calls retryPayment on the dialog's activity, which must be a
 * SubscribePay for the cast to succeed.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class PayRetryListener implements DialogInterface.OnClickListener
{
	final SubscribeDialog dialog;
	PayRetryListener(SubscribeDialog sd)
	{
		dialog=sd;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) 
	{
		((SubscribePay) dialog.activity).retryPayment();
	}

}
