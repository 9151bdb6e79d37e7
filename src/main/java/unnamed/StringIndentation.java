/*
 * Line-indentation helpers. trimIndent removes the smallest leading whitespace shared by non-blank
 * lines. trimMargin strips everything up to and including a leading "|". replaceIndent re-indents
 * the result of trimIndent. In both trimming methods a blank first or last line is dropped, kept
 * lines are joined with "\n", and a negative index aborts through IndexOverflow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StringIndentation extends StringUtilsBase {

	/**
	 * Because the input comes from trimIndent, a blank first or last line is already gone before
	 * re-indenting.
	 */
	public static String replaceIndent(final String source, final String newIndent) {
		// Each line of the source, its common indent trimmed, is mapped with newIndent, and the results are joined with "\n".
		return CollectionOps.joinToString(CollectionOps.map(new IndexedMapper(4, trimIndent(source)), new LineMapper(newIndent, 21)), "\n");
	}

	public static String trimIndent(final String source) {
		List lines = StringBlank.lines(source);
		ArrayList nonBlankLines = new ArrayList<>();
		Iterator lineIterator = lines.iterator();
		while (lineIterator.hasNext()) {
			Object line = lineIterator.next();
			if (!StringBlank.isBlank((String) line)) {
				nonBlankLines.add(line);
			}
		}

		ArrayList indents = new ArrayList<>(CollectionsSizes.collectionSizeOrDefault(nonBlankLines, 10));
		Iterator nonBlankIterator = nonBlankLines.iterator();
		while (nonBlankIterator.hasNext()) {
			String line = (String) nonBlankIterator.next();
			int length = line.length();
			int indent = 0;
			while (true) {
				if (indent >= length) {
					indent = -1;
					break;
				}
				// Counts leading whitespace characters up to the first non-whitespace one. A line
				// with none is scored at its full length.
				if (!CharClass.isWhitespace(line.charAt(indent))) {
					break;
				}
				indent++;
			}
			if (indent == -1) {
				indent = line.length();
			}
			indents.add(indent);
		}

		// smallest indent among the non-blank lines
		Iterator indentIterator = indents.iterator();
		Comparable minIndent;
		if (!indentIterator.hasNext()) {
			minIndent = null;
		} else {
			minIndent = (Comparable) indentIterator.next();
			while (indentIterator.hasNext()) {
				Comparable candidate = (Comparable) indentIterator.next();
				if (minIndent.compareTo(candidate) > 0) {
					minIndent = candidate;
				}
			}
		}

		Integer minIndentValue = (Integer) minIndent;
		// With no non-blank lines the minimum is null, so nothing is removed.
		int commonIndent = minIndentValue != null ? minIndentValue : 0;
		int capacity = source.length();
		lines.size();
		int lastIndex = lines.size() - 1;
		ArrayList trimmedLines = new ArrayList<>();
		int index = 0;
		for (Object item : lines) {
			int nextIndex = index + 1;
			if (index < 0) {
				IndexOverflow.throwIndexOverflow();
				throw null;
			}

			String line = (String) item;
			String trimmed;
			// A line is kept unless it is the first or last line and blank.
			if (index != 0 && index != lastIndex || !StringBlank.isBlank(line)) {
				if (commonIndent < 0) {
					ErrorLog.log(
							StringTemplates
									.message("Requested character count ", " is less than zero.", commonIndent));
					return null;
				}

				// Removes min(commonIndent, length) characters. For lines "", "  a", "    b", "",
				// the indent is 2 and the result is "a\n  b". A one-space middle line becomes "".
				int dropCount = line.length();
				if (commonIndent <= dropCount) {
					dropCount = commonIndent;
				}
				trimmed = line.substring(dropCount);
			} else {
				trimmed = null;
			}

			if (trimmed != null) {
				trimmedLines.add(trimmed);
			}
			index = nextIndex;
		}

		// Pre-sizes the builder to the source length, which the joined output never exceeds.
		StringBuilder builder = new StringBuilder(capacity);
		StringJoiner.joinTo(trimmedLines, builder, "\n", null, null, null, 124);
		return builder.toString();
	}

	public static String trimMargin(final String source) {
		// The prefix is fixed to "|", which is not blank, so this branch runs.
		if (!StringBlank.isBlank("|")) {
			List lines = StringBlank.lines(source);
			int capacity = source.length();
			lines.size();
			int lastIndex = lines.size() - 1;
			ArrayList trimmedLines = new ArrayList<>();
			Iterator lineIterator = lines.iterator();
			int index = 0;
			while (lineIterator.hasNext()) {
				Object item = lineIterator.next();
				int nextIndex = index + 1;
				if (index < 0) {
					IndexOverflow.throwIndexOverflow();
					throw null;
				}

				String line = (String) item;
				if (index != 0 && index != lastIndex || !StringBlank.isBlank(line)) {
					int length = line.length();
					int firstNonWhitespace = 0;
					while (true) {
						if (firstNonWhitespace >= length) {
							firstNonWhitespace = -1;
							break;
						}
						if (!CharClass.isWhitespace(line.charAt(firstNonWhitespace))) {
							break;
						}
						firstNonWhitespace++;
					}

					String stripped;
					// A line whose first non-whitespace text is "|" loses everything through that
					// bar, so "   |abc" gives "abc". Lines without it, including whitespace-only
					// middle lines, stay unchanged.
					if (firstNonWhitespace == -1
							|| !StringPrefixMatcher.matchesAt(firstNonWhitespace, line, "|", false)) {
						stripped = null;
					} else {
						stripped = line.substring("|".length() + firstNonWhitespace);
					}

					if (stripped != null) {
						line = stripped;
					}
				} else {
					line = null;
				}

				if (line != null) {
					trimmedLines.add(line);
				}
				index = nextIndex;
			}

			StringBuilder builder = new StringBuilder(capacity);
			StringJoiner.joinTo(trimmedLines, builder, "\n", null, null, null, 124);
			return builder.toString();
		}

		ErrorLog.error("marginPrefix must be non-blank string.");
		return null;
	}

}
