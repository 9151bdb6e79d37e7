/*
 * An edit command that sets the selection in an EditSession, clamping both ends to the buffer and
 * ordering them. Equality and hashing use the raw start and end values as given.
 */
package unnamed;

public final class SetSelectionCommand implements EditCommand {
    public final int end;
    public final int start;

    public SetSelectionCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final void apply(EditSession editSession) {
        // Both offsets are clamped to [0, buffer length]. For example, start 10 and end 3 with a
        // length of 5 become 5 and 3, and setSelection(3, 5) is then called.
        int clamp = Ranges.clamp(this.start, 0, editSession.buffer.length());
        int clamp2 = Ranges.clamp(this.end, 0, editSession.buffer.length());
        // The selection is always set with the smaller offset first.
        if (clamp < clamp2) {
            editSession.setSelection(clamp, clamp2);
            return;
        }
        // Equal offsets also reach this line, which gives a collapsed selection.
        editSession.setSelection(clamp2, clamp);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetSelectionCommand)) {
            return false;
        }
        SetSelectionCommand setSelectionCommand = (SetSelectionCommand) obj;
        return this.start == setSelectionCommand.start && this.end == setSelectionCommand.end;
    }

    @Override
    public final int hashCode() {
        // Hashes as 31 * start + end. For example, (2, 3) gives 65.
        return (this.start * 31) + this.end;
    }

    @Override
    public final String toString() {
        return StringTemplates.concat("SetSelectionCommand(start=", this.start, ", end=", this.end, ")");
    }
}
