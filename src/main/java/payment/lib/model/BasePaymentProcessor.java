/*
 * Base for payment processors: start opens the database if needed and calls the subclass register
 * hook, handleStatus queues a payment and starts a PaymentCompletionTask thread that reports its
 * final status, and release undoes start. A fresh Timeout is built for each handled payment from
 * the service's timeout seconds, or sixty seconds when no service is set, so setService should
 * come before handleStatus. trackPaymentStatus turns a payment's billing and opt-in state into a
 * statistics event.
 */
package payment.lib.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import payment.Statistics;
import payment.lib.DatabaseManager;
import payment.lib.Timeout;

public abstract class BasePaymentProcessor implements PaymentController {

    @Override
    public final void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so the list is shared by all processor instances; each access here and in
     * PaymentCompletionTask synchronizes on the list itself.
     */
    protected static List pendingPayments = new LinkedList();
    protected Context context;
    private DatabaseManager dbHelper;
    protected SQLiteDatabase database;
    /**
     * Volatile because a runner thread sets it while release, on another thread, reads it to
     * cancel.
     */
    protected volatile ActiveAction activeAction;
    private Thread worker = null;
    protected Thread processingThread = null;
    protected MessageListener listener = null;
    protected ServiceConfig service;
    /**
     * Sixty-second default; handleStatus replaces it for each payment, so release cancels only the
     * latest one.
     */
    protected Timeout timeout = new Timeout(60L * 1000);

    @Override
    public final void start(Context context, DatabaseManager dbHelper) {
        this.dbHelper = dbHelper;
        this.context = context;
        // Reuses an already open database across repeated start calls and opens one only when none
        // exists or it was closed.
        if ((null == database) || !database.isOpen()) {
            database = dbHelper.open();
        }
        register();
    }

    @Override
    public final void setService(ServiceConfig service) {
        this.service = service;
    }

    @Override
    public final void release() {
        unregister();
        if (activeAction != null) {
            activeAction.cancel();
        }
        // Exceptions here, including interruption of the join, are swallowed so the database is
        // still closed and the context dropped.
        try {
            timeout.cancel();
            if (processingThread != null) {
                processingThread.interrupt();
            }
            if (worker != null) {
                worker.interrupt();
                // Waits at most half a second for the completion thread to finish.
                worker.join(500L);
            }
        } catch (Exception e) {
        }
        dbHelper.close();
        context = null;
    }

    @Override
    public void handleStatus(Message payment, Map extras) {
        synchronized (pendingPayments) {
            pendingPayments.add(payment);
        }
        if (service != null) {
            // Example: a service timeout of 90 seconds gives 90,000 ms.
            timeout = new Timeout(1000L * service.getTimeoutSeconds());
        } else {
            timeout = new Timeout(60L * 1000);
        }
        // Only the latest worker is kept, so release interrupts just the thread of the most recent
        // payment.
        worker = new Thread(new PaymentCompletionTask(this, payment));
        worker.start();
    }

    static void trackPaymentStatus(BasePaymentProcessor processor, Message payment) {
        HashMap params = Statistics.buildPaymentParams(payment, processor.context);
        int status = payment.getBillingStatus();
        // elapsed seconds, rounded down to a multiple of ten
        params.put("time", String.valueOf(10L * ((System.currentTimeMillis() - payment.getCreatedAt()) / 10000L)));
        params.put("Double opt-in", Boolean.toString(payment.getOptinStatus() != 0));
        // Goes to Statistics directly rather than into params, so the request id is not part of
        // this event's map.
        Statistics.addParam("payment code", payment.getRequestId());
        params.put("credits multiplier", String.valueOf(payment.getMultiplier()));
        if (payment.getOptinStatus() != 0) {
            // A successful payment with opt-in status 3 is reported with opt-in status 0; other
            // non-zero statuses are reported unchanged.
            if (status == 2 && payment.getOptinStatus() == 3) {
                params.put("Double opt-in status", Integer.toString(0));
            } else {
                params.put("Double opt-in status", Integer.toString(payment.getOptinStatus()));
            }
        }
        // Statuses other than 1, 2 and 3 produce no event.
        switch (status) {
            case 1:
                Statistics.trackEventWithParams("Purchase pending", params);
                break;
            case 2:
                Statistics.trackEventWithParams("Purchase successful", params);
                break;
            case 3:
                params.put("payment failure reason", payment.getFailureReason());
                Statistics.trackEventWithParams("Purchase failed", params);
                break;
            default:
                break;
        }
    }

    protected abstract void register();

    protected abstract void unregister();
}
