/*
 * Turns a finished payment message into the activity's result and the final UI. A null message or
 * billing status 0 finishes the activity as cancelled. Otherwise the message details go into a
 * RESULT_OK intent, and the status then decides the UI: a failure dialog, a success toast or
 * dialog 9. Resources are then released, and the activity finishes unless a dialog is left open.
 * Price and credit extras are added only for status 2 with a loaded service.
 */
package payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import payment.lib.ResourceHelper;

final class ResultDeliveryTask implements Runnable {

    private payment.lib.model.Message payment;
    private MpActivity activity;

    ResultDeliveryTask(MpActivity activity, payment.lib.model.Message message) {
        this.activity = activity;
        this.payment = message;
    }

    public final void run() {
        String resultStr = null;
        // A null message counts as status 0. The cancel branch then runs, so none of the getters
        // below is called on null.
        int billingStatus = payment == null ? 0 : payment.getBillingStatus();

        if (billingStatus == 0) {
            activity.finishWithCancel();
        } else {
            Intent intent = new Intent();
            intent.putExtra("com.fortumo.android.result.SERVICE_ID", payment.getServiceId());
            intent.putExtra("com.fortumo.android.result.BILLINGSTATUS", billingStatus);
            intent.putExtra("com.fortumo.android.result.MESSAGEID", payment.getId());
            intent.putExtra("com.fortumo.android.result.PRODUCT_NAME", payment.getProduct());
            intent.putExtra("com.fortumo.android.result.PRODUCT_TYPE", payment.getProductType());
            intent.putExtra("com.fortumo.android.result.USER_ID", payment.getUserId());
            intent.putExtra("com.fortumo.android.result.PAYMENT_CODE", payment.getRequestId());

            // Price extras need status 2 and a loaded service. Credit extras also need the service
            // to report virtual credits.
            if (activity.service != null && billingStatus == 2) {
                intent.putExtra("com.fortumo.android.result.PRICE_CURRENCY", payment.getPriceCurrency());
                intent.putExtra("com.fortumo.android.result.PRICE_AMOUNT", payment.getPriceAmount());
                if (activity.service.hasVirtualCredits()) {
                    intent.putExtra("com.fortumo.android.result.CREDIT_NAME", payment.getCreditName());
                    intent.putExtra("com.fortumo.android.result.CREDIT_AMOUNT", payment.getCreditAmount());
                }
            }

            // The result is set before any UI branch, so it still applies when a dialog is shown
            // instead of finishing.
            activity.setResult(Activity.RESULT_OK, intent);

            // For payment type 4, no status UI is shown. The activity only releases resources and
            // then finishes, or stays open for statuses 1 and 3.
            if (activity.service == null
                    || activity.service.getPaymentType() != 4) {

                switch (billingStatus) {
                    case 1:
                        // Status 1 with no service, or with the failure dialog enabled, shows
                        // dialog 8 and keeps the activity open. Otherwise the activity finishes
                        // here.
                        if (activity.service == null || activity.service.isFailureDialogEnabled()) {
                            activity.showDialog(8);
                        } else {
                            activity.finish();
                        }
                        break;

                    case 2:
                        if (activity.service != null) {
                            // For example, amount "1.99" and currency "EUR" give "1.99 EUR".
                            String priceDesc = payment.getPriceAmount() + " " + payment.getPriceCurrency();
                            String productDesc = activity.getIntent().getStringExtra("com.fortumo.android.extra.DISPLAY_STRING");
                            // With virtual credits, the description becomes the credit amount and
                            // name, replacing the display string passed in the launching intent.
                            if (activity.service.hasVirtualCredits()) {
                                productDesc = payment.getCreditAmount() + " " + payment.getCreditName();
                            }
                            // An empty description uses the one-argument success template.
                            // Otherwise the template takes the price first and the product second.
                            if (TextUtils.isEmpty(productDesc)) {
                                resultStr = String.format(ResourceHelper.getString(activity, "payment_success", new String[0]), priceDesc);
                            } else {
                                String template = ResourceHelper.getString(activity, "payment_success_product", new String[0]);
                                resultStr = String.format(template, priceDesc, productDesc);
                            }
                        } else {
                            // Status 2 with no loaded service uses a fixed string resource with no
                            // price.
                            resultStr = ResourceHelper.getString(activity, "nonconsumable_already_purchased", new String[0]);
                        }
                        break;

                    case 3:
                        activity.showDialog(9);
                        break;
                }
            }

            if (resultStr != null) {
                Toast.makeText(activity, resultStr, Toast.LENGTH_LONG).show();
            }

            activity.releaseResources();

            // Statuses 1 and 3 leave the activity open for dialog 8 or 9. Status 2 and any other
            // nonzero status finish here. When status 1 skipped the dialog, finish was already
            // called above.
            if (billingStatus != 1
                    && billingStatus != 3) {
                activity.finish();
            }
        }
    }
}
