/*
 * Builds the RatingPresenter from a RatingView, a RateOrderUseCase and a Session using
 * RatingModule.provideRatingPresenter. get() pulls all three from providers and passes them
 * through the static method's null check.
 */
package rating;

import app.config2.Session;
import sd.lemon.food.domain.order.RateOrderUseCase;
import sd.lemon.food.rating.RatingPresenter;
import sd.lemon.food.rating.RatingView;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class RatingPresenterFactory implements Provider<RatingPresenter> {
  private final RatingModule module;

  private final Provider<RatingView> ratingViewProvider;

  private final Provider<RateOrderUseCase> useCaseProvider;

  private final Provider<Session> sessionProvider;

  public RatingPresenterFactory(RatingModule module, Provider<RatingView> ratingViewProvider,
      Provider<RateOrderUseCase> useCaseProvider, Provider<Session> sessionProvider) {
    this.module = module;
    this.ratingViewProvider = ratingViewProvider;
    this.useCaseProvider = useCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  public static RatingPresenterFactory create(RatingModule module,
      Provider<RatingView> ratingViewProvider, Provider<RateOrderUseCase> useCaseProvider,
      Provider<Session> sessionProvider) {
    return new RatingPresenterFactory(module, ratingViewProvider, useCaseProvider, sessionProvider);
  }

  /**
   * The module constructs a new presenter on each call; the component's DoubleCheck wrapper limits
   * it to one per component.
   */
  public static RatingPresenter provideRatingPresenter(RatingModule instance,
      RatingView ratingView, RateOrderUseCase rateOrderUseCase, Session session) {
    return checkNotNull(instance.provideRatingPresenter(ratingView, rateOrderUseCase, session), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RatingPresenter get() {
    // Java evaluates arguments left to right. The view is resolved first, then the use case chain
    // (service, then repository), and the session last.
    return provideRatingPresenter(module, ratingViewProvider.get(), useCaseProvider.get(), sessionProvider.get());
  }
}
