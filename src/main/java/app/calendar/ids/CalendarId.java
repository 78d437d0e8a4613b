/*
 * Wraps a long in its own type, so a calendar number can't be passed where another id is expected;
 * equality and hashing follow the number alone.
 */
package app.calendar.ids;

import app.text.BuilderJoiner;

public final class CalendarId {
    public final long value;

    public CalendarId(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Another id type with the same number is never equal.
        return (obj instanceof CalendarId) && this.value == ((CalendarId) obj).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return BuilderJoiner.join(this.value, "CalendarId(value=", ")");
    }
}
