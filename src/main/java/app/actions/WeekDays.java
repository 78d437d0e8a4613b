package app.actions;

import app.compat.EnumEntriesKt;
import app.enums.EntryList;

import java.time.DayOfWeek;

public abstract class WeekDays {
    /**
     * The entries follow DayOfWeek order, Monday first. CalendarModel builds its day names in this
     * order.
     */
    public static final EntryList daysOfWeek = EnumEntriesKt.enumEntries(DayOfWeek.values());
}
