package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts ad events in the app's SharedPreferences, one count for each event and value.
 */
final class AdStatistics {

    static final String PREFERENCES_NAME = "ad_statistics";

    private final SharedPreferences preferences;

    private AdStatistics(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The context caches its preferences, so every instance counts in the same file.
     */
    static AdStatistics getInstance(Context context) {
        return new AdStatistics(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    void recordEvent(String event, String value) {
        String key = event + ":" + value;
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }
}
