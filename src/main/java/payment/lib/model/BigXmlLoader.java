/*
 * Loads a service configuration from a bundled XML file for one service id, looked up first under
 * ResourceHelper's base path and then in the app assets, and parsed by BigXmlParser for the given
 * operator. A lock file named after the service id in app private storage disables loading: once
 * it exists, loadBigXml returns null without reading anything. Recoverable and unexpected failures
 * create that lock file, so a broken file is tried only once until the lock is removed.
 */
package payment.lib.model;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import payment.Statistics;
import payment.lib.BigXmlParser;
import payment.lib.ErrorLog;
import payment.lib.ResourceHelper;
import payment.lib.ServiceException;

public final class BigXmlLoader {

    private final File lockFile;
    private final Context context;
    private final String serviceId;
    private final String serviceKey;

    public BigXmlLoader(Context context, String serviceId, String serviceKey) {
        this.context = context;
        this.serviceId = serviceId;
        this.serviceKey = serviceKey;
        // getFileStreamPath resolves into the app's private files directory, so the lock persists
        // across restarts.
        lockFile = context.getFileStreamPath(serviceId + ".lock");
    }

    public final ServiceConfig loadBigXml(NumberPair operator) throws ServiceException {

        ServiceConfig config = null;

        InputStream bigXmlStream = null;
        try {
            if (lockFile.exists()) {
                // Null signals a locked loader, distinct from the exception thrown when no file is
                // found.
                return null;
            }

            bigXmlStream = openBigXmlStream();
            if (bigXmlStream == null) {
                throw new ServiceException(true, 4, "Big XML not available", false);
            }

            config = new BigXmlParser(serviceId, serviceKey, operator).parse(bigXmlStream);
        } catch (ServiceException e) {
            // The loader locks only when isRecoverable is true; either way the same exception is
            // rethrown.
            if (e.isRecoverable()) {
                lock();
            }
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a parser runtime error, also locks and is rewrapped as a
            // new ServiceException with code -1.
            lock();
            throw new ServiceException(false, -1, "Unknown error while offline xml parsing occured.");
        } finally {
            closeStream(bigXmlStream);
        }
        return config;
    }

    private InputStream openBigXmlStream() {
        String path = ResourceHelper.getXmlBasePath() + "xml/" + serviceId + ".xml";
        InputStream bigXmlStream = ResourceHelper.openResource(context, path);
        if (bigXmlStream == null) {
            try {
                // An asset lookup failure leaves the stream null, which loadBigXml turns into a
                // ServiceException.
                bigXmlStream = context.getAssets().open(serviceId + ".xml");
            } catch (Exception e) {
            }
        }
        return bigXmlStream;
    }

    private static void closeStream(InputStream bigXmlStream) {
        if (bigXmlStream != null) {
            try {
                bigXmlStream.close();
            } catch (IOException e) {
                ErrorLog.log("Error while closing input stream.", e);
            }
        }
    }

    /**
     * Records a statistics event before creating the file and returns false only if creation
     * threw; createNewFile returns false rather than failing when the file already exists, so
     * repeated locks still report true.
     */
    public final boolean lock() {
        boolean result = true;
        HashMap params = new HashMap();
        params.put("service id", serviceId);
        Statistics.trackEventWithParams("Big XML locked", params);
        try {
            lockFile.createNewFile();
        } catch (Exception e) {
            result = false;
            ErrorLog.log("Unexpected exception:", e);
        }
        return result;
    }
}
