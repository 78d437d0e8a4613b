/*
 * Listens for child changes on a ViewGroup and acts according to kind. With kind 0, every add or
 * remove passes the current child count of the holder's ViewGroup to the target through j(). With
 * any other kind, only an added SplashScreenView matters. It stores into the SplashScreenState
 * whether the root view applied the system insets, then clears the hierarchy listener on the
 * activity's decor view.
 */
package app.ui.bridge

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.window.SplashScreenView
import app.insets.InsetsBuilder
import app.splash.SplashScreenState
import app.views.ViewGroupHolder
import com.zalnenex.abrpapp.MainActivity

public class HierarchyChangeHandler : ViewGroup.OnHierarchyChangeListener {
    public final val target: Any?
    public final val source: Any?
    public final val kind: Int
    private final fun noop(parent: View?, child: View?) {
    }

    public override fun onChildViewAdded(parent: View?, child: View?) {
        when (this.kind) {
            0 -> {
                val state = this.target as F1.g0_2
                val childCount = (this.source as ViewGroupHolder).viewGroup.childCount
                (state as F1.o0_2).j(childCount)
            }

            else -> if (child is SplashScreenView) {
                val splashState = this.target as SplashScreenState
                val window = InsetsBuilder.newBuilder().build()
                // The rect starts out spanning the full int range, which is not empty. isEmpty is
                // therefore only true when the call overwrites it with a zero-area rect.
                val visibleFrame = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
                // The root view applies the insets if it returns other insets or a non-empty frame
                splashState.decorFitsInsets = window !== child.rootView.computeSystemWindowInsets(window, visibleFrame) || !visibleFrame.isEmpty
                val decorView = (this.source as MainActivity).window.decorView
                (decorView as ViewGroup).setOnHierarchyChangeListener(null)
            }
        }
    }

    public override fun onChildViewRemoved(parent: View?, child: View?) {
        when (this.kind) {
            0 -> {
                val state = this.target as F1.g0_2
                val childCount = (this.source as ViewGroupHolder).viewGroup.childCount
                (state as F1.o0_2).j(childCount)
            }
        }
    }

    public constructor(target: Any?, kind: Int, source: Any?) : super() {
        this.target = target
        this.source = source
        this.kind = kind
    }
}
