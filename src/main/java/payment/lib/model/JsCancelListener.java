/*
 * Cancels the JavaScript alert's result when the dialog is cancelled, so the script is not left
 * waiting.
 */
package payment.lib.model;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsCancelListener implements DialogInterface.OnCancelListener {
	private JsResult result;

	JsCancelListener(JsResult result) {
		this.result = result;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
