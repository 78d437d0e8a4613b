/*
 * Creates a new FocusOwnerNode on each call; update leaves nodes unchanged, and equality is
 * identity with a fixed hash code.
 */
package app.focus

import modifier.ModifierNode
import node.ViewStateUpdater

/**
 * Singleton carrier for [FocusOwnerNode].
 */
object FocusOwnerElement : ViewStateUpdater() {
    override fun create(): ModifierNode {
        return FocusOwnerNode()
    }

    override fun update(node: ModifierNode) {}

    override fun hashCode() = -1929324230
    override fun equals(other: Any?) = other === this
}
