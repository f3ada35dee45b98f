/*
 * Factory that builds a MessageRepository from a chat Retrofit service and an error-body converter
 * through ChatModule.provideChatRepository.
 */
package app.di.chat;

import chat.MessageRepository;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.chat.data.ChatRetrofitService;
import sd.lemon.domain.ApiErrorResponse;

/**
 * Holds providers rather than values, so nothing is created until get is called.
 */
public final class ChatRemoteSourceFactory implements javax.inject.Provider {
    private final ChatModule module;

    private final javax.inject.Provider<ChatRetrofitService> chatRetrofitServiceProvider;

    private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    public ChatRemoteSourceFactory(
            ChatModule module,
            javax.inject.Provider<ChatRetrofitService> chatRetrofitServiceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        this.module = module;
        this.chatRetrofitServiceProvider = chatRetrofitServiceProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public MessageRepository get() {
        // Reads the service first, then the converter, and hands both to provideChatRemoteSource;
        // each get yields whatever the module returns for that pair, with no caching here.
        return provideChatRemoteSource(
                module, chatRetrofitServiceProvider.get(), converterProvider.get());
    }

    /**
     * Static creator used by the component; equivalent to the public constructor.
     */
    public static ChatRemoteSourceFactory create(
            ChatModule module,
            javax.inject.Provider<ChatRetrofitService> chatRetrofitServiceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        return new ChatRemoteSourceFactory(
                module, chatRetrofitServiceProvider, converterProvider);
    }

    /**
     * errorConverter turns a response body into an ApiErrorResponse; a null repository from the
     * module throws NullPointerException instead of being returned.
     */
    public static MessageRepository provideChatRemoteSource(
            ChatModule instance,
            ChatRetrofitService chatRetrofitService,
            Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideChatRepository(chatRetrofitService, errorConverter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
