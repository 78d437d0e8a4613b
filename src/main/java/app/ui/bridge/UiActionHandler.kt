/*
 * Runs one of three function bodies of a UiModule, chosen by kind, and each one reads its
 * arguments from the array in p1. Kind 0 resolves a Context from the module's appContext and picks
 * a light or dark scheme. It then builds a Material ColorScheme and returns its colors as hex
 * strings. Kind 1 hands a new value to an ObservableState. It does this right away on the main
 * thread, and otherwise inside a launched coroutine. Every other kind launches a coroutine that
 * runs a WorkletCallback with a Worklet.
 */
package app.ui.bridge

import android.os.Looper
import androidx.compose.ui.graphics.toArgb
import app.compat.ColorConversions
import app.errors.ImageException
import app.ui.colors.ColorSchemes
import app.ui.colors.ColorSchemes.toHex
import expo.modules.kotlin.jni.worklets.Worklet
import expo.modules.ui.ExpoColorScheme
import expo.modules.ui.colors.MaterialColorsOptions
import expo.modules.ui.state.ObservableState
import expo.modules.ui.state.WorkletCallback
import kotlinx.coroutines.launch

/**
 * Function bodies of [UiModule]; [kind] selects the one that runs:
 * - 0: the Material color scheme as a map of hex strings
 * - 1: sets the "value" of an ObservableState, directly on the main thread, else in a coroutine
 * - else: launches a coroutine for a WorkletCallback and a Worklet
 */
