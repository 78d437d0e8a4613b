/*
 * Renders a TextField or a BasicTextField as a function object that a caller invokes with a scope,
 * props, a Composer and a change bitmask. Each call takes four event handlers from the composer's
 * cache, one per optional event target. A handler is only recreated when the scope or its own
 * target has changed. The handlers, the props and the fixed style specs then go to the matching
 * layout function. Cached values are stored by position, so the four replace groups must run in
 * the same order on every call.
 */
package app.ui.bridge

import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import app.basictextfield.BasicTextFieldLayout
import app.styles.ShapeSpec
import app.textfield.TextFieldLayout
import app.views.ComposableScope
import app.views.PropertyDelegate
import expo.modules.ui.textfield.BasicTextFieldProps
import expo.modules.ui.textfield.TextFieldProps
import io.sentry.internal.debugmeta.EventTarget

/** Content of a TextField: remembers one handler per event target and renders the field from [TextFieldProps]. */
class TextFieldContent(
  private val prefix: EventTarget?,
  private val suffix: EventTarget?,
  private val supportingText: EventTarget?,
  private val placeholder: EventTarget?,
  private val colorSpec: PropertyDelegate,
  private val shapeSpec: ShapeSpec,
  private val fontSpec: PropertyDelegate,
  private val paddingSpec: PropertyDelegate,
  private val borderSpec: PropertyDelegate,
) : (ComposableScope, TextFieldProps, Composer, Int) -> Unit {
  /**
   * Reads two bit ranges of changedFlags: mask 0xe for scope and mask 0x70 for props. The scope
   * range decides whether cached handlers are rebuilt, and both ranges are passed on to
   * TextFieldLayout.
   */
  override fun invoke(scope: ComposableScope, props: TextFieldProps, composer: Composer, changedFlags: Int) {
    // Each handler is kept until the scope or its event target changes.
    composer.startReplaceGroup(-1633490746)
    val scopeFlags = changedFlags and 0xe
    // The xor decides when to ask the composer about scope. scopeFlags 0 gives 6 and 8 gives 14,
    // both above 4, so composer.changed(scope) is consulted. For 2, 4 and 6 the results are 4, 2
    // and 0, so that check is skipped.
    val scopeState = scopeFlags xor 6
    // The handler is rebuilt when scope's bits 1–2 equal 4, when the composer reports a changed
    // scope, or when prefix changed. `or` does not short-circuit, so composer.changed(prefix) runs
    // on every pass and the composer's stored prefix stays current.
    val prefixHandler = composer.cache(
      (scopeState > 4 && composer.changed(scope) || (changedFlags and 6) == 4) or composer.changed(prefix),
    ) { ScopedEventHandler(scope, prefix, 1) }
    composer.endReplaceGroup()
    composer.startReplaceGroup(-1633490746)
    val suffixHandler = composer.cache(
      (scopeState > 4 && composer.changed(scope) || (changedFlags and 6) == 4) or composer.changed(suffix),
    ) { ScopedEventHandler(scope, suffix, 2) }
    composer.endReplaceGroup()
    composer.startReplaceGroup(-1633490746)
    val supportingTextHandler = composer.cache(
      (scopeState > 4 && composer.changed(scope) || (changedFlags and 6) == 4) or composer.changed(supportingText),
    ) { ScopedEventHandler(scope, supportingText, 3) }
    composer.endReplaceGroup()
    composer.startReplaceGroup(-1633490746)
    // The four handlers carry ids 1 to 4 in the order prefix, suffix, supportingText, placeholder.
    val placeholderHandler = composer.cache(
      (scopeState > 4 && composer.changed(scope) || (changedFlags and 6) == 4) or composer.changed(placeholder),
    ) { ScopedEventHandler(scope, placeholder, 4) }
    composer.endReplaceGroup()
    // The last argument copies scope's and props' bits from changedFlags and always sets the bit
    // of value 8. For example, changedFlags 0x14 becomes 0x1c.
    TextFieldLayout(
      scope,
      props,
      colorSpec,
      shapeSpec,
      fontSpec,
      paddingSpec,
      borderSpec,
      prefixHandler,
      suffixHandler,
      supportingTextHandler,
      placeholderHandler,
      composer,
      8 or scopeFlags or (changedFlags and 0x70),
    )
  }
}

/** Content of a BasicTextField: remembers one handler per event target and renders the field from [BasicTextFieldProps]. */
class BasicTextFieldContent(
  private val prefix: EventTarget?,
  private val suffix: EventTarget?,
  private val supportingText: EventTarget?,
  private val placeholder: EventTarget?,
  private val colorSpec: PropertyDelegate,
  private val shapeSpec: ShapeSpec,
  private val fontSpec: PropertyDelegate,
  private val paddingSpec: PropertyDelegate,
  private val borderSpec: PropertyDelegate,
) : (ComposableScope, BasicTextFieldProps, Composer, Int) -> Unit {
  /**
   * Takes the same steps as TextFieldContent.invoke, with the same cache conditions and forwarded
   * flags. The differences are that the handlers carry ids 5 to 8 and rendering goes through
   * BasicTextFieldLayout.
   */
  override fun invoke(scope: ComposableScope, props: BasicTextFieldProps, composer: Composer, changedFlags: Int) {
    // Each handler is kept until the scope or its event target changes.
    composer.startReplaceGroup(-1633490746)
    val scopeFlags = changedFlags and 0xe
    val scopeState = scopeFlags xor 6
    val prefixHandler = composer.cache(
      (scopeState > 4 && composer.changed(scope) || (changedFlags and 6) == 4) or composer.changed(prefix),
    ) { ScopedEventHandler(scope, prefix, 5) }
    composer.endReplaceGroup()
    composer.startReplaceGroup(-1633490746)
    val suffixHandler = composer.cache(
      (scopeState > 4 && composer.changed(scope) || (changedFlags and 6) == 4) or composer.changed(suffix),
    ) { ScopedEventHandler(scope, suffix, 6) }
    composer.endReplaceGroup()
    composer.startReplaceGroup(-1633490746)
    val supportingTextHandler = composer.cache(
      (scopeState > 4 && composer.changed(scope) || (changedFlags and 6) == 4) or composer.changed(supportingText),
    ) { ScopedEventHandler(scope, supportingText, 7) }
    composer.endReplaceGroup()
    composer.startReplaceGroup(-1633490746)
    val placeholderHandler = composer.cache(
      (scopeState > 4 && composer.changed(scope) || (changedFlags and 6) == 4) or composer.changed(placeholder),
    ) { ScopedEventHandler(scope, placeholder, 8) }
    composer.endReplaceGroup()
    BasicTextFieldLayout(
      scope,
      props,
      colorSpec,
      shapeSpec,
      fontSpec,
      paddingSpec,
      borderSpec,
      prefixHandler,
      suffixHandler,
      supportingTextHandler,
      placeholderHandler,
      composer,
      8 or scopeFlags or (changedFlags and 0x70),
    )
  }
}
