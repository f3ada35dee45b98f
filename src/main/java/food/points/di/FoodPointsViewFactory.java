/*
 * Exposes the module's view as a provider. Each get() calls provideView again, which returns the
 * module's activity. A null activity throws NullPointerException instead of being returned.
 */
package food.points.di;

import sd.lemon.food.mypoints.FoodPointsView;

public final class FoodPointsViewFactory implements javax.inject.Provider {
  private final FoodPointsModule module;

  public FoodPointsViewFactory(FoodPointsModule module) {
    this.module = module;
  }

  public static FoodPointsViewFactory create(FoodPointsModule module) {
    return new FoodPointsViewFactory(module);
  }

  /**
   * Proxies {@link FoodPointsModule#provideView()}.
   */
  public static FoodPointsView proxyProvideView(FoodPointsModule instance) {
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FoodPointsView get() {
    return proxyProvideView(module);
  }
}
