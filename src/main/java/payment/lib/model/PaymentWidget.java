/*
 * Builds and wires a payment dialog whose only content is a WebView that loads a page addressed by
 * query parameters. createWidgetDialog creates the dialog, gives the WebView id 1 and starts
 * loading the URL built from the message and pricing data. attachListeners must then be called on
 * that same dialog, since it finds the WebView by that id to add the JavaScript bridge, the cancel
 * handling and the web clients. createWidget only returns a ServiceConfig of type 3 and touches no
 * views.
 */
package payment.lib.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import payment.MpActivity;
import payment.Statistics;
import payment.lib.UrlBuilder;
import payment.lib.Urls;
import payment.lib.Utils;

public final class PaymentWidget {
    public static boolean enabled = false;

    public static Dialog createWidgetDialog(Context context, Message message, String priceAmount, String priceCurrency,
                                            String displayString, double multiplier, int fetchErrorCode, String msisdn) {

        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // Window features must be requested before setContentView, which runs further down;
        // Android rejects a later request.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // transparent window background
        window.setBackgroundDrawable(new BitmapDrawable(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The DOM storage setting exists only from API 7, so it is gated on the SDK level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setDomStorageEnabled(true);
        }

        // Color 0 is fully transparent, so the gray layout behind the WebView shows through.
        webView.setBackgroundColor(0);
        webView.setId(1); // looked up by this id in attachListeners
        webView.setPadding(0, 0, 0, 0);
        webView.setFocusable(true);
        webView.setOnTouchListener(new FocusOnTouchListener());

        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 30 top margin and the 180 minimum height below are raw pixels, not dp.
        layoutParams.setMargins(0, 30, 0, 0);
        mainLayout.addView(webView, layoutParams);
        mainLayout.setBackgroundColor(Color.rgb(229, 229, 229));

        dialog.setContentView(mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainLayout.setMinimumHeight(180);

        // The hardware-acceleration flag and setLayerType exist only from API 11. The window is
        // accelerated, while the WebView itself draws on a software layer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }


        String paymentCode = message.getRequestId();


        UrlBuilder builder = new UrlBuilder(Urls.fromString("https://pay.fortumo.com/mobile_widget"));
        builder.setAppId(message.getAppId());
        builder.addParam("service_id", message.getServiceId());
        builder.addParam("user_id", message.getUserId());

        // Price is sent only when amount and currency are both non-empty; with just one of them,
        // neither is sent.
        if (!TextUtils.isEmpty(priceAmount) && !TextUtils.isEmpty(priceCurrency)) {
            builder.addParam("tc_price", priceAmount);
            builder.addParam("tc_currency", priceCurrency);
        }

        builder.addParam("product_name", message.getProduct());

        if (!TextUtils.isEmpty(displayString)) {
            builder.addParam("display_string", displayString);
        }

        // Two decimals in the default locale, for example 1.5 becomes 1.50.
        builder.addParam("multiplier", String.format("%.2f", multiplier));
        builder.addParam("payment_code", paymentCode);

        String inapp;
        // The code is folded into one of three labels, for example 0 gives tablet and 31 gives
        // not_supported. Any unlisted code gives unknown.
        switch (fetchErrorCode) {
            case -73:
            case -71:
            case -7:
            case 0:
                inapp = "tablet";
                break;

            case 5:
            case 6:
            case 7:
            case 31:
            case 32:
            case 51:
            case 72:
                inapp = "not_supported";
                break;

            default:
                inapp = "unknown";
                break;
        }
        builder.addParam("inapp", inapp);

        // mcc and mnc are the first and second values of the pair from Utils.getMccMnc.
        NumberPair mccMnc = Utils.getMccMnc(context);
        builder.addParam("mcc", mccMnc.getFirst());
        builder.addParam("mnc", mccMnc.getSecond());

        // Only null skips this param; an empty string is still added.
        if( msisdn != null ) {
        	builder.addParam("msisdn", msisdn);
        }
        
        builder.addParam("android", "9.7.2");


        // Added only when Statistics returns a non-null build code.
        String channelId = Statistics.getBuildCode(context);
        if (channelId != null) {
            builder.addParam("channel_id", channelId);
        }

        Urls paymentUrl = builder.build();
        String paymentUrlString = paymentUrl.toString();

        // The event is recorded before loading starts, and the dialog is returned without being
        // shown.
        Statistics.trackEvent("Starting to load widget");
        Statistics.addParam("widget", "true");

        webView.loadUrl(paymentUrlString);
        return dialog;
    }

    public static void attachListeners(Dialog dialog, Message message, MpActivity activity, ServiceConfig service) {
        ProcessorHolder holder = new ProcessorHolder();
        // Relies on the id 1 set in createWidgetDialog; a dialog built elsewhere gives null here.
        WebView webView = (WebView) dialog.findViewById(1);
        // The same holder is passed to DialogCancelListener below, so both share this bridge.
        holder.jsBridge = new PaymentJsBridge(activity, service, message, webView);
        webView.requestFocus();
        // Page scripts reach the bridge under this global name, since JavaScript was enabled in
        // createWidgetDialog.
        webView.addJavascriptInterface(holder.jsBridge, "FortumoAndroid");
        dialog.setOnCancelListener(new DialogCancelListener(holder, activity, message));
        webView.setWebChromeClient(new JsDialogChromeClient());
        webView.setWebViewClient(new PaymentWebViewClient(activity));
    }

    public static ServiceConfig createWidget(String serviceId, String secret) {
        ServiceConfig config = new ServiceConfig(serviceId, secret);
        config.setType(3);
        return config;
    }

}
