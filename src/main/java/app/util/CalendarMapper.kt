/*
 * Converts a calendar cursor row into either a CalendarEntity or an Ie.e_2 record, reading each
 * column by name. Both mappers read the same columns but treat flags and access levels
 * differently. The entity maps unknown levels to NONE and accepts any non-zero visible or
 * sync_events value. The record needs those columns to be exactly 1 and leaves an unmatched level
 * null.
 */
package app.util

import R8.P4_2
import R8.s_2
import android.database.Cursor
import expo.modules.calendar.domain.calendar.enums.CalendarAccessLevel
import expo.modules.calendar.domain.calendar.records.CalendarEntity
import expo.modules.calendar.domain.calendar.records.CalendarSource

fun toCalendarEntity(cursor: Cursor): CalendarEntity {
  val accessLevel = s_2.a(cursor, "calendar_access_level")
  // Masking keeps the low 24 RGB bits and drops alpha, so 0xFF3366CC becomes 0x3366CC and formats
  // as #3366CC. It also makes negative ARGB values non-negative.
  val colorInt = s_2.a(cursor, "calendar_color") and 0x00FFFFFF
  val colorHex = "#%06X".format(colorInt)

  // Only contributor (500), editor (600), owner (700) and root (800) access pass validation
  val isCalendarAccessValidationSuccess = when (accessLevel) {
    800, 700, 600, 500 -> {
      true
    }
    else -> {
      false
    }
  }

  val allowedAvailability = s_2.d(cursor, "allowedAvailability", mf.d_2(16))
  val allowedReminders = s_2.d(cursor, "allowedReminders", mf.d_2(17))
  val allowedAttendeeTypes = s_2.d(cursor, "allowedAttendeeTypes", mf.d_2(18))

  val id = s_2.b(cursor, "_id")
  val name = s_2.b(cursor, "name")
  val title = s_2.b(cursor, "calendar_displayName")
  // isPrimary counts only when exactly 1, whereas visible and sync_events treat any non-zero value
  // as true.
  val isPrimary = s_2.a(cursor, "isPrimary") == 1
  val ownerAccount = s_2.b(cursor, "ownerAccount")
  val timeZone = s_2.b(cursor, "calendar_timezone")
  val isVisible = s_2.a(cursor, "visible") != 0
  val isSynced = s_2.a(cursor, "sync_events") != 0
  // Any level outside the listed multiples of 100 falls back to NONE and also fails the validation
  // above.
  val calendarAccessLevel = when (accessLevel) {
    0 -> CalendarAccessLevel.NONE
    100 -> CalendarAccessLevel.FREEBUSY
    200 -> CalendarAccessLevel.READ
    300 -> CalendarAccessLevel.RESPOND
    400 -> CalendarAccessLevel.OVERRIDE
    500 -> CalendarAccessLevel.CONTRIBUTOR
    600 -> CalendarAccessLevel.EDITOR
    700 -> CalendarAccessLevel.OWNER
    800 -> CalendarAccessLevel.ROOT
    else -> CalendarAccessLevel.NONE
  }

  val calendarSource = CalendarSource(
    s_2.b(cursor, "account_name"),
    s_2.b(cursor, "account_type")
  )

  return CalendarEntity(
    id,
    title,
    isPrimary,
    allowedAvailability,
    name,
    colorHex,
    ownerAccount,
    timeZone,
    allowedReminders,
    allowedAttendeeTypes,
    isVisible,
    isSynced,
    calendarAccessLevel,
    isCalendarAccessValidationSuccess,
    calendarSource
  )
}

fun toCalendarRecord(cursor: Cursor): Ie.e_2 {
  // A null _id stops the mapping with IllegalStateException instead of building a record without
  // an ID.
  val id = P4_2.d(cursor, "_id") ?: throw IllegalStateException("calendar ID must not be null")

  // The access level becomes null when the column is null or when no entry's w equals it.
  val calendarRecord = Ie.e_2(
    id,
    P4_2.e(cursor, "account_name"),
    P4_2.e(cursor, "account_type"),

    ri.n_2.K(P4_2.b(cursor, "allowedAttendeeTypes", Oe.a_2(0))),

    ri.n_2.K(P4_2.b(cursor, "allowedAvailability", Oe.a_2(1))),

    ri.n_2.K(P4_2.b(cursor, "allowedReminders", Oe.a_2(2))),

    P4_2.c(cursor, "calendar_access_level")
      ?.let { value ->
        Ie.d_2.entries.firstOrNull { level -> level.w == value }
      },
    P4_2.c(cursor, "calendar_color"),
    P4_2.e(cursor, "calendar_displayName"),
    P4_2.e(cursor, "calendar_timezone"),
    P4_2.c(cursor, "isPrimary") == 1,
    P4_2.e(cursor, "name"),
    P4_2.e(cursor, "ownerAccount"),
    P4_2.c(cursor, "sync_events") == 1,
    P4_2.c(cursor, "visible") == 1
  )

  return calendarRecord
}
