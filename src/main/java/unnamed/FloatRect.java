/*
 * Holds an immutable rectangle with float edges, and packs points, sizes and offsets into one long
 * with x in the high 32 bits and y in the low 32 bits. Geometry methods return new rectangles
 * instead of changing this one.
 */
package unnamed;

public final class FloatRect
{
    public static final FloatRect EMPTY = new FloatRect(0f, 0f, 0f, 0f);

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public FloatRect(float left, float top, float right, float bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean containsPacked(long point)
    {
        // Unpacks x from the high 32 bits and y from the low 32 bits, the layout that center, size
        // and topLeftPacked produce.
        float x = Float.intBitsToFloat((int) (point >> 32));
        float y = Float.intBitsToFloat((int) (point & 0xFFFFFFFF));

        // Left and top are inclusive and right and bottom are exclusive: (0,0,10,10) contains
        // (0,0) but not (10,5). A NaN coordinate fails every comparison.
        return ((x >= left) & (x < right)) & ((y >= top) & (y < bottom));
    }

    public final long center()
    {
        // For (2,4,10,8), x is (10-2)/2+2 = 6 and y is (8-4)/2+4 = 6.
        return (long) Float.floatToRawIntBits(((right - left) / 2.0f) + left) << 32
               | Float.floatToRawIntBits(((bottom - top) / 2.0f) + top) & 0xFFFFFFFFL;
    }

    public final long size()
    {
        // Width and height come out negative when an edge pair is inverted.
        return (long) Float.floatToRawIntBits(right - left) << 32
               | Float.floatToRawIntBits(bottom - top) & 0xFFFFFFFFL;
    }

    public final long topLeftPacked()
    {
        return ((long) Float.floatToRawIntBits(left) << 32) | (Float.floatToRawIntBits(top) & 0xFFFFFFFFL);
    }

    public final FloatRect intersect(FloatRect other)
    {
        // When there is no overlap, the result is inverted: (0,0,5,5) with (6,0,10,5) gives left 6
        // and right 5, which isEmpty reports as empty.
        return new FloatRect(
            Math.max(left, other.left),
            Math.max(top, other.top),
            Math.min(right, other.right),
            Math.min(bottom, other.bottom)
        );
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof FloatRect)) return false;

        FloatRect other = (FloatRect) o;
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0.
        if (Float.compare(left, other.left) != 0) return false;
        if (Float.compare(top, other.top) != 0) return false;
        if (Float.compare(right, other.right) != 0) return false;

        return Float.compare(bottom, other.bottom) == 0;
    }

    public final boolean isEmpty()
    {
        // Zero or negative width or height counts as empty, so EMPTY is empty.
        return left >= right | top >= bottom;
    }

    public final boolean intersects(FloatRect other)
    {
        // Strict comparisons mean rectangles that only share an edge do not intersect.
        return (left < other.right)
               & (other.left < right)
               & (top < other.bottom)
               & (other.top < bottom);
    }

    public final FloatRect offset(float dx, float dy)
    {
        return new FloatRect(left + dx, top + dy, right + dx, bottom + dy);
    }

    @Override
    public final int hashCode()
    {
        int hash = StringTemplates.mixHash(StringTemplates.mixHash(Float.hashCode(left) * 31, top, 31), right, 31);
        return Float.hashCode(bottom) + hash;
    }

    public final FloatRect offsetPacked(long offset)
    {
        return new FloatRect(
            left + Float.intBitsToFloat((int) (offset >> 32)),
            top + Float.intBitsToFloat((int) (offset & 0xFFFFFFFF)),
            right + Float.intBitsToFloat((int) (offset >> 32)),
            bottom + Float.intBitsToFloat((int) (offset & 0xFFFFFFFF))
        );
    }

    @Override
    public final String toString()
    {
        // Prints the edges in left, top, right, bottom order.
        return "Rect.fromLTRB(" + FloatFormatter.format(left) + ", " + FloatFormatter.format(top) + ", "
               + FloatFormatter.format(right) + ", " + FloatFormatter.format(bottom) + ")";
    }
}
