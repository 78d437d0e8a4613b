/*
 * Asks Glance's widget manager to pin a widget of the given receiver class and returns the
 * manager's Boolean answer. If a preview size is given, it builds a QuavatecGlanceWidget for
 * widgetId to serve as the preview. Without a preview size, widgetId goes unused.
 */
package quavatec

import androidx.compose.ui.unit.DpSize
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import quavatec.widget.QuavatecGlanceWidget

class PinWidgetRequest(
	private val previewSize: DpSize?,
	private val widgetId: String,
	private val glanceManager: GlanceAppWidgetManager,
	private val receiverClass: Class<out GlanceAppWidgetReceiver>
) {
	suspend operator fun invoke(): Boolean {
		return if (previewSize != null) {
			// Pin with a preview widget sized to the requested preview
			val widget = QuavatecGlanceWidget(widgetId)
			glanceManager.requestPinGlanceAppWidget(
				receiverClass,
				widget,
				previewSize
			)
		} else {
			// Pin without a preview
			glanceManager.requestPinGlanceAppWidget(receiverClass)
		}
	}
}
