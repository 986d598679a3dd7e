package payment.lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the carrier-billing SDK's lookup of earlier purchases on its server. There is no
 * server, so no purchase is found and nothing is stored.
 */
public final class MessageGenerator {
    public void generate(Context context, SQLiteDatabase db, String serviceId, String secret, String product) {
    }
}
