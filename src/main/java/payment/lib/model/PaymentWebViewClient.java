/*
 * WebView client for the payment page: each finished page load removes the activity's dialog 0,
 * links with the sms: scheme open the system SMS handler instead of loading, and a load error
 * shows a no-data toast and finishes the activity through its success path. Unhandled key events
 * are consumed without action.
 */
package payment.lib.model;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import payment.MpActivity;
import payment.Statistics;
import payment.lib.ResourceHelper;

final class PaymentWebViewClient extends WebViewClient {

    private MpActivity activity;

    PaymentWebViewClient(MpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.removeDialog(0);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = false;
        // Returning true keeps the WebView from loading the URL; every other scheme loads in
        // place.
        if (url.startsWith("sms:")) {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse(url));
            activity.startActivity(smsIntent);
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Statistics.trackEvent("Widget load failed");
        Toast.makeText(view.getContext(), ResourceHelper.getString(view.getContext(), "fetching_fail_no_data", new String[0]), Toast.LENGTH_LONG).show();
        activity.finishWithSuccess();
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
    }

}
