package event;

/** Gets the events posted to the presenters (e.g. a route being opened). */
public interface EventListener {

    /** Returns true when the event was taken, so it goes to no later listener. */
    default boolean handle(Object data) {
        return false;
    }

    default void onFailure(Object data) {
    }
}
