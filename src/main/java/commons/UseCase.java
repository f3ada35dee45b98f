package commons;

import rx.Observable;

/**
 * One operation of the domain layer: takes its request, answers with an Observable of the result.
 *
 * @param <Q> the request type
 * @param <P> the result type
 */
public interface UseCase<Q extends UseCase.RequestValues, P> {

    Observable<P> execute(Q requestValues);

    /** Marker for the data that a use case is run with. */
    interface RequestValues {
    }
}
