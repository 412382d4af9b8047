/*
 * Offers a single null test on any object reference.
 */
package utils;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isNull(Object value) {
        return value == null;
    }
}
