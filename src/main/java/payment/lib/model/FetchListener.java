/*
 * Callback pair through which a service config fetch reports either the config or an IOException.
 */
package payment.lib.model;

import java.io.IOException;

public interface FetchListener {
	public void onFetched(ServiceConfig serviceConfig);

	public void onFailure(IOException ex);
}
