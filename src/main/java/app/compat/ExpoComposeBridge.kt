/*
 * Composable entry points that draw a slot view's content and a search bar. The bar's collapsed
 * form and its optional full-screen form share one remembered search state and one input state.
 */
@file:JvmName("ExpoComposeBridge")

package app.compat

import androidx.compose.runtime.Composable
import app.input.rememberInputState
import app.ui.CollapsedSearchBar
import app.ui.FullScreenSearchBar
import app.ui.bridge.ComposeSlotContent
import app.ui.bridge.SearchBarBody
import app.ui.bridge.SearchBarModifiers
import app.ui.bridge.SlotContentState
import app.ui.rememberSearchState
import app.views.FunctionalScope
import expo.modules.ui.SearchBarProps
import expo.modules.ui.SlotView

@Composable
fun renderSlotView(
    content: SlotContentState,
    view: SlotView,
) {
    // Calls Content with the view brought into scope as an extra receiver.
    with(view) { content.Content() }
}

@Composable
fun FunctionalScope.renderSearchBar(
    props: SearchBarProps,
    onSearch: (String) -> Unit,
) {
    val searchState = rememberSearchState()
    val inputState = rememberInputState()
    // One input-field lambda is passed to both bars so they edit the same state; it hands this
    // FunctionalScope on as its last argument.
    val inputField = @Composable {
        SearchBarBody(inputState, searchState, onSearch, this@renderSearchBar)
    }

    // Modifiers are converted using this scope's app context, composable owner and shadow lookup.
    CollapsedSearchBar(
        searchState,
        inputField,
        SearchBarModifiers.toModifier(
            modifiers = props.modifiers,
            appContext = appContext,
            owner = composableScope,
            localLookup = shadowLookup,
        ),
        null,
        null,
        0f,
        0f,
    )

    // The full-screen variant is only shown when the matching slot view exists.
    val expandedSlot = SlotViews.find("expandedFullScreenSearchBar", holder)
    if (expandedSlot != null) {
        FullScreenSearchBar(
            searchState,
            inputField,
            null,
            null,
            null,
            0f,
            0f,
            null,
            null,
        ) {
            ComposeSlotContent(expandedSlot)
        }
    }
}
