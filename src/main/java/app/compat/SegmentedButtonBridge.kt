/*
 * Renders one segment of a segmented button from bridge props. Each of the twelve prop colors is
 * converted and, when unspecified, replaced by a theme default set that is built once and cached
 * on the color scheme. The segment's corner shape follows its position among the sibling views in
 * its host's parent ViewGroup. The row scope of composableScope decides whether it draws as a
 * single-choice or a multi-choice segment, and outside either scope nothing is drawn.
 */
@file:JvmName("SegmentedButtonBridge")

package app.compat

import android.view.ViewGroup
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import app.math.ColorMath
import app.math.RectUtils
import app.tokens.SegmentedTokens
import app.ui.LocalThemeHolder
import app.ui.MultiChoiceRowScope
import app.ui.MultiChoiceSegment
import app.ui.SegmentedColorSet
import app.ui.ShapeFactory
import app.ui.SingleChoiceRowScope
import app.ui.SingleChoiceSegment
import app.ui.bridge.SearchBarModifiers
import app.ui.bridge.SegmentedLabel
import app.ui.fromToken
import app.views.FunctionalScope
import expo.modules.ui.SegmentedButtonProps

@Composable
fun FunctionalScope.renderSegmentedButton(
    props: SegmentedButtonProps,
    onClick: () -> Unit,
    onCheckedChange: (Boolean) -> Unit,
) {
    val colors = props.colors
    val label = SlotViews.find("label", holder)
    // Without a parent ViewGroup the segment counts as index 0 of 1, which later picks the full
    // rounded shape. A holder missing from its parent gets index -1, which falls to the
    // rectangular inner shape unless it is alone.
    val parent = holder.parent as? ViewGroup
    val childIndex = parent?.indexOfChild(holder) ?: 0
    val buttonCount = parent?.childCount ?: 1

    val activeBorderColor = toComposeColor(colors.activeBorderColor)
    val activeContentColor = toComposeColor(colors.activeContentColor)
    val inactiveBorderColor = toComposeColor(colors.inactiveBorderColor)
    val inactiveContentColor = toComposeColor(colors.inactiveContentColor)
    val disabledActiveBorderColor = toComposeColor(colors.disabledActiveBorderColor)
    val disabledActiveContentColor = toComposeColor(colors.disabledActiveContentColor)
    val disabledInactiveBorderColor = toComposeColor(colors.disabledInactiveBorderColor)
    val disabledInactiveContentColor = toComposeColor(colors.disabledInactiveContentColor)
    val activeContainerColor = toComposeColor(colors.activeContainerColor)
    val inactiveContainerColor = toComposeColor(colors.inactiveContainerColor)
    val disabledActiveContainerColor = toComposeColor(colors.disabledActiveContainerColor)
    val disabledInactiveContainerColor = toComposeColor(colors.disabledInactiveContainerColor)

    // Theme defaults are built once and cached on the color scheme.
    val colorScheme = LocalThemeHolder.current.colorScheme
    var defaultColors = colorScheme.segmentedButtonColors
    if (defaultColors == null) {
        // Arguments follow the same order as buttonColors below: container, content and border for
        // active, inactive, disabled active and disabled inactive. Inactive containers default to
        // transparent, and disabled colors are tinted with the token opacities.
        defaultColors = SegmentedColorSet(
            colorScheme.fromToken(SegmentedTokens.selectedContainerColor),
            colorScheme.fromToken(SegmentedTokens.selectedLabelColor),
            colorScheme.fromToken(SegmentedTokens.outlineColor),
            ColorMath.TRANSPARENT,
            colorScheme.fromToken(SegmentedTokens.unselectedLabelColor),
            colorScheme.fromToken(SegmentedTokens.outlineColor),
            colorScheme.fromToken(SegmentedTokens.selectedContainerColor),
            ColorMath.withAlpha(
                colorScheme.fromToken(SegmentedTokens.disabledLabelColor),
                SegmentedTokens.disabledLabelOpacity,
            ),
            ColorMath.withAlpha(
                colorScheme.fromToken(SegmentedTokens.outlineColor),
                SegmentedTokens.disabledOutlineOpacity,
            ),
            ColorMath.TRANSPARENT,
            ColorMath.withAlpha(
                colorScheme.fromToken(SegmentedTokens.disabledLabelColor),
                SegmentedTokens.disabledLabelOpacity,
            ),
            ColorMath.withAlpha(
                colorScheme.fromToken(SegmentedTokens.outlineColor),
                SegmentedTokens.disabledOutlineOpacity,
            ),
        )
        // Storing the set on the scheme lets later segments skip this construction while the same
        // scheme object is current.
        colorScheme.segmentedButtonColors = defaultColors
    }

    // 16L is the unspecified color; such entries take the theme default.
    val buttonColors = SegmentedColorSet(
        if (activeContainerColor != 16L) activeContainerColor else defaultColors.activeContainerColor,
        if (activeContentColor != 16L) activeContentColor else defaultColors.activeContentColor,
        if (activeBorderColor != 16L) activeBorderColor else defaultColors.activeBorderColor,
        if (inactiveContainerColor != 16L) inactiveContainerColor else defaultColors.inactiveContainerColor,
        if (inactiveContentColor != 16L) inactiveContentColor else defaultColors.inactiveContentColor,
        if (inactiveBorderColor != 16L) inactiveBorderColor else defaultColors.inactiveBorderColor,
        if (disabledActiveContainerColor != 16L) disabledActiveContainerColor else defaultColors.disabledActiveContainerColor,
        if (disabledActiveContentColor != 16L) disabledActiveContentColor else defaultColors.disabledActiveContentColor,
        if (disabledActiveBorderColor != 16L) disabledActiveBorderColor else defaultColors.disabledActiveBorderColor,
        if (disabledInactiveContainerColor != 16L) disabledInactiveContainerColor else defaultColors.disabledInactiveContainerColor,
        if (disabledInactiveContentColor != 16L) disabledInactiveContentColor else defaultColors.disabledInactiveContentColor,
        if (disabledInactiveBorderColor != 16L) disabledInactiveBorderColor else defaultColors.disabledInactiveBorderColor,
    )

    // Outer segments of a group keep their rounded corners; inner ones are rectangular.
    val shape = ShapeFactory.fromToken(SegmentedTokens.shape) as CornerBasedShape
    // The cast throws if the token shape is not corner-based. Example with three segments: index 0
    // gets the start shape, 1 the default rectangle and 2 the end shape. A lone segment keeps all
    // its corners, and it is checked first so it is not taken as a start.
    val resolvedShape = when {
        buttonCount == 1 -> shape
        childIndex == 0 -> ShapeFactory.start(shape)
        childIndex == buttonCount - 1 -> ShapeFactory.end(shape)
        else -> RectUtils.defaultShape
    }
    // Converted the same way as the search bar's modifiers, from this scope's context, owner and
    // lookup.
    val modifier = SearchBarModifiers.toModifier(
        modifiers = props.modifiers,
        appContext = appContext,
        owner = composableScope,
        localLookup = shadowLookup,
    )

    // Without a label slot the segment gets an empty label lambda rather than null.
    val labelContent: @Composable () -> Unit =
        label?.let { slot -> @Composable { SegmentedLabel(slot) } } ?: {}

    // A segment can only be placed inside a single-choice or multi-choice row.
    val singleChoiceScope = rowScopeOf(composableScope) as? SingleChoiceRowScope
    // rowScopeOf is asked twice, once per scope type; if neither cast succeeds, the early return
    // draws nothing.
    val multiChoiceScope = rowScopeOf(composableScope) as? MultiChoiceRowScope
    if (singleChoiceScope == null && multiChoiceScope == null) {
        return
    }

    when {
        // The single-choice branch is tried first and uses props.selected with onClick. The
        // multi-choice branch uses props.checked with onCheckedChange. Both receive the same
        // shape, modifier, colors and label.
        singleChoiceScope != null -> singleChoiceScope.SingleChoiceSegment(
            props.selected,
            onClick,
            resolvedShape,
            modifier,
            props.enabled,
            buttonColors,
            null,
            null,
            null,
            labelContent,
        )

        multiChoiceScope != null -> multiChoiceScope.MultiChoiceSegment(
            props.checked,
            { onCheckedChange(it) },
            resolvedShape,
            modifier,
            props.enabled,
            buttonColors,
            null,
            null,
            null,
            labelContent,
        )

        else -> {}
    }
}
