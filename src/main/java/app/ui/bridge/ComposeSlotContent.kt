/*
 * Acts as a three-argument body for a SlotView and picks one of three rendering paths from the
 * kind fixed at construction. Each path first casts its arguments, then either calls R() and
 * returns when the change bits and A() allow it, or renders. Kind 0 renders through
 * SlotViews.renderSlot, or through a fallback call when there is no view. Kind 1 always calls
 * ExpoComposeBridge.renderSlotView, and any other kind renders a non-null view through its Content
 * method.
 */
package app.ui.bridge

import app.compat.ExpoComposeBridge
import app.compat.SlotViews
import expo.modules.kotlin.views.ExpoComposeView
import expo.modules.ui.SlotView

public class ComposeSlotContent : Fi.m {
    public val kind: Int
    public val slotView: SlotView?

    public override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.kind) {
            0 -> {
                p1 as Z0.u_2
                val composer = p2 as F1.n_2
                val changed = (p3 as Number).toInt()
                // The mask keeps bits 0 and 4. For changed = 16 the result is 16, so the early
                // return is taken when A() is true; for changed = 17 the result is 17, so this
                // path always renders.
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as F1.M_2
                    if (composerImpl.A()) {
                        composerImpl.R()
                        return Unit
                    }
                }
                val composerImpl = composer as F1.M_2
                // This call is closed by p(false) below on both the null and the non-null branch,
                // so the two calls stay paired.
                composerImpl.X(-1106057093)
                val view = this.slotView
                val rendered: Unit? = if (view == null) {
                    null
                } else {
                    SlotViews.renderSlot(view, composer, 8 or ExpoComposeView.`$stable`)
                    Unit
                }
                composerImpl.p(false)
                // Falls back to the default badge when no slot view is set
                if (rendered == null) {
                    z1.u_2.a(null, 0L, 0L, null, composer, 0, 15)
                }
                return Unit
            }

            1 -> {
                p1 as Z0.y_2
                val composer = p2 as F1.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as F1.M_2).A()) {
                    (composer as F1.M_2).R()
                } else {
                    // Unlike the last branch, this one does not check slotView for null; the
                    // nullable value is passed straight to the bridge, with the flags shifted left
                    // by 3.
                    val scope = SlotViewProps(null, null, null, 15)
                    ExpoComposeBridge.renderSlotView(scope, this.slotView, composer, (8 or ExpoComposeView.`$stable`) shl 3)
                }
            }

            else -> {
                p1 as Z0.y_2
                val composer = p2 as F1.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as F1.M_2).A()) {
                    (composer as F1.M_2).R()
                } else {
                    val view = this.slotView
                    if (view != null) {
                        val composerImpl = composer as F1.M_2
                        // The two X calls here are closed by the two p(false) calls after Content,
                        // in reverse order.
                        composerImpl.X(-1714955544)
                        val scope = SlotViewProps(null, null, null, 15)
                        composerImpl.X(-1714954376)
                        view.Content(scope, composer, (8 or ExpoComposeView.`$stable`) shl 3)
                        composerImpl.p(false)
                        composerImpl.p(false)
                    }
                }
            }
        }
        return Unit
    }

    public constructor(slotView: SlotView?, kind: Int) {
        this.kind = kind
        this.slotView = slotView
    }
}
