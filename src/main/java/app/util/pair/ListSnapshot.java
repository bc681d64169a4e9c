/*
 * Holds its own copy of a LoadKey list together with a size and a flag, and can be compared with
 * another snapshot or with a plain list. Equality and hashCode use the items and the flag but not
 * the size.
 */
package app.util.pair;

import java.util.ArrayList;
import java.util.List;

final class ListSnapshot {
	private final List<LoadKey> items;
	private final int size;
	private final boolean flag;

	ListSnapshot(List<LoadKey> items, int size, boolean flag) {
		this.items = new ArrayList<LoadKey>(items); // Defensive copy
		this.size = size;
		this.flag = flag;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ListSnapshot)) return false;
		ListSnapshot other = (ListSnapshot) object;

		return items.equals(other.getItems()) &&
				flag == other.flag;
	}

	List<LoadKey> getItems() {
		return items;
	}

	int getSize() {
		return size;
	}

	/**
	 * Compares element by element through LoadKey.equals and ignores this snapshot's flag and
	 * size.
	 */
	boolean sameItems(List<LoadKey> memDataCopy) {
		return items.equals(memDataCopy);
	}

	@Override
	public int hashCode() {
		return items.hashCode() ^ Boolean.valueOf(flag).hashCode();
	}

	@SuppressWarnings("StringBufferReplaceableByString")
	@Override
	public String toString() {
		return new StringBuilder()
				.append("{ ").append(items)
				.append(" }")
				.toString();
	}
}
