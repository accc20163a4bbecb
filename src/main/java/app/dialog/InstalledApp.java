/*
 * Mutable record of one installed app's label, version, icon, APK path, package and size, with
 * nothing filled or checked here.
 */
package app.dialog;

import android.graphics.drawable.Drawable;

/**
 * Plain data holder for one installed app. All fields are public and stay at their defaults until the
 * caller fills them.
 */
public class InstalledApp {
    public String name;
    public String versionName;
    public Drawable icon;
    public String apkPath;
    public String packageName;
    public double apkSize;

}
