/*
 * Converts date values to epoch milliseconds. A Long already held in the Either passes straight
 * through, and a String goes through the shared DateFormats.format parser and then a Calendar.
 * Both functions turn a ParseException or a null parse result into a DateParseException, and
 * parseDateMillis maps a null input to null.
 */
package app.compat

import expo.modules.kotlin.types.Either
import java.text.ParseException
import java.util.Calendar

/** Convert Either<String, Long> to epoch milliseconds. */
internal fun Either<String, Long>.toEpochMillis(): Long {
  // A Long is returned as is, with no unit conversion or range check.
  if (this.`is`(Long::class)) {
    return this.get(Long::class)
  }

  val stringValue = this.get(String::class)
  return try {
    val parsed = app.compat.formats.DateFormats.format.parse(stringValue)
      ?: throw app.compat.errors.DateParseException("Parsed date for string '$stringValue' is null", null)
    val calendar = Calendar.getInstance()
    calendar.time = parsed
    calendar.timeInMillis
  } catch (e: ParseException) {
    throw app.compat.errors.DateParseException("Date '$stringValue' could not be parsed", e)
  }
}

internal fun parseDateMillis(value: String?): Long? {
  // A null input gives null rather than throwing, so callers can pass optional fields directly.
  if (value == null) return null
  return try {
    val parsed = app.compat.formats.DateFormats.format.parse(value)
      ?: throw app.compat.errors.DateParseException("Date '$value' could not be parsed", null)
    val calendar = Calendar.getInstance()
    calendar.time = parsed
    calendar.timeInMillis
  } catch (e: ParseException) {
    throw app.compat.errors.DateParseException("Date '$value' could not be parsed", e)
  }
}
