/*
 * Both public methods pass their text to convert with the two time zones in opposite order.
 * convert reads the text as a time in the first zone and writes the same instant in the second, so
 * for readable text the two methods undo each other.
 */
package zenbeno.in.smartbuckle.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Moves "yyyy-MM-dd HH:mm" times between GMT and the phone's time zone. Both return "" for a
 * text they cannot read, a day without a time among them, so callers take the day from a time.
 */
public class GmtUtil {

    public static String gmtToLocal(String time) {
        return convert(time, TimeZone.getTimeZone("GMT"), TimeZone.getDefault());
    }

    public static String localToGmt0(String time) {
        return convert(time, TimeZone.getDefault(), TimeZone.getTimeZone("GMT"));
    }

    private static String convert(String time, TimeZone from, TimeZone to) {
        if (time == null) {
            return "";
        }
        String pattern = "yyyy-MM-dd HH:mm";
        // A new parser and formatter on each call, since SimpleDateFormat keeps state while it
        // works; Locale.US keeps the digits ASCII.
        SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.US);
        parser.setTimeZone(from);
        // Strict parsing rejects "2021-02-30 10:00" rather than rolling it into March.
        parser.setLenient(false);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        formatter.setTimeZone(to);
        try {
            // For example, "2021-03-01 10:00" read as GMT in a UTC+05:30 zone gives "2021-03-01
            // 15:30".
            return formatter.format(parser.parse(time.trim()));
        } catch (ParseException e) {
            return "";
        }
    }
}
