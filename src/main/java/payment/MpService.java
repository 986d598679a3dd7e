package payment;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import payment.lib.DatabaseManager;
import payment.lib.DialogBase;
import payment.lib.MessageGenerator;
import payment.lib.MessageSender;
import payment.lib.Utils;
import payment.lib.model.Message;
import payment.lib.model.MessageListener;
import payment.lib.model.NumberPair;
import payment.lib.model.PaymentController;
import payment.lib.model.PendingQueue;
import payment.lib.model.ServiceConfig;
import payment.lib.model.ServicePaymentProcessor;
import payment.lib.model.SmsPaymentProcessor;

/**
 * Background service for making payments.
 * 
 * This service runs the payment processor and notifies the listener about
 * status changes.
 */
public class MpService extends Service implements MessageListener {

	private volatile int state = 0;

	/**
	 * Config for payment processing, read from the start intent.
	 */
	private ServiceConfig serviceConfig;

	/**
	 * Handler that posts notifications to the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Communication binder with activities.
	 */
	private final Binder binder = new ServiceBinder(this);

	/**
	 * Reference to currently running payment process.
	 */
    private PaymentController controller = null;

	/**
	 * Listener that will be given with order status updates.
	 */
	MessageListener listener = null;

	/**
	 * Additional parameters that were sent with order request.
	 */
	private Map extras = new ConcurrentHashMap();

	/**
	 * Monitor that onActionRequired waits on until sendParams is called.
	 */
    Object lock = new Object();

