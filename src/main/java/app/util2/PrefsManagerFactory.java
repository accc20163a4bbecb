/*
 * Zero-argument function returning the app's default SharedPreferences; SettingsPrefs hands its
 * single shared instance to a synchronized lazy, which calls it once.
 */
package app.util2;

import androidx.preference.PreferenceManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrefsManagerFactory extends Lambda implements Function0 {
    public static final PrefsManagerFactory PreferenceStoreInstance = new PrefsManagerFactory();

    public PrefsManagerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return PreferenceManager.getDefaultSharedPreferences(SettingsPrefs.context);
    }
}
