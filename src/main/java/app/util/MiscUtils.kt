/*
 * Three independent helpers: applyUpdate feeds pointer samples into a VelocityState and clears its
 * x and y trackers on a reset or after a pause, fitPolynomial solves a least-squares fit by
 * Gram-Schmidt QR with dot as its inner product, and readAttendee maps one attendee cursor row to
 * an Attendee.
 */
package app.util

import android.database.Cursor
import android.provider.CalendarContract
import calendar.Attendee
import calendar.AttendeeKind
import calendar.AttendeeResponse
import calendar.EventFlag
import camera.output.SensorEvent
import camera.output.SensorEventUtils
import checks.Preconditions
import com.bumptech.glide.i_2
import geometry.RectWrapper
import kotlin.math.sqrt
import velocity.VelocityState

fun applyUpdate(holder: i_2, event: SensorEvent, eventTime: Long) {
    val state = holder.x as VelocityState
    val yTracker = state.yTracker
    val xTracker = state.xTracker
    // A reset empties both trackers' buffers and indices before anything is added, so no earlier
    // samples survive.
    if (SensorEventUtils.isReset(event)) {
        xTracker.buffer.fill(null)
        xTracker.index = 0
        yTracker.buffer.fill(null)
        yTracker.index = 0
        state.lastEventTime = 0
    }
    // Only non-move events add samples: history points first, in order, then the event's own
    // point, each wrapped with the same eventTime.
    if (!SensorEventUtils.isMove(event)) {
        for (p in (event.history ?: emptyList())) {
            state.add(p.time, RectWrapper.wrap(p.position, eventTime))
        }
        state.add(event.time, RectWrapper.wrap(event.position, eventTime))
    }
    // A move more than 40 units after the last event clears the trackers, e.g. lastEventTime 100
    // and time 150 gives a gap of 50.
    if (SensorEventUtils.isMove(event) && event.time - state.lastEventTime > 40) {
        xTracker.buffer.fill(null)
        xTracker.index = 0
        yTracker.buffer.fill(null)
        yTracker.index = 0
        state.lastEventTime = 0
    }
    state.lastEventTime = event.time
}

/**
 * Loops over xs only, so ys must be at least as long.
 */
fun dot(xs: FloatArray, ys: FloatArray): Float {
    var s = 0f
    for (i in xs.indices) s += xs[i] * ys[i]
    return s
}

// Least-squares polynomial fit of degree at most 2 using a QR decomposition; coefficients go to out.
fun fitPolynomial(xs: FloatArray, ys: FloatArray, n: Int, out: FloatArray) {
    if (n == 0) Preconditions.fail("At least one point must be provided")
    // n=1 gives a constant, n=2 a line, n of 3 or more a quadratic.
    val degree = if (2 < n) 2 else n - 1
    val terms = degree + 1
    val v = Array(terms) { FloatArray(n) }
    for (i in 0 until n) {
        v[0][i] = 1f
        for (k in 1 until terms) v[k][i] = v[k - 1][i] * xs[i]
    }
    val q = Array(terms) { FloatArray(n) }
    val r = Array(terms) { FloatArray(terms) }
    for (k in 0 until terms) {
        val qk = q[k]
        System.arraycopy(v[k], 0, qk, 0, n)
        for (j in 0 until k) {
            val qj = q[j]
            val d = dot(qk, qj)
            for (i in 0 until n) qk[i] -= d * qj[i]
        }
        val norm = sqrt(dot(qk, qk))
        // Clamping a near-zero norm, as repeated xs produce, keeps the division finite.
        val norm2 = if (norm < 1.0E-6f) 1.0E-6f else norm
        val inv = 1f / norm2
        for (i in 0 until n) qk[i] *= inv
        val rk = r[k]
        // R is upper triangular: zeros below the diagonal, q_k dot v_i elsewhere.
        for (i in 0 until terms) rk[i] = if (i < k) 0f else dot(qk, v[i])
    }
    // Back substitution from the highest coefficient down reuses solved out[j]; out needs at least
    // terms slots.
    for (i in degree downTo 0) {
        var sum = dot(q[i], ys)
        val ri = r[i]
        for (j in degree downTo i + 1) sum -= ri[j] * out[j]
        out[i] = sum / ri[i]
    }
}

fun readAttendee(cursor: Cursor): Attendee {
    // A null ID throws IllegalStateException; the other columns may be null.
    val id = cursor.getLongOrNull(CalendarContract.Attendees._ID)
        ?: error("attendee ID must not be null")
    val email = cursor.getString(cursor.getColumnIndexOrThrow("attendeeEmail"))
    val name = cursor.getStringOrNull("attendeeName")
    // A null column or a code with no matching enum entry yields null.
    val relationship = cursor.getIntOrNull("attendeeRelationship")
        ?.let { value -> AttendeeKind.entries.find { it.code == value } }
    val response = cursor.getIntOrNull("attendeeStatus")
        ?.let { value -> AttendeeResponse.entries.find { it.code == value } }
    val type = cursor.getIntOrNull("attendeeType")
        ?.let { value -> EventFlag.entries.find { it.code == value } }
    return Attendee(id, email, name, relationship, response, type)
}
