/*
 * Supplies the OrderView by asking the module, which returns its activity, and a null result
 * becomes a NullPointerException with a message. get keeps no cached value, so the component wraps
 * this provider in DoubleCheck.
 */
package order.di;

import javax.inject.Provider;

import sd.lemon.taxi.main.OrderView;

import dagger.internal.Preconditions;

public final class MainPresenterFactory implements Provider<OrderView> {
  private final MainActivityModule module;

  public MainPresenterFactory(MainActivityModule module) {
    this.module = module;
  }

  public static MainPresenterFactory create(MainActivityModule module) {
    return new MainPresenterFactory(module);
  }

  public static OrderView providePresenter(MainActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrderView get() {
    return providePresenter(module);
  }
}
