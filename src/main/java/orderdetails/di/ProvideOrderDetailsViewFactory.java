/*
 * Supplies the OrderDetailsView by calling OrderDetailsModule.provideView, which takes no other
 * dependencies, and turns a null result into a NullPointerException.
 */
package orderdetails.di;

import sd.lemon.orderdetails.OrderDetailsView;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideOrderDetailsViewFactory implements Provider<OrderDetailsView> {
    private final OrderDetailsModule module;

    public ProvideOrderDetailsViewFactory(OrderDetailsModule orderDetailsModule) {
        this.module = orderDetailsModule;
    }

    public static ProvideOrderDetailsViewFactory create(OrderDetailsModule orderDetailsModule) {
        return new ProvideOrderDetailsViewFactory(orderDetailsModule);
    }

    public static OrderDetailsView provideOrderDetailsView(OrderDetailsModule orderDetailsModule) {
        return Preconditions.checkNotNull(orderDetailsModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrderDetailsView get() {
        // The module is asked again on each get(); whether the same view comes back each time
        // depends on the module.
        return provideOrderDetailsView(this.module);
    }
}
