/*
 * Renders a Material 3 docked search bar that stays collapsed and serves only as a text input. A
 * LaunchedEffect watches the remembered text field state and reports each query to the caller.
 * Modifiers come from the props combined with the three scopes.
 */
package app.compat

import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberSearchBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import app.compose.ComposableScope
import app.ui.bridge.LocalProviders
import expo.modules.ui.DockedSearchBarProps

/** Composable that renders a docked search bar. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ComposableScope.renderDockedSearchBar(
    props: DockedSearchBarProps,
    onQueryChange: (String) -> Unit
) {
    val searchBarState = rememberSearchBarState()
    val queryState = rememberTextFieldState()

    // Report every change of the typed query to the caller
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current text first and then only values that differ from the last
        // one, so repeated identical text is not reported twice.
        snapshotFlow { queryState.text.toString() }.collect { onQueryChange(it) }
    }

    val mods = LocalProviders.compute(props.modifiers, outerScope, parentScope, innerScope)

    // Because expanded is fixed to false, onExpandedChange ignores requests and content is empty,
    // no results panel ever opens.
    DockedSearchBar(
        inputField = {
            DockedSearchBarContent(queryState, searchBarState)
        },
        expanded = false,
        onExpandedChange = {},
        modifier = mods,
        content = {}
    )
}
