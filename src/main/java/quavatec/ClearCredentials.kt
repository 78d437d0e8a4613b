/*
 * Suspending callable that returns whatever Boolean the widget credential store's clearAll gives
 * for this context.
 */
package quavatec

import android.content.Context
import quavatec.widget.QuavatecWidgetCredentialStore

class ClearCredentials(private val context: Context) {
	suspend operator fun invoke(): Boolean {
		return QuavatecWidgetCredentialStore.clearAll(context)
	}
}
