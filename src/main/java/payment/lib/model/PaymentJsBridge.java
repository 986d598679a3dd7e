/*
 * Exposes callbacks to JavaScript in a payment WebView. On success it copies the reported price,
 * currency and, when given, credit name and amount into the message, marks it successful, saves it
 * through a freshly opened database, broadcasts the change and hands it to the activity. On
 * failure it only tracks an event and cancels the activity. Both paths remove dialog 13 and post
 * StopWebViewTask to the main thread, since JavaScript interface methods are not called on it.
 */
package payment.lib.model;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;

import payment.MpActivity;
import payment.Statistics;
import payment.lib.DatabaseManager;

public final class PaymentJsBridge {

    private final MpActivity activity;
    private final Message payment;
    private final ServiceConfig service;
    /**
     * Package-visible so StopWebViewTask can reach it.
     */
    final WebView webView;

    public PaymentJsBridge(MpActivity activity, ServiceConfig service, Message payment, WebView webView) {
        this.activity = activity;
        this.service = service;
        this.payment = payment;
        this.webView = webView;
    }

    @JavascriptInterface
    public final void onPaymentSuccessful(String creditAmount, String price, String currency, String creditName) {
        HashMap params = new HashMap();
        params.put("price", price);
        params.put("currency", currency);
        Statistics.trackEventWithParams("Widget payment succesful", params);

        // Credit details apply only for a non-empty name that is not the JavaScript text
        // "undefined" and an amount other than "1"; otherwise the service's credit settings stay
        // unchanged.
        if(!TextUtils.isEmpty(creditName) && !"undefined".equals(creditName) && !"1".equals(creditAmount)) {
            service.setVirtualCredits(true);
            // Changes the credit name on the first price entry of the shared service config.
            service.getPrice(0).setCreditsName(creditName);
            payment.setCreditName(creditName);
            payment.setCreditAmount(creditAmount);
        }

        payment.setPriceCurrency(currency);
        payment.setPriceAmount(price);
        payment.setBillingStatus(2);

        SQLiteDatabase database = null;
        // The database is opened and closed around this single save rather than taken from a
        // processor.
        DatabaseManager dbHelper = DatabaseManager.getInstance(activity.getApplicationContext());
        database = dbHelper.open();
        payment.save(database);
        dbHelper.close();

        payment.broadcastStatusChange(activity);

        activity.removeDialog(13);
        activity.onMessageUpdated(payment);
        stopWebView();
    }

    @JavascriptInterface
    public final void onPaymentFailed() {
        Statistics.trackEvent("Widget payment failed");

        activity.removeDialog(13);
        stopWebView();
        activity.finishWithCancel();
    }

    private void stopWebView() {
        new Handler(Looper.getMainLooper()).post(new StopWebViewTask(this));
    }
}
