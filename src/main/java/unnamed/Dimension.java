package unnamed;

/**
 * Names the axis, width or height, that a measurement applies to.
 */
public enum Dimension
{

    Width,

    Height
}
