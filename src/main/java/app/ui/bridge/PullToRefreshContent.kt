/*
 * Draws the pull-to-refresh indicator as the composable body of a box. It applies the indicator's
 * modifiers, resolves the indicator and container colours, then passes the refresh state and flag
 * to indicatorDefaults.b. The refreshing constructor value, not props.isRefreshing, is what
 * reaches that call.
 */
package app.ui.bridge

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.compat.ColorConversions
import app.ui.scope.ComposableScope
import expo.modules.ui.PullToRefreshBoxProps

class PullToRefreshContent(
    val props: PullToRefreshBoxProps,
    val style: ComposableScope,
    val state: PullToRefreshState,
    val refreshing: Boolean,
) : Function3<BoxScope, Composer, Int, Unit> {

    @OptIn(InternalComposeApi::class)
    override fun invoke(receiver: BoxScope, composer: Composer, flags: Int) {
        // When the masked flag bits equal 16 and the composer reports it may skip, the whole group
        // is skipped and nothing is redrawn.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val indicatorDefaults = D1.h_2.a

        val modifier = ModifierRegistry.applyModifiers(
            props.indicator.modifiers, style.rowScope, style.columnScope, style.boxScope, composer, 64,
        )

        // Resolve color: prop overrides theme
        val parsedColor = ColorConversions.toComposeColor(props.indicator.color)
        // This branch may or may not call consume, so it sits in its own replace group. That keeps
        // the group structure stable when the colour prop is set or cleared.
        composer.startReplaceGroup(151482146)
        val indicatorColor = parsedColor?.a
            ?: composer.consume(z1.v3_2.b).a.a
        composer.endReplaceGroup()

        // Resolve container color
        val parsedContainerColor = ColorConversions.toComposeColor(props.indicator.containerColor)
        composer.startReplaceGroup(151485336)
        val containerColor = parsedContainerColor?.a
            ?: composer.consume(z1.v3_2.b).a.G
        composer.endReplaceGroup()

        indicatorDefaults.b(
            state, refreshing, modifier, containerColor, indicatorColor,
            0.0f, 0.0f, composer, 0,
        )
    }
}
