/*
 * Plain mutable record of one history entry; it has no equals, so instances compare by identity.
 */
package app.files;

public final class HistoryItem {
	public String name;
	public String url;
	public boolean visible;
	public boolean selected;
	public long size;
	public long lastVisitTime;
	public String mimeType;
}
