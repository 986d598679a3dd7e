/*
 * Main-thread step posted by ServiceFetchTask. It records a fetch-start statistics event with the
 * mcc and mnc and any stored bundle version, then asks the activity's serviceFetcher to fetch the
 * service. It reaches the activity through the task's connection. It sets the activity's fetching
 * flag, which ServiceConnectionHandler checks before starting another fetch.
 */
package payment;

import android.text.TextUtils;

import java.util.Map;

import payment.lib.ErrorLog;
import payment.lib.Utils;
import payment.lib.model.CachedXmlLoader;
import payment.lib.model.NumberPair;

final class PaymentFetchTask implements Runnable {

    private ServiceFetchTask task;

    PaymentFetchTask(ServiceFetchTask task) {
        this.task = task;
    }
    public final void run() {
        // The fetcher may be gone by the time this runs on the main thread. In that case the
        // activity is finished instead of fetching.
        if (task.connection.activity.serviceFetcher == null) {
            ErrorLog.log("ServiceFetcher seems to be null in onServiceConnected(), "
                    + "Activity probably lost, aborting ..");
            task.connection.activity.finishWithSuccess();
            return;
        }

        Map params = task.connection.activity.createServiceInfoMap();
        NumberPair mn = Utils.getMccMnc(task.connection.activity);
        params.put("mcc", mn.getFirst());
        params.put("mnc", mn.getSecond());
        // The stored value is looked up by service id and the mcc/mnc pair. When it is null or
        // empty, the "bundle version" parameter is left out.
        String lastBundleVersion = CachedXmlLoader.getStoredValue(task.connection.activity, task.connection.activity.serviceId, mn);
        if (!TextUtils.isEmpty(lastBundleVersion)) {
            params.put("bundle version", lastBundleVersion);

        }
        Statistics.trackEventWithParams("Fetching started", params);
        // This goes into the session's info object, not into the params of the event just
        // recorded.
        Statistics.addParam("service id", task.connection.activity.serviceId);

        // Set just before the fetch call, so a later connection callback sees a fetch in progress
        // and does not start another ServiceFetchTask.
        task.connection.activity.fetching = true;
        task.connection.activity.serviceFetcher
                .fetchService(task.connection.activity, task.connection.activity.serviceId,
                        task.connection.activity.appSecret, "display_payment_window");
    }
}
