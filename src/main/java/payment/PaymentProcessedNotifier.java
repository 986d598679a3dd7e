/*
 * When run, this delivers its message to MpService's listener through onMessageUpdated. It does
 * nothing if the listener is null at that moment.
 */
package payment;

final class PaymentProcessedNotifier implements Runnable {

    private payment.lib.model.Message payment;
    private MpService service;

    PaymentProcessedNotifier(MpService service, payment.lib.model.Message payment) {
        this.service = service;
        this.payment = payment;
    }

    public final void run() {
        if (service.listener != null) {
            service.listener.onMessageUpdated(payment);
        }
    }
}
