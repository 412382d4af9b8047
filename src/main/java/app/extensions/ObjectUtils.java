/*
 * Tells whether a value is present: null, "", an empty collection or an empty map count as empty.
 */
package app.extensions;

import java.util.Collection;
import java.util.Map;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** Not null, and not an empty text, collection or map. */
    public static boolean isNotEmpty(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() > 0;
        }
        if (object instanceof Collection) {
            return !((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return !((Map<?, ?>) object).isEmpty();
        }
        // Any other type, including an empty array, counts as not empty.
        return true;
    }
}
