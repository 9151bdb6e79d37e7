/*
 * Leaf chain node that, once attached to a root, caches whether any node reached by following
 * ParentLink values is terminal.
 */
package unnamed;

public class ChainTerminalNode extends ChainNode {

  /**
   * Cached terminal value.
   */
  public final boolean terminal;

  public ChainTerminalNode(ChainOwner root) {
    super(true);
    attach(root);
    long offset = ChainNode.OFFSET;
    // Volatile Unsafe read of this node's value slot at ChainNode.OFFSET; the walk starts at the
    // node that this link points to, not at this node.
    NodeValue oldValue = (NodeValue) UnsafeHolder.unsafe.getObjectVolatile(this, offset);
    NodeReference reference = oldValue instanceof ParentLink ? (ParentLink) oldValue : null;
    // Terminal when any node reached through the parent links is terminal
    boolean found = false;
    if (reference != null) {
      ChainNode node = reference.getNode();
      while (true) {
        if (node.isTerminal()) {
          found = true;
          break;
        }
        NodeValue nextValue = (NodeValue) UnsafeHolder.unsafe.getObjectVolatile(node, offset);
        NodeReference nextReference = nextValue instanceof ParentLink ? (ParentLink) nextValue : null;
        // A slot that holds no ParentLink marks the top of the chain and ends the walk.
        if (nextReference == null) {
          break;
        }
        node = nextReference.getNode();
      }
    }
    this.terminal = found;
  }

  @Override
  public final boolean isTerminal() {
    return terminal;
  }

  @Override
  public final boolean isLeaf() {
    return true;
  }
}
