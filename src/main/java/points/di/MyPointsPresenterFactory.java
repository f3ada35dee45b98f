/*
 * Provider for MyPointsPresenter. get resolves a view, a use case, two schedulers and a session
 * from five providers and hands them to PointsModule.provideMyPointsPresenter through the static
 * helper, which rejects a null result. The two Scheduler providers have the same type, so the
 * constructor, create and the helper all depend on the same position order: UI first, then IO. The
 * component caches the result, so these providers run only on the first request.
 */
package points.di;

import app.config2.Session;
import sd.lemon.domain.point.GetMyPointsUseCase;
import sd.lemon.mypoints.MyPointsPresenter;
import sd.lemon.mypoints.MyPointsView;
import javax.inject.Provider;
import rx.Scheduler;
import dagger.internal.Preconditions;

public final class MyPointsPresenterFactory implements Provider<MyPointsPresenter> {
  private final PointsModule module;

  private final Provider<MyPointsView> viewProvider;

  private final Provider<GetMyPointsUseCase> useCaseProvider;

  /**
   * Holds the UI-thread scheduler provider; it is the fourth constructor argument and must not
   * trade places with ioThreadProvider.
   */
  private final Provider<Scheduler> uiThreadProvider;

  private final Provider<Scheduler> ioThreadProvider;

  private final Provider<Session> sessionProvider;

  public MyPointsPresenterFactory(PointsModule module, Provider<MyPointsView> viewProvider,
      Provider<GetMyPointsUseCase> useCaseProvider, Provider<Scheduler> uiThreadProvider,
      Provider<Scheduler> ioThreadProvider, Provider<Session> sessionProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.useCaseProvider = useCaseProvider;
    this.uiThreadProvider = uiThreadProvider;
    this.ioThreadProvider = ioThreadProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public MyPointsPresenter get() {
    // Arguments are evaluated left to right. The view is resolved first, then the use case with
    // its repository chain, then the UI scheduler, the IO scheduler and the session, before the
    // module runs.
    return provideMyPointsPresenter(module, viewProvider.get(), useCaseProvider.get(), uiThreadProvider.get(), ioThreadProvider.get(), sessionProvider.get());
  }

  public static MyPointsPresenterFactory create(PointsModule module,
      Provider<MyPointsView> viewProvider, Provider<GetMyPointsUseCase> useCaseProvider,
      Provider<Scheduler> uiThreadProvider, Provider<Scheduler> ioThreadProvider,
      Provider<Session> sessionProvider) {
    // Passes the providers through in the same order; mixing up the two Scheduler providers here
    // would not be caught by the compiler.
    return new MyPointsPresenterFactory(module, viewProvider, useCaseProvider, uiThreadProvider, ioThreadProvider, sessionProvider);
  }

  public static MyPointsPresenter provideMyPointsPresenter(PointsModule instance, MyPointsView view,
      GetMyPointsUseCase getMyPointsUseCase, Scheduler uiScheduler, Scheduler ioScheduler,
      Session session) {
    // A null presenter from the module throws NullPointerException here with the given message.
    return Preconditions.checkNotNull(instance.provideMyPointsPresenter(view, getMyPointsUseCase, uiScheduler, ioScheduler, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
