/*
 * Loads the event instances that the Android calendar provider reports between two timestamps,
 * limited to visible calendars and optionally to the given calendar ids. The query runs on the IO
 * dispatcher, and each cursor row becomes an Instance, ordered by begin time.
 */
package calendar

import android.content.ContentUris
import android.provider.CalendarContract
import app.calendar.ids.CalendarId
import contentquery.SelectionArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.asSequence

/**
 * Responsible for loading calendar instances from raw content query source.
 */
internal class CalendarInstancesQuery(
  private val dataSource: CalendarDataSource,
  private val calendarIds: List<CalendarId>,
  private val startMillis: Long,
  private val endMillis: Long
) {
  suspend fun load(): List<Instance> {

    // An empty id list means all visible calendars. Ids 3 and 7 give "calendar_id IN (?,?)" with
    // the arguments "3" and "7".
    val whereClause: SelectionArgs = if (calendarIds.isNotEmpty()) {
      val calendarIdStrings = calendarIds.map { it.value.toString() }
      SelectionArgs(
        selection = "(visible = 1 AND calendar_id IN (${calendarIdStrings.joinToString(",") { "?" }}))",
        arguments = calendarIdStrings.toTypedArray()
      )
    } else {
      SelectionArgs("(visible = 1)", null)
    }

    val resolver = dataSource.resolver
    // The Instances URI takes the begin millis and then the end millis as appended path ids, in
    // that order.
    val uri = CalendarContract.Instances.CONTENT_URI.buildUpon().also {
      ContentUris.appendId(it, startMillis)
      ContentUris.appendId(it, endMillis)
    }.build()

    // The cursor is read fully into a list and then closed by use.
    return withContext(Dispatchers.IO) {
      resolver.query(
        uri,
        CalendarDataSource.instanceProjection,
        whereClause.selection,
        whereClause.arguments,
        "begin ASC",
      )
    }.use { cursor ->
      cursor.asSequence().map(Instance::fromRawContentQuery).toList()
    }
  }
}
