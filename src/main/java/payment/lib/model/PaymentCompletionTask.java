/*
 * Runs on a worker thread for each handled payment to finish its tracking: starts the processor
 * timeout for payments still in progress, may turn a pending opt-in payment into a failure,
 * removes it from the shared pending list, records a statistics event and tells the listener. Any
 * exception still notifies the listener, and interruptions are not logged.
 */
package payment.lib.model;

import payment.BroadcastSettings;
import payment.lib.ErrorLog;

final class PaymentCompletionTask implements Runnable
{
    private Message payment;
    private BasePaymentProcessor processor;

    PaymentCompletionTask(BasePaymentProcessor processor, Message payment) {
        this.processor = processor;
        this.payment = payment;
    }

    @Override
    public final void run() {
        try {
            // billing status 2 is successful, 3 is failed
            boolean completed = payment.getBillingStatus() == 2;
            boolean failed = payment.getBillingStatus() == 3;
            // Payments already successful or failed skip the timeout; errors from starting it are
            // ignored.
            if ((!completed && !failed)) {
                try {
                    processor.timeout.start();
                } catch (Exception e) {
                }
            }
            if ((payment.getOptinStatus() == 1)
                && (payment.getBillingStatus() == 1)) {
                // Needs processor.service to be set; with broadcasts disabled and opt-in mode 0,
                // the payment is marked failed with the logged message as its reason.
                if (!BroadcastSettings.isBroadcastEnabled(processor.context)
                    && processor.service.getOptinMode() == 0) {
                    String error = "Double optin message was not sent, payment status overridden to MESSAGE_STATUS_FAILED";
                    ErrorLog.log(error);
                    payment.setFailureReason(error);
                    payment.setBillingStatus(3);
                }
            }
            // Locks the static list through the instance reference, the same monitor that
            // handleStatus uses.
            synchronized (processor.pendingPayments) {
                processor.pendingPayments.remove(payment);
            }
            BasePaymentProcessor.trackPaymentStatus(processor, payment);

            if (processor.listener != null) {
                processor.listener.onMessageUpdated(payment);
            }
        } catch (Exception e) {
            if (processor.listener != null) {
                processor.listener.onMessageUpdated(payment);
            }
            if(!(e instanceof InterruptedException)) {
                ErrorLog.log(e);
            }
        }
    }
}
