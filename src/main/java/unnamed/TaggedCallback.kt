/*
 * Holds one integer tag, fixed at construction and read as a field.
 */
package unnamed

class TaggedCallback(@JvmField val tag: Int)
