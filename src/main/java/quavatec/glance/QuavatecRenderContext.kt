/*
 * Provides a QuavatecRenderContext to composables; reading it without a provider throws an error.
 */
package quavatec.glance

import androidx.compose.runtime.compositionLocalOf

val LocalQuavatecRenderContext =
    compositionLocalOf<QuavatecRenderContext> { error("QuavatecRenderContext not provided") }
