package payment.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.InputStream;
import java.util.Locale;

/**
 * Stand-in for the carrier-billing SDK's resources: its English texts, a plain green square for
 * the "cart" image, and service descriptions bundled under payment/ on the class path.
 */
public final class ResourceHelper {
    private static final String[] TEXTS = {
            "accept_and_buy", "Accept and buy",
            "back", "Back",
            "cancel", "Cancel",
            "cc_card_state_na", "Not available",
            "fetching_fail_airplane_mode_enabled", "Airplane mode is on. Turn it off to pay.",
            "fetching_fail_generic", "The payment could not be started.",
            "fetching_fail_no_data", "No payment service is available.",
            "fetching_fail_unsupported_country", "Phone bill payment is not available in your country.",
            "fetching_fail_unsupported_network", "Phone bill payment is not available on your network.",
            "loading", "Loading...",
            "no", "No",
            "nonconsumable_already_purchased", "You have already bought this.",
            "ok", "OK",
            "yes", "Yes",
            "pay", "Pay %s on your phone bill.",
            "pay_vat", "Pay %s + %s VAT on your phone bill.",
            "payment_failed", "The payment failed.",
            "payment_pending", "The payment is pending.",
            "payment_success", "Paid %s.",
            "payment_success_product", "Paid %s for %s.",
            "phone_bill_subs", "Charged to your phone bill %s until you cancel.",
            "processing1", "Processing the payment...",
            "processing2", "Waiting for the operator...",
            "processing3", "Still waiting for the operator...",
            "sub_day", "every day",
            "sub_week", "every week",
            "sub_month", "every month",
            "subscribe", "Subscribe",
            "terms_and_conditions", "Terms and conditions"};

    public static String getString(Context context, String key, String[] args) {
        for (int i = 0; i < TEXTS.length; i += 2) {
            if (TEXTS[i].equals(key)) {
                return args.length == 0 ? TEXTS[i + 1] : String.format(TEXTS[i + 1], (Object[]) args);
            }
        }
        return key;
    }

    public static Drawable getDrawable(Context context, String name) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFF2E7D32);
        int size = dpToPx(context, 48);
        d.setSize(size, size);
        return d;
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String getXmlBasePath() {
        return "payment/";
    }

    public static InputStream openResource(Context context, String path) {
        return ResourceHelper.class.getClassLoader().getResourceAsStream(path);
    }
}
