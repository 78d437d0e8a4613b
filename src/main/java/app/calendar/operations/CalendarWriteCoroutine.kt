/*
 * Writes calendars, events, cancelled recurring instances and reminders to the Android Calendar
 * provider, and holds a few coroutine helpers for delays, timeouts, animation and callbacks. The
 * update methods build a ContentValues with one column per input field whose b() is false, so
 * fields left out keep their stored values. They then report whether any row changed. The insert
 * methods read the new row's ID from the last path segment of the returned URI. insertEvent and
 * updateEvent write through a ContentProviderHolder's resolver and do their alarm work on
 * Dispatchers.IO only after the event row exists.
 */
package app.calendar.operations

import T8.G7_2

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log

import androidx.compose.animation.core.AnimationEndReason

import animation.AnimatableHolder
import animation.AnimationNode
import calendars.CalendarUpdateInput
import app.util.CalendarContentQuery
import errors.CalendarException
import eventfields.EventAccessLevel
import eventfields.EventAvailability
import eventfields.RecurrenceRule
import eventstore.AlarmInsertBlock
import eventstore.ContentProviderHolder
import eventupdates.EventSyncContextInput
import instances.ExceptionInput
import reminders.ReminderInput
import scoped.ScopeHolder
import scoped.StateCollectorBlock
import tasks.CallbackNode
import tasks.EventTaskBlock
import app.camera.capture.ImageWorkerBlock

