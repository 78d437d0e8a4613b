/*
 * Reads attendee rows from the Android calendar provider through CalendarDataSource's
 * contentResolver, mapping each row with readAttendee over the shared ATTENDEE_PROJECTION. The use
 * blocks close each cursor once its rows are read.
 */
package calendar3

import android.content.ContentUris
import android.provider.CalendarContract
import app.util.asSequence
import app.util.query
import app.util.readAttendee

internal suspend fun CalendarDataSource.hasAttendee(eventId: Long): Boolean {
    return contentResolver.query(
        uri = CalendarContract.Attendees.CONTENT_URI,
        projection = CalendarDataSource.ATTENDEE_PROJECTION,
        selection = "${CalendarContract.Attendees.EVENT_ID} = ?",
        selectionArgs = arrayOf(eventId.toString()),
    ).use { it.count > 0 }
}

internal suspend fun CalendarDataSource.listAttendees(eventId: Long): List<Attendee> {
    // Filters the whole Attendees table by EVENT_ID, passing the id as a string selection
    // argument; if no rows match, the list is empty.
    return contentResolver.query(
        uri = CalendarContract.Attendees.CONTENT_URI,
        projection = CalendarDataSource.ATTENDEE_PROJECTION,
        selection = "${CalendarContract.Attendees.EVENT_ID} = ?",
        selectionArgs = arrayOf(eventId.toString()),
    ).use {
        it.asSequence()
            .map { readAttendee(it) }
            .toList()
    }
}

internal suspend fun CalendarDataSource.findAttendee(attendeeId: Long): Attendee? {
    val contentUri = ContentUris.withAppendedId(CalendarContract.Attendees.CONTENT_URI, attendeeId)
    return contentResolver.query(contentUri, CalendarDataSource.ATTENDEE_PROJECTION).use { cursor ->
        if (cursor.moveToFirst()) {
            readAttendee(cursor)
        } else {
            null
        }
    }
}
