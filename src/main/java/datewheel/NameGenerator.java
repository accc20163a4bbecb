/*
 * Appends a bracketed number to a name and leaves it bare for zero or less: ("Folder", 2) gives
 * "Folder(2)".
 */
package datewheel;

/** Names for new items that must not clash with existing ones: "Folder", "Folder(1)", ... */
public final class NameGenerator {
    private NameGenerator() {
    }

    public static String numbered(String base, int number) {
        return number <= 0 ? base : base + "(" + number + ")";
    }
}
