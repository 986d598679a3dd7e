/*
 * Entry point for loading a service's payment config. fetchService first stores the context and
 * ids for FetchCallback. It then reports airplane mode as error -72, or returns a widget config
 * when the widget is enabled and the device is on a non-Wi-Fi network, or otherwise starts a
 * network fetch whose result goes through FetchCallback. setFetchListener must come first, because
 * with no listener fetchService does nothing.
 */
package payment.lib.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import payment.lib.PaymentException;
import payment.lib.ServiceFetcher;
import payment.lib.Utils;

public final class PurchaseStarter implements PaymentListener {

	Context context;
	String serviceId;
	String accountId;
	FetchListener listener;

	public PurchaseStarter() {
	}

	@Override
	public final void setFetchListener(FetchListener listener) {
		this.listener = listener;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void fetchService(Context context, String serviceId,
			String accountId, String title) {
		// Stored before any branch, because FetchCallback reads these fields later for its cache
		// fallbacks.
		this.context = context;
		this.serviceId = serviceId;
		this.accountId = accountId;
		ServiceFetcher fetcher;
		if (listener == null) {
		}
		else if (getAirplanemode(context)) {
			listener.onFailure(new PaymentException(true, -72,
					"Airplane mode is enabled."));
		} else if (PaymentWidget.enabled && !Utils.isWifiConnected(context)
				&& Utils.isNetworkAvailable(context)) {
			listener.onFetched(PaymentWidget.createWidget(serviceId, accountId));
		} else {
			Utils.getMccMnc(context);
			fetcher = new ServiceFetcher(context);
			fetcher.fetch(new FetchCallback(this), serviceId, accountId, title);
		}

	}

	@SuppressWarnings("deprecation")
	private boolean getAirplanemode(Context context) {
		// Airplane mode is read from the System settings key before API 17 and from Global after
		// it. A missing value counts as off.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return (Settings.System.getInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0) != 0);

		} else {
			return (Settings.Global.getInt(context.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
		}
	}

}
