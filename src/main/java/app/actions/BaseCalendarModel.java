/*
 * Abstract base for calendar models: keeps the locale and an insertion-ordered cache map, and
 * declares month lookup, today's date and date parsing for subclasses to supply.
 */
package app.actions;

import java.util.LinkedHashMap;
import java.util.Locale;

public abstract class BaseCalendarModel {
    /**
     * Shared with subclasses; CalendarModel passes it to CalendarSupport.formatterFor when
     * parsing.
     */
    public final LinkedHashMap cache;
    public final Locale locale;

    public BaseCalendarModel(Locale locale) {
        this.locale = locale;
        this.cache = new LinkedHashMap();
    }

    public abstract CalendarMonth monthAt(long timeMillis);

    public abstract CalendarDate today();

    public abstract CalendarDate parseDate(String text, String pattern, Locale locale);
}
