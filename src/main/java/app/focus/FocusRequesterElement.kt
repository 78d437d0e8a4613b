/*
 * Each create returns a new FocusAccessibilityDelegate; update does nothing, and the constant hash
 * fits identity-based equality.
 */
package app.focus

import modifier.ModifierNode
import node.ViewStateUpdater

/**
 * Singleton carrier for [FocusAccessibilityDelegate].
 */
object FocusRequesterElement : ViewStateUpdater() {
    override fun create() = FocusAccessibilityDelegate()
    override fun hashCode() = -659549572
    override fun equals(other: Any?) = other === this
    override fun update(node: ModifierNode) { }
}
