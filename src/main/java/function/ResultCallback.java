package function;

/** A one-argument function: the result of a choice handed back to its caller. */
public interface ResultCallback<A, R> {
    R onResult(A value);
}
