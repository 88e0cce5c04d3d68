/*
 * Reads "yyyy-MM-dd" days into calendars set up by newCalendar and answers questions about years,
 * months, weeks and days. A day that does not parse is replaced by the current moment, time of day
 * included. Results for bad input therefore depend on when the call runs.
 */
package zenbeno.in.smartbuckle.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Local calendar helpers over "yyyy-MM-dd" days. Weeks run Sunday to Saturday, and week 1 is the
 * week that holds January 1st, so a late-December day can be in week 1.
 */
public class CalendarUtil {
    /**
     * Public formats meant to be passed to getStartEndOFWeek. The second one spells the month out
     * in English and leaves the day unpadded.
     */
    public static final SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat yyyy_MMMM_d = new SimpleDateFormat("yyyy-MMMM-d", Locale.US);

    private static final String MINUTE = "yyyy-MM-dd HH:mm";

    private static Calendar newCalendar() {
        // Uses the phone's time zone, with the current moment as the starting value.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // With a minimum of one day, the week that holds January 1st is week 1.
        calendar.setMinimalDaysInFirstWeek(1);
        return calendar;
    }

    /**
     * The calendar of a "yyyy-MM-dd" day; a text that does not parse gives today.
     */
    private static Calendar calendarOf(String date) {
        Calendar calendar = newCalendar();
        try {
            // This formatter is lenient by default, so a month of 13 rolls into the next year
            // instead of failing.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static int findWeekNumber(String date) {
        // With newCalendar's settings, a late-December day can report week 1 while getYear still
        // gives its calendar year.
        return calendarOf(date).get(Calendar.WEEK_OF_YEAR);
    }

    public static int getYear(String date) {
        return calendarOf(date).get(Calendar.YEAR);
    }

    /**
     * 0 is January.
     */
    public static int getMonth(String date) {
        return calendarOf(date).get(Calendar.MONTH);
    }

    /**
     * The Sunday and the Saturday of a week of a year, in the given format.
     */
    public static List<String> getStartEndOFWeek(int week, int year, SimpleDateFormat format) {
        Calendar calendar = newCalendar();
        // Clearing drops the current time and fields, so the result starts at midnight and only
        // the fields set below decide it.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        // With the week set, this picks that week's Sunday, which for week 1 can fall in the
        // previous December.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        List<String> dates = new ArrayList<>();
        dates.add(format.format(calendar.getTime()));
        // The Saturday is six days on; add carries across month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        dates.add(format.format(calendar.getTime()));
        return dates;
    }

    /**
     * Whole weeks from the first day to the second.
     */
    public static int getWeekDifference(String from, String to) {
        long millis = calendarOf(to).getTimeInMillis() - calendarOf(from).getTimeInMillis();
        // Integer division truncates, so 13 days give 1 week, and a to before from gives a
        // negative count.
        return (int) (millis / (7L * 24 * 60 * 60 * 1000));
    }

    public static String getYesterday(String date) {
        Calendar calendar = calendarOf(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // A day that does not parse gives the day before today.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm", rounded up to the next 10-minute slot: 13:07 gives 13:10.
     */
    public static String getNextTimeInterval() {
        Calendar calendar = newCalendar();
        // Zeroing the seconds keeps a time exactly on a slot unchanged, so 13:20 stays 13:20.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int minute = calendar.get(Calendar.MINUTE);
        if (minute % 10 != 0) {
            // add carries over the hour, so 13:57 becomes 14:00.
            calendar.add(Calendar.MINUTE, 10 - minute % 10);
        }
        return new SimpleDateFormat(MINUTE, Locale.US).format(calendar.getTime());
    }

    /**
     * True when the text is a real "yyyy-MM-dd HH:mm" time.
     */
    public static boolean isValidDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat(MINUTE, Locale.US);
        // The default is lenient, which would accept "25:00" by rolling it into the next day.
        format.setLenient(false);
        try {
            // parse(String) reads from the start and ignores any text after a complete time, so
            // only the leading part is checked.
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
