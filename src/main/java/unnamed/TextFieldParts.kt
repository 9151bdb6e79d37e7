package unnamed

/** A text field's value (Compose's TextFieldValue): its text a, its selection b packed as SearchIconHelpers.c packs it, and composition c. */
class TextFieldValueData(@JvmField val a: cj, @JvmField val b: Long, @JvmField val c: Any?)

/** The state that a core text field's semantics read: value A, callbacks B, enabled C, offset mapping D, selection manager E. */
class CoreTextFieldState(@JvmField val A: TextFieldValueData, @JvmField val B: Callbacks, @JvmField val C: Boolean, @JvmField val D: Mapping, @JvmField val E: FieldSelectionManager) {
    /** The field's callbacks: v receives each new value. */
    class Callbacks(@JvmField val v: ValueChangeCallback)

    /** Compose's OffsetMapping: c maps an offset in the original text to the shown one. */
    fun interface Mapping { fun c(offset: Int): Int }
}

/** A text field's selection manager (Compose's TextFieldSelectionManager): e enters selection mode, u sets whether the toolbar shows, r sets the handle state. */
interface FieldSelectionManager {
    fun e(showToolbar: Boolean)
    fun u(showToolbar: Boolean)
    fun r(state: SelectionHandleState)
    /** Where the magnifier centres for a magnifier of the given packed size, as an Offset. */
    fun magnifierCenter(size: Long): Any
}

/** Which selection handle shows (Compose's HandleState). */
enum class SelectionHandleState { None, Selection, Cursor }

/** TextRange's companion; c is the start of an empty range. */
object PackedTextRange { @JvmField val c = 0 }
