/*
 * Listener for the "Yes" button that confirms the JsResult, so the page's confirm() call returns
 * true.
 */
package payment.lib.model;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmYesListener implements
		DialogInterface.OnClickListener {

	private JsResult result;

	JsConfirmYesListener(JsResult result) {
		super();
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
