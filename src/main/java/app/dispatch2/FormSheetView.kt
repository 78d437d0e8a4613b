/*
 * Builds a themed dialog around a FormSheetContentView and connects the helpers that handle its
 * background, insets, animation and dismissal. All of this happens in init. The config gets
 * default values, the content view is created inside a theme wrapper, and the dialog theme is
 * resolved from an attribute or a fallback style. Then the dialog's sheet container is looked up
 * by id. Helpers that need the container receive a nullable reference, and the behavior observer
 * exists only when the container is found.
 */
package app.dispatch2

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.core.view.M_2
import androidx.core.view.V_2
import app.animation.AnimationState
import app.backdrop.BackdropView
import app.config.EmptyValue
import app.dismiss.DismissHandler
import expo.ui.render.DelegatingSupplier
import app.ui.dispatch.InsetsDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior

class FormSheetView(context: Context, host: SheetHost) {
    var config: FormSheetConfig
    val contentView: FormSheetContentView
    val dialog: SheetDialog
    val bottomSheet: FrameLayout?
    val behaviorObserver: SheetBehaviorObserver?
    val backgroundHelper: SheetBackgroundHelper
    val insetsHandler: SheetInsetsHandler
    val sheetController: SheetController

    /**
     * Starts as null. Every assignment is copied to sheetController.eventEmitter by
     * PropertyObserver's kind 0 branch, so the controller holds whatever emitter was last set
     * here.
     */
    internal var eventEmitter: FormSheetDialogEventEmitter? by PropertyObserver(this, 0)

    init {
        config = FormSheetConfig(false, EmptyValue, false, 0, -1.0f, null)
        val themeContext = ContextThemeWrapper(context, 2132017910)
        contentView = FormSheetContentView(themeContext, host)
        val outValue = TypedValue()
        // When the theme wrapper resolves the attribute, its resourceId becomes the dialog theme;
        // otherwise the fixed fallback style is used.
        val dialogTheme = if (themeContext.theme.resolveAttribute(2130968716, outValue, true)) {
            outValue.resourceId
        } else {
            2132017865
        }
        val sheetDialog = SheetDialog(themeContext, dialogTheme)
        sheetDialog.v0 = true
        sheetDialog.w0 = true
        sheetDialog.B0 = SheetCallback(sheetDialog, 2)
        sheetDialog.c().g(1)
        // The same theme attribute is read twice into the dialog.
        val attributes = sheetDialog.context.theme.obtainStyledAttributes(intArrayOf(2130969096))
        sheetDialog.z0 = attributes.getBoolean(0, false)
        attributes.recycle()
        val attributesAgain = sheetDialog.context.theme.obtainStyledAttributes(intArrayOf(2130969096))
        sheetDialog.z0 = attributesAgain.getBoolean(0, false)
        attributesAgain.recycle()
        sheetDialog.setContentView(contentView)
        sheetDialog.setCanceledOnTouchOutside(false)
        dialog = sheetDialog
        // Looked up after setContentView, so it searches the hierarchy installed just above. It
        // can be null, and every later use either checks for null or passes the nullable value on.
        bottomSheet = dialog.findViewById<FrameLayout>(2131362000)
        behaviorObserver = if (bottomSheet != null) {
            val eventHandler = SheetEventHandler(this, 0)
            SheetBehaviorObserver(bottomSheet, eventHandler)
        } else {
            null
        }
        val animationState = AnimationState(context, dialog)
        backgroundHelper = SheetBackgroundHelper(bottomSheet)
        insetsHandler = SheetInsetsHandler(dialog, contentView, bottomSheet, behaviorObserver)
        val delegatingSupplier = DelegatingSupplier(this, 1)
        sheetController = SheetController(dialog, bottomSheet, animationState, delegatingSupplier)
        if (bottomSheet != null) {
            BottomSheetBehavior.E(bottomSheet).x(SheetCallback(animationState, 5))
        }
        // The controller's dismiss handler is cast so its dialog and animation state can be
        // reached. A cancel of that dialog goes to CancelListener, and a click on the backdrop
        // goes to BackdropClickListener.
        val dismissHandler = sheetController.dismissHandler as DismissHandler
        (dismissHandler.dialog as SheetDialog).setOnCancelListener(CancelListener(dismissHandler))
        val handlerAnimationState = dismissHandler.animationState as AnimationState
        val backdropClickListener = BackdropClickListener(dismissHandler, 0)
        (handlerAnimationState.backdrop as BackdropView).setOnClickListener(backdropClickListener)

        // With clipToOutline on, the sheet's children are clipped to its outline shape, but only
        // when the background helper reports platform shape support.
        if (backgroundHelper.supportsPlatformShape && bottomSheet != null) {
            bottomSheet.clipToOutline = true
        }

        val insetsDispatcher = InsetsDispatcher(insetsHandler, 1)
        M_2.c(contentView, insetsDispatcher)
        if (bottomSheet != null) {
            // If the sheet is already laid out and has no pending layout request, V_2.r runs now;
            // otherwise a DeferredLayoutListener waits for the next layout change.
            if (bottomSheet.isLaidOut && !bottomSheet.isLayoutRequested) {
                V_2.r(bottomSheet, null)
            } else {
                bottomSheet.addOnLayoutChangeListener(DeferredLayoutListener())
            }
        }
        // Runs only when the observer was created, which means the sheet container was found.
        if (behaviorObserver != null) {
            (behaviorObserver.behavior as BottomSheetBehavior<*>).x(behaviorObserver.callback as SheetCallback)
        }
    }
}
