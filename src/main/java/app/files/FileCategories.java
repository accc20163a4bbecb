/*
 * Mutable category record with value equality over all five fields, so two instances with the same
 * icon, title, path, type and count are equal and hash alike.
 */
package app.files;

import kotlin.jvm.internal.Intrinsics;

public final class FileCategories {
	public Integer icon;
	public String title;
	public String path;
	public String type;
	public int count;
	
	public FileCategories(Integer icon, String title, String path, String type, int count) {
		this.icon = icon;
		this.title = title;
		this.path = path;
		this.type = type;
		this.count = count;
	}
	
	public FileCategories() {
		// Leaves every reference null and the count at 0.
		this(null, null, null, null, 0);
  }

	@Override
	public boolean equals(Object other) {
		if(this == other) return true;
		if(!(other instanceof FileCategories)) return false;
		FileCategories that = (FileCategories) other;
		// areEqual is null-safe, so two null icons count as equal.
		if (!Intrinsics.areEqual(icon, that.icon)) return false;
		if (!Intrinsics.areEqual(title, that.title)) return false;
		if (!Intrinsics.areEqual(path, that.path)) return false;
		if (!Intrinsics.areEqual(type, that.type)) return false;
		if (count != that.count) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Combines the same fields as equals, with null as 0; e.g. all null with count 3 gives 3.
		// The fields are mutable, so changing one after adding the object to a hash set changes
		// its hash.
		int result = (icon == null ? 0 : icon.hashCode());
		result = result * 31 + (title == null ? 0 : title.hashCode());
		result = result * 31 + (path == null ? 0 : path.hashCode());
		result = result * 31 + (type == null ? 0 : type.hashCode());
		result = result * 31 + count;
		return result;
	}

	@Override
	public String toString() {
		return "FileCategories(icon=" + icon + ", title=" + title + ", path=" + path
				+ ", type=" + type + ", count=" + count + ")";
	}
}
