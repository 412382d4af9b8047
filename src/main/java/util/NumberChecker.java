/*
 * Null counts as zero, and checking null first keeps the unboxing from ever seeing a null.
 */
package util;

public final class NumberChecker {
    private NumberChecker() {
    }

    public static boolean isNullOrZero(Integer value) {
        return value == null || value == 0;
    }
}
