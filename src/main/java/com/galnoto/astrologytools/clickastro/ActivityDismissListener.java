/*
 * Dialog button handler that always dismisses the dialog, and finishes the held activity only when
 * that activity is a SubscribePay screen.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityDismissListener implements DialogInterface.OnClickListener
{
	final Activity activity;
	ActivityDismissListener(Activity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which) 
	{
		dialogInterface.dismiss();
	     if(activity instanceof SubscribePay)
	     {
	    	 activity.finish();
	     }

	}

}
