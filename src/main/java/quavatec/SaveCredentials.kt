/*
 * Writes a token and, optionally, extra headers to the widget credential store, saving the token
 * first.
 */
package quavatec

import android.content.Context
import quavatec.widget.QuavatecWidgetCredentialStore

class SaveCredentials(
	private val context: Context,
	private val token: String,
	private val headers: Map<String, String>?
) {
	suspend operator fun invoke() {
		QuavatecWidgetCredentialStore.saveToken(context, token)
		// If headers is null or empty, saveHeaders is never called and only the token is written.
		if (headers != null && headers.isNotEmpty()) {
			QuavatecWidgetCredentialStore.saveHeaders(context, headers)
		}
	}
}
