/*
 * Maps the integers 1 through 12 to twelve fixed strings written as Unicode escapes, built once
 * when the class loads.
 */
package unnamed;

import java.util.Map;

public final class IndexedNameTable {
	/**
	 * Keys are boxed Integers, so names.get(3) finds an entry, but names.get(3L) boxes to a Long
	 * and finds none.
	 */
	public static final Map names = MapFactory.mapOf(new Pair[] {
			new Pair(1, "\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf"),
			new Pair(2, "\u0baa\u0bbf\u0baa\u0bcd\u0bb0\u0bb5\u0bb0\u0bbf"),
			new Pair(3, "\u0bae\u0bbe\u0bb0\u0bcd\u0b9a\u0bcd"),
			new Pair(4, "\u0b8f\u0baa\u0bcd\u0bb0\u0bb2\u0bcd"),
			new Pair(5, "\u0bae\u0bc7"),
			new Pair(6, "\u0b9c\u0bc2\u0ba9\u0bcd"),
			new Pair(7, "\u0b9c\u0bc2\u0bb2\u0bc8"),
			new Pair(8, "\u0b86\u0b95\u0bb8\u0bcd\u0b9f\u0bcd"),
			new Pair(9, "\u0b9a\u0bc6\u0baa\u0bcd\u0b9f\u0bae\u0bcd\u0baa\u0bb0\u0bcd"),
			new Pair(10, "\u0b85\u0b95\u0bcd\u0b9f\u0bcb\u0baa\u0bb0\u0bcd"),
			new Pair(11, "\u0ba8\u0bb5\u0bae\u0bcd\u0baa\u0bb0\u0bcd"),
			new Pair(12, "\u0b9f\u0bbf\u0b9a\u0bae\u0bcd\u0baa\u0bb0\u0bcd") });
}
