package app.device;

import android.content.Context;

/** A small SharedPreferences store of the app's own. */
public final class PrefsStore {
    private static final String FILE = "app_prefs";

    private PrefsStore() {
    }

    public static String get(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
