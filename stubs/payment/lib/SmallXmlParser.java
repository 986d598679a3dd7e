package payment.lib;

import android.content.Context;

import java.io.InputStream;

import payment.lib.model.ServiceConfig;

/**
 * Stand-in for the carrier-billing SDK's parser of a stored service description. The format is
 * the billing server's and none is stored in this build, so a description is refused as missing
 * (code 4), which sends the caller on to the bundled one.
 */
public final class SmallXmlParser {
    public SmallXmlParser(Context context, String serviceId, String appSecret) {
    }

    public ServiceConfig parse(InputStream in) throws ServiceException {
        throw new ServiceException(true, 4, "stored service description not readable");
    }
}
