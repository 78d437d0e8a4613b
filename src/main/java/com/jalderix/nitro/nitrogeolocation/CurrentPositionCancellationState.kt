/*
 * Tracks one pending request that ends exactly once, through finish or cancel, whichever takes the
 * lock first. An action set while active runs on cancel, and an action set after the end runs at
 * once. Actions always run outside the lock.
 */
package com.jalderix.nitro.nitrogeolocation

internal class CurrentPositionCancellationState {
  private val lock = Any()
  private var active = true
  private var cancellationAction: (() -> Unit)? = null

  val isActive: Boolean
    get() = synchronized(lock) {
      active
    }

  fun setCancellationAction(action: () -> Unit) {
    val isCancelled = synchronized(lock) {
      if (!active) {
        true
      } else {
        cancellationAction = action
        false
      }
    }

    if (isCancelled) {
      action()
    }
  }

  fun finish(): Boolean {
    return synchronized(lock) {
      if (!active) {
        return@synchronized false
      }

      active = false
      // Finishing drops the stored action without running it.
      cancellationAction = null
      true
    }
  }

  fun cancel() {
    val action = synchronized(lock) {
      if (!active) {
        return@synchronized null
      }

      active = false
      val registeredAction = cancellationAction
      cancellationAction = null
      registeredAction
    }

    action?.invoke()
  }
}
