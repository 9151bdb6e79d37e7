/*
 * Adds nothing to HttpClientHolder; both constructor arguments go straight to its superclass.
 */
package unnamed;

public final class ScopedNode extends HttpClientHolder {

    public ScopedNode(Scope sc, ClientConfig sessionConfig) {
        super(sc, sessionConfig);
    }
}
