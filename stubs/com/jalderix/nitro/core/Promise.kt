// Stand-in for Nitro's Promise (react-native-nitro-modules, npm only; on a device the C++ half
// settles the JS promise). A promise is settled once, with a result or an error; listeners added
// before or after that get it, on the thread that settles it or that adds them.
package com.jalderix.nitro.core

class Promise<T> {
  private var settled = false
  private var result: T? = null
  private var error: Throwable? = null
  private val onResolved = mutableListOf<(T) -> Unit>()
  private val onRejected = mutableListOf<(Throwable) -> Unit>()

  fun resolve(result: T) = settle { this.result = result }

  fun reject(error: Throwable) = settle { this.error = error }

  @Suppress("UNCHECKED_CAST")
  fun then(listener: (T) -> Unit): Promise<T> {
    val run = synchronized(this) {
      if (!settled) onResolved.add(listener)
      settled && error == null
    }
    if (run) listener(result as T)
    return this
  }

  fun catch(listener: (Throwable) -> Unit): Promise<T> {
    val failure = synchronized(this) {
      if (!settled) onRejected.add(listener)
      if (settled) error else null
    }
    failure?.let(listener)
    return this
  }

  @Suppress("UNCHECKED_CAST")
  private fun settle(set: () -> Unit) {
    synchronized(this) {
      check(!settled) { "This Promise has already been settled" }
      set()
      settled = true
    }
    val failure = error
    if (failure != null) onRejected.forEach { it(failure) } else onResolved.forEach { it(result as T) }
    onResolved.clear()
    onRejected.clear()
  }
}
