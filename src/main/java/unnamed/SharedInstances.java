/*
 * Holds one static LazyValue built around a ConfigFactory for shared use.
 */
package unnamed;

public abstract class SharedInstances {

    public static final LazyValue defaultConfig = new LazyValue(1, new ConfigFactory(2));
}
