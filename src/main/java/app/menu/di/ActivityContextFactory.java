/*
 * Supplies the RestaurantMenuView held by a FoodModule through the Provider interface, and throws
 * NullPointerException if the module hands back null; the component wraps it in DoubleCheck, so
 * the view is read once.
 */
package app.menu.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import menu.RestaurantMenuView;

public final class ActivityContextFactory implements Provider {
  private final FoodModule module;

  public ActivityContextFactory(FoodModule module) {
    this.module = module;
  }

  public static ActivityContextFactory create(FoodModule module) {
    return new ActivityContextFactory(module);
  }

  public static RestaurantMenuView proxyProvideActivityContext(FoodModule instance) {
    return Preconditions.checkNotNull(instance.provideActivityContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RestaurantMenuView get() {
    return proxyProvideActivityContext(module);
  }
}
