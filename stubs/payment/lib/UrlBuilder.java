package payment.lib;

import android.net.Uri;

/**
 * Stand-in for the carrier-billing SDK's URL builder: appends query parameters to a base URL.
 */
public final class UrlBuilder {
    private final Uri.Builder builder;

    public UrlBuilder(Urls base) {
        builder = Uri.parse(base.toString()).buildUpon();
    }

    public void setAppId(String appId) {
        addParam("app_id", appId);
    }

    public void addParam(String name, String value) {
        builder.appendQueryParameter(name, value);
    }

    public Urls build() {
        return Urls.fromString(builder.build().toString());
    }
}
