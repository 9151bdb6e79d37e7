package unnamed;

import androidx.compose.ui.text.input.EditingBuffer;

/** An edit of a text field (Compose's EditCommand), applied to the buffer through an EditSession. */
public interface EditCommand extends androidx.compose.ui.text.input.EditCommand {
    void apply(EditSession session);

    @Override
    default void applyTo(EditingBuffer buffer) {
        apply(new EditSession(buffer));
    }
}
