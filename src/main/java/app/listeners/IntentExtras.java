/*
 * Copies one map value into an intent extra as text; a missing key stores the string "null"
 * through String.valueOf.
 */
package app.listeners;

import android.content.Intent;

import java.util.HashMap;

public final class IntentExtras {
    public static void putExtraFromMap(HashMap map, String item_place_holder, Intent intent, String key) {
        intent.putExtra(key, String.valueOf(map.get(item_place_holder)));
    }
}
