/*
 * Remembers an OwnerSupplier keyed on the scope and the owner inside its own composition group. It
 * then passes that supplier, together with the three held Result states, to
 * SheetComposables.sheetContent.
 */
package app.ui.bridge

import app.dispatch3.ComposeContent
import compose.ComposerBackend
import compose.SlotMarkers
import expo.modules.ui.ModalBottomSheetViewProps
import functions.PropsTransform
import functions.Supplier
import io.sentry.internal.debugmeta.c_2
import sheet.SheetComposables
import view.ComposableScope
import view.Result

class ModalBottomSheetContent(
  private val owner: c_2,
  private val sheetState: Result,
  private val dismissState: Result,
  private val contentState: Result,
) : PropsTransform {
  override fun content(
    scope: ComposableScope,
    props: ModalBottomSheetViewProps,
    composer: ComposeContent,
    changed: Int,
  ) {
    val backend = composer as ComposerBackend
    backend.startGroup(-1633490746)
    val scopeChanged = changed and 0xE
    // The remembered supplier is recreated whenever the scope or the owner changes.
    val scopeInvalid = ((scopeChanged xor 6) > 4 && backend.changed(scope)) || (changed and 6) == 4
    val invalid = scopeInvalid or backend.changed(owner)
    var remembered = backend.rememberedValue()
    if (invalid || remembered === SlotMarkers.EMPTY) {
      remembered = OwnerSupplier(scope, owner, 0)
      backend.updateRememberedValue(remembered)
    }
    val supplier = remembered as Supplier
    backend.endGroup(false)
    SheetComposables.sheetContent(scope, props, sheetState, dismissState, contentState, supplier, composer, 0x8 or scopeChanged or (changed and 0x70))
  }
}
