/*
 * One object serves three callback interfaces, and each one reads the two stored values as
 * different types: a car host call forwarded to CarResultStub, a map snapshot handler, and a task
 * continuation that may start a new attempt. The flag has a different role in each: it is an
 * argument to CarResultStub, the choice between cache file and encoded output for snapshots, and
 * an argument passed on to the new attempt.
 */
package app.dispatch

import app.actions.ActionDispatcher
import app.activityresult.ImmediateExecutor
import app.map.bridge2.MapEventSink
import app.map.bridge2.MapViewHost
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.car.app.hardware.common.CarResultStub
import com.mapbox.maps.MapView
import imaging.BitmapUtils
import taskmapping.ResultMapper
import tasks.TaskContinuation
import tasks.TaskResult

/**
 * Callback shared by car host calls, map snapshots and task continuations.
 * [first], [flag] and [second] are interpreted according to the interface being invoked.
 */
class SnapshotCallback(
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
) :
    androidx.car.app.utils.a_2,
    MapView.OnSnapshotReady,
    TaskContinuation {

    /**
     * The arguments are reordered so the context lands in first and the intent in second, which is
     * where then reads them.
     */
    constructor(context: Context, intent: Intent, flag: Boolean) : this(context as Any?, flag, intent as Any?)

    override fun a(): Any? {
        return CarResultStub.a(
            first as CarResultStub,
            flag,
            second as androidx.car.app.serialization.b_2,
        )
    }

    override fun onSnapshotReady(bitmap: Bitmap?) {
        val eventSink = first as MapEventSink
        val host = second as MapViewHost

        // A null bitmap emits a failure event and registers no callback.
        if (bitmap == null) {
            eventSink.emit("snapshot failed")
            return
        }

        // With flag set, the bitmap is written to the cache through the host's context; otherwise
        // it is encoded directly.
        val path = if (flag) {
            val context = host.getContext()
            BitmapUtils.writeToCache(context, bitmap)
        } else {
            BitmapUtils.encode(bitmap)
        }

        eventSink.registerCallback(ActionDispatcher(path, 2))
    }

    override fun then(task: TaskResult<*>): Any? {
        val context = first as Context
        val intent = second as Intent

        // Result 402 means the first attempt needs to be retried.
        return if ((task.result as Int) == 402) {
            // The new attempt reuses the same context, intent and flag, and its result is mapped
            // through ResultMapper 19.
            com.google.firebase.messaging.g_2.a(context, intent, flag)
                .continueWith(ImmediateExecutor(0), ResultMapper(19))
        } else {
            // Any other result hands back the original task unchanged.
            task
        }
    }
}
