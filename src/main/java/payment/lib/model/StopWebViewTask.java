/*
 * Main-thread task that stops the bridge's WebView loading and detaches its chrome and view
 * clients.
 */
package payment.lib.model;

final class StopWebViewTask implements Runnable
{
    private PaymentJsBridge bridge;

    StopWebViewTask(PaymentJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run()
    {
        bridge.webView.stopLoading();
        bridge.webView.setWebChromeClient(null);
        bridge.webView.setWebViewClient(null);
    }
}
