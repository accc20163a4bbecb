/*
 * Reports whether an entire string matches a regex compiled with given flags.
 */
package app.listeners;

import java.util.regex.Pattern;

public final class RegexUtils {
    public static boolean matchesWithFlags(String regex, int flags, String str) {
        return Pattern.compile(regex, flags).matcher(str).matches();
    }
}
