/*
 * Maps a fixed integer index to a Kotlin KType, which is built with typeOf inside a when
 * expression each time invoke is called. The companion object creates one shared instance for each
 * index from 0 to 29, so callers can pass these constants wherever a Supplier<KType> is expected
 * instead of constructing new ones. The index cannot change after construction, so each instance
 * always yields the same type. Several indices map to the same type and differ only in their
 * number.
 */
package calendar.support

import functions.Supplier
import expo.modules.calendar.next.ExpoCalendar
import expo.modules.calendar.next.ExpoCalendarAttendee
import expo.modules.calendar.next.ExpoCalendarEvent
import expo.modules.calendar.next.ExpoCalendarReminder
import expo.modules.calendar.next.records.AddEventWithFormOptionsRecord
import expo.modules.calendar.next.records.AttendeeRecord
import expo.modules.calendar.next.records.CalendarInputRecord
import expo.modules.calendar.next.records.CalendarUpdateRecord
import expo.modules.calendar.next.records.EventInputRecord
import expo.modules.calendar.next.records.EventUpdateRecord
import expo.modules.kotlin.types.Either
import kotlin.reflect.KType
import kotlin.reflect.typeOf

// Supplies the argument types of the calendar module's functions, one per index.
@Suppress("ClassName")
class CalendarArgTypes(@JvmField val index: Int): Supplier<KType> {
  /**
   * No result is cached, so every call runs typeOf again. Any index not listed below, including
   * negative values or values above 28, falls through to the else branch.
   */
  override fun invoke(): KType = when (index) {
    // Indices 0 and 1 are nullable, so the reported type accepts a null argument.
    0 -> typeOf<Boolean?>()
    1 -> typeOf<Boolean?>()
    2 -> typeOf<ExpoCalendar>()
    3 -> typeOf<ExpoCalendarEvent>()
    4 -> typeOf<ExpoCalendarAttendee>()
    5 -> typeOf<ExpoCalendarReminder>()
    6 -> typeOf<String>()
    7 -> typeOf<String?>()
    8 -> typeOf<String>()
    9 -> typeOf<List<String>>()
    // Either<String, Long> describes a value that may be either a String or a Long. Indices 10,
    // 11, 17 and 18 all return this same type.
    10 -> typeOf<Either<String, Long>>()
    11 -> typeOf<Either<String, Long>>()
    12 -> typeOf<CalendarInputRecord>()
    13 -> typeOf<ExpoCalendar>()
    14 -> typeOf<CalendarUpdateRecord>()
    15 -> typeOf<ExpoCalendar>()
    16 -> typeOf<ExpoCalendar>()
    17 -> typeOf<Either<String, Long>>()
    18 -> typeOf<Either<String, Long>>()
    19 -> typeOf<ExpoCalendar>()
    20 -> typeOf<EventInputRecord>()
    21 -> typeOf<ExpoCalendar>()
    // This is the only nullable record type in the mapping, so this argument may be null.
    22 -> typeOf<AddEventWithFormOptionsRecord?>()
    23 -> typeOf<ExpoCalendarEvent>()
    24 -> typeOf<ExpoCalendarEvent>()
    25 -> typeOf<EventUpdateRecord>()
    26 -> typeOf<List<String>>()
    27 -> typeOf<ExpoCalendarEvent>()
    28 -> typeOf<ExpoCalendarEvent>()
    else -> typeOf<AttendeeRecord>()
  }
  companion object {
    @JvmField val BOOLEAN_FLAG = CalendarArgTypes(0)
    @JvmField val BOOLEAN_OPTION = CalendarArgTypes(1)
    @JvmField val CALENDAR = CalendarArgTypes(2)
    @JvmField val CALENDAR_EVENT = CalendarArgTypes(3)
    @JvmField val CALENDAR_ATTENDEE = CalendarArgTypes(4)
    @JvmField val CALENDAR_REMINDER = CalendarArgTypes(5)
    @JvmField val STRING = CalendarArgTypes(6)
    @JvmField val NULLABLE_STRING = CalendarArgTypes(7)
    @JvmField val STRING_ARG = CalendarArgTypes(8)
    @JvmField val STRING_LIST = CalendarArgTypes(9)
    @JvmField val EITHER_STRING_LONG = CalendarArgTypes(10)
    @JvmField val EITHER_STRING_LONG_B = CalendarArgTypes(11)
    @JvmField val CALENDAR_INPUT_RECORD = CalendarArgTypes(12)
    @JvmField val CALENDAR_ARG_B = CalendarArgTypes(13)
    @JvmField val CALENDAR_UPDATE_RECORD = CalendarArgTypes(14)
    @JvmField val CALENDAR_ARG_C = CalendarArgTypes(15)
    @JvmField val CALENDAR_ARG_D = CalendarArgTypes(16)
    @JvmField val EITHER_STRING_LONG_C = CalendarArgTypes(17)
    @JvmField val EITHER_STRING_LONG_D = CalendarArgTypes(18)
    @JvmField val CALENDAR_ARG_E = CalendarArgTypes(19)
    @JvmField val EVENT_INPUT_RECORD = CalendarArgTypes(20)
    @JvmField val CALENDAR_ARG_F = CalendarArgTypes(21)
    @JvmField val ADD_EVENT_OPTIONS_RECORD = CalendarArgTypes(22)
    @JvmField val EVENT_ARG = CalendarArgTypes(23)
    @JvmField val EVENT_ARG_B = CalendarArgTypes(24)
    @JvmField val EVENT_UPDATE_RECORD = CalendarArgTypes(25)
    @JvmField val STRING_LIST_B = CalendarArgTypes(26)
    @JvmField val EVENT_ARG_C = CalendarArgTypes(27)
    @JvmField val EVENT_ARG_D = CalendarArgTypes(28)
    /**
     * Index 29 has no branch of its own and reaches else, which gives AttendeeRecord.
     * CalendarArgTypes(-1) or CalendarArgTypes(100) return that same type.
     */
    @JvmField val ATTENDEE_RECORD = CalendarArgTypes(29)
  }
}
