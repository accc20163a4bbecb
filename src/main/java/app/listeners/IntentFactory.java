/*
 * Builds an implicit Intent from an action string and adds the given flag bits.
 */
package app.listeners;

import android.content.Intent;

/*
 构建隐式的Intent
 */
public final class IntentFactory {

    public static Intent createFlaggedIntent(String action, int flags) {
        Intent intent = new Intent(action);
        intent.addFlags(flags);
        return intent;
    }
}
