/*
 * Turns step counts, body sizes and minutes into calories, distance, pace and hour/minute parts.
 * Each result comes from plain arithmetic on the arguments, with no stored state.
 */
package zenbeno.in.smartbuckle.common.util;

/**
 * Walking and sleeping figures from raw counts.
 */
public class CalculationUtil {

    /**
     * Kilocalories: 0.0005 kcal per step and kilogram, so 10000 steps at 70 kg give 350.
     */
    public static double calculateCalories(long steps, long weightKg) {
        return steps * weightKg * 0.0005;
    }

    /**
     * Kilometres, with a stride of 0.415 times the height: 10000 steps at 170 cm give 7.055.
     */
    public static double calculateDistance(long steps, long heightCm) {
        return steps * heightCm * 0.415 / 100000.0;
    }

    public static double calculateMiles(double km) {
        // 7.055 km gives about 4.38 miles.
        return km * 0.621371;
    }

    /**
     * Steps per minute of walking time; 0 when there is no time.
     */
    public static double calculatePace(long steps, long durationSeconds) {
        if (durationSeconds <= 0) {
            return 0;
        }
        return steps * 60.0 / durationSeconds;
    }

    /**
     * Rounds to two decimals.
     */
    public static double roundOff(double value) {
        // 4.38377 gives 4.38.
        return Math.round(value * 100.0) / 100.0;
    }

    public static long calculateHr(long minutes) {
        // Integer division, so 135 minutes give 2 hours and the remaining 15 come from
        // calculateMin.
        return minutes / 60;
    }

    public static long calculateMin(long minutes) {
        return minutes % 60;
    }
}
