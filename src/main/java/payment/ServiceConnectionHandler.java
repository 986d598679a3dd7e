/*
 * When a binding connects, this stores the bound MpService in the activity and passes it the
 * activity's msisdn and display string if they are set. It then registers the activity as the
 * service's listener. If no service is loaded and no fetch is running, it starts a
 * ServiceFetchTask on a new thread. Binders of any other type are ignored, and disconnection does
 * nothing.
 */
package payment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 *  A MpService is made locally available through this ServiceConnection.
 */
final class ServiceConnectionHandler implements ServiceConnection {

    final MpActivity activity;

    ServiceConnectionHandler(MpActivity a) {
        activity = a;
    }

    public final void onServiceConnected(ComponentName className, IBinder iservice) {
        if (iservice instanceof ServiceBinder) {
            activity.mpService = ((ServiceBinder) iservice).service;

            if (activity.msisdn != null) {
                activity.mpService.putParam("msisdn", activity.msisdn);

            }
            if (activity.displayString != null) {
                activity.mpService.putParam("display_string", activity.displayString);

            }
            activity.mpService.setListener(activity);

            // This reads the fetching flag, which PaymentFetchTask sets on the main thread and
            // ServiceFetchTask clears when processPurchase handles the product.
            if (activity.service == null && !activity.fetching) {
                new Thread(new ServiceFetchTask(this)).start();
            }
        }
    }

    public final void onServiceDisconnected(ComponentName className) {}
}
