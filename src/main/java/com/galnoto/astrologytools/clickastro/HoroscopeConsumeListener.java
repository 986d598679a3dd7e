/*
 * Runs after a horoscope-dialog purchase has been consumed and handles it again by SKU. For the
 * full-horoscope SKU, it takes the order id from the developer payload and sends a PROCESS request
 * to the report page with the URL-encoded purchase JSON, the device id and the stored email. For
 * the premium SKU, it passes the purchase JSON to In_app_Purchase_Activity.processPremiumPurchase.
 * A failed consume or any exception shows an error and dismisses the dialog.
 */
package com.galnoto.astrologytools.clickastro;

import com.avision.components.IabResult;
import com.avision.components.OnConsumeFinishedListener;
import com.avision.components.Purchase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class HoroscopeConsumeListener implements OnConsumeFinishedListener {
    final PriceTable owner;

    HoroscopeConsumeListener(PriceTable dialog) {
        owner = dialog;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, IabResult result) {
        if (owner.iabHelper != null) {
            if (result.isSuccess()) {
                try {
                    if (purchase.getSku().equals("scmelite.item.fh")) {
                        HoroscopeView hv = (HoroscopeView) owner.activity;
                        String sOID = HoroscopeView.getOrderId(purchase.getDeveloperPayload());
                        String purchaseData = purchase.getOriginalJson();
                        String encodedData = "";
                        try {
                            encodedData = URLEncoder.encode(purchaseData, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String serverUrl = SCMainActivity.getServerUrl() + SCMainActivity.getReportPage() + "?t=PROCESS&oid=" + sOID + "&device_id=" + DeviceInfo.deviceId + "&em=" + PriceTable.email + "&purchaseData=" + encodedData;
                        // The result of the response check is discarded, so success and failure
                        // are treated alike here.
                        HttpClient.get(serverUrl, hv).contains("SUCCESS");
                        return;
                    }
                    if (purchase.getSku().equals("scmelite.item.premium4")) {
                        // Passes false here, where the new-purchase path passes true.
                        In_app_Purchase_Activity.processPremiumPurchase(purchase.getOriginalJson(), false, owner.activity);
                    }
                } catch (Exception e) {
                    owner.showError("Error while processing purchased item");
                    owner.dismiss();
                }
                return;
            }
            owner.showError("Error while consuming: " + result);
            owner.dismiss();
        }
    }
}
