/*
 * Parses one fixed date-time pattern, creating a new formatter on each call.
 */
package a2z.Mobile.BaseMultiEvent.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Reads a date-time such as "2026-12-16T09:30:00", in local time, as epoch millis; text that
     * does not parse gives 0.
     */
    public static long parseMillis(String dateTime) {
        try {
            // Parsing is lenient and ignores any text after the pattern, so a trailing zone letter
            // is dropped. A space in place of the T gives 0.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
