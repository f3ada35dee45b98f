/*
 * Supplies the item options view by asking the module for its activity and throwing
 * NullPointerException if that is null.
 */
package di.itemoptions;

import sd.lemon.food.itemoptions.ItemOptionsView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ItemOptionsViewFactory implements Provider<ItemOptionsView> {
  private final ItemOptionsModule module;

  public ItemOptionsViewFactory(ItemOptionsModule module) {
    this.module = module;
  }

  @Override
  public ItemOptionsView get() {
    // Has no upstream providers, because the view depends only on the module.
    return provideItemOptionsView(module);
  }

  public static ItemOptionsViewFactory create(ItemOptionsModule module) {
    return new ItemOptionsViewFactory(module);
  }

  public static ItemOptionsView provideItemOptionsView(ItemOptionsModule module) {
    return Preconditions.checkNotNull(module.provideItemOptionsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
