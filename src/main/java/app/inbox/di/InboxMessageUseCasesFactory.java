/*
 * Supplies an InboxMessageDetailsPresenter: get pulls the get-by-id, like and unlike use cases
 * from their providers and hands them, in that order, to the module's provideInboxMessageUseCases,
 * rejecting a null result. create and the constructor only store the module and the three
 * providers, so no use case is built until the first get.
 */
package app.inbox.di;

import wellalin.InboxMessageDetailsPresenter;
import sd.lemon.domain.inboxmessages.GetInboxMessageByIdUseCase;
import sd.lemon.domain.inboxmessages.LikeInboxMessageUseCase;
import sd.lemon.domain.inboxmessages.UnlikeInboxMessageUseCase;

public final class InboxMessageUseCasesFactory implements javax.inject.Provider<InboxMessageDetailsPresenter> {
  private final InboxMessageDetailsModule module;

  private final javax.inject.Provider<GetInboxMessageByIdUseCase> getByIdUseCaseProvider;

  private final javax.inject.Provider<LikeInboxMessageUseCase> likeUseCaseProvider;

  private final javax.inject.Provider<UnlikeInboxMessageUseCase> unlikeUseCaseProvider;

  public InboxMessageUseCasesFactory( final InboxMessageDetailsModule module,  final javax.inject.Provider<GetInboxMessageByIdUseCase> getByIdUseCaseProvider,   final javax.inject.Provider<LikeInboxMessageUseCase> likeUseCaseProvider,   final javax.inject.Provider<UnlikeInboxMessageUseCase> unlikeUseCaseProvider) {
    this.module = module;
    this.getByIdUseCaseProvider = getByIdUseCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.unlikeUseCaseProvider = unlikeUseCaseProvider;
  }

  @Override
  public InboxMessageDetailsPresenter get() {
    // Java evaluates arguments left to right, so the providers are called get-by-id first, then
    // like, then unlike; each call may build its use case if that provider has not cached one yet.
    return provideInboxMessagePresenterUseCases(module, getByIdUseCaseProvider.get(), likeUseCaseProvider.get(), unlikeUseCaseProvider.get());
  }

  public static InboxMessageUseCasesFactory create( final InboxMessageDetailsModule module,  final javax.inject.Provider<GetInboxMessageByIdUseCase> getByIdUseCaseProvider,  final javax.inject.Provider<LikeInboxMessageUseCase> likeUseCaseProvider,  final javax.inject.Provider<UnlikeInboxMessageUseCase> unlikeUseCaseProvider ) {
    return new InboxMessageUseCasesFactory(module, getByIdUseCaseProvider, likeUseCaseProvider, unlikeUseCaseProvider);
  }

  public static InboxMessageDetailsPresenter provideInboxMessagePresenterUseCases( final InboxMessageDetailsModule instance,  final GetInboxMessageByIdUseCase useCase,   final LikeInboxMessageUseCase likeUseCase,   final UnlikeInboxMessageUseCase unlikeUseCase) {
    // Null from the module becomes NullPointerException carrying this message.
    return dagger.internal.Preconditions.checkNotNull(instance.provideInboxMessageUseCases(useCase, likeUseCase, unlikeUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
