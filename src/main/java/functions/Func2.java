package functions;

/**
 * A function that has two parameters and returns a value.
 *
 * @param <T1> the first parameter type
 * @param <T2> the second parameter type
 * @param <R>  the result value type
 */
public interface Func2<T1, T2, R> {
    /**
     * Compute a value based on the input values.
     *
     * @param t1 the first value
     * @param t2 the second value
     * @return the result value
     */
    R call(T1 t1, T2 t2);
}
