/*
 * Handles the result of a service fetch for PurchaseStarter and does nothing when the starter has
 * no listener. A fetched config is forwarded as is. On failure, the listed PaymentException codes
 * are passed straight on, and other errors fall back to the cached config. A cache error with code
 * 4 falls back further, to the offline XML for the current MCC/MNC. Each fallback reports through
 * the same listener.
 */
package payment.lib.model;

import java.io.IOException;
import java.util.HashMap;

import payment.Statistics;
import payment.lib.PaymentException;
import payment.lib.Utils;

final class FetchCallback implements FetchListener {
	private PurchaseStarter starter;

	FetchCallback(PurchaseStarter starter) {
		this.starter = starter;
	}

	@Override
	public final void onFetched(ServiceConfig fetchedServiceConfig) {
		if (starter.listener != null) {
			starter.listener.onFetched(fetchedServiceConfig);
		}
	}

	@Override
	public final void onFailure(IOException ex) {

		if (starter.listener != null) {
			if (ex instanceof PaymentException) {
				// These codes are reported unchanged without trying stored data. Any other code
				// breaks out of the switch and reaches the cache fallback.
				switch (((PaymentException) ex).getErrorCode()) {
				case -9:
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
				case 8:
				case 31:
				case 32:
				case 51:
				case 71:
				case 72:
					starter.listener.onFailure(ex);
					return;
				default:
				}
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				// Non-payment exceptions are only recorded by class name before the fallback.
				params.put("Exception", ex.getClass().toString());
				Statistics.trackEventWithParams(
						"Fetching failed (not FortumoException)", params);
			}
			// Fall back to the stored bundle, then to the offline XML
			CachedXmlLoader cachedXmlLoader = new CachedXmlLoader(
					starter.context, starter.serviceId, starter.accountId);
			try {
				ServiceConfig cachedXml = cachedXmlLoader.loadCachedXml();
				// A null cached config leads to neither callback.
				if (cachedXml != null) {
					// A cached config with status 1 or 4 is not used while offline. The caller
					// gets error -74 instead.
					if ((cachedXml.getStatus() == 1 || cachedXml
							.getStatus() == 4)
							&& !Utils.isNetworkAvailable(starter.context)) {
						starter.listener
								.onFailure(new PaymentException(
										true,
										-74,
										"An internet connection is required to do the payment."));
					} else {
						Statistics
								.trackEvent("Fetching failed, using stored bundle");
						starter.listener.onFetched(cachedXml);
					}
				}
			} catch (PaymentException cacheFailure) {
				switch (cacheFailure.getErrorCode()) {
				// Code 4 from the cache loader leads to the offline XML. Any other code is passed
				// on unchanged.
				case 4:
					try {
						final BigXmlLoader bigXmlLoader = new BigXmlLoader(
								starter.context, starter.serviceId,
								starter.accountId);
						ServiceConfig bigXmlBundle = bigXmlLoader
								.loadBigXml(Utils.getMccMnc(starter.context));
						if (bigXmlBundle != null) {
							if (starter.listener != null) {
								starter.listener.onFetched(bigXmlBundle);

							}
						} else {
							// A missing or invalid offline XML locks its loader before error -2 is
							// reported.
							bigXmlLoader.lock();
							if (starter.listener != null) {
								starter.listener
										.onFailure(new PaymentException(
												true,
												-2,
												"Offline xml is not valid or does not exist."));
							}
						}
					} catch (PaymentException e) {
						// Any error loading the offline XML is reported as -2 "no network".
						if (starter.listener != null) {
							starter.listener.onFailure(new PaymentException(
									true, -2,
									"no network"));
						}
					}
					break;

				default:
					if (starter.listener != null) {
						starter.listener.onFailure(cacheFailure);
					}

				}
			}
		}
	}

}
