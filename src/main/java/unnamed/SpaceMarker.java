/*
 * Inline marker for one SpaceType: ZERO passes 2 as the base's second argument and every other
 * type passes 1, while SPACE passes 2 as the third argument and every other type passes null.
 * Equality and hash depend on spaceType alone.
 */
package unnamed;

public final class SpaceMarker extends BaseMarker {

    public final SpaceType spaceType;

    public SpaceMarker(SpaceType spaceType) {
        super(MarkerType.INLINE, spaceType == SpaceType.ZERO ? 2 : 1,
                spaceType == SpaceType.SPACE ? 2 : null);
        this.spaceType = spaceType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SpaceMarker)) {
            return false;
        }
        return spaceType == ((SpaceMarker) obj).spaceType;
    }

    @Override
    public final int hashCode() {
        return spaceType.hashCode();
    }
}
