/*
 * Locale-aware calendar model on java.time that turns epoch milliseconds, the current date and
 * formatted text into CalendarDate and CalendarMonth values, with every millisecond value taken at
 * UTC midnight. The constructor reads the locale's first day of week and builds full and narrow
 * weekday names in the order of WeekDays.daysOfWeek. monthAt moves a timestamp to the first of its
 * month and passes it to monthOf, which computes the grid's leading offset. parseDate gets its
 * formatter from CalendarSupport.formatterFor through the inherited cache.
 */
package app.actions;

import app.enums.EntryList;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.Pair;

public final class CalendarModel extends BaseCalendarModel {
    public static final ZoneId UTCZone;
    public final ArrayList dayNames;
    public final int firstDayOfWeek;

    static {
        ZoneId zoneIdOf = ZoneId.of("UTC");
        UTCZone = zoneIdOf;
    }

    public CalendarModel(Locale locale) {
        super(locale);
        // getValue numbers Monday 1 through Sunday 7, the same numbering that monthOf subtracts
        // from.
        this.firstDayOfWeek = WeekFields.of(locale).getFirstDayOfWeek().getValue();
        EntryList entries = WeekDays.daysOfWeek;
        ArrayList arrayList = new ArrayList(entries.count());
        int count = entries.count();
        for (int i = 0; i < count; i++) {
            DayOfWeek dayOfWeek = (DayOfWeek) entries.get(i);
            // full and narrow standalone name of each weekday
            arrayList.add(new Pair(dayOfWeek.getDisplayName(TextStyle.FULL_STANDALONE, locale), dayOfWeek.getDisplayName(TextStyle.NARROW_STANDALONE, locale)));
        }
        this.dayNames = arrayList;
    }

    @Override
    public final CalendarMonth monthAt(long timeMillis) {
        // The instant is read in UTC rather than the system zone, so a millisecond value maps to
        // its UTC calendar day; withDayOfMonth(1) moves to the first of that month before monthOf
        // sees it.
        return monthOf(Instant.ofEpochMilli(timeMillis).atZone(UTCZone).withDayOfMonth(1).toLocalDate());
    }

    @Override
    public final CalendarDate today() {
        // LocalDate.now() uses the system default zone, but that date's midnight is then converted
        // as UTC, so the millis are the UTC start of the local date.
        LocalDate localDateNow = LocalDate.now();
        return new CalendarDate(localDateNow.getYear(), localDateNow.getMonthValue(), localDateNow.getDayOfMonth(), localDateNow.atTime(LocalTime.MIDNIGHT).atZone(UTCZone).toInstant().toEpochMilli());
    }

    @Override
    public final CalendarDate parseDate(String text, String pattern, Locale locale) {
        DateTimeFormatter formatter = CalendarSupport.formatterFor(pattern, locale, this.cache);
        try {
            // Text that does not match the pattern throws DateTimeParseException, which turns into
            // a null result below.
            LocalDate date = LocalDate.parse(text, formatter);
            return new CalendarDate(date.getYear(), date.getMonth().getValue(), date.getDayOfMonth(), date.atTime(LocalTime.MIDNIGHT).atZone(UTCZone).toInstant().toEpochMilli());
        } catch (DateTimeParseException unused) {
            return null;
        }
    }

    public final CalendarDate dateFromMillis(long timeMillis) {
        LocalDate localDate = Instant.ofEpochMilli(timeMillis).atZone(UTCZone).toLocalDate();
        // Gives the same UTC midnight that atZone(UTCZone) gives elsewhere, computed as epoch
        // seconds times 1000.
        return new CalendarDate(localDate.getYear(), localDate.getMonthValue(), localDate.getDayOfMonth(), 1000 * localDate.atStartOfDay().toEpochSecond(ZoneOffset.UTC));
    }

    /**
     * The offset comes from the day of week of the date passed in, so callers pass the first of
     * the month, as monthAt does.
     */
    public final CalendarMonth monthOf(LocalDate yearMonth) {
        // days between the locale's first day of week and the first of the month
        int value = yearMonth.getDayOfWeek().getValue() - this.firstDayOfWeek;
        if (value < 0) {
            // Example: the first falls on Monday (1) in a Sunday-first locale (7), so 1 - 7 = -6,
            // and adding 7 gives 1 leading day. The result always lands in 0..6.
            value += 7;
        }
        return new CalendarMonth(yearMonth.getYear(), yearMonth.getMonthValue(), yearMonth.lengthOfMonth(), value, yearMonth.atTime(LocalTime.MIDNIGHT).atZone(UTCZone).toInstant().toEpochMilli());
    }

    @Override
    public final String toString() {
        return "CalendarModel";
    }
}
