package quavatec.glance

import androidx.glance.GlanceModifier
import quavatec.styling.CompositeStyle

/**
 * Result of modifier resolution containing both Glance-compatible modifiers
 * and the resolved composite style.
 */
internal data class ResolvedStyle(
    val modifier: GlanceModifier,
    val compositeStyle: CompositeStyle?
)
