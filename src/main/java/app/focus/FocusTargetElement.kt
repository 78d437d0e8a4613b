package app.focus

import modifier.ModifierNode
import node.ViewStateUpdater

/**
 * Element holding an [ActionLambda]; its node is an [ActionBinding].
 */
class FocusTargetElement(val `value`: ActionLambda) : ViewStateUpdater() {
    override fun create(): ModifierNode {
        return ActionBinding(value)
    }

    override fun hashCode(): Int = value.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusTargetElement) return false
        // Compared by identity, so a freshly created lambda counts as a change and reaches update
        // even when its code is the same.
        if (value !== other.`value`) return false

        return true
    }

    override fun update(node: ModifierNode) {
        (node as ActionBinding).apply {
            /* take the new action and run it at once if the node is already attached */
            action = value
            // Runs only on an attached node.
            if (attached) action.invoke(node.actionArg)
        }
    }

}
