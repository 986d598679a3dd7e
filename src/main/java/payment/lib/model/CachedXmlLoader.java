/*
 * Reads a per-network cached service configuration: the file sits under the app files directory at
 * serviceId/mcc/mnc and is parsed by SmallXmlParser. The network codes are captured once in the
 * constructor, so a loader keeps pointing at the network current at construction. Shared
 * preferences hold, under a key built from the service id and network codes, a stored version
 * string plus a lock flag; lockCache sets the flag and clears the string, after which
 * loadCachedXml refuses to read.
 */
package payment.lib.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import payment.lib.PrefsUtils;
import payment.lib.ServiceException;
import payment.lib.SmallXmlParser;
import payment.lib.Utils;

public final class CachedXmlLoader {

    private final String serviceId;
    private final String appSecret;
    private final Context context;
    private final String mcc;
    private final String mnc;

    public CachedXmlLoader(Context context, String serviceId, String appSecret) {
        this.context = context;
        this.serviceId = serviceId;
        this.appSecret = appSecret;

        NumberPair networkCodes = Utils.getMccMnc(context);
        mcc = networkCodes.getFirst();
        mnc = networkCodes.getSecond();
    }

    public final ServiceConfig loadCachedXml() throws ServiceException {
        // The lock flag key is the cache key with "_locked" appended; an absent flag means
        // unlocked.
        if(context.getSharedPreferences("com.fortumo.android.PREFS", Context.MODE_PRIVATE).getBoolean(buildCacheKey(serviceId, mcc, mnc) + "_locked", false)) {
            throw new ServiceException(true, 4, "service xml locked");
        }

        // Example: service s1 on mcc 310 and mnc 260 reads from files/s1/310/260/ followed by the
        // fixed file name.
        String cachedFileName = context.getFilesDir().getAbsolutePath()
            + File.separator + serviceId
            + File.separator + mcc
            + File.separator + mnc
            + File.separator + "FortumoService.xml";
        File cacheFile = new File(cachedFileName);
        // Missing and unreadable files are reported the same way.
        if (!cacheFile.exists() || !cacheFile.canRead()) {
            throw new ServiceException(true, 4, "no cached xml available");
        }

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(cacheFile);
        } catch (FileNotFoundException e) {
            /* we should not be here */
            throw new ServiceException(true, 4, "cached xml not found");
        }

        ServiceConfig cachedServiceDetails = null;

        try {
            cachedServiceDetails = new SmallXmlParser(context, serviceId, appSecret).parse(inputStream);
        } catch (IOException e) {
            // ServiceException is an IOException subtype here, so a ServiceException raised by the
            // parser passes through unchanged while other I/O errors get a generic message.
            if(e instanceof  ServiceException) {
                throw (ServiceException) e;
            }
            throw new ServiceException(true, 4, "cached xml not readable");
        }
        return cachedServiceDetails == null ? null : cachedServiceDetails;
    }

    /**
     * Returns an empty string when nothing is stored for this service and network.
     */
    public static String getStoredValue(Context context, String serviceId, NumberPair networkCodes) {
        SharedPreferences prefs = context.getSharedPreferences("com.fortumo.android.PREFS", Context.MODE_PRIVATE);
        return prefs.getString(buildCacheKey(serviceId, networkCodes.getFirst(), networkCodes.getSecond()), "");
    }

    public final boolean lockCache() {
        // The flag and the cleared version string are staged in one editor and handed together to
        // PrefsUtils.apply.
        SharedPreferences.Editor editPrefs = context.getSharedPreferences("com.fortumo.android.PREFS", Context.MODE_PRIVATE).edit();
        editPrefs.putBoolean(buildCacheKey(serviceId, mcc, mnc) + "_locked", true);
        editPrefs.putString(buildCacheKey(serviceId, mcc, mnc), "");
        PrefsUtils.apply(editPrefs);
        return true;
    }

    /**
     * Example: service s1 with mcc 310 and mnc 260 gives bundle_version_s1_310_260.
     */
    public static String buildCacheKey(String serviceId, String mcc, String mnc) {
        return "bundle_version_" + serviceId + "_" + mcc + "_" + mnc;
    }
}
