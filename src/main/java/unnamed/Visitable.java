package unnamed;

import androidx.compose.ui.node.TraversableNode;

/** A Compose node that the traversal helpers visit among the nodes of its own kind. */
public interface Visitable extends TraversableNode {
}
