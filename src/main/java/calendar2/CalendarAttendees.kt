/*
 * Checks through Android's calendar content provider whether an event has any attendee rows. The
 * React context is held only weakly, so getResolver turns it into a ContentResolver or throws
 * ImageException(14) once the context is gone. hasAttendees runs its query on Dispatchers.IO
 * through that resolver.
 */
package calendar2

import android.content.ContentResolver
import android.provider.CalendarContract
import com.facebook.react.bridge.ReactApplicationContext
import errors.ImageException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class CalendarAttendees(context: ReactApplicationContext?) {
    val contextRef :WeakReference<ReactApplicationContext?>

    companion object {
        val ATTENDEE_PROJECTION = arrayOf<String>(
            CalendarContract.Attendees._ID,
            CalendarContract.Attendees.ATTENDEE_NAME,
            CalendarContract.Attendees.ATTENDEE_EMAIL,
            CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
            CalendarContract.Attendees.ATTENDEE_TYPE,
            CalendarContract.Attendees.ATTENDEE_STATUS
        )
    }

    init {
        this.contextRef = WeakReference<ReactApplicationContext?>(context)
    }
    suspend fun hasAttendees(eventId: String): Boolean {
        // Going through Long rejects a non-numeric id with NumberFormatException and normalises
        // the argument, so "007" is queried as "7".
        val eventIdArg = eventId.toLong().toString()
        val attendeesUri = CalendarContract.Attendees.CONTENT_URI

        // A null cursor counts as 0 rows, and use closes the cursor after its count is read.
        val count = withContext(Dispatchers.IO) {
            with (getResolver()) {
                this.query(
                    attendeesUri,
                    ATTENDEE_PROJECTION,
                    "${CalendarContract.Attendees.EVENT_ID} = ?",
                    arrayOf(eventIdArg),
                    null
                )?.use {
                    it.count
                } ?: 0
            }
        }
        // True only when at least one attendee row matched.
        return 0 < count
    }
    @Throws(ImageException::class)
    fun getResolver(): ContentResolver {
        val context = contextRef.get()
        return context?.contentResolver?: throw ImageException(14)
    }

}
