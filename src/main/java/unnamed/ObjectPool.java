package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A merged holder picked by kind; kind 18 is the ripple container's map of ripple hosts (Compose's RippleHostMap),
 * and the graph's constructor makes a state machine (Tinder's StateMachine) in its initial state.
 */
public final class ObjectPool {
    public final int kind;

    public StateGraph graph;

    public AtomicReference<Object> stateRef;

    /** A pointer event's changes (kind 0 from FlowSource.open). */
    public Object items;

    public ObjectPool(int kind) {
        this.kind = kind;
    }

    public ObjectPool(StateGraph graph) {
        this.kind = 0;
        this.graph = graph;
        this.stateRef = new AtomicReference<>(graph.initialState);
    }

    public Object transition(Object state, Object event) {
        return graph.transition(state, event);
    }

    public StateDef stateOf(Object state) {
        return graph.stateOf(state);
    }
}
