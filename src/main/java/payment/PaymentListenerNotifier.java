/*
 * Runnable that passes one message to the service's listener through onMessageUpdated. If no
 * listener is set when it runs, the message is dropped.
 */
package payment;

final class PaymentListenerNotifier implements Runnable {

    private payment.lib.model.Message payment;
    private MpService service;

    PaymentListenerNotifier(MpService service, payment.lib.model.Message payment) {
        this.service = service;
        this.payment = payment;
    }

    public final void run() {
        if (service.listener != null) {
            service.listener.onMessageUpdated(payment);
        }
    }
}
