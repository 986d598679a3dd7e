package payment;

import android.app.Activity;
import android.content.Intent;

import payment.lib.ErrorLog;

/**
 * Base activity that receives the payment result for request code 234567.
 */
public abstract class PaymentActivity extends Activity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			if (requestCode != 234567) {
				// call overridden code.
				super.onActivityResult(requestCode, resultCode, intent);
                return;
			}
			// check if nothing returned
            if (intent == null) {
				return;
			}

			PaymentResult pr = new PaymentResult(intent);

			if (resultCode == Activity.RESULT_OK) {
				switch (pr.getBillingStatus()){
				default:
					break;
				}
			}

		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
}
