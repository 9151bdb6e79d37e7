package unnamed;

import kotlin.coroutines.Continuation;

/** The state machine frame of SessionManager.openSession: its label, the result it resumes with, the session. */
public final class SessionOpenFrame extends ContinuationFrame {
    public final SessionManager manager;
    public int label;
    public Object result;
    public TtsNavigator session;

    public SessionOpenFrame(SessionManager manager, Continuation<Object> completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return manager.openSession(null, this);
    }
}
