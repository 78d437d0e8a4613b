/*
 * Defers a call that carries a long value, choosing by kind among a camera capture-sequence
 * completion, an element delivery, two MapboxHttpClient helpers, a device-orientation breadcrumb
 * and a session replay segment update. The target, argument and sequence are set once at
 * construction and read only by run. run casts them to the types its branch expects, so a kind
 * paired with the wrong target fails with a ClassCastException only when it runs.
 */
package app.camera.capture

import android.content.res.Configuration
import android.hardware.camera2.CameraCaptureSession
import callback.CameraCaptureCallbackWrapper
import com.mapbox.common.HttpRequestError
import com.mapbox.common.http_backend.RequestObserver
import com.mapbox.common.module.MapboxHttpClient
import element.Element
import element.ElementHost
import filters.SegmentFilter
import io.sentry.android.core.AppComponentsBreadcrumbsIntegration
import io.sentry.d2_2
import kotlin.jvm.internal.Ref
import segment.SegmentAction
import java.util.Locale

/** Runs one of several callbacks carrying a [sequence] value, selected by [kind]. */
class CallbackTask : Runnable {
    /**
     * Picks the branch in run: 0 to 4 select fixed branches, and every other value, not only 5,
     * reaches the replay segment branch.
     */
    val kind: Int
    val target: Any?
    val sequence: Long
    val argument: Any?

    constructor(target: Any?, sequence: Long, argument: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.sequence = sequence
        this.argument = argument
    }

    /**
     * Sets the same fields as the first constructor, with sequence and argument swapped, so
     * callers using either parameter order build an equal task.
     */
    constructor(target: Any?, argument: Any?, sequence: Long, kind: Int) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.sequence = sequence
    }

    override fun run() {
        when (kind) {
            // The stored sequence is passed as the frame number, and -1 as the sequence id, of
            // onCaptureSequenceCompleted.
            0 -> (target as CameraCaptureCallbackWrapper).callback
                .onCaptureSequenceCompleted(argument as CameraCaptureSession, -1, sequence)

            1 -> (target as ElementHost).onElement(argument as Element?, sequence)
            2 -> MapboxHttpClient.b(target as RequestObserver?, sequence, argument as HttpRequestError?)
            3 -> MapboxHttpClient.c(target as RequestObserver?, sequence, argument as Exception?)

            4 -> {
                val integration = target as AppComponentsBreadcrumbsIntegration
                val newConfig = argument as Configuration?
                if (integration.x != null) {
                    // Orientation comes from the host's current resources, not from newConfig,
                    // which is only attached to the hint below; Android's 1 and 2 are the portrait
                    // and landscape constants, and any other value gives "undefined".
                    val orientation: Int = integration.w.resources.configuration.orientation
                    val deviceOrientation: io.sentry.protocol.e_2?
                    when (orientation) {
                        1 -> {
                            deviceOrientation = io.sentry.protocol.e_2.PORTRAIT
                        }

                        2 -> {
                            deviceOrientation = io.sentry.protocol.e_2.LANDSCAPE
                        }

                        else -> {
                            deviceOrientation = null
                        }
                    }
                    val currentOrientation =
                        if (deviceOrientation != null)
                            // Locale.ROOT makes PORTRAIT lower to "portrait" whatever the device
                            // locale is.
                            deviceOrientation.name.lowercase(Locale.ROOT)
                        else "undefined"

                    val breadcrumb = io.sentry.e_2(sequence)
                    breadcrumb.X = "navigation"
                    breadcrumb.Z = "device.orientation"
                    breadcrumb.c(currentOrientation, "position")
                    breadcrumb.u0 = d2_2.INFO

                    val hint = io.sentry.H_2()
                    hint.d(newConfig, "android:configuration")

                    integration.x.h(breadcrumb, hint)
                }
            }

            else -> {
                val strategy = target as io.sentry.android.replay.capture.f_2
                val task = argument as SegmentAction
                val recorder = strategy.h
                if (recorder != null) {
                    task.invoke(recorder, sequence)
                }
                // The cutoff is the value of strategy.t.a() minus strategy.r.sessionReplay.i, so
                // 10000 minus 3000 gives 7000; the same cutoff feeds both the lookup on h and the
                // filter below.
                val timeProvider = strategy.t.a()
                val segmentTimestamp =
                    timeProvider - strategy.r.sessionReplay.i
                // When h is null, the stored value is set to null rather than left unchanged.
                val segments = strategy.h?.o(segmentTimestamp)
                strategy.l.setValue(
                    strategy,
                    io.sentry.android.replay.capture.c_2.q[2],
                    segments
                )
                val list = strategy.v
                val removed = Ref.BooleanRef()
                ri.s_2.v(list, SegmentFilter(segmentTimestamp, strategy, removed, 2))
                // Renumber the remaining segments after some were dropped.
                if (removed.element) {
                    // Each remaining entry takes its list position, and every rrweb.m event of
                    // that entry gets the same number; of three entries where the first is gone,
                    // the other two become 0 and 1.
                    for ((index, item) in list.withIndex()) {
                        val entry = item as io.sentry.android.replay.capture.i_2
                        entry.a.F0 = index
                        val events = entry.b.x
                        if (events != null) {
                            for (event in events) {
                                if (event is io.sentry.rrweb.m) {
                                    event.z = index
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
