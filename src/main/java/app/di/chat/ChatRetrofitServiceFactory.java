/*
 * Factory that turns a Retrofit instance into a ChatRetrofitService through
 * ChatModule.provideChatRetrofitService.
 */
package app.di.chat;

import retrofit2.Retrofit;

import sd.lemon.chat.data.ChatRetrofitService;

public final class ChatRetrofitServiceFactory implements javax.inject.Provider {
    private final ChatModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ChatRetrofitServiceFactory(ChatModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ChatRetrofitService get() {
        // Obtains a Retrofit from the provider on each call; the component wraps this factory in
        // DoubleCheck, so this runs at most once per component.
        return provideChatRetrofitService(module, retrofitProvider.get());

    }

    public static ChatRetrofitServiceFactory create(
            ChatModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ChatRetrofitServiceFactory(module, retrofitProvider);
    }

    public static ChatRetrofitService provideChatRetrofitService(
            ChatModule instance, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideChatRetrofitService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
