/*
 * Resolves string identifiers to TextResult values and reports whether it is ready.
 */
package unnamed;

public interface TextSource {
    TextResult resolve(String identifier);

    boolean isReady();
}
