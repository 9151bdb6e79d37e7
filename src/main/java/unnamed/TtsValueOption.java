/*
 * Lists the three options for a text-to-speech value, whose getValue returns "auto", "1" or "2".
 */
package unnamed;

public enum TtsValueOption implements StringValued {
   AUTO("auto"),
   ONE("1"),
   TWO("2");

   public final String value;

   private TtsValueOption(String value) {
      this.value = value;
   }

   @Override
   public final String getValue() {
      return this.value;
   }
}
