/*
 * Runnable that asks the server to re-submit a premium subscription for one purchase in
 * BuyingHistory. It reads the purchase at the given position, sends a RE-PREM-SUBSCRIBE request
 * with the device id and purchase date, and shows the outcome through history.showMessage. The pay
 * id in the success message comes from the purchase's developerPayload after
 * HoroscopeView.getOrderId.
 */
package com.galnoto.astrologytools.clickastro;

import java.net.URLEncoder;

import org.json.JSONObject;

final class PremiumResubmitTask implements Runnable {
    final BuyingHistory history;
    final int position;

    PremiumResubmitTask(BuyingHistory buyinghistory, int position) {
		history = buyinghistory;
		this.position = position;
	}

	public final void run() {
        // Any exception here, such as a missing JSON key or a failed request, ends the run with no
        // message shown.
        try {
            JSONObject jsonobject = history.getPurchase(position);
            String payId = jsonobject.getString("developerPayload");
            payId = HoroscopeView.getOrderId(payId);
            // purchaseTime is converted by BuyingHistory.formatDate, then URL-encoded as UTF-8.
            String url = SCMainActivity.getServerUrl() + SCMainActivity.getServerQuery() + "rt=" + AppUtils.encodeRequestType("RE-PREM-SUBSCRIBE") + "&device_id=" + DeviceInfo.deviceId + "&date=" + URLEncoder.encode(BuyingHistory.formatDate(jsonobject.getString("purchaseTime")), "utf-8");
            String result = HttpClient.get(url, history);
			// Success means the response contains SUCCESS anywhere. Any other text, including an
			// empty response, shows the retry message.
			if(result.contains("SUCCESS")) history.showMessage("Subscription re-submit request sent!\nPay Id : " + payId);
			else history.showMessage("Unable to re-submit subscription. Please try after some time\n");
			AppUtils.flush();
        } catch(Exception e) {
        }
    }
}
