/*
 * Implements React Native's Promise for tests. Every resolve and reject overload funnels into
 * settle, which allows one settlement per promise. The reject overloads all pass through the
 * four-argument one, which records the code, message and throwable. rejected is derived from those
 * three fields.
 */
package com.zalnenex.abrpapp

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap

/** Records how a module settles a promise, as the JS side would see it. */
class TestPromise : Promise {
  var settled = false
  var value: Any? = null
  var code: String? = null
  var message: String? = null
  var error: Throwable? = null

  /**
   * resolve(null) still settles the promise; value stays null and rejected stays false.
   */
  override fun resolve(value: Any?) = settle { this.value = value }

  override fun reject(code: String, message: String?) = reject(code, message, null, null)

  override fun reject(code: String, throwable: Throwable?) = reject(code, null, throwable, null)

  override fun reject(code: String, message: String?, throwable: Throwable?) = reject(code, message, throwable, null)

  override fun reject(throwable: Throwable) = reject(null, null, throwable, null)

  override fun reject(throwable: Throwable, userInfo: WritableMap) = reject(null, null, throwable, userInfo)

  override fun reject(code: String, userInfo: WritableMap) = reject(code, null, null, userInfo)

  override fun reject(code: String, throwable: Throwable?, userInfo: WritableMap) = reject(code, null, throwable, userInfo)

  override fun reject(code: String, message: String?, userInfo: WritableMap) = reject(code, message, null, userInfo)

  override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) = settle {
    this.code = code
    // With no message given, the throwable's message is kept, so tests can assert on message
    // either way.
    this.message = message ?: throwable?.message
    this.error = throwable
  }

  @Deprecated("as in Promise")
  override fun reject(message: String) = reject(null, message, null, null)

  private fun settle(record: () -> Unit) {
    // A second resolve or reject throws IllegalStateException, so a module that settles one
    // promise twice fails the test.
    check(!settled) { "promise settled twice" }
    settled = true
    record()
  }

  /**
   * A reject whose code, message and throwable are all null settles the promise but does not count
   * as rejected.
   */
  val rejected: Boolean
    get() = settled && (code != null || message != null || error != null)
}
