package common;

/** The empty result of a ResultCallback that returns nothing. */
public final class NoResult {
    private NoResult() {
    }
}
