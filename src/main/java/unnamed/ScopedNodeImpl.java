/*
 * A node tied to a scope source, its host node and a parent node. Builder, resolution and binding
 * calls return further nodes of this same type. Resolving re-resolves the parent against the
 * resolved node's bounds and stores the result on that node, so parent is the only field that
 * changes after construction.
 */
package unnamed;

public final class ScopedNodeImpl extends NodeBase {
    public static final Factory FACTORY = new Factory();
    public ParentNode parent;
    public final HostNode self;
    public final ScopeSource source;

    public ScopedNodeImpl(ScopeSource scopeSource, HostNode hostNode, ParentNode parentNode, ScopedNodeImpl scopedNodeImpl, NodeContext context, int i, Config config) {
        super(i, context, hostNode, scopedNodeImpl, Defaults.EMPTY, config);
        this.source = scopeSource;
        this.self = hostNode;
        // Links the scope source to an action that carries this node and its parent.
        Action action = new Action(23, this, parentNode, false);
        new LazyBinding(scopeSource, action);
        this.parent = parentNode;
    }

    @Override
    public Host getOwner() {
        return this.self;
    }

    /**
     * These accessors return the node from super.getSelf(), narrowed to this class.
     */
    @Override
    public Node getSelf() {
        return (ScopedNodeImpl) super.getSelf();
    }

    @Override
    public Root getRoot() {
        return (ScopedNodeImpl) super.getSelf();
    }

    @Override
    public Resolvable asResolvable() {
        return (ScopedNodeImpl) super.getSelf();
    }

    @Override
    public ScopeOwner getScope() {
        return this.self;
    }

    @Override
    public Root schedule(Host host, Input input, Args args) {
        // Scheduling uses a fresh builder with Filter.ALL, sets the host, input and args, uses
        // kind 2 and turns caching off. The builder's owner then builds the node.
        Builder newBuilder = newBuilder(Filter.ALL);
        newBuilder.scope = host;
        newBuilder.input = input;
        newBuilder.args = args;
        newBuilder.kind = 2;
        newBuilder.cached = false;
        return (ScopedNodeImpl) newBuilder.owner.build(newBuilder);
    }

    @Override
    public NodeBase newInstance(int i, NodeContext context, Host host, Node node, Scope scope, Config config) {
        // A nonzero index makes a new node that shares the source, host and current parent, with
        // this node passed as the preceding node.
        if (i != 0) {
            return new ScopedNodeImpl(this.source, this.self, this.parent, this, context, 1, config);
        }
        throw null;
    }

    @Override
    public ScopedNodeImpl resolve(Filter filter) {
        ScopedNodeImpl scopedNodeImpl = (ScopedNodeImpl) super.resolve(filter);
        // The parent is resolved against the bounds of the node returned by super, not this node's
        // bounds. If the parent cannot be resolved, the whole resolution gives null.
        ParentNode resolve = this.parent.getSelf().resolve(Filter.of(scopedNodeImpl.bounds));
        if (resolve == null) {
            return null;
        }
        scopedNodeImpl.parent = resolve;
        return scopedNodeImpl;
    }

    @Override
    public Resolvable bind(Filter filter) {
        // Binding is the same operation as resolving with the given filter.
        return resolve(filter);
    }

    @Override
    public Bounds getBounds() {
        return this.bounds;
    }
}
