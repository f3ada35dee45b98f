/*
 * Offers RxModule's Schedulers.io() scheduler through a Provider. get() hands off to the static
 * provideSubscribeOnScheduler, which asks the module each time. A null result triggers
 * NullPointerException from checkNotNull with the message shown. The constructor and create just
 * keep the module reference.
 */
package sd.lemon.app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Scheduler;

public final class RxModule_ProvideSubscribeOnSchedulerFactory implements Provider<Scheduler> {
  private final RxModule module;

  public RxModule_ProvideSubscribeOnSchedulerFactory(RxModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideSubscribeOnScheduler(module);
  }

  public static RxModule_ProvideSubscribeOnSchedulerFactory create(RxModule module) {
    return new RxModule_ProvideSubscribeOnSchedulerFactory(module);
  }

  public static Scheduler provideSubscribeOnScheduler(RxModule module) {
    return Preconditions.checkNotNull(
        module.provideSubscribeOnScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
