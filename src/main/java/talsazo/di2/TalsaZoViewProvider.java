/*
 * Exposes the fragment held by TalsaZoModule as a DriverTrackingView: get() calls module.view()
 * and throws a NullPointerException if it returns null.
 */
package talsazo.di2;

import sd.lemon.food.talsazo.DriverTrackingView;

public final class TalsaZoViewProvider implements javax.inject.Provider<DriverTrackingView> {
  private final TalsaZoModule module;

  public TalsaZoViewProvider(TalsaZoModule module) {
    this.module = module;
  }

  public static TalsaZoViewProvider create(TalsaZoModule module) {
    return new TalsaZoViewProvider(module);
  }

  public static DriverTrackingView provideTalsaZoView(TalsaZoModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DriverTrackingView get() {
    return provideTalsaZoView(this.module);
  }
}
