/*
 * Reads incoming SMS broadcasts, turns each PDU into an SmsMessage and passes those with a
 * non-empty body to the matcher. Until a matcher is set, they wait in a queue in arrival order,
 * and setListener drains that queue into the new matcher so earlier messages are still handled.
 */
package payment.lib.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.Queue;

import payment.lib.ErrorLog;

public final class DcbSmsReceiver extends BroadcastReceiver {

    private DcbSmsMatcher listener = null;
    private Queue pendingMessages = new LinkedList();

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            try {
                Bundle bundle = intent.getExtras();
                // "pdus" is the standard extra of the received-SMS broadcast. A failure reading it
                // or parsing any PDU is logged and ends handling of that broadcast, skipping its
                // remaining parts.
                Object[] pdus = (Object[]) bundle.get("pdus");
                for (Object o : pdus) {
                    SmsMessage msg = SmsMessage.createFromPdu((byte[]) o);
                    if (!TextUtils.isEmpty(msg.getMessageBody())) {
                        if (listener != null) {
                            listener.handleDcbMessage(msg);
                        } else {
                            pendingMessages.add(msg);
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLog.log(e);
            }
        }
    }

    public final void setListener(DcbSmsMatcher matcher) {
        listener = matcher;
        if (listener != null) {
            // Setting null keeps queued messages for a later matcher. A non-null matcher receives
            // all of them on the calling thread before this returns.
            while (!pendingMessages.isEmpty()) {
                matcher.handleDcbMessage((SmsMessage) pendingMessages.poll());
            }
        }
    }
}
