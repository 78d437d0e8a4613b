package app.focus

import focuscore.LayoutOwner
import handles.FocusDisposable
import kotlin.jvm.internal.Ref
import node.BaseNode
import node.FocusObserverNode
import node.LayoutNodes
import node.NodeLifecycle
import observe.ObservedBlock

/**
 * Node delegating to a [LayoutOwner]; while that is focused it keeps the
 * [FocusDisposable] read under observation acquired.
 */
class FocusEventNode : BaseNode(), FocusObserverNode, NodeLifecycle {
    val focusEventNode = delegate(LayoutOwner(onFocusStateChange = ::onFocusStateChange))
    var focusDisposable: FocusDisposable? = null
    override fun onObserveFocus() {
        val reghandle = Ref.ObjectRef<FocusDisposable?>()
        // The block stores the handle it reads into reghandle; element stays null if none is read.
        LayoutNodes.observeReads(this, ObservedBlock(reghandle, 9, this))
        val current = reghandle.element

        // when focused, release the previous handle and acquire the newly read one
        if (focusEventNode.currentFocusState().isFocused()) {
            // Release comes before acquire; a null current still releases the old handle and
            // clears the field.
            focusDisposable?.release()
            current?.acquire()
            focusDisposable = current
        }
    }
}
