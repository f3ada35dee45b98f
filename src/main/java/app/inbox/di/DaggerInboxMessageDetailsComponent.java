/*
 * Wires the inbox message details screen: the built component chains providers that turn the
 * Retrofit instance and error-body converter from AppComponent into a service, a repository, three
 * use cases and finally the presenter, then injects that presenter and the session into an
 * activity. It is created through Builder, which supplies a default module when none is set.
 * initialize runs once from the constructor, so every provider exists before inject can read
 * presenterProvider.
 */
package app.inbox.di;

import wellalin.InboxMessageDetailsActivityMembersInjector;
import wellalin.InboxMessageDetailsPresenter;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.inboxmessages.GetInboxMessageByIdUseCase;
import sd.lemon.domain.inboxmessages.InboxMessagesRepository;
import sd.lemon.domain.inboxmessages.LikeInboxMessageUseCase;
import sd.lemon.domain.inboxmessages.UnlikeInboxMessageUseCase;
import sd.lemon.inboxmessages.details.InboxMessageDetailsActivity;

public final class DaggerInboxMessageDetailsComponent implements InboxMessageDetailsComponent {
  private javax.inject.Provider<InboxMessagesRetrofitService> serviceProvider;

  private javax.inject.Provider<Retrofit> retrofitProvider;

  private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private javax.inject.Provider<InboxMessagesRepository> repositoryProvider;

  private javax.inject.Provider<GetInboxMessageByIdUseCase> getByIdUseCaseProvider;

  private javax.inject.Provider<LikeInboxMessageUseCase> likeUseCaseProvider;

  private javax.inject.Provider<UnlikeInboxMessageUseCase> unlikeUseCaseProvider;

  private javax.inject.Provider<InboxMessageDetailsPresenter> presenterProvider;

  private final AppComponent appComponent;

  private DaggerInboxMessageDetailsComponent(final InboxMessageDetailsModule module, final AppComponent appComponent) {
    this.appComponent = appComponent;
    this.initialize(module, appComponent);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: factories keep the provider objects they are handed, so each provider is
   * created after the ones it takes. DoubleCheck wraps everything built from the module, so the
   * service, repository, use cases and presenter are each made at most once per component, and the
   * three use cases share one repository.
   */
  private void initialize( final InboxMessageDetailsModule module, final AppComponent appComponent) {
    // Not cached: each get on this provider asks appComponent for inboxApi again, but its only
    // user is the cached service provider, which calls it once when first building the service.
    this.retrofitProvider = new RetrofitProvider(appComponent);
    this.serviceProvider = dagger.internal.DoubleCheck.provider(  InboxMessagesRetrofitServiceFactory.create(module, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponent);
    this.repositoryProvider = dagger.internal.DoubleCheck.provider(  InboxMessagesRepositoryFactory.create(module, serviceProvider, converterProvider));
    this.getByIdUseCaseProvider = dagger.internal.DoubleCheck.provider(  GetInboxMessageByIdUseCaseFactory.create(module, repositoryProvider));
    this.likeUseCaseProvider = dagger.internal.DoubleCheck.provider(  LikeInboxMessageUseCaseFactory.create(module, repositoryProvider));
    this.unlikeUseCaseProvider = dagger.internal.DoubleCheck.provider(  UnlikeInboxMessageUseCaseFactory.create(module, repositoryProvider));
    this.presenterProvider = dagger.internal.DoubleCheck.provider(  InboxMessageUseCasesFactory.create(module, getByIdUseCaseProvider, likeUseCaseProvider, unlikeUseCaseProvider));
  }

  @Override
  public void inject(InboxMessageDetailsActivity activity) {
    injectInboxMessageDetailsActivity(activity);
  }

  private InboxMessageDetailsActivity injectInboxMessageDetailsActivity(InboxMessageDetailsActivity instance) {
    // Because presenterProvider is DoubleCheck-wrapped, two activities injected by the same
    // component receive the same presenter object.
    InboxMessageDetailsActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The session is fetched afresh on every injection, and a null result throws
    // NullPointerException carrying this message.
    InboxMessageDetailsActivityMembersInjector.injectSession(instance, dagger.internal.Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private InboxMessageDetailsModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder inboxMessageDetailsModule(InboxMessageDetailsModule module) {
      // Passing null fails here with NullPointerException rather than later at build time.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public InboxMessageDetailsComponent build() {
      // The module may be left unset and then defaults to a fresh instance. appComponent has no
      // default and is passed to dagger.internal.Preconditions.a before construction.
      if (module == null) {
        this.module = new InboxMessageDetailsModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerInboxMessageDetailsComponent(module, appComponent);
    }
  }

  /**
   * Adapts AppComponent's responseBodyConverter to a Provider so the repository factory can take
   * it; nothing is cached, so each get calls through again.
   */
  private static class ConverterProvider implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RetrofitProvider implements javax.inject.Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Supplies appComponent.inboxApi() as the Retrofit; a null return throws NullPointerException
     * with this message before it can reach the service factory.
     */
    @Override
    public Retrofit get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.inboxApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
