package link.webview

import android.os.Handler
import android.os.Looper

// Used solely for posting to the main thread
object MainHandlerProvider : () -> Handler {
    /**
     * Each call builds a new Handler, so callers cache it, as SyteRioWebViewClient does with lazy.
     */
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
