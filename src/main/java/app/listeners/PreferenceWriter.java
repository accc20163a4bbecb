package app.listeners;

import android.content.SharedPreferences;

public final class PreferenceWriter {

    /**
     * apply() updates the in-memory value at once and writes to disk later, without reporting
     * failure.
     */
    public static void saveBoolean(SharedPreferences sharedPreferences, String key, boolean b) {
        sharedPreferences.edit().putBoolean(key, b).apply();
    }
}
