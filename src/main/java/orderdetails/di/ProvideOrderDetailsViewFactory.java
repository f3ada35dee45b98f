package orderdetails.di;

import sd.lemon.orderdetails.OrderDetailsView;
import c9.a_2;
import u7.b_2;

/**
 * Supplies the OrderDetailsView from OrderDetailsModule.provideView(). It takes no other
 * dependency, so the view comes entirely from the module instance given here.
 */
public final class ProvideOrderDetailsViewFactory implements a_2<OrderDetailsView> {
    private final OrderDetailsModule module;

    public ProvideOrderDetailsViewFactory(OrderDetailsModule orderDetailsModule) {
        this.module = orderDetailsModule;
    }

    public static ProvideOrderDetailsViewFactory create(OrderDetailsModule orderDetailsModule) {
        return new ProvideOrderDetailsViewFactory(orderDetailsModule);
    }

    /**
     * The message passed along states that provideView must not return null.
     */
    public static OrderDetailsView provideOrderDetailsView(OrderDetailsModule orderDetailsModule) {
        return b_2.c(orderDetailsModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrderDetailsView get() {
        return provideOrderDetailsView(this.module);
    }
}
