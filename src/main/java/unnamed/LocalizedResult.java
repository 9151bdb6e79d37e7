package unnamed;

public final class LocalizedResult {
   public final fn3 title;
   public final fn3 sortAs;
   public final fn3 subtitle;

   public LocalizedResult(fn3 title, fn3 sortAs, fn3 subtitle) {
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
      // Hashes the j field of each part rather than the part itself. A null part counts as 0.
      fn3 title = this.title;
      int titleHash = title == null ? 0 : title.j.hashCode();
      fn3 sortAs = this.sortAs;
      int sortAsHash = sortAs == null ? 0 : sortAs.j.hashCode();
      fn3 subtitle = this.subtitle;
      int subtitleHash = subtitle != null ? subtitle.j.hashCode() : 0;
      // For part hashes 1, 2 and 3 this gives (1 * 31 + 2) * 31 + 3 = 1026.
      return (titleHash * 31 + sortAsHash) * 31 + subtitleHash;
   }

   @Override
   public final String toString() {
      return "Result(localizedTitle=" + this.title + ", localizedSortAs=" + this.sortAs + ", localizedSubtitle="
            + this.subtitle + ")";
   }
}
