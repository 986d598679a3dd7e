/*
 * Listener for the "No" button that cancels the JsResult, so the page's confirm() call returns
 * false.
 */
package payment.lib.model;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmNoListener implements
		DialogInterface.OnClickListener {

	private JsResult result;

	JsConfirmNoListener(JsResult result) {
		super();
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
