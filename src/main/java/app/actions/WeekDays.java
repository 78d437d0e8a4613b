/*
 * Holds daysOfWeek, the entries of java.time.DayOfWeek in declaration order, Monday through
 * Sunday.
 */
package app.actions;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

import java.time.DayOfWeek;

public abstract class WeekDays {
    public static final EnumEntries daysOfWeek = EnumEntriesKt.enumEntries(DayOfWeek.values());
}
