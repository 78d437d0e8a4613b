package quavatec.glance.renderers

import android.os.Handler
import android.os.Looper

/**
 * Countdown expiry: instead of polling the timer every render we schedule ONE
 * callback on the main thread after the given delay. [countdownExpired] is set
 * when that callback runs, and [resetForFreshUpdate] clears it again.
 */
internal object ChronometerExpiry {
  private val handler = Handler(Looper.getMainLooper())
  private var pendingRunnable: Runnable? = null
  @Volatile var pendingExpiryMs: Long = -1L
  @Volatile var countdownExpired: Boolean = false

  fun scheduleExpiry(delayMs: Long, onExpiry: () -> Unit) {
    // Drop any earlier callback first, so at most one expiry is pending and rescheduling replaces
    // it.
    cancel()
    val runnable = Runnable {
      // Set before onExpiry so whatever it triggers already sees the countdown as expired.
      countdownExpired = true
      onExpiry()
    }
    pendingRunnable = runnable
    handler.postDelayed(runnable, delayMs)
  }

  fun resetForFreshUpdate() {
    cancel()
    countdownExpired = false
    pendingExpiryMs = -1L
  }

  private fun cancel() {
    pendingRunnable?.let(handler::removeCallbacks)
    pendingRunnable = null
  }
}
