/*
 * Cancels the confirm dialog's result when the dialog is cancelled, so the page's confirm() call
 * gets false.
 */
package payment.lib.model;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnCancelListener {
	private JsResult result;

	JsConfirmCancelListener(JsResult result) {
		super();
		this.result = result;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		result.cancel();
	}

}
