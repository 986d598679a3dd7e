package payment.lib;

import android.database.sqlite.SQLiteDatabase;

import payment.lib.model.Message;

/**
 * Stand-in for the carrier-billing SDK's payment status query. There is no billing server, so
 * every query answers that the payment was not billed: a pending or new message becomes failed,
 * is saved if stored, and the callback gets it. The quiet and single-check flags change nothing
 * here.
 */
public final class MessageSender {
    private final SQLiteDatabase database;

    public MessageSender(SQLiteDatabase database) {
        this.database = database;
    }

    public void setQuiet(boolean quiet) {
    }

    public void setSingleCheck(boolean singleCheck) {
    }

    public void send(Message message, MessageCallback callback, boolean b1, int attempts, boolean b2) {
        synchronized (message) {
            if (message.applyStatusText("BILLFAIL") && message.isStored()) {
                message.save(database);
            }
        }
        if (callback != null) {
            callback.onMessageUpdated(message);
        }
    }
}
