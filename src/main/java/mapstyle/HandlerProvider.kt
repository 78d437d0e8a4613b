/*
 * Supplies Handlers as a function: type 0 posts to the main looper, and any other type posts to
 * the looper of GeoJsonSourceHolder.handlerThread.
 */
package mapstyle

import android.os.Handler
import android.os.Looper

    class HandlerProvider(private val type: Int) : () -> Handler {

        companion object {
            val MAIN_HANDLER = HandlerProvider(0)

            val BACKGROUND_HANDLER = HandlerProvider(1)
        }

        /**
         * Each call builds a new Handler.
         */
        override fun invoke(): Handler {
            return when (type) {
                0 -> Handler(Looper.getMainLooper())
                else -> Handler(GeoJsonSourceHolder.handlerThread.looper)
            }
        }

}
