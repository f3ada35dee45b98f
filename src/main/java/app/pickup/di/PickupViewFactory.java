/*
 * Supplies the PickupView by asking PickupModule for it, which hands back the fragment the module
 * was constructed with.
 */
package app.pickup.di;

import sd.lemon.taxi.pickup.PickupView;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PickupViewFactory implements Provider<PickupView> {
  private final PickupModule module;

  public PickupViewFactory(PickupModule module) {
    this.module = module;
  }

  @Override
  public PickupView get() {
    return providePickupView(module);
  }

  public static PickupViewFactory create(PickupModule module) {
    return new PickupViewFactory(module);
  }

  public static PickupView providePickupView(PickupModule instance) {
    // A module built with a null fragment fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.providePickupView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
