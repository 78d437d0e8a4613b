/*
 * Suspending callable that reloads all widgets through the module's widget manager.
 */
package quavatec

class ReloadAllWidgetsAction(private val module: QuavatecModule) {
	suspend operator fun invoke() {
		module.widgetManager.reloadAllWidgets()
	}
}
