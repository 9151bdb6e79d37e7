/*
 * Abstract base whose constructor passes zero and null arguments to CallableRef.
 */
package unnamed;

public abstract class BaseMetadataNode extends CallableRef implements ReferenceFunction {

    protected BaseMetadataNode() {
        super(0, null, null, null, 0);
    }
}
