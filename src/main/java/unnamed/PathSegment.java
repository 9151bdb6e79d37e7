package unnamed;

/**
 * The base of a vector path's nodes (Compose's PathNode, sealed there). The int is the mask of its
 * flags left at their defaults, as its callers pass it.
 */
public abstract class PathSegment {
    protected PathSegment(int defaults) {
    }
}
