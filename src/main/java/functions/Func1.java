package functions;

/**
 * A function that has one parameter and returns a value.
 *
 * @param <T1> the first parameter type
 * @param <R>  the result value type
 */
public interface Func1<T1, R> {
    /**
     * Compute a value based on the input value.
     *
     * @param t1 the first value
     * @return the result value
     */
    R call(T1 t1);
}
