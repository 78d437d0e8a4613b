/*
 * Reloads all widgets through an injected widget manager rather than through the module.
 */
package quavatec

import quavatec.widget.QuavatecWidgetManager

class ReloadWidgetManagerAction(private val widgetManager: QuavatecWidgetManager) {
	suspend operator fun invoke() {
		widgetManager.reloadAllWidgets()
	}
}
