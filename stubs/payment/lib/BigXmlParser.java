package payment.lib;

import java.io.InputStream;

import payment.lib.model.NumberPair;
import payment.lib.model.ServiceConfig;

/**
 * Stand-in for the carrier-billing SDK's parser of a bundled per-operator service description.
 * The format is the billing server's and none is bundled in this build, so it is refused as
 * missing (code 4).
 */
public final class BigXmlParser {
    public BigXmlParser(String serviceId, String key, NumberPair mccMnc) {
    }

    public ServiceConfig parse(InputStream in) throws ServiceException {
        throw new ServiceException(true, 4, "bundled service description not readable");
    }
}
