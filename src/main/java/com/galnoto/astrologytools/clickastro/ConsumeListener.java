/*
 * Handles the end of a consume request for the subscription dialog, returning at once if the
 * dialog's billing helper is gone. On success, the subscribe SKU saves the signature and sends the
 * purchase data, URL-encoded, with the device id to the server, while the premium SKU goes to
 * processPremiumPurchase with false. A failed result, or any exception while processing, shows an
 * error message and dismisses the dialog.
 */
package com.galnoto.astrologytools.clickastro;

import com.avision.components.BillingResult;
import com.avision.components.ConsumeFinishedListener;
import com.avision.components.Purchase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ConsumeListener implements ConsumeFinishedListener
{
	final SubscribeDialog dialog;
	ConsumeListener(SubscribeDialog sd)
	{
		dialog=sd;
	}

	@Override
	public void onPurchaseConsumed(Purchase purchase, BillingResult result) 
	{
	    if (dialog.billing == null)
	    {
	    	return;
	    }
	    
	    if (result.isSuccess()) 
	    {
	        try {
	               // SKUs other than these two are consumed with no further processing.
	               if(purchase.getSku().equals("scmelite.item.subscribe")){
	            	   SubscribePay sp=(SubscribePay)dialog.activity;
	            	   HoroscopeView.saveSignature(purchase.getSignature());
	            	   String purchaseData=purchase.getPurchaseData(); 
		       				try {
		       					// Encodes the purchase data for the query string; if the encoding
		       					// fails, an empty value is sent instead.
		       					purchaseData=URLEncoder.encode(purchaseData,"utf-8");
		       				} catch (UnsupportedEncodingException e) {
		       					e.printStackTrace();
		       					purchaseData ="";
		       				}
		       				String mal_link = SCMainActivity.getServerUrl()+SCMainActivity.getServerQuery();
		       				String url = mal_link+"rt="+AppUtils.encodeRequestType("SUBSCRIBE")+"&device_id="+DeviceInfo.deviceId+"&purchaseData="+purchaseData;
		       			 	HttpClient.get(url,sp).contains("SUCCESS");
	               }
	               else if(purchase.getSku().equals("scmelite.item.premium4"))
	               {
	            	   In_app_Purchase_Activity.processPremiumPurchase(purchase.getPurchaseData(), false,dialog.activity);
	               }
	        }
	        catch(Exception e)
	        {
	        	  dialog.showMessage("Error while processing purchased item", false);
	              dialog.dismiss();
	        }
	    }
	    else 
	    {
	    	dialog.showMessage("Error while consuming: "+result, false);
	    	dialog.dismiss();
	    }
	}

	

}
