/*
 * Routes clicks from many views through one listener class: the integer kind picks an action, and
 * target is cast to the type that action expects, so pairing a kind with the wrong target throws
 * ClassCastException on click. The actions include clearing a text field, toggling password
 * masking, dismissing or collapsing nested sheets, forwarding toolbar and screen events, and
 * turning a map camera back to north.
 */
package app.dispatch2

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.actions.PendingAction
import app.activityresult.ActionHolder
import app.callbacks.Supplier
import app.camera.CameraAnimationRequest
import app.camera.CameraController
import app.core.IteratorHelper
import app.insets.SheetRefHolder
import app.insets.SheetUtils
import app.mapview.MapViewHolder
import app.solsara.SheetViewController
import app.solsara.SheetViewHost
import app.screens.ScreenEventHelper
import app.screens.ScreenHelper
import app.screens.ScreenView
import app.screens.SheetStackFragment
import app.screens.ToolbarHolder
import app.textinput.Controller
import app.textinput.PasswordToggleHolder
import app.textinput.TextInputHolder
import app.util.CollectionUtils
import com.facebook.react.devsupport.perfmonitor.PerfMonitorOverlayView
import com.facebook.react.views.view.ReactViewGroup
import com.facebook.react.views.view.ReactViewManager
import com.mapbox.maps.CameraOptions

/**
 * Kinds 0 to 11 each have their own branch, and any other value, including a negative one, falls
 * to the map compass branch.
 */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> ((target as ActionHolder).action as PendingAction).invoke()
            1 -> (target as Supplier).invoke()
            2 -> {
                val holder = target as TextInputHolder
                val editText = holder.editText
                // A holder without an edit text ignores the click; otherwise the text is emptied
                // and refreshState is called on the holder.
                if (editText != null) {
                    editText.text?.clear()
                    holder.refreshState()
                }
            }
            3 -> (target as Controller).handleClick()
            4 -> {
                val holder = target as PasswordToggleHolder
                val textView = holder.textView
                if (textView != null) {
                    // The cursor position is saved before the switch and put back after it; a
                    // value below zero means there was no selection and is not restored.
                    val selectionEnd = textView.selectionEnd
                    val current = holder.textView
                    // Switches between masked and plain password text
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        textView.transformationMethod = null
                    } else {
                        textView.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        textView.setSelection(selectionEnd)
                    }
                    holder.refreshState()
                }
            }
            5 -> {
                // Nothing happens unless the holder has a sheet reference whose content is a
                // SheetViewHost.
                val sheetRef = (target as SheetRefHolder).sheetRef
                if (sheetRef != null) {
                    val controller = sheetRef as SheetViewController
                    val host = controller.content as? SheetViewHost
                    if (host != null) {
                        // If the sheet picked from the nested list is showing at its current
                        // detent, only that sheet is dismissed, and only when it is dismissible;
                        // the outer controller is left alone.
                        val sheets = SheetUtils.collectSheets(host)
                        val topSheet = CollectionUtils.elementOrNull(sheets) as SheetViewHost?
                        val topController = topSheet?.viewController
                        if (topController != null && topController.isShowing(topController.currentDetent)) {
                            if (topController.isDismissible) {
                                topController.dismiss(true)
                            }
                        } else {
                            // An empty nested list passes the all-check, so the loop simply does
                            // nothing and the controller is handled next.
                            if (controller.isDismissible) {
                                // Child sheets are only dismissed when every one of them allows it
                                if (sheets.all { (it as SheetViewHost).viewController.isDismissible }) {
                                    for (sheet in sheets) {
                                        (sheet as SheetViewHost).viewController.dismiss(true)
                                    }
                                }
                            }
                            // A sheet that cannot be dismissed, is showing and has no pending
                            // detent steps down one detent instead: index 2 becomes 1, and index 0
                            // stays where it is.
                            if (controller.isDismissible) {
                                controller.dismiss(true)
                            } else if (controller.pendingDetent == null && controller.isShowing(controller.currentDetent)) {
                                val index = controller.currentDetentIndex
                                if (index > 0) {
                                    controller.setStateForDetentIndex(index - 1)
                                }
                            }
                        }
                    }
                }
            }
            6 -> PerfMonitorOverlayView.b(target as PerfMonitorOverlayView, view)
            7 -> ReactViewManager.a(target as ReactViewGroup, view)
            8 -> {
                val holder = target as ToolbarHolder
                // The optional listener runs first, and actionHandler.handle() runs on every click
                // even when no listener is set.
                holder.clickListener?.onClick(view)
                holder.actionHandler.handle()
            }
            9 -> ScreenEventHelper.handleBackPressed(target as ScreenEventHelper)
            10 -> ScreenHelper.onFrameLayout(target as ScreenHelper)
            11 -> {
                val screenView = target as ScreenView
                // A tap closes the sheet only when the screen allows closing on outside touch.
                if (screenView.sheetClosesOnTouchOutside) {
                    (screenView.fragment as SheetStackFragment).closeSheet()
                }
            }
            else -> {
                val mapViewState = (target as MapViewHolder).mapViewState
                if (mapViewState != null) {
                    // The compass tap does nothing unless the compass is enabled in the map
                    // settings.
                    if (mapViewState.settings.compassEnabled) {
                        val cameraHost = mapViewState.cameraHost
                        if (cameraHost != null) {
                            // Bearing 0.0 points the camera north; with a camera host the change
                            // is animated, otherwise it is applied directly through the camera
                            // manager.
                            val options = CameraOptions.Builder().bearing(0.0).build()
                            (cameraHost as CameraController).animateTo(options, CameraAnimationRequest("Maps-Compass", 300L, null, null), null)
                        } else {
                            val options = CameraOptions.Builder().bearing(0.0).build()
                            mapViewState.mapCameraManager.setCamera(options)
                        }
                        val iterator = mapViewState.pendingActions.iterator()
                        while (iterator.hasNext()) {
                            throw IteratorHelper.unexpectedElement(iterator)
                        }
                    }
                }
            }
        }
    }
}
