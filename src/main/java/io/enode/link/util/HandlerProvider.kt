/*
 * Each call starts a new HandlerThread named after EnodeLog's class and returns a Handler posting
 * to it.
 */
package io.enode.link.util

import android.os.Handler
import android.os.HandlerThread

internal object HandlerProvider : () -> Handler {
  override fun invoke(): Handler = Handler(HandlerThread("${EnodeLog::class.java.name}_Thread").apply { start() }.looper)
}
