/*
 * Supplies the InboxMessagesRetrofitService by pulling a Retrofit instance from the stored
 * provider and passing it, through the static provideService, to the module's
 * provideInboxMessagesService. The static method lets callers skip the provider when they already
 * hold a Retrofit, and either path rejects a null service with a NullPointerException. create only
 * wraps the constructor.
 */
package app.inbox.di2;

import retrofit2.Retrofit;
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService;

public final class InboxMessagesRetrofitServiceFactory implements javax.inject.Provider {
    private final InboxModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public InboxMessagesRetrofitServiceFactory(InboxModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public InboxMessagesRetrofitService get() {
        return provideService(module, retrofitProvider.get());
    }

    public static InboxMessagesRetrofitServiceFactory create(InboxModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        return new InboxMessagesRetrofitServiceFactory(module, retrofitProvider);
    }

    public static InboxMessagesRetrofitService provideService(InboxModule module, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNull(module.provideInboxMessagesService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
