package app.dialog;

import android.graphics.drawable.Drawable;

/**
 * Plain data holder for one file entry. All fields are public and stay at their defaults until the
 * caller fills them.
 */
public class FileItem {
    public String name;
    public String extension;
    public Drawable icon;
    public String label;
    public String path;
    public double size;

}
