/*
 * Fetches the user's points balance by handing the request straight to PointsRepository and
 * returning its Observable unchanged.
 */
package sd.lemon.domain.point;

import commons.UseCase;

import rx.Observable;

public class GetMyPointsUseCase implements UseCase<GetMyPointsUseCase.Request, MyPoints> {

    private PointsRepository mRepository;

    public GetMyPointsUseCase(PointsRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<MyPoints> execute(Request request) {
        return mRepository.getMyPoints(request);
    }

    /**
     * Carries no fields; it only fills the request type slot of UseCase.
     */
    public static class Request implements UseCase.RequestValues {

        public Request() {

        }

    }
}
