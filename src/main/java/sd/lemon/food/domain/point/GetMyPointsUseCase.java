/*
 * Fetches a points balance by passing an empty request straight to the repository and returning
 * its Observable unchanged.
 */
package sd.lemon.food.domain.point;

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
     * Carries no fields; it exists only to fill the use case's request type.
     */
    public static class Request implements UseCase.RequestValues {
    
    }
}
