/*
 * Keeps the state of ReaderViewModel.getDecorationScript across a suspension: its owner, the
 * result, the resume label, the command list and the group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;

/** The frame of ReaderViewModel.getDecorationScript: it keeps the group and the commands across the diff. */
public final class DecorationScriptContinuation extends ContinuationFrame {
    public final ReaderViewModel owner;
    public Object result;
    public int label;
    public List<Object> commands;
    public String group;

    public DecorationScriptContinuation(ReaderViewModel owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resuming, this stores the result and sets label's sign bit. It then re-enters
        // getDecorationScript with this frame, a fresh empty list and the group held from before.
        return this.owner.getDecorationScript(new ArrayList<>(), this.group, this);
    }
}
