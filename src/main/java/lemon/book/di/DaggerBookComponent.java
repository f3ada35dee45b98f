/*
 * Assembles the booking screen's graph from a BookModule and an AppComponent, then fills a
 * BookFragment with a presenter and a session. The Builder collects both inputs and refuses to
 * build without either. The view, services, repositories, use cases and presenter come from
 * factories over BookModule, each memoized by DoubleCheck. Retrofit, the error converter and the
 * session are fetched from AppComponent on demand. Nothing beyond the providers exists until
 * inject asks for the presenter.
 */
package lemon.book.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import javax.inject.Provider;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.data.promocode.PromoCodesRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.CheckOrderUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.domain.promocode.CheckPromoCodeUseCase;
import sd.lemon.domain.promocode.PromoCodesRepository;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import lemon.taxi.book.BookFragment;
import lemon.taxi.book.BookFragmentMembersInjector;
import lemon.taxi.book.BookPresenter;
import lemon.taxi.book.BookView;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBookComponent implements BookComponent {
  // Kept after initialize because injectBookFragment reads the session from it directly on every
  // injection.
  private final AppComponent appComponent;

  private Provider<BookView> viewProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<OrdersRepository> ordersRepositoryProvider;

  private Provider<CheckOrderUseCase> checkOrderUseCaseProvider;

  private Provider<PromoCodesRetrofitService> promoCodesRetrofitServiceProvider;

  private Provider<PromoCodesRepository> promoCodesRepositoryProvider;

  private Provider<CheckPromoCodeUseCase> checkPromoCodeUseCaseProvider;

  private Provider<Session> sessionProvider;

  private Provider<BookPresenter> presenterProvider;

  private DaggerBookComponent(BookModule bookModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(bookModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BookModule bookModuleParam, final AppComponent appComponentParam) {
    this.viewProvider = DoubleCheck.provider(ViewFactory.create(bookModuleParam));
    // Left unwrapped, so each get() asks AppComponent again. It is read at most twice here, when
    // the two memoized services are first built.
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.ordersRetrofitServiceProvider = DoubleCheck.provider(OrdersRetrofitServiceFactory.create(bookModuleParam, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponentParam);
    this.ordersRepositoryProvider = DoubleCheck.provider(OrdersRepositoryFactory.create(bookModuleParam, ordersRetrofitServiceProvider, converterProvider));
    this.checkOrderUseCaseProvider = DoubleCheck.provider(CheckOrderUseCaseFactory.create(bookModuleParam, ordersRepositoryProvider));
    this.promoCodesRetrofitServiceProvider = DoubleCheck.provider(PromoCodesRetrofitServiceFactory.create(bookModuleParam, retrofitProvider));
    this.promoCodesRepositoryProvider = DoubleCheck.provider(PromoCodesRepositoryFactory.create(bookModuleParam, promoCodesRetrofitServiceProvider, converterProvider));
    this.checkPromoCodeUseCaseProvider = DoubleCheck.provider(CheckPromoCodeUseCaseFactory.create(bookModuleParam, promoCodesRepositoryProvider));
    this.sessionProvider = new SessionProvider(appComponentParam);
    // Being memoized, the presenter is shared by every BookFragment injected through this
    // component, all holding the module's one view.
    this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(bookModuleParam, viewProvider, checkOrderUseCaseProvider, checkPromoCodeUseCaseProvider, sessionProvider));
  }

  @Override
  public BookFragment inject(BookFragment target) {
    return injectBookFragment(target);
  }

  private BookFragment injectBookFragment(BookFragment instance) {
    // This get() is what first builds the presenter and, through it, the use cases, repositories
    // and services behind it.
    BookFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The session comes from AppComponent directly rather than through sessionProvider; a null
    // session throws after the presenter is already injected.
    BookFragmentMembersInjector.injectUserSession(instance, Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Both setters reject null at once, and build() throws IllegalStateException when either input
  // was never set.
  public static final class Builder {
    private BookModule bookModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setModule(BookModule bookModule) {
      this.bookModule = Preconditions.checkNotNull(bookModule);
      return this;
    }

    public BookComponent build() {
      Preconditions.checkBuilderRequirement(bookModule, BookModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBookComponent(bookModule, appComponent);
    }
  }

  // Adapts taxiApiRx1 to Provider, re-reading it and null-checking on each get();
  // ConverterProvider and SessionProvider follow the same pattern.
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements Provider<Session> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Session get() {
      return Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
