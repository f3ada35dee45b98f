/*
 * Supplies the CarTypeCache by passing a PreferencesManager from its provider to
 * PickupModule.providePreferenceStore and null-checking the result.
 */
package app.pickup.di;

import analytics.PreferencesManager;
import cartype.CarTypeCache;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PreferenceStoreFactory implements Provider<CarTypeCache> {
  private final PickupModule module;

  private final Provider<PreferencesManager> preferenceUtilProvider;

  public PreferenceStoreFactory(PickupModule module,
      Provider<PreferencesManager> preferenceUtilProvider) {
    this.module = module;
    this.preferenceUtilProvider = preferenceUtilProvider;
  }

  @Override
  public CarTypeCache get() {
    // The PreferencesManager comes through an uncached AppComponent adapter; caching of the
    // resulting CarTypeCache is done by the component's DoubleCheck wrapper.
    return providePreferenceStore(module, preferenceUtilProvider.get());
  }

  public static PreferenceStoreFactory create(PickupModule module,
      Provider<PreferencesManager> preferenceUtilProvider) {
    return new PreferenceStoreFactory(module, preferenceUtilProvider);
  }

  public static CarTypeCache providePreferenceStore(PickupModule instance,
      PreferencesManager preferencesManager) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providePreferenceStore(preferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
