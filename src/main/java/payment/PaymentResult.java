/*
 * Read-only view of a payment result. The Intent constructor copies the extras that
 * ResultDeliveryTask puts into the result intent, and only the billing status has a getter.
 */
package payment;

import android.content.Intent;

public final class PaymentResult {

    private long messageId;
    private int billingStatus;
    private String productName;
    private int productType;
    private String paymentCode;
    private String userId;
    private String serviceId;
    private String creditAmount;
    private String creditName;
    private String priceCurrency;
    private String priceAmount;

    /**
     * The no-argument constructor leaves every field at its Java default: 0 for numbers and null
     * for strings.
     */
    protected PaymentResult() {
    }

    public PaymentResult(Intent data) {
        // Missing extras fall back to -1 for the message id and 0 for the int fields, and absent
        // string extras give null. A status of 0 is what ResultDeliveryTask treats as a cancelled
        // payment.
        messageId = data.getLongExtra("com.fortumo.android.result.MESSAGEID", -1);
        billingStatus = data.getIntExtra("com.fortumo.android.result.BILLINGSTATUS", 0);
        productName = data.getStringExtra("com.fortumo.android.result.PRODUCT_NAME");
        productType = data.getIntExtra("com.fortumo.android.result.PRODUCT_TYPE", 0);
        paymentCode = data.getStringExtra("com.fortumo.android.result.PAYMENT_CODE");
        userId = data.getStringExtra("com.fortumo.android.result.USER_ID");
        serviceId = data.getStringExtra("com.fortumo.android.result.SERVICE_ID");
        creditAmount = data.getStringExtra("com.fortumo.android.result.CREDIT_AMOUNT");
        creditName = data.getStringExtra("com.fortumo.android.result.CREDIT_NAME");
        // ResultDeliveryTask writes the price and credit extras only for status 2 with a loaded
        // service, so in other cases these fields stay null.
        priceCurrency = data.getStringExtra("com.fortumo.android.result.PRICE_CURRENCY");
        priceAmount = data.getStringExtra("com.fortumo.android.result.PRICE_AMOUNT");
    }

    public final int getBillingStatus() {
        return billingStatus;
    }
}
