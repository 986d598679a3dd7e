/*
 * When the payment dialog is cancelled, it clears the dialog's WebView and shows dialog 0. It then
 * starts a MessageSender query for the purchase, and PaymentCallback handles the result and clears
 * host.api again.
 */
package payment.lib.model;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import payment.MpActivity;
import payment.lib.DatabaseManager;
import payment.lib.ErrorLog;
import payment.lib.MessageCallback;
import payment.lib.MessageSender;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final MpActivity activity;
	final ProcessorHolder host;
	private Message purchase;

	DialogCancelListener(ProcessorHolder host,
			MpActivity mpActivity, Message purchase) {
		this.host = host;
		this.activity = mpActivity;
		this.purchase = purchase;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// A non-null api means a query is already running, so a second cancel does nothing.
		if (host.api != null) {
			return;
		}
		try {
			WebView webview = (WebView) ((Dialog) dialog)
					.findViewById(1);
			webview.setWebChromeClient(null);
			webview.setWebViewClient(null);
			webview.loadUrl("about:blank");

		} catch (Exception e) {
			// A WebView cleanup failure is logged and does not stop the status query.
			ErrorLog.log("Widget.onCancel", e);
		}
		activity.showDialog(0);
		host.dbHelper = DatabaseManager.getInstance(activity
				.getApplicationContext());
		// The opened database stays open until PaymentCallback closes it.
		host.api = new MessageSender(host.dbHelper.open());
		MessageCallback listener = new PaymentCallback(this);
		host.api.send(purchase, listener, false, 1,
				true);

	}
}
