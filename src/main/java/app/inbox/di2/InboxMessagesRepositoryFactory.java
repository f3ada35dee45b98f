/*
 * Supplies an InboxMessagesRepository built by the module from a Retrofit service and a converter
 * for API error bodies. get resolves both inputs from their providers, service first, then
 * delegates to the static provideRepository, which callers that already hold the values can use
 * directly. No result is cached here; in the inbox component this factory is wrapped so the
 * repository is built once.
 */
package app.inbox.di2;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.inboxmessages.InboxMessagesRepository;

public final class InboxMessagesRepositoryFactory implements javax.inject.Provider {
    private final InboxModule module;

    private final javax.inject.Provider<InboxMessagesRetrofitService> serviceProvider;

    private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    public InboxMessagesRepositoryFactory(InboxModule module,
            javax.inject.Provider<InboxMessagesRetrofitService> serviceProvider, javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public InboxMessagesRepository get() {
        return provideRepository(module, serviceProvider.get(), converterProvider.get());
    }

    public static InboxMessagesRepositoryFactory create(InboxModule module,
            javax.inject.Provider<InboxMessagesRetrofitService> serviceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        return new InboxMessagesRepositoryFactory(module, serviceProvider, converterProvider);
    }

    public static InboxMessagesRepository provideRepository(
            InboxModule module, InboxMessagesRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
        // A null repository from the module becomes a NullPointerException with this message
        // instead of being returned.
        return dagger.internal.Preconditions.checkNotNull(module.provideInboxMessagesRepository(service, converter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
