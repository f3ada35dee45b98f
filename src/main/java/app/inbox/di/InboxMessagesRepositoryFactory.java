/*
 * Supplies an InboxMessagesRepository by taking the Retrofit service and the error-body converter
 * from their providers on each get and passing both to the module's
 * provideInboxMessagesRepository. Construction only stores references, so nothing upstream runs
 * until get is called.
 */
package app.inbox.di;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.inboxmessages.InboxMessagesRepository;

public final class InboxMessagesRepositoryFactory implements javax.inject.Provider<InboxMessagesRepository> {
  private final InboxMessageDetailsModule module;

  private final javax.inject.Provider<InboxMessagesRetrofitService> serviceProvider;

  private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public InboxMessagesRepositoryFactory( final InboxMessageDetailsModule module,  final javax.inject.Provider<InboxMessagesRetrofitService> serviceProvider,   final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public InboxMessagesRepository get() {
    // The service is requested before the converter, so a failure while building the service stops
    // the converter lookup.
    return provideInboxMessagesRepository(module, serviceProvider.get(), converterProvider.get());
  }

  public static InboxMessagesRepositoryFactory create( final InboxMessageDetailsModule module,  final javax.inject.Provider<InboxMessagesRetrofitService> serviceProvider,  final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider ) {
    return new InboxMessagesRepositoryFactory(module, serviceProvider, converterProvider);
  }

  public static InboxMessagesRepository provideInboxMessagesRepository( final InboxMessageDetailsModule instance,  final InboxMessagesRetrofitService service,   final Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null repository from the module is rejected with NullPointerException and this message.
    return dagger.internal.Preconditions.checkNotNull(instance.provideInboxMessagesRepository(service, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
