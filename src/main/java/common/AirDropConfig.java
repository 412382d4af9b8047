package common;

/** The empty result of a ResultCallback that returns nothing. */
public final class AirDropConfig {
    private AirDropConfig() {
    }
}
