/*
 * Immutable value object for one reminder, holding its id, owning event id, alarm method and
 * minutes, with value-based equals, hashCode and a readable toString.
 */
package reminder;

import app.calendar.ids.EventId;

import app.core.IteratorHelper;

import strings.BuilderJoiner;

public final class ReminderEntity {
    public final long id;
    public final AlarmMethodKind method;
    public final int minutes;
    public final long eventId;

    public ReminderEntity(long id, long eventId, AlarmMethodKind method, int minutes) {
        this.id = id;
        this.eventId = eventId;
        this.method = method;
        this.minutes = minutes;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReminderEntity)) return false;
        ReminderEntity that = (ReminderEntity) o;
        return this.id == that.id
                && this.eventId == that.eventId
                && this.method == that.method
                && this.minutes == that.minutes;
    }

    @Override public int hashCode() {
        // combineHash receives the id's hash times 31, the multiplier 31 and eventId. The method's
        // hash, or 0 when method is null, is then added, the sum is multiplied by 31, and minutes
        // is added last.
        int result = IteratorHelper.combineHash(Long.hashCode(this.id) * 31, 31, this.eventId);
        result = (result + (this.method == null ? 0 : this.method.hashCode())) * 31;
        return Integer.hashCode(this.minutes) + result;
    }

    @Override public String toString() {
        // The id goes through formatId with a ReminderId(value= prefix and a closing parenthesis,
        // and eventId goes through EventId.format, before the method and minutes are appended.
        return IteratorHelper.startBuilder("ReminderEntity(id=", BuilderJoiner.formatId(this.id, "ReminderId(value=", ")"), ", eventId=", EventId.format(this.eventId), ", method=")
                .append(this.method)
                .append(", minutes=")
                .append(this.minutes)
                .append(")")
                .toString();
    }
}
