package payment;

import payment.lib.DialogBase;
import payment.lib.Logger;
import payment.lib.LoggerHolder;

/**
 * Reports an error to the listener; without one, it wakes a waiter on the lock.
 */
final class ServiceNotifier implements Runnable {
    private DialogBase key;
    private MpService service;

    ServiceNotifier(MpService service, DialogBase key) {
        this.service = service;
        this.key = key;
    }

    public final void run() {
        if (service.listener != null) {
            service.listener.onError(key);
        } else {
            Logger logger = LoggerHolder.logger;
            // notify() needs the monitor held, otherwise it throws IllegalMonitorStateException.
            synchronized (service.lock) {
                service.lock.notify();
            }
        }
    }
}
