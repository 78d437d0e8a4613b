/*
 * Draws a switch whose state is read from the holder in props.isOn, and whose toggles go back
 * through that holder together with the props.
 */
package app.compat

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.bridge.ModifierRegistry
import app.ui.scope.ComposableScope
import expo.modules.ui.SyncSwitchProps

@Composable
fun ComposableScope.SyncSwitch(props: SyncSwitchProps) {
    // Without isOn nothing renders, and a null held value reads as off.
    val value = props.isOn ?: return
    val isOn = (value.y.value as Boolean?) ?: false
    // The callback is keyed on value and props, so it always tracks the current pair.
    val onCheckedChange = remember(value, props) {
        { checked: Boolean -> value.onCheckedChange(checked, props) }
    }

    Switch(
        checked = isOn,
        onCheckedChange = onCheckedChange,
        modifier = ModifierRegistry.toComposeModifier(props.modifiers, context, parentScope, eventDispatcher),
        enabled = props.enabled,
    )
}
