package functions;

/**
 * Represents a callback for one parameter.
 *
 * @param <T> the first parameter type
 */
public interface Callback<T> {
    /**
     * Messages the callback.
     *
     * @param object the object that receives the call
     */
    void call(T object);
}
