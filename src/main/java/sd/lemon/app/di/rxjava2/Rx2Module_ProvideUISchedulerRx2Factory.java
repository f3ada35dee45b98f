package sd.lemon.app.di.rxjava2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.reactivex.Scheduler;

/**
 * Hands out the module's RxJava2 main-thread scheduler. It keeps only the module, so each get()
 * asks the module again.
 */
public final class Rx2Module_ProvideUISchedulerRx2Factory implements Provider<Scheduler> {
  private final Rx2Module module;

  public Rx2Module_ProvideUISchedulerRx2Factory(Rx2Module module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideUISchedulerRx2(module);
  }

  public static Rx2Module_ProvideUISchedulerRx2Factory create(Rx2Module module) {
    return new Rx2Module_ProvideUISchedulerRx2Factory(module);
  }

  public static Scheduler provideUISchedulerRx2(Rx2Module module) {
    return Preconditions.checkNotNull(
        module.provideUISchedulerRx2(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
