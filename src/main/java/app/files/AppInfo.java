/*
 * Mutable holder for one app entry's icon, label, key and url.
 */
package app.files;

import android.graphics.drawable.Drawable;

public final class AppInfo {
	public Drawable icon;
	public String label;
  public String key;
	public String url;
}
