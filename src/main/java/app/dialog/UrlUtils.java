/*
 * Finds the first http or https link in shared text by regex, falling back to the unchanged input.
 */
package app.dialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pulls the link out of a pasted share text.
 */
public final class UrlUtils {

    private static final Pattern URL = Pattern.compile("https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]");

    /** The first http or https link in the text, or the whole text when it holds none. */
    public static String extractUrl(String text) {
        Matcher matcher = URL.matcher(text);
        return matcher.find() ? matcher.group() : text;
    }
}
