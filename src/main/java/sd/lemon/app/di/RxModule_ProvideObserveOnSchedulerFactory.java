/*
 * Wraps RxModule's main-thread scheduler in a Provider. get() delegates to the static
 * provideObserveOnScheduler, which calls the module on every request. If the module returns null,
 * Preconditions.checkNotNull throws NullPointerException. create and the constructor only store
 * the module.
 */
package sd.lemon.app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Scheduler;

public final class RxModule_ProvideObserveOnSchedulerFactory implements Provider<Scheduler> {
  private final RxModule module;

  public RxModule_ProvideObserveOnSchedulerFactory(RxModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideObserveOnScheduler(module);
  }

  public static RxModule_ProvideObserveOnSchedulerFactory create(RxModule module) {
    return new RxModule_ProvideObserveOnSchedulerFactory(module);
  }

  public static Scheduler provideObserveOnScheduler(RxModule module) {
    return Preconditions.checkNotNull(
        module.provideObserveOnScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
