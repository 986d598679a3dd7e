package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class FinishClickListener2 implements DialogInterface.OnClickListener
{
	final SubscribeDialog dialog;
	FinishClickListener2(SubscribeDialog sd)
	{
		dialog=sd;
	}

	@Override
	public void onClick(DialogInterface dialog2, int which) 
	{
		((SubscribePay) dialog.activity).finish();
	}

}