	/**
	 * Default constructor.
	 */
	public MpService() {
		// do nothing
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Creates a service.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Accepts extra parameters that are passed to the payment controller.
	 * 
	 * @param name
	 *            name of the extra parameter
	 * @param value
	 *            value of the extra parameter
	 */
	public final void putParam(String name, String value) {
		extras.put(name, value);
	}

	/**
	 * Sets the user's listener that is notified about the purchase status.
	 * 
	 * @param ml
	 *            listener object
	 */
	public final synchronized void setListener(MessageListener ml) {
		listener = ml;
	}

	/**
	 * Returns the message listener set by client.
	 * 
	 * @return listener if exists, else null.
	 */
	public final MessageListener getListener() {
		return listener;
	}

	/**
	 * Do work from calling activity.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		handleIntent(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);
		return START_NOT_STICKY;
	}

	private void handleIntent(Intent intent) {
		Bundle servicePack = intent
				.getBundleExtra("com.fortumo.android.extra.SERVICE");

		if (servicePack == null) {
			// service configuration is missing
			return;
		}

		serviceConfig = new ServiceConfig(this, servicePack);

		if (serviceConfig.getStatus() <= 0) { // check if message is ok to process
			return;
		}

		if (controller != null) {
			stopProcessor(); // make sure the pending one is not running.
		}

		if (controller == null) {
			if (serviceConfig.getPaymentType() == 1) {
				// need to process request by sms
				controller = new SmsPaymentProcessor();

			} else {
				controller = new ServicePaymentProcessor();
			}

			controller.start(this, DatabaseManager.getInstance(getApplicationContext()));
			controller.setService(serviceConfig);
			controller.setListener(this);   // we want to handle notifications for us
		}

		// send the current mcc and mnc
		NumberPair np = Utils.getMccMnc(this);
		controller.putParam("mcc", np.getFirst());
		controller.putParam("mnc", np.getSecond());
	}

	public final void handleStatus(Message ms) {
		controller.handleStatus(ms, extras);
	}

	/**
	 * Cleaning up if service is about to be stopped.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopProcessor();
	}

	private void stopProcessor() {
		if (controller != null) {
			controller.release();
			controller.setListener(null);
			controller = null;
		}
	}

	/**
	 * Stops payment if it's running.
	 * 
	 * @param ms
	 *            message of the payment to stop.
	 */
	public final void stopPayment(Message ms) {
		synchronized (ms) {
			if (serviceConfig.getPaymentType() == 1
					|| serviceConfig.getPaymentType() == 4) {
				ms.setBillingStatus(0);
			}
		}

		if (controller != null) {
			if (controller instanceof SmsPaymentProcessor) {
				SmsPaymentProcessor smsp = (SmsPaymentProcessor) controller;

				smsp.stop();
			}
			controller.release();
		}
	}

	/**
	 * When status is changed, notify user with final status.
	 */
	@Override
	public final void onMessageUpdated(Message msg) {
		// anyway we broadcast data to listeners who are interested in payments.
		msg.broadcastStatusChange(this);

		// check if we have pending queue and schedule status updates if needed
		PendingQueue pq = new PendingQueue(this);

		// in case messages queued for pending queue, we need to rebuild it.
		pq.rebuild();

		if (pq.getPendingCount() > 0) {
			StatusUpdateService.schedule(this);
		}

		handler.post(new PaymentProcessedNotifier(this, msg));
	}

	/**
	 * Processes purchase of the given product.
	 * 
	 * This method will check if the purchase has been already confirmed or
	 * sent in the last 3 hours. In that case it'll notify the listener.
	 * 
	 * In case no message exists for the product, the method will generate
	 * message at first and after that process the message.
	 * 
	 * @param product
	 *            ID of the purchased product.
	 * @param serviceId
	 *            id of the service.
	 * @param appSecret
	 *            app secret used when generating the message.
	 * @return true if a confirmed or recently sent payment was found, else false.
	 */
	public final boolean processPurchase(final String product, final String serviceId, final String appSecret) {

		// query db if such purchase is pending or even processed.
		DatabaseManager dbm = DatabaseManager.getInstance(getApplicationContext());
		SQLiteDatabase db = dbm.open();

		// message that we'll retrieve or create
		Message ms;

		String userId = Utils.getUserId(this);

		ms = Message.findByProduct(db, serviceId, product, userId);

		if (ms != null) {
            dbm.close();

			return dispatchMessage(ms);
		}

		// there's none, let's create and send ...
        (new MessageGenerator()).generate(this, db, serviceId, appSecret, product);

		// search for message again in database after generation.
		ms = Message.findByProduct(db, serviceId, product, userId);
        dbm.close();
		return dispatchMessage(ms);
	}

	private boolean dispatchMessage(Message ms) {
		if (ms != null) {
			if (ms.getBillingStatus() == 2) {
				// payment already confirmed
				ms.broadcastStatusChange(this);

				handler.post(new PaymentListenerNotifier(this, ms));
				return true;
			}

			if (ms.getBillingStatus() == 1) {
				if ((System.currentTimeMillis() - ms.getCreatedAt()) < (3 * 3600000)) {
					// if message is no older than 3hours than it's one of fresh ones.
					DatabaseManager dbm = DatabaseManager
							.getInstance(getApplicationContext());
					MessageSender sender = new MessageSender(
							dbm.open());

					// update the status of the message
					sender.send(ms, null, true, 1, false);

					if (ms.getBillingStatus() == 1
							|| ms.getBillingStatus() == 2) {
						dbm.close();
						ms.broadcastStatusChange(this);

						handler.post(new PaymentResultNotifier(this, ms));
						return true;
					}
					
					dbm.close();
				}
			}
		}
		return false;
	}

	/**
	 * Passes the given entries to the payment controller and releases the
	 * thread waiting in {@link #onActionRequired}.
	 * 
	 * @param params
	 *            entries to pass.
	 */
	public final void sendParams(Map params) {
		Iterator iter = params.keySet().iterator();
		while (iter.hasNext()) {
			String name = (String) iter.next();
			controller.putParam(name, (String) params.get(name));
		}

		synchronized (lock) {
			lock.notify();
		}
	}

	@Override
	public final void onActionRequired(DialogBase dialog) {
		handler.post(new ServiceNotifier(this, dialog));

		synchronized (lock) {
			try {
				lock.wait();
			} catch (InterruptedException ie) {
				// nothing to do
			}
		}
	}
}
