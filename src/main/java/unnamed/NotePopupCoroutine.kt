/*
 * Builds and shows the note popup for a ReaderFragment. The popup is either filled from an
 * existing note looked up by noteId or set up for a new note on the current text selection, with a
 * randomly picked highlight color. The call can suspend at most twice: once loading the note from
 * the notes DAO (label 1) and once asking the selection presenter for the current selection (label
 * 2). Before each suspension, the views, dialog, fragment and activity are stored in the fields,
 * plus the presenter and color for label 2, so the resumed call can restore them. The buttons get
 * save, create or cancel listeners, and the dialog is shown last.
 */
package unnamed

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import org.lanvevel.marxist.android.R

class NotePopupCoroutine(
    val owner: ReaderFragment,
    val noteId: Long?,
    completion: Continuation?
) : SuspendLambda(2, completion), BinaryFunction {

    lateinit var activity: HostActivity
    lateinit var noteInput: EditText
    lateinit var dialog: AlertDialog
    lateinit var fragment: ReaderFragment
    lateinit var popupView: View
    lateinit var selectionPresenter: Layout
    /**
     * Holds the picked color value itself, not a position in the color map, across the selection
     * suspension.
     */
    var colorIndex: Int = 0
    var label: Int = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as Continuation, scope) as NotePopupCoroutine).invokeSuspend(Result.success(UnitValue.INSTANCE))
    }

    override fun create(completion: Continuation, value: Any?): Continuation {
        return NotePopupCoroutine(owner, noteId, completion)
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result = outcome.getOrThrow()
        val label = this.label
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val popupView: View
        val noteInput: EditText
        val dialog: AlertDialog
        val fragment: ReaderFragment
        val activity: HostActivity
        lateinit var presenter: Layout
        var color = 0
        var selection: Any? = null
        var note: Note? = null
        // Resuming after the selection request restores the saved state; the result is the
        // selection and may be null.
        if (label == 2) {
            color = colorIndex
            presenter = selectionPresenter
            popupView = this.popupView
            fragment = this.fragment
            dialog = this.dialog
            noteInput = this.noteInput
            activity = this.activity
            ResultChecks.throwOnFailure(result)
            selection = result
        } else if (label == 1) {
            popupView = this.popupView
            fragment = this.fragment
            dialog = this.dialog
            noteInput = this.noteInput
            activity = this.activity
            ResultChecks.throwOnFailure(result)
            // Resuming after the note lookup; a null note, for an id with no row, falls through to
            // the new-note path.
            note = result as Note?
        } else if (label == 0) {
            ResultChecks.throwOnFailure(result)
            fragment = owner
            // Without a host activity nothing is inflated or shown, and the coroutine ends with
            // Unit.
            activity = fragment.hostActivity() ?: return unit
            var inflater: LayoutInflater? = fragment.cachedInflater
            // The fragment's inflater is created on first use and cached on the fragment.
            if (inflater == null) {
                inflater = fragment.createInflater(null)
                fragment.cachedInflater = inflater
            }
            popupView = inflater.inflate(R.layout.popup_note, null, false)
            noteInput = popupView.findViewById<EditText>(R.id.note)!!
            dialog = AlertDialog.Builder(activity).setView(popupView).create()
            val noteId = this.noteId
            if (noteId == null) {
                note = null
            } else {
                val storage = fragment.storage()
                this.activity = activity
                this.noteInput = noteInput
                this.dialog = dialog
                this.fragment = fragment
                this.popupView = popupView
                this.label = 1
                val dao = storage.store.notes as NoteDao
                val loaded = AsyncCalls.perform(this, dao.database, true, false, NoteQuery(1, noteId, dao))
                if (loaded === suspended) {
                    return suspended
                }
                note = loaded as Note?
            }
        } else {
            Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // At label 2 note is always null, so the new-note path is taken; an existing note shows
        // its own stored color and text.
        if (label != 2 && note != null) {
            noteInput.setText(note.text)
            popupView.findViewById<View>(R.id.sidemark)!!.setBackgroundColor(note.color)
            popupView.findViewById<TextView>(R.id.select_text)!!.setText(note.locator().textContext.highlight)
            popupView.findViewById<TextView>(R.id.positive)!!.setOnClickListener(SaveNoteListener(noteInput, fragment, note, dialog, activity))
        } else {
            if (label != 2) {
                val collection: Collection<*> = fragment.highlightColors.values
                // An empty color map is reported as a failure and ends the call with null before
                // any selection is requested.
                if (collection.isEmpty()) {
                    CollectionFailures.empty("Collection is empty.")
                    return null
                }
                // For example, with three colors nextInt(3) yields 0, 1 or 2, and the value at
                // that position becomes both the sidemark color and the new note's color.
                val index = RandomSource.DEFAULT.nextInt(collection.size)
                color = (collection.toList()[index] as Number).toInt()
                popupView.findViewById<View>(R.id.sidemark)!!.setBackgroundColor(color)
                presenter = fragment.selectionPresenter()
                this.activity = activity
                this.noteInput = noteInput
                this.dialog = dialog
                this.fragment = fragment
                this.popupView = popupView
                this.selectionPresenter = presenter
                this.colorIndex = color
                this.label = 2
                selection = presenter.currentSelection(this)
                if (selection === suspended) {
                    return suspended
                }
            }
            // With nothing selected, the popup is never shown.
            val current = selection as Selection? ?: return unit
            // The selection is cleared both in the presenter and, through the script, in the
            // current page's window.
            presenter.clearSelection()
            presenter.evaluate(ScriptCommand("window.getSelection().removeAllRanges();", ScriptTarget.CURRENT))
            popupView.findViewById<TextView>(R.id.select_text)!!.setText(current.locator.textContext.highlight)
            popupView.findViewById<TextView>(R.id.positive)!!.setOnClickListener(CreateNoteListener(fragment, current, color, noteInput, dialog, activity))
        }
        // Cancel is wired on both paths, with the same dialog, fragment, activity and input that
        // hideKeyboardAndDismiss takes.
        popupView.findViewById<TextView>(R.id.negative)!!.setOnClickListener(CancelNoteListener(dialog, fragment, activity, noteInput))
        dialog.show()
        return unit
    }

    companion object {
        @JvmStatic
        fun hideKeyboardAndDismiss(dialog: AlertDialog, fragment: ReaderFragment, activity: HostActivity, text: EditText) {
            // Dismisses the dialog first, then hides the soft keyboard for the window holding the
            // note input.
            dialog.dismiss()
            val systemService = activity.getSystemService("input_method")
            (systemService as InputMethodManager).hideSoftInputFromWindow(text.applicationWindowToken, 0)
        }
    }
}
