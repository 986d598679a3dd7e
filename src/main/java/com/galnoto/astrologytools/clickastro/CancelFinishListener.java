/*
 * Cancel handler for a subscription dialog: on cancel it finishes the dialog's activity, which
 * must be a SubscribePay or the cast throws.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnCancelListener
{
	final SubscribeDialog dialog;
	CancelFinishListener(SubscribeDialog sd)
	{
		dialog=sd;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) 
	{
		((SubscribePay) dialog.activity).finish();
	}

}
