/*
 * Immutable path segment holding six float coordinates as three x/y pairs, with value equality, a
 * hash built from all six values and a readable string form. The constructor passes the fixed
 * value 2 to the PathSegment base and stores each coordinate unchanged.
 */
package unnamed;

/**
 * Cubic Bézier curve segment of a path.
 */
public final class CurveTo extends PathSegment {
    /**
     * Coordinates are stored as given, with no range or NaN checks; equals, hashCode and toString
     * all visit them in the order x1, y1, x2, y2, x3, y3.
     */
    public final float x1;
    public final float y1;

    public final float x2;

    public final float y2;

    public final float x3;

    public final float y3;

    public CurveTo(
            float x1, float y1, float x2, float y2, float x3,
            float y3) {
        super(2);

        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CurveTo)) {
            return false;
        }

        CurveTo curveTo = (CurveTo) other;

        // Float.compare is used instead of ==, so NaN equals NaN here and 0.0f is not equal to
        // -0.0f.
        if (Float.compare(x1, curveTo.x1) != 0) {
            return false;
        }

        if (Float.compare(y1, curveTo.y1) != 0) {
            return false;
        }

        if (Float.compare(x2, curveTo.x2) != 0) {
            return false;
        }

        if (Float.compare(y2, curveTo.y2) != 0) {
            return false;
        }

        if (Float.compare(x3, curveTo.x3) != 0) {
            return false;
        }

        if (Float.compare(y3, curveTo.y3) != 0) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is seeded with Float.hashCode(x1) * 31, and y1, x2, y2 and x3 are folded in
        // through nested mixHash calls, innermost first, each passing 31; y3 is added last,
        // outside the nesting.
        int result = StringTemplates.mixHash(
                StringTemplates.mixHash(
                        StringTemplates.mixHash(
                                StringTemplates.mixHash(
                                        Float.hashCode(x1) * 31,
                                        y1,
                                        31
                                ),
                                x2,
                                31
                        ),
                        y2,
                        31
                ),
                x3,
                31
        );

        return Float.hashCode(y3) + result;
    }

    @Override
    public String toString() {
        // startBuilder takes the first five pieces, up to the ", x2=" label, and the remaining
        // fields are appended directly, giving CurveTo(x1=..., y1=..., x2=..., y2=..., x3=...,
        // y3=...).
        StringBuilder builder =
                StringTemplates.startBuilder(
                        "CurveTo(x1=",
                        x1,
                        ", y1=",
                        y1,
                        ", x2="
                );
        builder.append(x2);
        builder.append(", y2=");
        builder.append(y2);
        builder.append(", x3=");
        builder.append(x3);
        builder.append(", y3=");
        builder.append(y3);
        builder.append(")");
        return builder.toString();
    }
}
