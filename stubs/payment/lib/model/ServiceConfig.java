package payment.lib.model;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Stand-in for the carrier-billing SDK's service configuration, which the billing server sends:
 * the values the SDK's code reads, kept in a Bundle with the price list so that toBundle() and
 * the (Context, Bundle) constructor carry it between MpActivity and MpService. The queue of
 * operator actions is kept in memory only; nothing in this build fills it.
 */
public final class ServiceConfig {
    private final Bundle data;
    private final ArrayList<Price> prices;
    private final LinkedList<PaymentAction> actions = new LinkedList<PaymentAction>();
    private PaymentAction resumeAction;

    @SuppressWarnings("unchecked")
    public ServiceConfig(Context context, Bundle bundle) {
        data = new Bundle(bundle);
        ArrayList<Price> saved = (ArrayList<Price>) bundle.getSerializable("prices");
        prices = saved == null ? new ArrayList<Price>() : new ArrayList<Price>(saved);
    }

    public ServiceConfig(String serviceId, String secret) {
        data = new Bundle();
        data.putString("service_id", serviceId);
        data.putString("app_id", secret);
        prices = new ArrayList<Price>();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle(data);
        bundle.putSerializable("prices", new ArrayList<Price>(prices));
        return bundle;
    }

    public void setType(int mode) {
        data.putInt("mode", mode);
    }

    public void setVirtualCredits(boolean virtualCredits) {
        data.putBoolean("virtual_credits", virtualCredits);
    }

    public long getTimeoutSeconds() {
        return data.getInt("timeout_seconds", 60);
    }

    public Price getPrice(int i) {
        return prices.get(i);
    }

    public int getPriceCount() {
        return prices.size();
    }

    public void addPrice(Price price) {
        prices.add(price);
    }

    public int getActionCount() {
        return actions.size();
    }

    public PaymentAction popAction() {
        return actions.poll();
    }

    public void dispatch(PaymentAction action) {
        actions.add(action);
    }

    public PaymentAction getResumeAction() {
        return resumeAction;
    }

    public int getMode() {
        return data.getInt("mode");
    }

    public int getPaymentType() {
        return data.getInt("payment_type");
    }

    public int getStatus() {
        return data.getInt("status");
    }

    public int getOptinMode() {
        return data.getInt("optin_mode");
    }

    public boolean hasVirtualCredits() {
        return data.getBoolean("virtual_credits");
    }

    public boolean isSubscription() {
        return data.getBoolean("subscription");
    }

    public boolean isReverseButtonOrder() {
        return data.getBoolean("reverse_button_order");
    }

    public boolean isFailureDialogEnabled() {
        return data.getBoolean("failure_dialog_enabled");
    }

    public String getSubscriptionPeriod() {
        return data.getString("subscription_period");
    }

    public String getConfirmationText() {
        return data.getString("confirmation_text");
    }

    public String getConfirmationTitle() {
        return data.getString("confirmation_title");
    }

    public String getCustomConfirmationText() {
        return data.getString("custom_confirmation_text");
    }

    public String getConfirmText() {
        return data.getString("confirm_text");
    }

    public String getLocalizedConfirmText() {
        return data.getString("localized_confirm_text");
    }

    public String getInfoText() {
        return data.getString("info_text");
    }

    public String getLocalizedInfoText() {
        return data.getString("localized_info_text");
    }

    public String getPendingText() {
        return data.getString("pending_text");
    }

    public String getCustomPendingText() {
        return data.getString("custom_pending_text");
    }

    public String getFooterText() {
        return data.getString("footer_text");
    }

    public String getAltButtonText() {
        return data.getString("alt_button_text");
    }

    public String getVat() {
        return data.getString("vat");
    }

    public String getServiceName() {
        return data.getString("service_name");
    }

    public String getServiceId() {
        return data.getString("service_id");
    }

    public String getAppId() {
        return data.getString("app_id");
    }
}
