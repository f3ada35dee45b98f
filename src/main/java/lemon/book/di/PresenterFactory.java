/*
 * Supplies a BookPresenter by drawing the view, the order-check use case, the promo-code use case
 * and the session from their providers and passing them to BookModule.providePresenter. Resolving
 * any argument can trigger building the whole chain behind it, so the first get() may do most of
 * the graph's work.
 */
package lemon.book.di;

import javax.inject.Provider;

import app.config2.Session;
import sd.lemon.domain.order.CheckOrderUseCase;
import sd.lemon.domain.promocode.CheckPromoCodeUseCase;
import dagger.internal.Preconditions;
import lemon.taxi.book.BookPresenter;
import lemon.taxi.book.BookView;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresenterFactory implements Provider<BookPresenter> {
  private final BookModule module;

  private final Provider<BookView> viewProvider;

  private final Provider<CheckOrderUseCase> useCaseProvider;

  private final Provider<CheckPromoCodeUseCase> promoUseCaseProvider;

  private final Provider<Session> sessionProvider;

  public PresenterFactory(BookModule module, Provider<BookView> viewProvider,
      Provider<CheckOrderUseCase> useCaseProvider,
      Provider<CheckPromoCodeUseCase> promoUseCaseProvider, Provider<Session> sessionProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.useCaseProvider = useCaseProvider;
    this.promoUseCaseProvider = promoUseCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public BookPresenter get() {
    // Arguments resolve left to right: view, order use case, promo use case, then session. An
    // exception from one stops the later ones from being fetched.
    return proxyProvidePresenter(module, viewProvider.get(), useCaseProvider.get(), promoUseCaseProvider.get(), sessionProvider.get());
  }

  public static PresenterFactory create(BookModule module, Provider<BookView> viewProvider,
      Provider<CheckOrderUseCase> useCaseProvider,
      Provider<CheckPromoCodeUseCase> promoUseCaseProvider, Provider<Session> sessionProvider) {
    return new PresenterFactory(module, viewProvider, useCaseProvider, promoUseCaseProvider, sessionProvider);
  }

  public static BookPresenter proxyProvidePresenter(BookModule instance, BookView bookView,
      CheckOrderUseCase useCase, CheckPromoCodeUseCase promoUseCase, Session session) {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenter(bookView, useCase, promoUseCase, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
