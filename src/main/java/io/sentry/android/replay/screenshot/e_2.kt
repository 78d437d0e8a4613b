/*
 * A Supplier over a ReplayContext that builds a fresh object on each invoke. When w is 0 it
 * returns a Matrix pre-scaled by the c and d values of the context's s_2 screenshot config; any
 * other w returns a Canvas drawing into the context's lazily created bitmap, which forces that
 * bitmap to be created.
 */
package io.sentry.android.replay.screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import app.core.ReplayContext
import functions.Supplier
import io.sentry.android.replay.s_2
import kotlin.jvm.internal.Lambda

public class e_2(@JvmField public val x: ReplayContext, @JvmField public val w: Int) : Lambda<Any>(0), Supplier {
    override fun invoke() = when (w) {
        0 -> Matrix().apply {
            val config = x.screenshotConfig as s_2
            preScale(config.c, config.d)
        }

        else -> Canvas((x.lazyBitmap as Lazy<Bitmap>).value)
    }
}