class UiActionHandler(
  val module: UiModule,
  val kind: Int
) : Function1<Any?, Any?> {

  /**
   * Covers the unchecked casts to Array<Any?> and ObservableState<Any?>; only the raw types are
   * checked at run time.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? = when (kind) {
    KIND_GET_MATERIAL_COLORS -> {
      // args[0] may be null, and then scheme and seed both fall to the defaults below. The Context
      // is tried from two sources in turn. ImageException is thrown when neither gives one, before
      // any color work starts.
      val opts = (p1 as Array<Any?>)[0] as MaterialColorsOptions?
      val ctx = module.appContext.d() ?: module.appContext.b.f() ?: throw ImageException(14)

      // Without an explicit scheme, the night-mode bits of the current configuration decide. Only
      // UI_MODE_NIGHT_YES gives DARK, while NO or UNDEFINED give LIGHT.
      val scheme = opts?.scheme ?: if ((ctx.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
        ExpoColorScheme.DARK
      } else {
        ExpoColorScheme.LIGHT
      }

      val isDark = scheme == ExpoColorScheme.DARK
      // A seed that ColorConversions cannot convert becomes null, so the plain light or dark
      // scheme is used. For example, a valid seed with no scheme on a night-mode device yields
      // schemeFromSeed(seed, true).
      val seed = opts?.seedColor?.let { raw -> ColorConversions.toComposeColor(raw)?.toArgb() }
      val colorScheme = if (seed != null) {
        ColorSchemes.schemeFromSeed(seed, isDark)
      } else {
        scheme.toColorScheme(ctx)
      }

      // Keys are the ColorScheme role names, 48 in all, and each maps to toHex of that role's
      // color.
      mapOf(
        "primary" to colorScheme.primary.toHex(),
        "onPrimary" to colorScheme.onPrimary.toHex(),
        "primaryContainer" to colorScheme.primaryContainer.toHex(),
        "onPrimaryContainer" to colorScheme.onPrimaryContainer.toHex(),
        "inversePrimary" to colorScheme.inversePrimary.toHex(),
        "secondary" to colorScheme.secondary.toHex(),
        "onSecondary" to colorScheme.onSecondary.toHex(),
        "secondaryContainer" to colorScheme.secondaryContainer.toHex(),
        "onSecondaryContainer" to colorScheme.onSecondaryContainer.toHex(),
        "tertiary" to colorScheme.tertiary.toHex(),
        "onTertiary" to colorScheme.onTertiary.toHex(),
        "tertiaryContainer" to colorScheme.tertiaryContainer.toHex(),
        "onTertiaryContainer" to colorScheme.onTertiaryContainer.toHex(),
        "background" to colorScheme.background.toHex(),
        "onBackground" to colorScheme.onBackground.toHex(),
        "surface" to colorScheme.surface.toHex(),
        "onSurface" to colorScheme.onSurface.toHex(),
        "surfaceVariant" to colorScheme.surfaceVariant.toHex(),
        "onSurfaceVariant" to colorScheme.onSurfaceVariant.toHex(),
        "surfaceTint" to colorScheme.surfaceTint.toHex(),
        "inverseSurface" to colorScheme.inverseSurface.toHex(),
        "inverseOnSurface" to colorScheme.inverseOnSurface.toHex(),
        "error" to colorScheme.error.toHex(),
        "onError" to colorScheme.onError.toHex(),
        "errorContainer" to colorScheme.errorContainer.toHex(),
        "onErrorContainer" to colorScheme.onErrorContainer.toHex(),
        "outline" to colorScheme.outline.toHex(),
        "outlineVariant" to colorScheme.outlineVariant.toHex(),
        "scrim" to colorScheme.scrim.toHex(),
        "surfaceBright" to colorScheme.surfaceBright.toHex(),
        "surfaceDim" to colorScheme.surfaceDim.toHex(),
        "surfaceContainer" to colorScheme.surfaceContainer.toHex(),
        "surfaceContainerHigh" to colorScheme.surfaceContainerHigh.toHex(),
        "surfaceContainerHighest" to colorScheme.surfaceContainerHighest.toHex(),
        "surfaceContainerLow" to colorScheme.surfaceContainerLow.toHex(),
        "surfaceContainerLowest" to colorScheme.surfaceContainerLowest.toHex(),
        "primaryFixed" to colorScheme.primaryFixed.toHex(),
        "primaryFixedDim" to colorScheme.primaryFixedDim.toHex(),
        "onPrimaryFixed" to colorScheme.onPrimaryFixed.toHex(),
        "onPrimaryFixedVariant" to colorScheme.onPrimaryFixedVariant.toHex(),
        "secondaryFixed" to colorScheme.secondaryFixed.toHex(),
        "secondaryFixedDim" to colorScheme.secondaryFixedDim.toHex(),
        "onSecondaryFixed" to colorScheme.onSecondaryFixed.toHex(),
        "onSecondaryFixedVariant" to colorScheme.onSecondaryFixedVariant.toHex(),
        "tertiaryFixed" to colorScheme.tertiaryFixed.toHex(),
        "tertiaryFixedDim" to colorScheme.tertiaryFixedDim.toHex(),
        "onTertiaryFixed" to colorScheme.onTertiaryFixed.toHex(),
        "onTertiaryFixedVariant" to colorScheme.onTertiaryFixedVariant.toHex()
      )
    }

    KIND_UPDATE_OBSERVABLE_STATE -> {
      val args = p1 as Array<Any?>
      val observableState = args[0] as ObservableState<Any?>
      // A missing "value" key yields null, which is passed on as the new value. args[1] must still
      // be a Map.
      val value = (args[1] as Map<*, *>)["value"]
      // On the main thread the update happens before invoke returns, and the result is Unit.
      // Elsewhere it is deferred to a coroutine on appContext.h, and the result is the launched
      // Job.
      if (Looper.getMainLooper().isCurrentThread) {
        observableState.E(value)
        Unit
      } else {
        module.appContext.h.launch {
          observableState.E(value)
        }
      }
    }

    else -> {
      val args = p1 as Array<Any?>
      val callback = args[0] as WorkletCallback
      val worklet = args[1] as Worklet
      // This is always deferred, even on the main thread. The callback gets the worklet and an
      // empty argument array, and invoke returns the Job.
      module.appContext.h.launch {
        callback.invoke(worklet, emptyArray())
      }
    }
  }

  /**
   * Only kinds 0 and 1 are named; any other value, not just 2, runs the worklet branch.
   */
  private companion object {
    private const val KIND_GET_MATERIAL_COLORS = 0
    private const val KIND_UPDATE_OBSERVABLE_STATE = 1
  }
}
