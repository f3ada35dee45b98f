/*
 * Supplies the inbox Retrofit service: get fetches a Retrofit from its provider and passes it to
 * the module's provideInboxMessagesRetrofitService, rejecting a null result.
 */
package app.inbox.di;

import retrofit2.Retrofit;
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService;

public final class InboxMessagesRetrofitServiceFactory implements javax.inject.Provider<InboxMessagesRetrofitService> {
  private final InboxMessageDetailsModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public InboxMessagesRetrofitServiceFactory( final InboxMessageDetailsModule module,  final javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InboxMessagesRetrofitService get() {
    // Each call fetches Retrofit again; the component wraps this factory in DoubleCheck, so there
    // it runs once.
    return provideInboxMessagesRetrofitService(module, retrofitProvider.get());
  }

  public static InboxMessagesRetrofitServiceFactory create( final InboxMessageDetailsModule module,  final javax.inject.Provider<Retrofit> retrofitProvider ) {
    return new InboxMessagesRetrofitServiceFactory(module, retrofitProvider);
  }

  public static InboxMessagesRetrofitService provideInboxMessagesRetrofitService( final InboxMessageDetailsModule instance, final Retrofit retrofit) {
    // Null from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(instance.provideInboxMessagesRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
