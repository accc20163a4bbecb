/*
 * Immutable row of the file manager's list, holding a display name, its path and whether it is a
 * folder.
 */
package app.dialog;

/**
 * One row of the file manager's list: a file or folder.
 */
public class FileItem2 {
    public final String name;
    public final String path;
    public final boolean isDirectory;

    public FileItem2(String name, String path, boolean isDirectory) {
        this.name = name;
        this.path = path;
        this.isDirectory = isDirectory;
    }
}
