/*
 * Holds three optional LocalizedString values as a value object with field-by-field equality, a
 * 31-based hash and a "Result(...)" string form. Any of the three may be null.
 */
package unnamed;

public final class LocalizedResult {
   public final LocalizedString title;
   public final LocalizedString sortAs;
   public final LocalizedString subtitle;

   public LocalizedResult(LocalizedString title, LocalizedString sortAs, LocalizedString subtitle) {
      this.title = title;
      this.sortAs = sortAs;
      this.subtitle = subtitle;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LocalizedResult)) {
         return false;
      } else {
         LocalizedResult result = (LocalizedResult) other;
         // Compares title, then sortAs, then subtitle through KotlinIntrinsics.n, returning at the
         // first mismatch.
         if (!KotlinIntrinsics.n(this.title, result.title)) {
            return false;
         } else if (!KotlinIntrinsics.n(this.sortAs, result.sortAs)) {
            return false;
         } else {
            return KotlinIntrinsics.n(this.subtitle, result.subtitle);
         }
      }
   }

   @Override
   public final int hashCode() {
      // A null field counts as 0; otherwise the hash of its j field is used. For example, hashes
      // 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
      int titleHash = this.title == null ? 0 : this.title.j.hashCode();
      int sortAsHash = this.sortAs == null ? 0 : this.sortAs.j.hashCode();
      int subtitleHash = this.subtitle != null ? this.subtitle.j.hashCode() : 0;
      return (titleHash * 31 + sortAsHash) * 31 + subtitleHash;
   }

   @Override
   public final String toString() {
      return "Result(localizedTitle=" + this.title + ", localizedSortAs=" + this.sortAs + ", localizedSubtitle="
            + this.subtitle + ")";
   }
}
