/*
 * Dialog button handler that dismisses the dialog and then finishes the SubscribePay activity it
 * was given.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnClickListener
{
	final SubscribePay pay;
	DismissFinishListener( SubscribePay sp)
	{
		this.pay=sp;
	}
	 @Override
     public void onClick(DialogInterface alert,
                     int which) {
		 alert.dismiss();
		 pay.finish();
             
     }
}
