/*
 * Builds a horizontal floating toolbar from bridged props. The color set is chosen by variant, an
 * optional floating action button slot view is looked up, and the scroll behavior is taken from
 * the parent nested scroll connection when it has one. Whether the slot view resolved decides
 * which of the two toolbar calls runs. Both calls render this scope's children as toolbar content
 * and keep the toolbar expanded.
 */
package app.compat

import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.FloatingToolbarDefaults
import androidx.compose.material3.FloatingToolbarScrollBehavior
import androidx.compose.material3.HorizontalFloatingToolbar
import androidx.compose.runtime.Composable
import app.compose.ComposableScope
import app.ui.bridge.LocalProviders
import app.ui.bridge.NestedScrollParent
import expo.modules.ui.HorizontalFloatingToolbarProps
import expo.modules.ui.HorizontalFloatingToolbarVariant

/**
 * Renders a horizontal floating toolbar in the Standard or Vibrant variant,
 * with a floating action button when the "floatingActionButton" slot is present.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
internal fun ComposableScope.renderFloatingToolbar(props: HorizontalFloatingToolbarProps) {
    // Only Vibrant selects the vibrant defaults, and any other variant falls through to the
    // standard ones. Both branches pass the same four prop colors, so only the defaults filling
    // any unset slots differ.
    val toolbarColors = when (props.variant) {
        HorizontalFloatingToolbarVariant.Vibrant -> FloatingToolbarDefaults.vibrantFloatingToolbarColors(
            toolbarContainerColor = props.colors.toolbarContainerColor.toComposeColor(),
            toolbarContentColor = props.colors.toolbarContentColor.toComposeColor(),
            fabContainerColor = props.colors.fabContainerColor.toComposeColor(),
            fabContentColor = props.colors.fabContentColor.toComposeColor(),
        )
        else -> FloatingToolbarDefaults.standardFloatingToolbarColors(
            toolbarContainerColor = props.colors.toolbarContainerColor.toComposeColor(),
            toolbarContentColor = props.colors.toolbarContentColor.toComposeColor(),
            fabContainerColor = props.colors.fabContainerColor.toComposeColor(),
            fabContentColor = props.colors.fabContentColor.toComposeColor(),
        )
    }

    // A null result means the "floatingActionButton" slot is absent, which selects the toolbar
    // call without a button below.
    val fabResolver = findSlotView("floatingActionButton", hostView)
    val onFabClick: () -> Unit = { fabResolver?.onClick() }

    // Only a floating toolbar scroll behavior from the enclosing nested scroll is used
    val scrollBehavior = (parentScope as? NestedScrollParent)?.connection as? FloatingToolbarScrollBehavior

    val modifier = LocalProviders.compute(props.modifiers, outerScope, parentScope, innerScope)

    // The two calls differ only in the floatingActionButton slot, so changes to colors, modifier
    // or scroll behavior must be made in both.
    if (fabResolver != null) {
        HorizontalFloatingToolbar(
            expanded = true,
            floatingActionButton = {
                ToolbarFloatingActionButton(props, onFabClick, toolbarColors)
            },
            modifier = modifier,
            colors = toolbarColors,
            scrollBehavior = scrollBehavior,
            content = { Children(this@renderFloatingToolbar) },
        )
    } else {
        HorizontalFloatingToolbar(
            expanded = true,
            modifier = modifier,
            colors = toolbarColors,
            scrollBehavior = scrollBehavior,
            content = { Children(this@renderFloatingToolbar) },
        )
    }
}
