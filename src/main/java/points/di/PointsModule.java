/*
 * Supplies the points screen's objects from one activity. The activity serves as the view. A
 * Retrofit-created points service and an error converter go into a repository, the repository into
 * a use case, and a presenter joins view, use case, the UI and IO schedulers, and the session.
 */
package points.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.IoThreadScheduler;
import sd.lemon.app.di.LemonTaxiApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.app.di.UiThreadScheduler;
import sd.lemon.data.point.PointsApiImpl;
import sd.lemon.data.point.PointsRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.point.GetMyPointsUseCase;
import sd.lemon.domain.point.PointsRepository;
import sd.lemon.mypoints.MyPointsActivity;
import sd.lemon.mypoints.MyPointsPresenter;
import sd.lemon.mypoints.MyPointsView;
import rx.Scheduler;

public class PointsModule {

    /**
     * The activity given at construction; provideView returns it unchanged, and the view factory
     * rejects it if it is null.
     */
    private MyPointsActivity activity;

    public PointsModule(MyPointsActivity activity) {
        this.activity = activity;
    }

    @PerActivity
    public GetMyPointsUseCase provideGetMyPointsUseCase(PointsRepository repository) {
        return new GetMyPointsUseCase(repository);
    }

    /**
     * The qualifiers separate the two Scheduler parameters: uiScheduler is the one tagged
     * UiThreadScheduler, ioScheduler the one tagged IoThreadScheduler, and they reach
     * MyPointsPresenter in that order.
     */
    @PerActivity
    public MyPointsPresenter provideMyPointsPresenter(MyPointsView view, GetMyPointsUseCase getMyPointsUseCase,
                                               @UiThreadScheduler Scheduler uiScheduler,
                                               @IoThreadScheduler Scheduler ioScheduler,
                                               Session session) {
        return new MyPointsPresenter(view, getMyPointsUseCase, uiScheduler, ioScheduler, session);
    }

    @PerActivity
    public MyPointsView provideView() {
        return activity;
    }

    @PerActivity
    public PointsRetrofitService provideService(@LemonTaxiApi Retrofit retrofit) {
        // Retrofit builds the implementation from the interface. The LemonTaxiApi qualifier
        // selects the Retrofit binding, which the component supplies from AppComponent.taxiApiRx1.
        return retrofit.create(PointsRetrofitService.class);
    }

    @PerActivity
    public PointsRepository provideRepository(PointsRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
        // The converter is passed alongside the service, presumably so the repository can turn
        // error bodies into ApiErrorResponse.
        return new PointsApiImpl(service, converter);
    }

}
