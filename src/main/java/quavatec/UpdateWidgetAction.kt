/*
 * Suspending callable that updates one widget, by id, through the module's widget manager.
 */
package quavatec

class UpdateWidgetAction(private val module: QuavatecModule, private val widgetId: String) {
	suspend operator fun invoke() {
		module.widgetManager.updateWidget(widgetId)
	}
}
