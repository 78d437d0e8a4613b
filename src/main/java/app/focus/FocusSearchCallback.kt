package app.focus

import android.graphics.Rect
import focuscore.FocusNodes
import focuscore.FocusOwnerImpl
import focuscore.FocusSearchEvent
import focuscore.FocusSearchHelper
import node.LayoutNodes

/**
 * Focus search callback of a [FocusOwnerNode]; [kind] selects the behaviour.
 */
class FocusSearchCallback(val node: FocusOwnerNode, val kind: Int) : (FocusSearchEvent) -> Unit {
    override fun invoke(event: FocusSearchEvent) {
        when (kind) {
            0 -> {
                val hostView = FocusNodeViews.hostView(node)
                // Only when the host view holds no focus itself: let the view system search
                // from the focused node's bounds and cancel the event if it finds nothing.
                if (!hostView.isFocused && !hostView.hasFocus()) {
                    val owner = LayoutNodes.owner(node)
                    val focusOwnerOur = owner.focusOwner
                    val ourRoot = LayoutNodes.rootView(node)
                    val direction = FocusSearchHelper.focusDirection(event.searchNode)
                    val rootLocation = IntArray(2)
                    ourRoot.getLocationOnScreen(rootLocation)

                    val ourLocation = IntArray(2)
                    hostView.getLocationOnScreen(ourLocation)

                    // Throws ClassCastException if the owner's focusOwner is not a FocusOwnerImpl.
                    val coord = focusOwnerOur as FocusOwnerImpl
                    val activeNode = coord.activeNode

                    val focusedNode = FocusNodes.focusedOf(activeNode)
                    // Null when nothing is focused, so the search then runs without a starting
                    // rectangle.
                    val focusedRect = if (focusedNode != null) FocusNodes.boundsOf(focusedNode) else null
                    // focused bounds moved from root view to host view coordinates
                    val globalRect = focusedRect?.let {
                        // Example: root on screen at y=100, host at y=300, focused top 500 in root
                        // space gives 500+100-300=300 in host space.
                        Rect(
                            it.left.toInt() + rootLocation[0] - ourLocation[0],
                            it.top.toInt() + rootLocation[1] - ourLocation[1],
                            it.right.toInt() + rootLocation[0] - ourLocation[0],
                            it.bottom.toInt() + rootLocation[1] - ourLocation[1]
                        )
                    }

                    val handledByOurs =
                        FocusSearchHelper.focus(hostView, direction, globalRect)
                    // A failed search cancels the event; a successful one leaves it running.
                    if (!handledByOurs) event.isCancelled = true
                }
            }
            else -> {
                // the host view is only resolved, its result is not used
                FocusNodeViews.hostView(node)
            }
        }
    }
}
