/*
 * OK button listener that confirms the JavaScript alert's result, letting the page's script
 * continue.
 */
package payment.lib.model;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {

	private JsResult result;

	JsAlertOkListener(JsResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
