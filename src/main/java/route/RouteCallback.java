package route;

/** Told how a route that was asked for ended. */
public interface RouteCallback {
}
