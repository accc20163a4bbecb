/*
 * Search entry whose equality covers only type, value and uid; label, pinned and selected are
 * ignored by equals, hashCode and toString.
 */
package app.files;

import kotlin.jvm.internal.Intrinsics;

public final class SearchType {
	public int type;
	public String value;
	public Integer uid;
	public String label;
	public Boolean pinned;
	public Boolean selected;
	
	/**
	 * label, pinned and selected start out null.
	 */
	public SearchType(int type, String value, Integer uid) {
		this.type = type;
		this.value = value;
		this.uid = uid;
	}

	@Override
	public boolean equals(Object other) {
		if(this == other) return true;
		if(!(other instanceof SearchType)) return false;
		SearchType that = (SearchType) other;
		if (type != that.type) return false;
		if (!Intrinsics.areEqual(value, that.value)) return false;
		if (!Intrinsics.areEqual(uid, that.uid)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// e.g. type 1, value null, uid 7 gives 1*31 = 31, then 31*31+7 = 968.
		int result = type;
		result = result * 31 + (value == null ? 0 : value.hashCode());
		result = result * 31 + (uid == null ? 0 : uid.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "SearchType(type=" + type + ", value=" + value + ", uid=" + uid + ")";
	}
}
