/*
 * Stateless provider for EventBus, so create always returns the one shared INSTANCE; get calls
 * AppModule's static method without any module object.
 */
package sd.lemon.app.di;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideEventBusFactory implements Provider<EventBus> {
  private static final AppModule_ProvideEventBusFactory INSTANCE = new AppModule_ProvideEventBusFactory();

  @Override
  public EventBus get() {
    return provideEventBus();
  }

  public static AppModule_ProvideEventBusFactory create() {
    return INSTANCE;
  }

  /**
   * A null default bus would throw a NullPointerException here.
   */
  public static EventBus provideEventBus() {
    return Preconditions.checkNotNull(AppModule.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
