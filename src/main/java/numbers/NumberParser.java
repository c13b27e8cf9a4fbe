/*
 * Parses s as a long, returning defaultValue for null or for text Long.parseLong rejects, such as
 * " 12", "1.5" or an overflowing value.
 */
package numbers;

public final class NumberParser {
    public static long parseLong(long defaultValue, String s) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
