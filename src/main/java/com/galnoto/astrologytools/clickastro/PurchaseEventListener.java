/*
 * Consume-finished listener tied to a subscription dialog; when a consume finishes, it reads the
 * dialog's billing field and returns with no other work.
 */
package com.galnoto.astrologytools.clickastro;

import com.avision.components.BillingResult;
import com.avision.components.ConsumeFinishedListener;
import com.avision.components.Purchase;

final class PurchaseEventListener implements ConsumeFinishedListener 
{
	final SubscribeDialog dialog;
	PurchaseEventListener(SubscribeDialog sd)
	{
		dialog=sd;
	}

	@Override
	public void onPurchaseConsumed(Purchase purchase, BillingResult result) 
	{
	    if(dialog.billing==null)return;
	}

	

	
}
