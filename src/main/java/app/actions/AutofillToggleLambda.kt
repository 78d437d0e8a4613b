/*
 * Handles a one-argument callback whose mode picks one of two jobs on the captured StorageEditor.
 * In mode 0 it applies a semantics node's properties to the editor. In every other mode it turns
 * an autofill value into a toggle state on that editor. In those autofill modes the Boolean result
 * reports whether a state was set, while mode 0 always returns false.
 */
package app.actions

import android.view.autofill.AutofillValue
import app.autofill.AutofillInput
import app.node.NodeUtils
import app.node.TraversableNode
import app.semantics.SemanticsSetters
import app.semantics.StorageEditor
import app.state.ToggleState

class AutofillToggleLambda(
    val state: StorageEditor,
    val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                // Marks the node applied, runs its properties lambda against state, then
                // invalidates the node's semantics.
                val node = p1 as TraversableNode
                val semanticsNode = node as ParentSemanticsNode
                semanticsNode.applied = true
                semanticsNode.properties.invoke(state)
                NodeUtils.invalidateSemantics(semanticsNode)
                return false
            }

            1 -> {
                val autofillValue: AutofillValue = (p1 as AutofillInput).value
                // Only toggle-type values yield a Boolean; any other type gives null, leaves state
                // unchanged and returns false. For example, a toggle value of true sets
                // ToggleState.On and returns true.
                val toggleValueOrNull: Boolean? =
                    if (autofillValue.isToggle) autofillValue.toggleValue else null
                if (toggleValueOrNull != null) {
                    SemanticsSetters.setToggleState(
                        state,
                        if (toggleValueOrNull) ToggleState.On else ToggleState.Off
                    )
                    return true
                }
                return false
            }

            else -> {
                val autofillValue2: AutofillValue = (p1 as AutofillInput).value
                val toggleValueOrNull2: Boolean? =
                    if (autofillValue2.isToggle) autofillValue2.toggleValue else null
                if (toggleValueOrNull2 != null) {
                    SemanticsSetters.setToggleState(
                        state,
                        if (toggleValueOrNull2) ToggleState.On else ToggleState.Off
                    )
                    return true
                }
                return false
            }
        }
    }
}
