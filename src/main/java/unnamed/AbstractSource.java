/*
 * Abstract base that implements SourceContract and declares no members of its own.
 */
package unnamed;

public abstract class AbstractSource implements SourceContract {
}
