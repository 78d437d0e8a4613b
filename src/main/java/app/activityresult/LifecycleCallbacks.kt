/*
 * Pairs a Lifecycle with a mutable, untyped list of callbacks.
 */
package app.activityresult

import androidx.lifecycle.Lifecycle

internal class LifecycleCallbacks(
  val lifecycle: Lifecycle
) {
  val callbacks: ArrayList<Any> = ArrayList<Any>()
}
