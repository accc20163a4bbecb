/*
 * Joins two strings in order; a null argument appears as the text null.
 */
package app.listeners;

/**
 * Shared string joins (outlined string concatenations).
 */
public final class FileNameUtils {

    /** The two strings one after the other. */
    public static String append(String first, String second) {
        return first + second;
    }
}
