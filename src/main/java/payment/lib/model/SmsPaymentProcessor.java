/*
 * SMS-based processor: register installs one SMS-received broadcast receiver, accepting only
 * senders holding the SMS broadcast permission, and unregister removes it. handleStatus first runs
 * the base completion logic and then starts a PaymentRunner that works through the service's
 * actions, sharing with it the extras map, pending trigger list, lock object and stopped flag.
 */
package payment.lib.model;

import android.content.IntentFilter;
import android.provider.Telephony;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import payment.Statistics;

public final class SmsPaymentProcessor extends BasePaymentProcessor {

    /**
     * PaymentRunner waits on this object when only trigger actions remain.
     */
    final Object lock = new Object();
    /**
     * Plain list that PaymentRunner adds triggers to.
     */
    List pendingTriggers = new ArrayList();
    DcbSmsReceiver smsReceiver = null;
    /**
     * Synchronized because putParam can run while a runner copies its entries.
     */
    Map extras = Collections.synchronizedMap(new HashMap());
    DcbSmsMatcher smsListener = new DcbSmsMatcher(this);
    /**
     * Volatile so a stop set on one thread is seen by the runner and the resume task.
     */
    volatile boolean stopped = false;

    static void trackAction(PaymentAction action) {
        HashMap params = new HashMap();
        params.put("name", action.getName());
        params.put("type", action.getClass().getName());
        Statistics.trackEventWithParams("DCB action", params);
    }

    static void resumePayment(SmsPaymentProcessor processor, Message payment, ServiceConfig service) {
        new Thread(new ResumePaymentTask(processor, service, payment)).start();
    }

    static boolean markStopped(SmsPaymentProcessor processor) {
        processor.stopped = true;
        return true;
    }

    @Override
    public final void putParam(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public final void handleStatus(Message payment, Map params) {
        super.handleStatus(payment, params);

        processingThread = new PaymentRunner(this, payment, params);
        processingThread.start();
    }

    @Override
    public final void unregister() {
        if (smsReceiver != null) {
            try {
                // An IllegalArgumentException for a receiver that is not registered is ignored,
                // and the field is cleared either way.
                context.getApplicationContext().unregisterReceiver(smsReceiver);
            } catch (IllegalArgumentException e) {
            }
            smsReceiver = null;
        }
    }

    @Override
    public final void register() {
        // Repeated register calls keep the existing receiver instead of registering a second one.
        if (smsReceiver != null) {
        } else {
            smsReceiver = new DcbSmsReceiver();
            context.getApplicationContext().registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION), "android.permission.BROADCAST_SMS", null);
        }
    }

    /**
     * Sets the flag without interrupting the runner; it takes effect at the runner's next loop
     * check.
     */
    public final void stop() {
        stopped = true;
    }
}
