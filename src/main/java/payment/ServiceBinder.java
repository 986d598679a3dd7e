/*
 * Binder that hands the MpService instance to clients that bind to it in the same process.
 */
package payment;

import android.os.Binder;

public final class ServiceBinder extends Binder {

    final MpService service;

    public ServiceBinder(MpService s) {
        super();
        service = s;
    }
}
