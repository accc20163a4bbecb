/*
 * Menu entry keyed by a fixed oid with a mutable enable flag, compared by both fields.
 */
package app.files;

public final class MenuCustomItem {
	public final int oid;
	public boolean enable;
	
	public MenuCustomItem(int oid, boolean enable) {
		this.oid = oid;
		this.enable = enable;
	}

	@Override
	public boolean equals(Object other) {
		if(this == other) return true;
		if(!(other instanceof MenuCustomItem)) return false;
		MenuCustomItem that = (MenuCustomItem) other;
		if (oid != that.oid) return false;
		if (enable != that.enable) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// e.g. oid 5 enabled gives 5*31+1 = 156, and disabled gives 155.
		int result = oid;
		result = result * 31 + (enable ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "MenuCustomItem(oid=" + oid + ", enable=" + enable + ")";
	}
}
