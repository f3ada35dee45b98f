/*
 * Supplies a MyTicketsPresenter by handing the use case from its provider to EventsTicketsModule.
 * get() delegates to the static method, which throws if the module returns null.
 */
package events.di;

import tickets.MyTicketsPresenter;
import sd.lemon.places.domain.events.GetMyTicketsUseCase;

public final class TicketsPresenterProvider implements javax.inject.Provider<MyTicketsPresenter> {
  private final EventsTicketsModule module;

  private final javax.inject.Provider<GetMyTicketsUseCase> useCaseProvider;

  public TicketsPresenterProvider(EventsTicketsModule module,
      javax.inject.Provider<GetMyTicketsUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public MyTicketsPresenter get() {
    // Asks for the use case on every call. The component wraps this provider in DoubleCheck, so
    // the presenter is built once.
    return provideTicketsPresenter(module, useCaseProvider.get());
  }

  public static TicketsPresenterProvider create(EventsTicketsModule module,
      javax.inject.Provider<GetMyTicketsUseCase> useCaseProvider) {
    return new TicketsPresenterProvider(module, useCaseProvider);
  }

  public static MyTicketsPresenter provideTicketsPresenter(EventsTicketsModule instance,
      GetMyTicketsUseCase getMyTicketsUseCase) {
    // A null presenter from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(instance.provideMyTicketsPresenter(getMyTicketsUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
