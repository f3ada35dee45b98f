package cartype.di;

import analytics.PreferencesManager;
import cartype.CarTypeCacheHelper;

/**
 * Supplies CarTypeCacheHelper built by the module from PreferencesManager.
 */
public final class CarTypeStoreProvider implements c9.a_2<CarTypeCacheHelper> {
  private final CarTypeModule module;

  private final c9.a_2<PreferencesManager> preferenceProvider;

  public CarTypeStoreProvider(CarTypeModule module,
      c9.a_2<PreferencesManager> preferenceProvider) {
    this.module = module;
    this.preferenceProvider = preferenceProvider;
  }

  /**
   * Asks the preferences provider again on every call.
   */
  @Override
  public CarTypeCacheHelper get() {
    return provideCarTypeStore(module, preferenceProvider.get());
  }

  /**
   * Static entry point; the message states the module may not return null.
   */
  public static CarTypeCacheHelper provideCarTypeStore(CarTypeModule instance,
      PreferencesManager util) {
    return u7.b_2.c(instance.provideCarTypeCacheHelper(util), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTypeStoreProvider create(CarTypeModule module,
      c9.a_2<PreferencesManager> preferenceProvider) {
    return new CarTypeStoreProvider(module, preferenceProvider);
  }
}
