/*
 * Supplies a CarTypeCacheHelper built by CarTypeModule from the preferences manager. get() fetches
 * the manager and delegates to the static method, which checks the result for null.
 */
package cartype.di;

import analytics.PreferencesManager;
import cartype.CarTypeCacheHelper;

public final class CarTypeStoreProvider implements javax.inject.Provider<CarTypeCacheHelper> {
  private final CarTypeModule module;

  private final javax.inject.Provider<PreferencesManager> preferenceProvider;

  public CarTypeStoreProvider(CarTypeModule module,
      javax.inject.Provider<PreferencesManager> preferenceProvider) {
    this.module = module;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public CarTypeCacheHelper get() {
    // Asks preferenceProvider for a manager on each call. This is the AppComponent accessor unless
    // a caller wraps it.
    return provideCarTypeStore(module, preferenceProvider.get());
  }

  public static CarTypeCacheHelper provideCarTypeStore(CarTypeModule instance,
      PreferencesManager preferenceUtil) {
    // A null cache helper from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(instance.provideCarTypeCacheHelper(preferenceUtil), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTypeStoreProvider create(CarTypeModule module,
      javax.inject.Provider<PreferencesManager> preferenceProvider) {
    return new CarTypeStoreProvider(module, preferenceProvider);
  }
}
