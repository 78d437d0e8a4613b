/*
 * Immutable value for one calendar month: its year, month number, length, leading offset from the
 * start of the week and the UTC millisecond where it starts. The end millisecond is derived from
 * the length and start in the constructor and is left out of equals, hashCode and toString.
 */
package app.actions;

import app.util.BuilderJoiner;

public final class CalendarMonth {
    public final int daysFromStartOfWeekToFirstOfMonth;
    public final long endUtcTimeMillis;
    public final int month;
    public final int numberOfDays;
    public final long startUtcTimeMillis;
    public final int year;

    public CalendarMonth(int year, int month, int numberOfDays, int daysFromStartOfWeekToFirstOfMonth, long startUtcTimeMillis) {
        this.year = year;
        this.month = month;
        this.numberOfDays = numberOfDays;
        this.daysFromStartOfWeekToFirstOfMonth = daysFromStartOfWeekToFirstOfMonth;
        this.startUtcTimeMillis = startUtcTimeMillis;
        // last millisecond of the month's final day
        this.endUtcTimeMillis = (86400000 * ((long) numberOfDays)) + startUtcTimeMillis - 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalendarMonth)) {
            return false;
        }
        CalendarMonth calendarMonth = (CalendarMonth) obj;
        // All five constructor inputs are compared; endUtcTimeMillis is not, since it follows from
        // numberOfDays and the start.
        if (this.year != calendarMonth.year || this.month != calendarMonth.month || this.numberOfDays != calendarMonth.numberOfDays || this.daysFromStartOfWeekToFirstOfMonth != calendarMonth.daysFromStartOfWeekToFirstOfMonth || this.startUtcTimeMillis != calendarMonth.startUtcTimeMillis) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.year) * 31;
        // Folds year, month, numberOfDays and the offset through BuilderJoiner.mixHash with 31,
        // then adds the hash of the start millis. These are the fields equals compares, so equal
        // months hash alike.
        int partial = BuilderJoiner.mixHash(this.numberOfDays, BuilderJoiner.mixHash(this.month, hash, 31), 31);
        return Long.hashCode(this.startUtcTimeMillis) + BuilderJoiner.mixHash(this.daysFromStartOfWeekToFirstOfMonth, partial, 31);
    }

    @Override
    public final String toString() {
        return "CalendarMonth(year=" + this.year + ", month=" + this.month + ", numberOfDays=" + this.numberOfDays + ", daysFromStartOfWeekToFirstOfMonth=" + this.daysFromStartOfWeekToFirstOfMonth + ", startUtcTimeMillis=" + this.startUtcTimeMillis + ')';
    }
}
