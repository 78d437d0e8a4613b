/*
 * Builds three GMT formatters once at class load and shares them as constants. With the zone set
 * to GMT, the literal Z suffix matches the zone the time is written in: the ISO form has 24
 * characters, the compact date-time form 16, and the date-only form 8.
 */
package dateformats;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public abstract class DateFormats {
    public static final SimpleDateFormat isoDateTimeFormat;
    public static final SimpleDateFormat compactDateTimeFormat;
    public static final SimpleDateFormat compactDateFormat;

    static {
        // 1. ISO 8601 Date-Time Format
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Without this the formatter would use the device zone while still printing a literal Z.
        isoFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        isoDateTimeFormat = isoFormat;

        // 2. Compact Date-Time Format
        SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        compactFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        compactDateTimeFormat = compactFormat;

        // 3. Compact Date Format
        SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyyMMdd");
        dateOnlyFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        compactDateFormat = dateOnlyFormat;
    }
}
