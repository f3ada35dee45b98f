/*
 * Provider that returns the module's view, which is the fragment it was built with. A null result
 * throws NullPointerException.
 */
package food.di;

import sd.lemon.food.items.ItemsView;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ItemsViewFactory implements Provider<ItemsView> {
  private final FoodModule module;

  public ItemsViewFactory(FoodModule module) {
    this.module = module;
  }

  @Override
  public ItemsView get() {
    // Not cached here; the component wraps this provider in DoubleCheck.
    return provideView(module);
  }

  public static ItemsViewFactory create(FoodModule module) {
    return new ItemsViewFactory(module);
  }

  public static ItemsView provideView(FoodModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
