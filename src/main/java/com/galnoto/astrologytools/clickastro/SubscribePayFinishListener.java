/*
 * Dialog button handler that finishes the SubscribePay activity hosting the plan chooser. It casts
 * the dialog's activity to SubscribePay.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class SubscribePayFinishListener implements DialogInterface.OnClickListener
{
	final SubscribeDialog dialog;
	SubscribePayFinishListener(SubscribeDialog sd)
	{
		dialog=sd;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) 
	{
		((SubscribePay) dialog.activity).finish();
	}

}
