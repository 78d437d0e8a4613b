/*
 * A lambda that works as a Supplier and builds a fresh object on each invoke: a new Paint when w
 * is 0, otherwise a new 1x1 ARGB_8888 bitmap, with one shared companion instance per mode.
 */
package io.sentry.android.replay.screenshot

import android.graphics.Bitmap
import android.graphics.Paint
import functions.Supplier
import kotlin.jvm.internal.Lambda

public class d_2(arity: Int, @JvmField public val w: Int) : Lambda<Any>(arity), Supplier {
    override fun invoke() = when (w) {
        0 -> Paint()
        else -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    companion object {
        @JvmField
        public val x: d_2 = d_2(0, 0)

        @JvmField
        public val y: d_2 = d_2(0, 1)
    }
}
