/*
 * Keeps one process-wide Context in a public static field that any caller may read or replace.
 */
package app.device;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context app) {
        AppContextHolder.appContext = app;
    }
}
