/*
 * Builds the rating presenter by resolving its five dependencies and passing them to
 * RatingModule.providePresenter. get() evaluates the view, rate-order, driver-details, order-by-id
 * and session providers left to right. A failure while resolving an earlier one therefore stops
 * the later ones from being resolved. In the component, every provider except the session one is
 * cached, so repeated resolution returns the same objects.
 */
package di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.RateOrderUseCase;
import contract.RatingPresenter;
import contract.RatingView;
import app.config2.Session;

public final class RatingPresenterFactory implements Provider<RatingPresenter> {
    /**
     * The module is what actually constructs the presenter; this factory only gathers its inputs.
     */
    private final RatingModule module;

    private final Provider<RatingView> ratingViewProvider;

    private final Provider<RateOrderUseCase> rateOrderUseCaseProvider;

    private final Provider<GetDriverDetailsUseCase> getDriverDetailsUseCaseProvider;

    private final Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

    private final Provider<Session> sessionProvider;

    public RatingPresenterFactory(RatingModule module,
                                  Provider<RatingView> ratingViewProvider,
                                  Provider<RateOrderUseCase> rateOrderUseCaseProvider,
                                  Provider<GetDriverDetailsUseCase> getDriverDetailsUseCaseProvider,
                                  Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
                                  Provider<Session> sessionProvider) {
        this.module = module;
        this.ratingViewProvider = ratingViewProvider;
        this.rateOrderUseCaseProvider = rateOrderUseCaseProvider;
        this.getDriverDetailsUseCaseProvider = getDriverDetailsUseCaseProvider;
        this.getOrderByIdUseCaseProvider = getOrderByIdUseCaseProvider;
        this.sessionProvider = sessionProvider;
    }

    public static RatingPresenterFactory create(RatingModule module,
                                                      Provider<RatingView> ratingViewProvider,
                                                      Provider<RateOrderUseCase> rateOrderUseCaseProvider,
                                                Provider<GetDriverDetailsUseCase> getDriverDetailsUseCaseProvider,
                                                Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
                                                Provider<Session> sessionProvider) {
        return new RatingPresenterFactory(module, ratingViewProvider, rateOrderUseCaseProvider, getDriverDetailsUseCaseProvider, getOrderByIdUseCaseProvider, sessionProvider);
    }

    /**
     * Static entry point for callers that already hold resolved values. The module's result is
     * null-checked, so a null presenter raises a NullPointerException instead of reaching the
     * fragment.
     */
    public static RatingPresenter providePresenter(RatingModule module,
                                                   RatingView ratingView,
                                                   RateOrderUseCase rateOrderUseCase,
                                                   GetDriverDetailsUseCase getDriverDetailsUseCase,
                                                   GetOrderByIdUseCase getOrderByIdUseCase,
                                                   Session session) {
        return Preconditions.checkNotNull(
                module.providePresenter(ratingView, rateOrderUseCase, getDriverDetailsUseCase, getOrderByIdUseCase, session), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RatingPresenter get() {
        // Resolves every dependency on each call and keeps no result. Only the DoubleCheck wrapper
        // in the component makes the presenter a single instance.
        return providePresenter(module, ratingViewProvider.get(), rateOrderUseCaseProvider.get(), getDriverDetailsUseCaseProvider.get(), getOrderByIdUseCaseProvider.get(), sessionProvider.get());
    }
}
