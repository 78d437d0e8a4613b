/*
 * Looks up one calendar event by id through the owner's content resolver. It either maps the first
 * non-deleted row to an event object or only counts the matching rows.
 */
package app.calendar2

import android.content.ContentUris
import android.provider.CalendarContract
import app.compat.CalendarEventMapper
import app.util.CalendarContentQuery

class CalendarEventQuery(
    val owner: CalendarDataSource,
    val eventId: Long
) {

    suspend fun findEvent(): Any? {
        CalendarContentQuery.query(
            contentResolver = this.owner.contentResolver,
            resourceUri = ContentUris.withAppendedId(
                CalendarContract.Events.CONTENT_URI, this.eventId
            ),
            projection = CalendarDataSource.PROJECTION,
            where = "${CalendarContract.Events.DELETED} != 1"
        ).use {
            // Only the first row is mapped. An empty cursor falls through to the null return
            // below.
            if (it.moveToFirst()) {
                // Returning from inside use still closes the cursor.
                return CalendarEventMapper.fromCursor(it)
            }
        }
        return null
    }

    suspend fun hasEvent(): Boolean {
        // Unlike findEvent, this count passes no DELETED filter, so a row marked deleted still
        // counts.
        return CalendarContentQuery.count(
            contentResolver = this.owner.contentResolver,
            resourceUri = ContentUris.withAppendedId(
                CalendarContract.Events.CONTENT_URI, this.eventId
            )
        ) > 0
    }
}
