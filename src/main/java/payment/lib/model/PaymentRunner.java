/*
 * Thread that drives an SMS payment by popping actions from the service config one at a time until
 * none remain, the thread is interrupted, the processor is stopped or the service is cleared. Each
 * step resets and saves the payment status, adds network codes and an optional msisdn to a start
 * action, copies matching extras into active actions, and either queues trigger actions for
 * incoming SMS matching or executes the action. A ServiceException or SecurityException ends the
 * loop, and if a confirm step was seen the payment is resumed on another thread.
 */
package payment.lib.model;

import java.util.Map;
import java.util.Set;

import payment.lib.BlockingPayment;
import payment.lib.ServiceException;
import payment.lib.TimedPayment;
import payment.lib.TriggerPayment;
import payment.lib.Utils;

final class PaymentRunner extends Thread
{
    private Message payment;
    private SmsPaymentProcessor processor;
    private Map params;

    PaymentRunner(SmsPaymentProcessor processor, Message payment, Map params)
    {
        super();
        this.processor = processor;
        this.payment = payment;
        this.params = params;
    }

    @Override
    public final void run()
    {
        boolean waitingForConfirm = false;

        while (!isInterrupted() && !processor.stopped && processor.service != null && processor.service.getActionCount() > 0) {
            synchronized (payment) {
                // Status 0 is written and saved before every action, under the payment's monitor.
                payment.setBillingStatus(0);
                payment.save(processor.database);
            }

            PaymentAction action = processor.service.popAction();

            SmsPaymentProcessor.trackAction(action);

            // context is null after release, so network codes are added only while the processor
            // is started.
            if ((null != processor.context) && action.getName().equalsIgnoreCase("start")) {
                NumberPair networkCodes = Utils.getMccMnc(processor.context);
                action.addParam(new MessageParam("mcc", networkCodes.getFirst(), true));
                action.addParam(new MessageParam("mnc", networkCodes.getSecond(), true));

                if (this.params != null) {
                    // The msisdn is read as a String under key "msisdn"; a missing value adds
                    // nothing.
                    String msisdn = (String) this.params.get("msisdn");
                    if (msisdn != null) {
                        action.addParam(new MessageParam("msisdn", msisdn, false));
                    }
                }
            }
            if ((action instanceof ActiveAction)) {
                processor.activeAction = ((ActiveAction) action);
                ActiveAction activeAction = (ActiveAction) action;
                // Only keys the active action already has a parameter for receive the value from
                // extras; other keys are skipped.
                Set keys = processor.extras.keySet();

                // Iterating a synchronized map's key set requires holding the map's own lock,
                // which this block takes.
                synchronized (processor.extras) {
                    for (String key: (Set<String>)keys) {
                        if (activeAction.getParam(key) != null) {
                            activeAction.addParam(new MessageParam(key, (String) processor.extras.get(key), true));
                        }
                    }
                }
            }
            try {
                if ("confirm".equalsIgnoreCase(action.getName())) {
                    waitingForConfirm = true;
                }
                // With a receiver present, trigger actions are not executed here; they wait in
                // pendingTriggers and the receiver gets the matcher as listener. Without a
                // receiver they fall through to the branches below.
                if (action instanceof TriggerPayment && processor.smsReceiver != null) {
                    TriggerPayment trigger = (TriggerPayment) action;
                    processor.pendingTriggers.add(trigger);
                    processor.smsReceiver.setListener(processor.smsListener);
                } else if ((action instanceof TimedPayment) || (action instanceof BlockingPayment)) {
                    // The timeout is paused while timed or blocking actions run, so their duration
                    // is not counted.
                    processor.timeout.pause();
                    action.execute(processor.service, payment, processor.listener);
                    processor.timeout.resume();
                } else {
                    action.execute(processor.service, payment, processor.listener);
                }
                // When only pending triggers remain, the runner blocks until processor.lock is
                // notified or the wait is interrupted, whose exception is swallowed.
                if ((processor.service != null) && (processor.service.getActionCount() == 0) && !processor.pendingTriggers.isEmpty()) {
                    synchronized (processor.lock) {
                        try {
                            processor.lock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
                // A completed step always moves to the next action; only the caught exceptions
                // reach the code below.
                continue;
            } catch (SecurityException e) {
            }
            catch (ServiceException e) {
            }
            // A failure after a confirm step marks the processor stopped, which the block after
            // the loop needs to resume.
            if (waitingForConfirm) {
                SmsPaymentProcessor.markStopped(processor);
            }
            break;
        }

        // Resuming needs both a confirm step and a stopped processor, so an external stop after a
        // confirm also triggers it.
        synchronized (payment) {
            if (waitingForConfirm && processor.stopped) {
                payment.setBillingStatus(0);
                SmsPaymentProcessor.resumePayment(processor, payment, processor.service);
            }
        }
        payment.save(processor.database);
        // Cancels the processor timeout on every exit from the loop.
        processor.timeout.cancel();
    }
}
