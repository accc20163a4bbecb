/*
 * Immutable pair of a folder's display name and full path for the path bar.
 */
package app.dialog;

/**
 * One folder of the file manager's path bar.
 */
public class PathItem {
    public final String name;
    public final String path;

    public PathItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
