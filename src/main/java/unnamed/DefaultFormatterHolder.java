/*
 * Holds one static LazyValue built around a FormatterFactory for shared use.
 */
package unnamed;

public abstract class DefaultFormatterHolder {

    public static final LazyValue defaultFormatter = new LazyValue(0, new FormatterFactory(24));
}
