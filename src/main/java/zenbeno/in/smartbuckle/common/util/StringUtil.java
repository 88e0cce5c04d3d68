/*
 * One static helper that cleans Bluetooth names so they can be compared as plain text.
 */
package zenbeno.in.smartbuckle.common.util;

public class StringUtil {

    /**
     * Keeps the printable ASCII characters of a Bluetooth name, trimmed; "" for a null name.
     */
    public static String getAsiStrings(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                builder.append(c);
            }
        }
        return builder.toString().trim();
    }
}
