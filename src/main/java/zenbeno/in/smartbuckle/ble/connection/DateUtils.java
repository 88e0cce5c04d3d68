/*
 * Converts between epoch values, day strings and minute strings. Each call builds its own strict
 * SimpleDateFormat, so calls share no formatter state. The long2* methods take epoch seconds,
 * while minuteString2Long and dayString2Long return milliseconds. A value sent back through them
 * must therefore be divided by 1000. Parse failures give fixed fallbacks, not exceptions, except
 * where a method notes otherwise.
 */
package zenbeno.in.smartbuckle.ble.connection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date strings of the app. The buckle counts in GMT, so the conversions between epoch values and
 * "yyyy-MM-dd HH:mm" strings are in GMT; GmtUtil turns those strings into local time. Today, Date
 * objects and clock times are local.
 */
public class DateUtils {
    private static final String DAY = "yyyy-MM-dd";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /**
     * A new instance per call, because SimpleDateFormat keeps parse state. Non-lenient parsing
     * makes a month of 13 fail instead of rolling into the next year.
     */
    private static SimpleDateFormat format(String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        format.setLenient(false);
        return format;
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        // Uses the phone's zone, so around midnight this can differ from long2DayString's GMT day.
        return format(DAY, TimeZone.getDefault()).format(new Date());
    }

    /**
     * Every day from the day of from to the day of to, both included, oldest first. Either may
     * carry a time part after a space, which is ignored.
     */
    public static List<String> getDatePeriods(String from, String to) {
        List<String> days = new ArrayList<>();
        SimpleDateFormat format = format(DAY, GMT);
        try {
            Calendar calendar = Calendar.getInstance(GMT);
            // Splitting on whitespace keeps only the day part, so minute strings work too. A parse
            // failure in either argument gives an empty list.
            calendar.setTime(format.parse(from.trim().split("\\s+")[0]));
            Date last = format.parse(to.trim().split("\\s+")[0]);
            // Both days parse to GMT midnight, so the last day is included. A from after to gives
            // an empty list, and a from three days before to gives four days.
            while (!calendar.getTime().after(last)) {
                days.add(format.format(calendar.getTime()));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    public static String combinMinuteString(int year, int month, int day, int hour, int minute) {
        // Every field is zero-padded and the month is written as given, so a caller holding
        // Calendar's 0-based month must add 1.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
    }

    /**
     * GMT "yyyy-MM-dd HH:mm" to epoch milliseconds; 0 when the text does not parse.
     */
    public static long minuteString2Long(String time) {
        try {
            // Returns milliseconds, unlike the seconds that the long2* methods take.
            return format(MINUTE, GMT).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * GMT "yyyy-MM-dd" to epoch milliseconds; 0 when the text does not parse.
     */
    public static long dayString2Long(String day) {
        try {
            return format(DAY, GMT).parse(day).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Epoch seconds to GMT "yyyy-MM-dd HH:mm".
     */
    public static String long2MinuteString(long seconds) {
        // Converts seconds to the milliseconds Date expects.
        return format(MINUTE, GMT).format(new Date(seconds * 1000));
    }

    /**
     * Epoch seconds to the GMT day "yyyy-MM-dd".
     */
    public static String long2DayString(long seconds) {
        return format(DAY, GMT).format(new Date(seconds * 1000));
    }

    /**
     * Epoch seconds to GMT "yyyy-MM-dd HH:mm", rounded down to the 10-minute slot.
     */
    public static String long2TenString(long seconds) {
        // 3725 seconds loses 3725 % 600 = 125, giving 3600, the 01:00 slot.
        return long2MinuteString(seconds - seconds % 600);
    }

    public static String long2SecondString(long seconds) {
        // Like long2MinuteString, but with seconds.
        return format("yyyy-MM-dd HH:mm:ss", GMT).format(new Date(seconds * 1000));
    }

    public static String date2DayString(Date date) {
        // Uses the local zone, unlike long2DayString's GMT.
        return format(DAY, TimeZone.getDefault()).format(date);
    }

    /**
     * Local time; a text that does not parse gives the epoch, never null.
     */
    public static Date string2Date(String text, String pattern) {
        try {
            // The pattern comes from the caller and parsing is strict.
            return format(pattern, TimeZone.getDefault()).parse(text);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    /**
     * Clock time "H:m" to "h:mm:AM" or "h:mm:PM", e.g. "19:5" gives "7:05:PM".
     */
    public static String timeConverterWithConvention(String time) {
        try {
            // Both formatters use one zone, so the clock time is not shifted. A strict parse
            // rejects "25:00", which gives the fallback.
            return format("h:mm:a", GMT).format(format("H:m", GMT).parse(time));
        } catch (ParseException e) {
            return "--:--:am";
        }
    }

    /**
     * Clock time "H:m" to the 24-hour "HH:mm".
     */
    public static String timeConverterWithoutConvention(String time) {
        try {
            // "7:5" gives "07:05"; text that does not parse gives "00:00".
            return format("HH:mm", GMT).format(format("H:m", GMT).parse(time));
        } catch (ParseException e) {
            return "00:00";
        }
    }

    /**
     * Minute of the day of a "HH:mm" clock time.
     */
    public static int getMinutes(String time) {
        // The split is outside the try, so a null time throws. "07:30" gives 450, and text without
        // a colon gives 0.
        String[] parts = time.split(":");
        try {
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
