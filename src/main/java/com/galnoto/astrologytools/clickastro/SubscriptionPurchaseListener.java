/*
 * Handles the end of a purchase started from SubscribeDialog. It first makes the dialog cancelable
 * again and returns if billing was disposed. It then rejects failed results, purchases that fail
 * matchesPurchase, and unknown SKUs, each time showing a message and dismissing the dialog. A
 * valid purchase is saved to the payment history and activated by SKU, then consumed with
 * payListener, and the dialog is dismissed. Any exception during that step shows a save error
 * instead.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.avision.components.AlertHelper;
import com.avision.components.BillingResult;
import com.avision.components.Purchase;
import com.avision.components.PurchaseFinishedListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class SubscriptionPurchaseListener implements PurchaseFinishedListener 
{
	final SubscribeDialog dialog;
	SubscriptionPurchaseListener(SubscribeDialog sd) 
	{
		dialog=sd;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) 
	{
		dialog.setCancelable(true);
	    // if we were disposed of in the meantime, quit.

	    if (dialog.billing == null)  
	    {
	    	return;
	    }
	    
	    if (result.isFailure()) 
	    {
	    	// Only this failure passes true to showMessage; every other error here passes false.
	    	dialog.showMessage( "Transaction was canceled, Do you want to retry?", true);
	    	AvActivity.logEvent("GP_Subscription_Failed_Unknown", dialog.activity);
	    	dialog.dismiss();
	    	return;
	    }

	    if (!dialog.matchesPurchase(purchase))
	    {
	    	dialog.showMessage("Error purchasing. Authenticity verification failed.", false);
	    	AvActivity.logEvent("GP_Subscription_Failed_Authentication", dialog.activity);
	    	dialog.dismiss();
	    	return;
	    }

	    
	    // Only the standard subscribe SKU and the premium4 SKU are accepted.
	    if (!purchase.getSku().equals("scmelite.item.subscribe")&&!purchase.getSku().equals("scmelite.item.premium4"))
	    {
	    	dialog.showMessage("Invalid SKU", false);
	    	dialog.dismiss();
	    	return;
	    }
	   try
	   {
		   // Payment history is saved before activation, so it is recorded even if a later step
		   // throws.
		   dialog.savePayHistory(purchase.getPurchaseData());

	    if (purchase.getSku().equals("scmelite.item.subscribe")) // scme_elite standard subscription
	     { 
	    		AvActivity.logEvent("GP_Subscription_Standard_Success", dialog.activity);
	    		SubscribePay sp=(SubscribePay)dialog.activity;
	    		HoroscopeView.saveSignature(purchase.getSignature());
	    		String purchaseData=purchase.getPurchaseData();
	    		try {
	    			purchaseData=URLEncoder.encode(purchaseData,"utf-8");
	    		} catch (UnsupportedEncodingException e) {
	    			e.printStackTrace();
	    			purchaseData="";
	    		}
	    		// The standard subscription is registered by a GET carrying the encoded request
	    		// type, the device id and the URL-encoded purchase data; a reply containing
	    		// SUCCESS counts as success.
	    		String url = SCMainActivity.getServerUrl()+SCMainActivity.getServerQuery()+"rt="+AppUtils.encodeRequestType("SUBSCRIBE")
	    				+"&device_id="+DeviceInfo.deviceId+"&purchaseData="+purchaseData;
	    		if (HttpClient.get(url,sp).contains("SUCCESS"))
	    		{
	    			AlertDialog alert = new AlertDialog.Builder(sp).create();
	    			alert.setTitle("Standard Subscription");
	    			alert.setMessage("Thanks for the payment.\nPlease restart the app for activating standard subscription.");
	    			alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissFinishListener(sp));
	    			alert.show();
	    			// On success, the subscription marker and the purchase time, formatted as
	    			// yyyy-MM-dd HH:mm:ss from DeviceInfo.currentDate, are committed
	    			// synchronously.
	    			SharedPreferences.Editor editor = sp.getSharedPreferences("com.galnoto.astrologytools.clickastro", 0).edit();
	    			editor.putString("subscriptionAlert", "scme_sub");
	    			editor.putString("subscriptionDate",
	    					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(DeviceInfo.currentDate.getTime()));
	    			editor.commit();
	    		}
	    		else
	    		{
	    			// When the reply lacks SUCCESS, an alert is shown and the activity is
	    			// finished, but execution continues to the consume call below.
	    			AlertHelper.showAlert(sp, "Unable to reach the server. Check your internet.");
	    			sp.finish();
	    		}
	    }
	     else if (purchase.getSku().equals("scmelite.item.premium4")) // scme_elite premium subscription
	     {
	    		AvActivity.logEvent("GP_Subscription_Premium_Success", dialog.activity);
	    		In_app_Purchase_Activity.processPremiumPurchase(purchase.getPurchaseData(), true,dialog.activity);
	     }
	     
		  
	     // Consumption runs for both accepted SKUs after activation, and payListener receives the
	     // result.
	     dialog.billing.consume(purchase,dialog.payListener);
	    dialog.dismiss();
	   }
	   catch(Exception e)
	   {
		   dialog.showMessage("Error while saving purchased item", false);
		    dialog.dismiss();
	   }
	}
	            
	
}
