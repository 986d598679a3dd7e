package payment;

import payment.lib.DialogBase;

/**
 * Hands an action dialog to the listener; without one, it wakes a waiter on the lock.
 */
final class ServiceNotifier implements Runnable {
    private DialogBase dialog;
    private MpService service;

    ServiceNotifier(MpService service, DialogBase dialog) {
        this.service = service;
        this.dialog = dialog;
    }

    public final void run() {
        if (service.listener != null) {
            service.listener.onActionRequired(dialog);
        } else {
            // notify() needs the monitor held, otherwise it throws IllegalMonitorStateException.
            synchronized (service.lock) {
                service.lock.notify();
            }
        }
    }
}
