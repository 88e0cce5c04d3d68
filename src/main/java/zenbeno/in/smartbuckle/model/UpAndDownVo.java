/*
 * Holds one device's differences in steps, pace, calories and time, plus a distance, as a plain
 * bean. The step difference is text and distance is a boxed Double, while the other differences
 * are numeric primitives.
 */
package zenbeno.in.smartbuckle.model;

public class UpAndDownVo {

    private String deviceName = "";
    /**
     * Text rather than a number, so any sign or formatting is kept exactly as the caller wrote it.
     */
    private String stepDiff = "";
    private int paceDiff = 0;
    private long caloriesDiff = 0;
    private long timeDiff = 0;
    /**
     * Boxed and settable to null, in which case unboxing the value from getDistance would throw.
     */
    private Double distance = 0.0;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getStepDiff() {
        return stepDiff;
    }

    public void setStepDiff(String stepDiff) {
        this.stepDiff = stepDiff;
    }

    public int getPaceDiff() {
        return paceDiff;
    }

    public void setPaceDiff(int paceDiff) {
        this.paceDiff = paceDiff;
    }

    public long getCaloriesDiff() {
        return caloriesDiff;
    }

    public void setCaloriesDiff(long caloriesDiff) {
        this.caloriesDiff = caloriesDiff;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

}
