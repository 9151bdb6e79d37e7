/*
 * Holds two final slots with null-tolerant equality and hashing and a "(first, second)" string
 * form.
 */
package unnamed;

import java.io.Serializable;

/**
 * Java serialization of a Pair succeeds only when both held objects are serializable as well.
 */
public final class Pair implements Serializable {
   public final Object first;
   public final Object second;

   public Pair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Pair)) {
         return false;
      } else {
         Pair pair = (Pair) other;
         // The first values are compared before the second, through KotlinIntrinsics.n.
         if (!KotlinIntrinsics.n(this.first, pair.first)) {
            return false;
         } else {
            return KotlinIntrinsics.n(this.second, pair.second);
         }
      }
   }

   @Override
   public final int hashCode() {
      Object first = this.first;
      int firstHash = first == null ? 0 : first.hashCode();
      Object second = this.second;
      int secondHash = second != null ? second.hashCode() : 0;
      // A null slot hashes to 0. First hash 1 and second hash 2 give 1 * 31 + 2 = 33, while the
      // swapped pair gives 2 * 31 + 1 = 63, so order matters.
      return firstHash * 31 + secondHash;
   }

   @Override
   public final String toString() {
      return "(" + this.first + ", " + this.second + ")";
   }
}
