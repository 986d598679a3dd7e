/*
 * Runnable that carries a message to MpService's listener through onMessageUpdated. It is skipped
 * when no listener is registered at the time it runs.
 */
package payment;

final class PaymentResultNotifier implements Runnable {

    private payment.lib.model.Message payment;
    private MpService service;

    PaymentResultNotifier(MpService service, payment.lib.model.Message payment) {
        this.service = service;
        this.payment = payment;
    }

    public final void run() {
        if (service.listener != null) {
            service.listener.onMessageUpdated(payment);
        }
    }
}
