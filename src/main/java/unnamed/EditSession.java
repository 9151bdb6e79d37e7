package unnamed;

import androidx.compose.ui.text.input.EditingBuffer;

/** Compose's EditingBuffer as the edit commands use it: its text when the edit starts, and its selection. */
public final class EditSession {
    public final EditingBuffer editingBuffer;
    public final String buffer;

    public EditSession(EditingBuffer editingBuffer) {
        this.editingBuffer = editingBuffer;
        this.buffer = editingBuffer.toString();
    }

    public void setSelection(int start, int end) {
        editingBuffer.setSelection$ui_text_release(start, end);
    }
}
