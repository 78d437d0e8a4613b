/*
 * Checks a credential flow: whether its cancellation signal has fired, logging when it has or when
 * none exists, and whether a request contains a Google ID option.
 */
package callbacks

import android.os.CancellationSignal
import android.util.Log
import credentials.CredentialRequest
import googleid.GoogleIdOption

object PlayServicesUtil {
    private val TAG: String = "PlayServicesImpl"

    @JvmStatic
    fun isSignalCanceled(signal: CancellationSignal?): Boolean {
        return if (signal != null) {
            if (signal.isCanceled) {
                Log.i(TAG, "the flow has been canceled")
                true
            } else {
                false
            }
        } else {
            Log.i(TAG, "No cancellationSignal found")
            // A missing signal counts as not canceled.
            false
        }
    }

    @JvmStatic
    fun hasRequestItem(request: CredentialRequest): Boolean {
        for (option in request.options) {
            if (option is GoogleIdOption) {
                return true
            }
        }
        return false
    }
}
