/*
 * Tracks window-insets animations for one of three owners, chosen by constructor: an
 * InsetsObserver and its callback groups (kind 0), a view and an action to run when an animation
 * ends (kind 1), or a sheet observer with a screen controller (kind 2). The platform calls
 * onPrepare, then onStart, then onProgress once per frame, and finally onEnd. For kind 0, onStart
 * records in the map held by target which edges each animation changes, onProgress reads that map
 * and onEnd removes the entry, while onPrepare and onEnd raise and lower each group's running
 * count. For kind 2, onPrepare and onEnd raise and lower the sheet coordinator's running-animation
 * count and flag the footer whenever an animation's mask has bit 8 set.
 */
package app.ui.dispatch

import android.graphics.RectF
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import checks.ListChecks
import functions.Action
import geometry.EdgeInsets
import screens.ScreenInsetsController
import sheet.SheetInsetsObserver

/**
 * Insets animation callback; the constructor used decides [kind] and how
 * [target] and [payload] are handled.
 */
@Suppress("UNCHECKED_CAST")
class InsetsAnimationCallback : WindowInsetsAnimationCompat.Callback {

    /**
     * For kind 1, target is the view and payload is the action to run once an animation ends.
     */
    constructor(action: Action, view: View) :
        super(1) {
        this.kind = 1
        this.target = view
        this.payload = action
    }

    /**
     * Here target starts as an empty map from an animation to its changed-edge bits; onStart fills
     * it and onEnd removes entries.
     */
    constructor(observer: InsetsObserver) : super(0) {
        this.kind = 0
        this.payload = observer
        this.target = HashMap<WindowInsetsAnimationCompat, Int>()
    }

    /**
     * Here target is the sheet observer and payload is the controller, the reverse of kind 1's
     * roles.
     */
    constructor(sheetObserver: SheetInsetsObserver, controller: ScreenInsetsController) : super(0) {
        this.kind = 2
        this.target = sheetObserver
        this.payload = controller
    }

    /**
     * Fixed at construction; every override branches on it and casts target and payload to the
     * types its constructor stored.
     */
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val payload: Any?

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        when (kind) {
            0 -> {
                val listeners = (payload as InsetsObserver).listeners
                // Only animations whose type mask shares a bit with 0x207 are tracked, which is
                // the same test onPrepare and onStart apply, so counts and map entries stay
                // paired.
                if ((animation.a.getTypeMask() and 0x207) != 0) {
                    (target as HashMap<WindowInsetsAnimationCompat, Int>).remove(animation)
                    for (i in listeners.size - 1 downTo 0) {
                        val group = listeners[i] as InsetsCallbackGroup
                        // wasRunning together with count == 0 picks out the end of the group's
                        // last running animation; for example, a count of 1 drops to 0 and enters
                        // the branch.
                        var count = group.runningAnimationCount
                        val wasRunning = count > 0
                        count--
                        group.runningAnimationCount = count
                        if (wasRunning && count == 0) {
                            val callbacks = group.callbacks
                            val last = callbacks.size - 1
                            if (last >= 0) {
                                throw ListChecks.invalidElement(callbacks, last)
                            }
                        }
                    }
                }
            }
            // Kind 1 does nothing during the animation and runs its action on each onEnd call.
            1 -> {
                ViewCompat.r(target as View, null)
                (payload as Action).invoke()
            }
            else -> {
                if ((animation.a.getTypeMask() and 8) != 0) {
                    val sheet = (target as SheetInsetsObserver).sheetView
                    val coordinator = sheet.sheetAnimationCoordinator
                    // Clamped at zero, so an onEnd without a matching onPrepare cannot make the
                    // count negative: 0 stays 0 and 2 becomes 1.
                    coordinator.runningAnimations = Math.max(0, coordinator.runningAnimations - 1)
                    val footer = sheet.footer
                    if (footer != null) {
                        footer.imeAnimating = false
                    }
                }
                (payload as ScreenInsetsController).animationState().onAnimationEnd()
            }
        }
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        when (kind) {
            0 -> {
                val listeners = (payload as InsetsObserver).listeners
                // Each group's count rises by one for each tracked animation, so overlapping
                // animations stack up and are later balanced by onEnd.
                if ((animation.a.getTypeMask() and 0x207) != 0) {
                    for (i in listeners.size - 1 downTo 0) {
                        (listeners[i] as InsetsCallbackGroup).runningAnimationCount++
                    }
                }
            }
            2 -> {
                super.onPrepare(animation)
                if ((animation.a.getTypeMask() and 8) != 0) {
                    val sheet = (target as SheetInsetsObserver).sheetView
                    val coordinator = sheet.sheetAnimationCoordinator
                    coordinator.runningAnimations++
                    coordinator.refresh()
                    val footer = sheet.footer
                    if (footer != null) {
                        footer.imeAnimating = true
                    }
                }
            }
            else -> super.onPrepare(animation)
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        list: List<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        when (kind) {
            0 -> {
                val listeners = (payload as InsetsObserver).listeners
                // Each edge starts at 1f and is overwritten only by an animation that changes that
                // edge.
                val requested = RectF(1f, 1f, 1f, 1f)
                for (i in list.size - 1 downTo 0) {
                    val animation = list[i]
                    // An animation that has no map entry, such as one that failed the mask test in
                    // onStart, is skipped.
                    val types = (target as HashMap<WindowInsetsAnimationCompat, Int>)[animation]
                    if (types != null) {
                        // Bits 1 and 8 (types 9) write this value to both left and bottom. The
                        // loop runs downward, so for an edge touched by several animations the one
                        // earliest in the list writes last and wins.
                        val value = animation.a.a()
                        if ((types and 1) != 0) {
                            requested.left = value
                        }
                        if ((types and 2) != 0) {
                            requested.top = value
                        }
                        if ((types and 4) != 0) {
                            requested.right = value
                        }
                        if ((types and 8) != 0) {
                            requested.bottom = value
                        }
                    }
                }
                EdgeInsets.combine(insets.a.getInsets(519), insets.a.getInsets(64))
                for (i in listeners.size - 1 downTo 0) {
                    val callbacks = (listeners[i] as InsetsCallbackGroup).callbacks
                    val last = callbacks.size - 1
                    if (last >= 0) {
                        throw ListChecks.invalidElement(callbacks, last)
                    }
                }
                return insets
            }
            // Kind 1 passes the insets through untouched on every frame.
            1 -> return insets
            else -> {
                // The sheet receives insets frame by frame only on API 30 and above; on older
                // levels the insets are returned without touching the sheet.
                if (Build.VERSION.SDK_INT >= 30) {
                    (target as SheetInsetsObserver).applyInsets(insets)
                }
                return insets
            }
        }
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat,
    ): WindowInsetsAnimationCompat.BoundsCompat {
        // Only kind 0 records anything here, and every kind returns bounds unchanged.
        if (kind == 0 && (animation.a.getTypeMask() and 0x207) != 0) {
            val otherBound = bounds.b
            val bound = bounds.a
            // Bits 1, 2, 4 and 8 mark the left, top, right and bottom edges that differ between the bounds.
            var changed = if (otherBound.left != bound.left) 1 else 0
            if (otherBound.top != bound.top) {
                changed = changed or 2
            }
            if (otherBound.right != bound.right) {
                changed = changed or 4
            }
            if (otherBound.bottom != bound.bottom) {
                changed = changed or 8
            }
            (target as HashMap<WindowInsetsAnimationCompat, Int>)[animation] = changed
        }
        return bounds
    }
}
