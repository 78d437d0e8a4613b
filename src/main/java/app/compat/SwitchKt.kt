/*
 * Draws a Material 3 switch from bridged props. The checked state, enabled flag and colors come
 * from props, the modifiers are converted through ModifierRegistry, and an optional child slot
 * becomes the thumb content. The switch does not flip itself: it reports taps through
 * onCheckedChange, and it only changes once the caller feeds the new value back through
 * props.value.
 */
package app.compat

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import app.ui.bridge.ModifierRegistry
import app.ui.scope.ComposableScope
import expo.modules.ui.SwitchProps

/**
 * Colors resolve against the current theme on every composition, since SwitchDefaults.colors() is
 * read inside composition.
 */
@Composable
fun ComposableScope.Switch(props: SwitchProps, onCheckedChange: (Boolean) -> Unit) {
    // This is findSlotView's result for thumbContent among children; when it is null, the switch
    // gets no thumb content and draws a plain thumb.
    val thumbContentView = findSlotView("thumbContent", children)
    // A found slot view is wrapped in a new composable lambda that calls renderSlot, so that its
    // content is drawn inside the thumb.
    Switch(
        checked = props.value,
        onCheckedChange = onCheckedChange,
        modifier = ModifierRegistry.toComposeModifier(props.modifiers, context, parentScope, eventDispatcher),
        enabled = props.enabled,
        thumbContent = thumbContentView?.let { view -> @Composable { view.renderSlot() } },
        // Each color falls back to the theme default when the prop leaves it unset
        colors = SwitchDefaults.colors(
            checkedThumbColor = toComposeColorOrNull(props.colors.checkedThumbColor)
                ?: SwitchDefaults.colors().checkedThumbColor,
            checkedTrackColor = toComposeColorOrNull(props.colors.checkedTrackColor)
                ?: SwitchDefaults.colors().checkedTrackColor,
            checkedBorderColor = toComposeColorOrNull(props.colors.checkedBorderColor)
                ?: SwitchDefaults.colors().checkedBorderColor,
            checkedIconColor = toComposeColorOrNull(props.colors.checkedIconColor)
                ?: SwitchDefaults.colors().checkedIconColor,
            uncheckedThumbColor = toComposeColorOrNull(props.colors.uncheckedThumbColor)
                ?: SwitchDefaults.colors().uncheckedThumbColor,
            uncheckedTrackColor = toComposeColorOrNull(props.colors.uncheckedTrackColor)
                ?: SwitchDefaults.colors().uncheckedTrackColor,
            uncheckedBorderColor = toComposeColorOrNull(props.colors.uncheckedBorderColor)
                ?: SwitchDefaults.colors().uncheckedBorderColor,
            uncheckedIconColor = toComposeColorOrNull(props.colors.uncheckedIconColor)
                ?: SwitchDefaults.colors().uncheckedIconColor,
            disabledCheckedBorderColor = toComposeColorOrNull(props.colors.disabledCheckedBorderColor)
                ?: SwitchDefaults.colors().disabledCheckedBorderColor,
            disabledCheckedThumbColor = toComposeColorOrNull(props.colors.disabledCheckedThumbColor)
                ?: SwitchDefaults.colors().disabledCheckedThumbColor,
            disabledCheckedTrackColor = toComposeColorOrNull(props.colors.disabledCheckedTrackColor)
                ?: SwitchDefaults.colors().disabledCheckedTrackColor,
            disabledCheckedIconColor = toComposeColorOrNull(props.colors.disabledCheckedIconColor)
                ?: SwitchDefaults.colors().disabledCheckedIconColor,
            disabledUncheckedBorderColor = toComposeColorOrNull(props.colors.disabledUncheckedBorderColor)
                ?: SwitchDefaults.colors().disabledUncheckedBorderColor,
            disabledUncheckedThumbColor = toComposeColorOrNull(props.colors.disabledUncheckedThumbColor)
                ?: SwitchDefaults.colors().disabledUncheckedThumbColor,
            disabledUncheckedTrackColor = toComposeColorOrNull(props.colors.disabledUncheckedTrackColor)
                ?: SwitchDefaults.colors().disabledUncheckedTrackColor,
            disabledUncheckedIconColor = toComposeColorOrNull(props.colors.disabledUncheckedIconColor)
                ?: SwitchDefaults.colors().disabledUncheckedIconColor,
        ),
    )
}
