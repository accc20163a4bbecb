package app.util;

/** Text helpers for links copied to the clipboard. */
public final class LinkUtils {
    private LinkUtils() {
    }

    /** The link without surrounding white space or line breaks, as pasted elsewhere. */
    public static String normalizeLink(String link) {
        return link.trim().replace("\n", "").replace("\r", "");
    }
}
