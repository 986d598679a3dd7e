/*
 * getInstance replaces the shared helper when a different application context asks for it, and a
 * close() with no matching open() is ignored, so the user count never goes below zero.
 */
package payment.lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the carrier-billing SDK's database helper: one "messages" table with the columns
 * payment.lib.model.Message reads and writes. One helper per application; open and close are
 * counted, so the database stays open while any user still holds it.
 */
public final class DatabaseManager extends SQLiteOpenHelper {
    private static DatabaseManager instance;
    private final Context app;
    private int users;

    private DatabaseManager(Context app) {
        super(app, "payment.db", null, 1);
        this.app = app;
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new DatabaseManager(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, service_id TEXT,"
                + " app_id TEXT, user_id TEXT, shortcode TEXT, keyword TEXT, pricecode TEXT,"
                + " product TEXT, service_name TEXT, billing_status INTEGER, optin_status INTEGER,"
                + " optin_keyword TEXT, optin_mtpattern TEXT, optin_mopattern TEXT,"
                + " optin_shortcode TEXT, created_at INTEGER, updated_at INTEGER,"
                + " product_type INTEGER, credit_name TEXT, credit_amount TEXT,"
                + " price_currency TEXT, price_amount TEXT, confirm_pattern TEXT,"
                + " failed_pattern TEXT, sku TEXT, request_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized SQLiteDatabase open() {
        users++;
        return getWritableDatabase();
    }

    @Override
    public synchronized void close() {
        if (users > 0 && --users == 0) {
            super.close();
        }
    }
}
