package functions;

import java.util.concurrent.Callable;

/**
 * A function that has no parameters and returns a value.
 *
 * @param <R> the result value type
 */
public interface Func0<R> extends Callable<R> {
    /**
     * Compute a value.
     *
     * @return a value
     */
    @Override
    R call();
}
