package unnamed;

import android.content.Context;

/**
 * Keeps the application context for the parts that have no context of their own.
 */
public final class AppContext {

    private static Context appContext;

    private AppContext() {
    }

    static void init(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
