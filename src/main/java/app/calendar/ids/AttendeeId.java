/*
 * Wraps a long in its own type, so an attendee number can't be passed where another id is
 * expected; equality and hashing follow the number alone.
 */
package app.calendar.ids;

import app.text.BuilderJoiner;

public final class AttendeeId {
    public final long value;

    public AttendeeId(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Another id type with the same number is never equal.
        return (obj instanceof AttendeeId) && this.value == ((AttendeeId) obj).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return BuilderJoiner.join(this.value, "AttendeeId(value=", ")");
    }
}
