/*
 * Static access to the UpdateManager and HttpFetcher singletons: init fills them, and each getter
 * fetches its own on first use if init was not called.
 */
package unnamed;

import android.content.Context;

public class ManagerRegistry {
    private static UpdateManager configHelper;
    private static HttpFetcher dataHelper;
    private static Context context;

    public static void init(Context context) {
        ManagerRegistry.context = context;
        configHelper = UpdateManager.getInstance();
        dataHelper = HttpFetcher.getInstance();
    }

    public static UpdateManager getConfigHelper() {
        if(configHelper == null)
            configHelper = UpdateManager.getInstance();
        return configHelper;
    }

    public static HttpFetcher getDataHelper() {
        if(dataHelper == null)
            dataHelper = HttpFetcher.getInstance();
        return dataHelper;
    }
}
