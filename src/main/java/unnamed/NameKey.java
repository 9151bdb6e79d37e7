/*
 * Base for keys whose equality, hash and string form all come from the name alone.
 */
package unnamed;

import java.util.Objects;

public abstract class NameKey {
   public final String name;

   public NameKey(String name) {
      StdlibCalls.N(name);
      this.name = name;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         return Objects.equals(this.name, ((NameKey) other).name);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Hashes the name only.
      return this.name.hashCode();
   }

   @Override
   public final String toString() {
      return this.name;
   }
}
