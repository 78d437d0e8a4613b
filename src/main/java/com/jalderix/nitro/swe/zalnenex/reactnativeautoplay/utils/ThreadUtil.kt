/*
 * Runs a suspend block on the main dispatcher and suspends the caller until it finishes, then
 * wraps its value or any exception, cancellation included, in a Result.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ThreadUtil {
    suspend fun <T> postOnUiAndAwait(
        block: suspend () -> T
    ): Result<T> =
        runCatching {
            withContext(Dispatchers.Main) {
                block()
            }
        }
}
