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

/**
 * Wires the details screen: module bindings chain from Retrofit through repository and use cases
 * to the presenter. Two further bindings are read straight from appComponent.
 */
public final class DaggerInboxMessageDetailsComponent implements InboxMessageDetailsComponent {
  private c9.a_2<InboxMessagesRetrofitService> serviceProvider;

  private c9.a_2<Retrofit> retrofitProvider;

  private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private c9.a_2<InboxMessagesRepository> repositoryProvider;

  private c9.a_2<GetInboxMessageByIdUseCase> getByIdUseCaseProvider;

  private c9.a_2<LikeInboxMessageUseCase> likeUseCaseProvider;

  private c9.a_2<UnlikeInboxMessageUseCase> unlikeUseCaseProvider;

  private c9.a_2<InboxMessageDetailsPresenter> presenterProvider;

  private final AppComponent appComponent;

  /**
   * Private; instances come only from Builder.build().
   */
  private DaggerInboxMessageDetailsComponent(final InboxMessageDetailsModule module, final AppComponent appComponent) {
    this.appComponent = appComponent;
    this.initialize(module, appComponent);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each factory captures the provider fields assigned before it, so moving a line
   * up would hand it a null provider.
   */
  private void initialize( final InboxMessageDetailsModule module, final AppComponent appComponent) {
    this.retrofitProvider = new RetrofitProvider(appComponent);
    this.serviceProvider = u7.a_2.a(  InboxMessagesRetrofitServiceFactory.create(module, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponent);
    this.repositoryProvider = u7.a_2.a(  InboxMessagesRepositoryFactory.create(module, serviceProvider, converterProvider));
    this.getByIdUseCaseProvider = u7.a_2.a(  GetInboxMessageByIdUseCaseFactory.create(module, repositoryProvider));
    this.likeUseCaseProvider = u7.a_2.a(  LikeInboxMessageUseCaseFactory.create(module, repositoryProvider));
    this.unlikeUseCaseProvider = u7.a_2.a(  UnlikeInboxMessageUseCaseFactory.create(module, repositoryProvider));
    this.presenterProvider = u7.a_2.a(  InboxMessageUseCasesFactory.create(module, getByIdUseCaseProvider, likeUseCaseProvider, unlikeUseCaseProvider));
  }

  @Override
  public void inject(InboxMessageDetailsActivity activity) {
    injectInboxMessageDetailsActivity(activity);
  }

  private InboxMessageDetailsActivity injectInboxMessageDetailsActivity(InboxMessageDetailsActivity instance) {
    InboxMessageDetailsActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // session() is asked of appComponent on every inject rather than kept.
    InboxMessageDetailsActivityMembersInjector.injectSharingHelper(instance, u7.b_2.c(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private InboxMessageDetailsModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(InboxMessageDetailsModule module) {
      this.module = u7.b_2.b(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = u7.b_2.b(appComponent);
      return this;
    }

    public InboxMessageDetailsComponent build() {
      // The module may be left unset and then defaults to a fresh instance. appComponent has no
      // default and is passed to u7.b_2.a before construction.
      if (module == null) {
        this.module = new InboxMessageDetailsModule();
      }
      u7.b_2.a(appComponent, AppComponent.class);
      return new DaggerInboxMessageDetailsComponent(module, appComponent);
    }
  }

  /**
   * Looks the converter up from appComponent on each get().
   */
  private static class ConverterProvider implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return u7.b_2.c(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Each get() returns appComponent.inboxApi() as the Retrofit binding.
   */
  private static class RetrofitProvider implements c9.a_2<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return u7.b_2.c(appComponent.inboxApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
