package functions;

import rx.exceptions.OnErrorNotImplementedException;

/**
 * Utility class providing a shared empty {@link Action} and a {@link Callback}
 * that rethrows the errors it receives.
 */
public final class Actions {

    private static final EmptyAction EMPTY_ACTION = new EmptyAction<>();

    public static <T0, T1, T2, T3, T4, T5, T6, T7, T8> EmptyAction<T0, T1, T2, T3, T4, T5, T6, T7, T8> emptyAction() {
        return EMPTY_ACTION;
    }

    public static Callback<Throwable> errorConsumer() {
        return ErrorConsumer.INSTANCE;
    }

    enum ErrorConsumer implements Callback<Throwable> {
        INSTANCE;

        @Override
        public void call(Throwable throwable) {
            throw new OnErrorNotImplementedException(throwable);
        }
    }

    /**
     * An Action/Callback-compatible class whose calls do nothing.
     *
     * @param <T0> unused
     * @param <T1> unused
     * @param <T2> unused
     * @param <T3> unused
     * @param <T4> unused
     * @param <T5> unused
     * @param <T6> unused
     * @param <T7> unused
     * @param <T8> unused
     */
    public static final class EmptyAction<T0, T1, T2, T3, T4, T5, T6, T7, T8> implements Action, Callback<T0> {

        EmptyAction() {

        }

        @Override
        public void call() {

        }

        @Override
        public void call(T0 t) {

        }
    }

}
