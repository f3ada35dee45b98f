package app.inbox.di;

import wellalin.InboxMessageDetailsPresenter;
import sd.lemon.domain.inboxmessages.GetInboxMessageByIdUseCase;
import sd.lemon.domain.inboxmessages.LikeInboxMessageUseCase;
import sd.lemon.domain.inboxmessages.UnlikeInboxMessageUseCase;

/**
 * Yields an InboxMessageDetailsPresenter, built by the module's provideInboxMessageUseCases from
 * three use cases.
 */
public final class InboxMessageUseCasesFactory implements c9.a_2<InboxMessageDetailsPresenter> {
  private final InboxMessageDetailsModule module;

  private final c9.a_2<GetInboxMessageByIdUseCase> getByIdUseCaseProvider;

  private final c9.a_2<LikeInboxMessageUseCase> likeUseCaseProvider;

  private final c9.a_2<UnlikeInboxMessageUseCase> unlikeUseCaseProvider;

  public InboxMessageUseCasesFactory( final InboxMessageDetailsModule module,  final c9.a_2<GetInboxMessageByIdUseCase> getByIdUseCaseProvider,   final c9.a_2<LikeInboxMessageUseCase> likeUseCaseProvider,   final c9.a_2<UnlikeInboxMessageUseCase> unlikeUseCaseProvider) {
    this.module = module;
    this.getByIdUseCaseProvider = getByIdUseCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.unlikeUseCaseProvider = unlikeUseCaseProvider;
  }

  @Override
  public InboxMessageDetailsPresenter get() {
    // Arguments are evaluated left to right, so the providers are asked in this order: get-by-id,
    // like, then unlike.
    return provideInboxMessagePresenterUseCases(module, getByIdUseCaseProvider.get(), likeUseCaseProvider.get(), unlikeUseCaseProvider.get());
  }

  public static InboxMessageUseCasesFactory create( final InboxMessageDetailsModule module,  final c9.a_2<GetInboxMessageByIdUseCase> getByIdUseCaseProvider,  final c9.a_2<LikeInboxMessageUseCase> likeUseCaseProvider,  final c9.a_2<UnlikeInboxMessageUseCase> unlikeUseCaseProvider ) {
    return new InboxMessageUseCasesFactory(module, getByIdUseCaseProvider, likeUseCaseProvider, unlikeUseCaseProvider);
  }

  /**
   * Static form taking ready-made use cases, for callers that already hold all three.
   */
  public static InboxMessageDetailsPresenter provideInboxMessagePresenterUseCases( final InboxMessageDetailsModule instance,  final GetInboxMessageByIdUseCase useCase,   final LikeInboxMessageUseCase likeUseCase,   final UnlikeInboxMessageUseCase unlikeUseCase) {
    return u7.b_2.c(instance.provideInboxMessageUseCases(useCase, likeUseCase, unlikeUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
