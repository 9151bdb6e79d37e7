package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's string helpers in the form the app's code calls. */
public final class StringBlank {
    private StringBlank() {
    }

    /** The text without its leading and trailing white space. */
    public static CharSequence stripTags(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** At most the first n characters of text. */
    public static String limit(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** The lines of text, split at \r\n, \n and \r. */
    public static java.util.List<String> lines(String text) {
        return StringsKt.lines(text);
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
