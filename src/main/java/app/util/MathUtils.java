package app.util;

/** Float helpers of the PDF view and page cache. */
public class MathUtils {
    private static final float EPSILON = 0.0001f;

    public static int ceil(float value) {
        return (int) Math.ceil(value);
    }

    public static int round(float value) {
        return Math.round(value);
    }

    public static boolean approximatelyEqual(float a, float b) {
        // Values within 0.0001 of each other count as equal, e.g. 1.00005 and 1.0.
        return Math.abs(a - b) <= EPSILON;
    }

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    public static float clamp(float value, float min, float max) {
        // If min is greater than max, the result is always min.
        return Math.max(min, Math.min(value, max));
    }
}
