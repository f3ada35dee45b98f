/*
 * Hands out the module's view, which is the fragment the module was created with.
 */
package orders.di;

import sd.lemon.orders.OrderListView;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class OrderListViewFactory implements Provider<OrderListView> {
  private final OrdersModule module;

  public OrderListViewFactory(OrdersModule module) {
    this.module = module;
  }

  @Override
  public OrderListView get() {
    return provideView(module);
  }

  public static OrderListViewFactory create(OrdersModule module) {
    return new OrderListViewFactory(module);
  }

  /**
   * A null view, for instance a module built with a null fragment, throws NullPointerException
   * here.
   */
  public static OrderListView provideView(OrdersModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
