/*
 * Hands every link the web view would load to the system as an ACTION_VIEW intent started from the
 * activity. Returning true keeps the web view from loading it itself.
 */
package payment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links of the carrier confirmation text outside the dialog.
 */
final class ConfirmWebViewClient extends WebViewClient {

    private MpActivity activity;

    ConfirmWebViewClient(MpActivity activity) {
        this.activity = activity;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
