package util;

import java.util.Collection;
import java.util.Map;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** Null, or an empty text, collection or map. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        return value instanceof Map && ((Map<?, ?>) value).isEmpty();
    }

    /** Null: the object can't be used. */
    public static boolean isInvalid(Object value) {
        return value == null;
    }
}
