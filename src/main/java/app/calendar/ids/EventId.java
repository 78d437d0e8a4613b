/*
 * Wraps a long event number in its own type, with equality and hashing by that number, and offers
 * its text form without needing an instance.
 */
package app.calendar.ids;

import app.text.BuilderJoiner;

public final class EventId {
    public final long value;

    public EventId(long value) {
        this.value = value;
    }

    /**
     * Static so that code holding only a raw long gets the same text that toString produces for a
     * wrapped one.
     */
    public static String number(long value) {
        return BuilderJoiner.join(value, "EventId(value=", ")");
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof EventId) && this.value == ((EventId) obj).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return number(this.value);
    }
}
