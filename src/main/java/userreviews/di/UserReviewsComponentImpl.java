/*
 * Wires the user reviews screen. A Retrofit and an error-body converter from an AppComponent feed,
 * through the module, a PlacesRetrofitService and then one PlaceRepository2. That single
 * repository goes to five factories that build the list, remove, hide, delete and report comment
 * objects, and these five plus a Session feed the CommentReviewsPresenter. initialize builds the
 * graph once, in dependency order, and wraps every module-built link in DoubleCheck so that it is
 * created at most once per component. inject writes that presenter into a UserReviewsActivity.
 */
package userreviews.di;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import sd.lemon.user.profile.userreviews.UserReviewsActivity;
import app.place.remote.DeleteCommentSource;
import app.place.remote.HideCommentSource;
import app.place.remote.PlaceRepository2;
import app.place.remote.RemoveCommentSource;
import app.place.remote.ReportCommentUseCase;
import app.place.remote.UserCommentsUseCase;
import app.reviews.CommentReviewsPresenter;
import app.reviews.UserReviewsInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class UserReviewsComponentImpl implements UserReviewsComponent {
    /**
     * Providers only; no object exists until presenter.get() runs during the first inject.
     */
    private Provider<Retrofit> retrofit;

    private Provider<PlacesRetrofitService> placesRetrofitService;

    private Provider<Converter<ResponseBody, ApiErrorResponse>>
    responseBodyConverter;

    private Provider<PlaceRepository2> placeRepository;

    private Provider<UserCommentsUseCase> userCommentsUseCase;

    private Provider<RemoveCommentSource> removeCommentSource;

    private Provider<HideCommentSource> hideCommentSource;

    private Provider<DeleteCommentSource> deleteCommentSource;

    private Provider<ReportCommentUseCase> reportCommentUseCase;

    /**
     * The Session is not memoized here, so each get asks AppComponent.session again.
     */
    private Provider<Session> session;

    private Provider<CommentReviewsPresenter> presenter;

    private UserReviewsComponentImpl(
            UserReviewsModule userReviewsModuleParam, AppComponent appComponentParam) {
        initialize(userReviewsModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(
            final UserReviewsModule userReviewsModuleParam, final AppComponent appComponentParam) {
        // Each provider is assigned before the factory that needs it, because a factory captures
        // the provider reference when it is created; reordering would hand it null.
        this.retrofit = new PlacesApiRetrofitProvider(appComponentParam);
        this.placesRetrofitService =
                DoubleCheck.provider(
                        PlacesRetrofitServiceFactory.create(
                                userReviewsModuleParam, retrofit));
        this.responseBodyConverter = new ResponseConverterProvider(appComponentParam);
        // Memoizing the repository means all five comment factories below receive the same
        // PlaceRepository2 instance.
        this.placeRepository = DoubleCheck.provider(
                PlacesDataSourceFactory.create(
                        userReviewsModuleParam,
                        placesRetrofitService,
                        responseBodyConverter)
        );
        this.userCommentsUseCase =
                DoubleCheck.provider(PlacesInteractorFactory.create(userReviewsModuleParam, placeRepository));
        // Factory names and provided types pair up as follows: PlacesRepositoryFactory yields the
        // RemoveCommentSource, UserReviewsInteractorFactory the HideCommentSource,
        // UserReviewsDataSourceFactory the DeleteCommentSource and UserReviewsRepositoryFactory
        // the ReportCommentUseCase.
        this.removeCommentSource =
                DoubleCheck.provider(PlacesRepositoryFactory.create(userReviewsModuleParam, placeRepository));
        this.hideCommentSource =
                DoubleCheck.provider(
                        UserReviewsInteractorFactory.create(userReviewsModuleParam, placeRepository));
        this.deleteCommentSource =
                DoubleCheck.provider(
                        UserReviewsDataSourceFactory.create(userReviewsModuleParam, placeRepository));
        this.reportCommentUseCase =
                DoubleCheck.provider(
                        UserReviewsRepositoryFactory.create(userReviewsModuleParam, placeRepository));
        this.session = new SessionProvider(appComponentParam);
        // The argument order must match UserReviewsPresenterFactory's parameters: list, remove,
        // hide, delete, report, then session.
        this.presenter =
                DoubleCheck.provider(
                        UserReviewsPresenterFactory.create(
                                userReviewsModuleParam,
                                userCommentsUseCase,
                                removeCommentSource,
                                hideCommentSource,
                                deleteCommentSource,
                                reportCommentUseCase,
                                session));
    }

    private UserReviewsActivity injectUserReviewsActivity(UserReviewsActivity instance) {
        // The first call builds the whole chain; later injections through this component reuse the
        // same presenter.
        UserReviewsInjector.injectPresenter(instance, presenter.get());
        return instance;
    }

    @Override
    public UserReviewsActivity inject(UserReviewsActivity UserReviewsActivity) {
        // Returns the same activity it was given, after its presenter field is set.
        return injectUserReviewsActivity(UserReviewsActivity);
    }

    /**
     * Adapts AppComponent.placesApiRetrofit to a Provider and turns a null into a
     * NullPointerException; the Retrofit is not cached here.
     */
    private static class PlacesApiRetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        PlacesApiRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(appComponent.placesApiRetrofit(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Fetches AppComponent.responseBodyConverter on every get; only the memoized repository limits
     * how often that happens.
     */
    private static class ResponseConverterProvider implements
            Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ResponseConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return Preconditions.checkNotNull(appComponent.responseBodyConverter(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements Provider<Session> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return Preconditions.checkNotNull(appComponent.session(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private UserReviewsModule userReviewsModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public UserReviewsComponent build() {
            // With no module set, build falls back to a new UserReviewsModule from its no-argument
            // constructor.
            if (userReviewsModule == null) {
                this.userReviewsModule = new UserReviewsModule();
            }
            // A missing AppComponent makes build throw an IllegalStateException that names
            // AppComponent.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new UserReviewsComponentImpl(userReviewsModule, appComponent);
        }

        public Builder userReviewsModule(UserReviewsModule userReviewsModule) {
            // Null is refused at once with a NullPointerException, so build never sees an
            // explicitly set null module.
            this.userReviewsModule = Preconditions.checkNotNull(userReviewsModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
