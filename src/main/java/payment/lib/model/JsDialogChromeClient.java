/*
 * Shows a WebView's JavaScript alert() and confirm() calls as native AlertDialogs, with button
 * labels taken from ResourceHelper. Each button and the cancel path settle the JsResult. Both
 * handlers return true, which tells the WebView the dialog is handled here and stops it from
 * showing its own.
 */
package payment.lib.model;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import payment.lib.ResourceHelper;

final class JsDialogChromeClient extends WebChromeClient {

	JsDialogChromeClient() {
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(view
				.getContext());
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton(ResourceHelper.getString(view.getContext(),
				"ok", new String[0]), new JsAlertOkListener(result));
		// A cancelled alert still settles the result through JsCancelListener, so the script is
		// not left blocked.
		alertDialog.setCancelable(true);
		alertDialog.setOnCancelListener(new JsCancelListener(result));
		AlertDialog dialog = alertDialog.create();
		dialog.show();
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(view
				.getContext());
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton(ResourceHelper.getString(view.getContext(),
				"yes", new String[0]), new JsConfirmYesListener(result));
		alertDialog.setNegativeButton(ResourceHelper.getString(view.getContext(),
				"no", new String[0]), new JsConfirmNoListener(result));
		// Cancelling counts as "No" for the page, because JsConfirmCancelListener cancels the
		// result.
		alertDialog.setCancelable(true);
		alertDialog
				.setOnCancelListener(new JsConfirmCancelListener(result));
		AlertDialog dialog = alertDialog.create();
		dialog.show();

		return true;
	}
}
