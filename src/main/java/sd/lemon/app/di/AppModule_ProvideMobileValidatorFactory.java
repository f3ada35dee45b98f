/*
 * Provider for PhoneNumberValidator that calls the module on each get and throws a
 * NullPointerException if the module returns null.
 */
package sd.lemon.app.di;

import analytics.PhoneNumberValidator;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideMobileValidatorFactory implements Provider<PhoneNumberValidator> {
  private final AppModule module;

  public AppModule_ProvideMobileValidatorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PhoneNumberValidator get() {
    return provideMobileValidator(module);
  }

  public static AppModule_ProvideMobileValidatorFactory create(AppModule module) {
    return new AppModule_ProvideMobileValidatorFactory(module);
  }

  /**
   * Static so the component can call it without building this factory.
   */
  public static PhoneNumberValidator provideMobileValidator(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideMobileValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
