/*
 * Builds a fresh FocusEventNode on each create; existing nodes are never updated, and only this
 * object equals itself.
 */
package app.focus

import modifier.ModifierNode
import node.ViewStateUpdater

/**
 * Singleton carrier for [FocusEventNode].
 */
object FocusPropertiesElement : ViewStateUpdater() {
    override fun create() = FocusEventNode()
    override fun hashCode() = 1019320052
    override fun equals(other: Any?) = other === this
    override fun update(node: ModifierNode) { }
}
