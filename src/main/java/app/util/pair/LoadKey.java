/*
 * Key built from two DataCharacter values, a FinderPattern and a flag; the three objects may be
 * null. Equality and hashCode compare the three objects with null-safe helpers and ignore the
 * flag, so keys that differ only in flag are equal and hash alike.
 */
package app.util.pair;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

final class LoadKey {
	private final DataCharacter first;
	private final DataCharacter second;
	private final FinderPattern third;
	private final boolean flag;

	LoadKey(DataCharacter first, DataCharacter second, FinderPattern third, boolean flag) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.flag = flag;
	}

	@Override
	public boolean equals(Object object) {

		if (!(object instanceof LoadKey)) return false;

		LoadKey other = (LoadKey) object;
		return equalOrBothNull(first, other.first) && equalOrBothNull(second, other.second) && equalOrBothNull(third, other.third);
	}

	private static boolean equalOrBothNull(Object obj1, Object obj2) {
		return obj1 == null ? (obj2 == null) : obj1.equals(obj2);
	}

	FinderPattern getThird() {
		return third;
	}

	DataCharacter getFirst() {
		return first;
	}

	DataCharacter getSecond() {
		return second;
	}

	public boolean hasNoSecond() {
		return second == null;
	}

	private static int hashOrZero(Object obj) {
		return obj == null ? 0 : obj.hashCode();
	}

	@Override
	public int hashCode() {
		// XOR of the three hashes, with 0 for null, is symmetric, so swapping first and second
		// gives the same hash even though equals compares them by position.
		return hashOrZero(first) ^ hashOrZero(second) ^ hashOrZero(third);
	}

	@SuppressWarnings("StringBufferReplaceableByString")
	@Override
	public String toString() {
		return new StringBuilder()
				.append("[ ").append(first)
				.append(" , ").append(second)
				.append(" : ").append(third == null ? "null" : third.getValue())
				.append(" ]")
				.toString();
	}
}
