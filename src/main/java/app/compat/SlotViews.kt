/*
 * Locates and renders named slot children: findSlotView returns the first direct SlotView child
 * whose slot name equals the given one, isSlotNamed checks a single view, and renderSlot draws a
 * slot in a new SlotScope.
 */
package app.compat

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import app.ui.bridge.SlotScope
import expo.modules.kotlin.views.ExpoComposeView
import expo.modules.ui.SlotView

fun findSlotView(slotName: String?, parent: ViewGroup): SlotView? {
    for (index in 0 until parent.childCount) {
        val child = parent.getChildAt(index) as? SlotView ?: continue
        if (child.props.slotName.value == slotName) {
            return child
        }
    }
    return null
}

fun isSlotNamed(view: ExpoComposeView<*>, slotName: String?): Boolean =
    view is SlotView && view.props.slotName.value == slotName

@Composable
fun SlotView.renderSlot() {
    Content(SlotScope())
}