import expo.modules.calendar.domain.event.records.input.EventUpdateInput
import expo.modules.calendar.domain.event.records.input.NewEventInput

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CalendarWriteCoroutine
{
    // Logs, suspends for delayMs, then asks the handler to finalize with zero delay, so the whole
    // wait happens here and not in the handler.
    suspend fun finalizeAfterDelay(scope: CoroutineScope, delayMs: Long, handler: SyncHandler) {
        Log.d("CXCP", "Finalizing $scope in $delayMs ms")
        delay(delayMs)
        handler.finalizeIn(0L)
    }

    // The holder's scope and context and the block wrapped in a StateCollectorBlock go to
    // bk.B_2.e. That result, wrapped again, goes with timeoutMs to bk.B_2.K, and its value is
    // returned.
    suspend fun runWithTimeout(holder: ScopeHolder, block: suspend () -> Any?, timeoutMs: Long) = bk.B_2.K(timeoutMs, ImageWorkerBlock(bk.B_2.e(holder.scope, holder.context, StateCollectorBlock(block, null, 0), 2), null, 9))

    suspend fun animateTarget(holder: AnimatableHolder, target: U2.l, node: AnimationNode) {
        // Suspends until the animation toward target ends, using the node's animation spec.
        val result = holder.animatable.animateTo(target, node.animationSpec)
        val endReason = result.endReason
        val boundReached = AnimationEndReason.BoundReached
    }

    suspend fun updateCalendar(
        resolver: ContentResolver,
        calendarId: Long,
        input: CalendarUpdateInput
    ): Boolean {
        // The calendarId selects a single row of Calendars.
        val uri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calendarId)
        val values = ContentValues()
        val name = input.name
        val displayName = input.displayName
        val color = input.color
        val visible = input.visible
        val syncEvents = input.syncEvents
        val timeZone = input.timeZone
        // Each column is written only when its field's b() is false. A null from a() is still
        // written, which stores null in that column.
        if(!name.b()) {
            values.put("name", name.a() as String?)
        }
        if(!displayName.b()) {
            values.put("calendar_displayName", displayName.a() as String?)
        }
        if(!color.b()) {
            values.put("calendar_color", color.a() as Int?)
        }
        if(!visible.b()) {
            values.put("visible", visible.a() as Boolean?)
        }
        if(!syncEvents.b()) {
            values.put("sync_events", syncEvents.a() as Boolean?)
        }
        if(!timeZone.b()) {
            values.put("calendar_timezone", timeZone.a() as String?)
        }
        // An ID that matches no calendar updates 0 rows, so the method returns false instead of
        // throwing.
        val updated = CalendarContentQuery.update(resolver, uri, values)
        return updated > 0
    }

    suspend fun cancelInstance(
        resolver: ContentResolver,
        eventId: Long,
        exceptionInput: ExceptionInput
    ): Uri {
        // The exception row is inserted under the parent event's ID, and originalInstanceTime
        // picks the occurrence it overrides.
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_EXCEPTION_URI, eventId)
        val values = ContentValues()
        values.put("originalInstanceTime", Yj.a_2.c(exceptionInput.instanceTime))
        // 2 is CalendarContract.Events.STATUS_CANCELED, so only the chosen occurrence is hidden
        // and the rest of the series stays.
        values.put("eventStatus", 2)
        return CalendarContentQuery.insert(resolver, uri, values)
    }

    suspend fun updateEventFields(
        resolver: ContentResolver,
        eventId: Long,
        input: EventSyncContextInput
    ): Boolean {
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
        val values = ContentValues()
        val startDate = input.startDate
        val endDate = input.endDate
        if(!startDate.b()) {
            values.put("dtstart", startDate.a() as Long?)
        }
        if(!endDate.b()) {
            values.put("dtend", endDate.a() as Long?)
        }
        val recurrenceRule = input.recurrenceRule
        if(!recurrenceRule.b()) {
            // A null rule, or one with an empty frequency, clears rrule and makes the event
            // non-recurring. The rule's other fields are then ignored.
            val rule = recurrenceRule.a() as RecurrenceRule?
            if(rule == null || rule.frequency.length <= 0) {
                values.putNull("rrule")
            }
            else {
                // A recurrence without end date or occurrence count is stored with a duration instead of an end
                if(rule.endDate == null && rule.occurrence == null) {
                    // Both dates must come in this same input. If either a() gives null, the
                    // method throws before anything is written.
                    val startMs = startDate.a() as Long?
                        ?: throw IllegalArgumentException("Start date must be provided when updating recurrence rule without end date or occurrence count")
                    val endMs = endDate.a() as Long?
                        ?: throw IllegalArgumentException("End date must be provided when updating recurrence rule without end date or occurrence count")
                    // The millisecond span goes through these calls to become a count of seconds.
                    // For example, start 09:00 and end 10:00 give 3,600,000 ms, and a result of
                    // 3600 is stored as PT3600S.
                    val durationSeconds = Yj.a_2.h(G7_2.g(endMs - startMs, Yj.c_2.MILLISECONDS), Yj.c_2.SECONDS)
                    values.putNull("lastDate")
                    // Recurring events in the Calendar provider carry duration and no dtend.
                    // ContentValues keeps one value per key, so this null replaces any dtend put
                    // above.
                    values.putNull("dtend")
                    values.put("duration", "PT${durationSeconds}S")
                }
                // rrule is set in both branches, after any duration handling.
                values.put("rrule", rule.toRuleString())
            }
        }
        val availability = input.availability
        if(!availability.b()) {
            // Enum fields are stored by their value, and a null enum stores null.
            val eventAvailability = availability.a() as EventAvailability?
            values.put("availability", eventAvailability?.value)
        }
        val title = input.title
        if(!title.b()) {
            values.put("title", title.a() as String?)
        }
        val description = input.description
        if(!description.b()) {
            values.put("description", description.a() as String?)
        }
        val location = input.location
        if(!location.b()) {
            values.put("eventLocation", location.a() as String?)
        }
        val organizer = input.organizer
        if(!organizer.b()) {
            values.put("organizer", organizer.a() as String?)
        }
        val allDay = input.allDay
        if(!allDay.b()) {
            values.put("allDay", allDay.a() as Boolean?)
        }
        val guestsCanModify = input.guestsCanModify
        if(!guestsCanModify.b()) {
            values.put("guestsCanModify", guestsCanModify.a() as Boolean?)
        }
        val guestsCanInviteOthers = input.guestsCanInviteOthers
        if(!guestsCanInviteOthers.b()) {
            values.put("guestsCanInviteOthers", guestsCanInviteOthers.a() as Boolean?)
        }
        val guestsCanSeeGuests = input.guestsCanSeeGuests
        if(!guestsCanSeeGuests.b()) {
            values.put("guestsCanSeeGuests", guestsCanSeeGuests.a() as Boolean?)
        }
        val accessLevel = input.accessLevel
        if(!accessLevel.b()) {
            val eventAccessLevel = accessLevel.a() as EventAccessLevel?
            values.put("accessLevel", eventAccessLevel?.value)
        }
        val timeZone = input.timeZone
        if(!timeZone.b()) {
            values.put("eventTimezone", timeZone.a() as String?)
        }
        val endTimeZone = input.endTimeZone
        if(!endTimeZone.b()) {
            values.put("eventEndTimezone", endTimeZone.a() as String?)
        }
        // Returns false when no event row has this ID.
        return CalendarContentQuery.update(resolver, uri, values) > 0
    }

    suspend fun insertReminder(resolver: ContentResolver, eventId: Long, reminderInput: ReminderInput): Long {
        val uri = CalendarContract.Reminders.CONTENT_URI
        val values = ContentValues()
        values.put("event_id", eventId)
        val method = reminderInput.method
        // A null method falls back to 0, which is Reminders.METHOD_DEFAULT.
        values.put("method", method?.value ?: 0)
        values.put("minutes", reminderInput.minutes)
        val inserted = CalendarContentQuery.insert(resolver, uri, values)
        // toLong throws NumberFormatException if the last segment isn't numeric.
        val lastPathSegment = inserted.lastPathSegment
            ?: throw IllegalStateException("Couldn't decode reminder ID from inserted content URI")
        return lastPathSegment.toLong()
    }

    // Passes the value straight on with the caller's scope and does not switch dispatcher.
    suspend fun deliverValue(scope: CoroutineScope, node: CallbackNode, value: c2.a_2) {
        node.onValue(scope, value)
    }

    suspend fun insertEvent(newEventInput: NewEventInput, provider: ContentProviderHolder): Long {
        val values = newEventInput.toContentValues()
        val calendarId = newEventInput.calendarId.toLong()
        // This is put after toContentValues, so it replaces any calendar_id already in the map.
        values.put("calendar_id", calendarId)
        val uri = CalendarContract.Events.CONTENT_URI
        // A null URI from the provider means the insert failed and is reported as a
        // CalendarException.
        val inserted = ContentProviderHolder.resolverOf(provider).insert(uri, values)
            ?: throw CalendarException(null, 3)
        val lastPathSegment = inserted.lastPathSegment
            ?: throw IllegalArgumentException("Couldn't decode event ID from inserted content URI")
        val eventId = lastPathSegment.toLong()
        val alarms = newEventInput.alarms
        // Alarms are inserted only after the event row exists, because they need its ID. Null
        // alarms skip this step, and the ID is returned either way.
        if(alarms != null) {
            withContext(Dispatchers.IO, AlarmInsertBlock(alarms, provider, eventId, null))
        }
        return eventId
    }

    suspend fun updateEvent(eventUpdateInput: EventUpdateInput, provider: ContentProviderHolder): Long {
        val eventId = eventUpdateInput.id.toLong()
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
        val values = eventUpdateInput.toContentValues()
        // The count of updated rows is not checked, and the input's ID is returned regardless.
        ContentProviderHolder.resolverOf(provider).update(uri, values, null, null)
        // Runs before the alarm insert. Both run on Dispatchers.IO, one after the other.
        withContext(Dispatchers.IO, EventTaskBlock(provider, eventId, null, 3))
        val alarms = eventUpdateInput.alarms
        if(alarms != null) {
            withContext(Dispatchers.IO, AlarmInsertBlock(alarms, provider, eventId, null))
        }
        return eventId
    }
}
