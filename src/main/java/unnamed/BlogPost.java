/*
 * Holds one blog post as plain fields and turns its raw date string into a short display label.
 * equals and hashCode cover all eight fields, and toString prints every one of them.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class BlogPost {
    public final int id;
    public final String date;
    public final String slug;
    public final String title;
    public final String content;
    public final String excerpt;

    public final List tags;
    public final List categories;

    public BlogPost(int id, String date, String slug, String title, String content, String excerpt, List tags, List categories) {
        this.id = id;
        this.date = date;
        this.slug = slug;
        this.title = title;
        this.content = content;
        this.excerpt = excerpt;
        this.tags = tags;
        this.categories = categories;
    }


    /**
     * Cleans the date through StringBlank, parses it with the fixed input pattern and reformats
     * it. Any exception, a parse failure included, falls back to limit(10, date) on the raw
     * uncleaned string, where 10 is the width of the yyyy-MM-dd part.
     */
    public final String formatDate() {
        try {
            // ROOT keeps parsing independent of the device locale, and building new formatters on
            // each call avoids sharing SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
            // Output is the abbreviated month name and the day number, in the device's default
            // locale.
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM d", Locale.getDefault());

            String cleanDate = StringBlank.stripTags(date).toString();
            // 19 is the width of the input pattern yyyy-MM-dd'T'HH:mm:ss.
            String datePart = StringBlank.limit(19,cleanDate) ;

            Date dt = inputFormat.parse(datePart);
            return outputFormat.format(dt);

        } catch (Exception e) {
            // Fallback for unparseable formats
            return StringBlank.limit(10,date);
        }
    }



    @Override public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BlogPost)) return false;
        final BlogPost o = (BlogPost) obj;
        // The string fields go through Checks.equal, while tags and categories use their own
        // equals.
        return id == o.id
                && Checks.equal(date, o.date)
                && Checks.equal(slug, o.slug)
                && Checks.equal(title, o.title)
                && Checks.equal(content, o.content)
                && Checks.equal(excerpt, o.excerpt)
                && tags.equals(o.tags)
                && categories.equals(o.categories);
    }

    @Override public final int hashCode() {
        // Folds id, the five strings and then tags with factor 31 in the same order equals uses;
        // categories is added last.
        int hash = HashHelpers.mixObject(HashHelpers.mixString(HashHelpers.mixString(HashHelpers.mixString(
                HashHelpers.mixString(HashHelpers.mixString(Integer.hashCode(id) * 31, date, 31), slug, 31),
                title, 31), content, 31), excerpt, 31), 31, tags);
        return categories.hashCode() + hash;
    }

    @Override public final String toString() {
        return "Post("
                + "id=" + id + ", "
                + "date=" + date + ", "
                + "slug=" + slug + ", "
                + "title=" + title + ", "
                + "content=" + content + ", "
                + "excerpt=" + excerpt + ", "
                + "tags=" + tags + ", "
                + "categories=" + categories + ")";
    }
}
