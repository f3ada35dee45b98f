/*
 * Supplies the food points screen's dependencies from one activity. The activity serves as the
 * view, a Retrofit-generated service backs a PointsApiImpl repository, and a use case wraps that
 * repository. The presenter combines the view, the use case, two schedulers and the session. Each
 * provide method takes its inputs as parameters, so they form a chain that the component calls in
 * dependency order.
 */
package food.points.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import rx.Scheduler;

import app.config2.Session;
import sd.lemon.app.di.IoThreadScheduler;
import sd.lemon.app.di.LemonFoodApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.app.di.UiThreadScheduler;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.point.PointsApiImpl;
import sd.lemon.food.data.point.PointsRetrofitService;
import sd.lemon.food.domain.point.GetMyPointsUseCase;
import sd.lemon.food.domain.point.PointsRepository;
import sd.lemon.food.mypoints.FoodPointsActivity;
import sd.lemon.food.mypoints.FoodPointsPresenter;
import sd.lemon.food.mypoints.FoodPointsView;

public class FoodPointsModule {

    /**
     * The module's only state, and it is returned as the view, so each activity needs its own
     * module.
     */
    private FoodPointsActivity activity;

    public FoodPointsModule(FoodPointsActivity activity) {
        this.activity = activity;
    }

    @PerActivity
    public FoodPointsView provideView() {
        return activity;
    }

    @PerActivity
    public PointsRetrofitService providePointsRetrofitService(@LemonFoodApi Retrofit retrofit) {
        // retrofit.create builds an implementation of the service interface from the Retrofit
        // instance marked @LemonFoodApi.
        return retrofit.create(PointsRetrofitService.class);
    }

    @PerActivity
    public PointsRepository providePointsRepository(PointsRetrofitService pointsRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
        // The converter turns response bodies into ApiErrorResponse objects for the repository's
        // use.
        return new PointsApiImpl(pointsRetrofitService, converter);
    }

    @PerActivity
    public GetMyPointsUseCase provideGetMyPointsUseCase(PointsRepository pointsRepository) {
        return new GetMyPointsUseCase(pointsRepository);
    }

    @PerActivity
    public FoodPointsPresenter providePresenter(FoodPointsView view,
                                                GetMyPointsUseCase getMyPointsUseCase,
                                                @UiThreadScheduler Scheduler uiThreadScheduler,
                                                @IoThreadScheduler Scheduler ioThreadScheduler,
                                                Session session) {
        return new FoodPointsPresenter(view, getMyPointsUseCase, uiThreadScheduler, ioThreadScheduler, session);
    }
}
