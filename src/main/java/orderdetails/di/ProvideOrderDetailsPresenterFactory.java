package orderdetails.di;

import app.config2.Session;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.orderdetails.OrderDetailsPresenter;
import sd.lemon.orderdetails.OrderDetailsView;
import c9.a_2;
import rx.h_2;
import u7.b_2;

/**
 * Supplies the OrderDetailsPresenter from OrderDetailsModule and eight dependency providers. No
 * instance is held, so every get() reads all eight providers and builds the presenter through the
 * module again.
 */
public final class ProvideOrderDetailsPresenterFactory implements a_2<OrderDetailsPresenter> {
    private final OrderDetailsModule module;
    private final a_2<h_2> ioSchedulerProvider;
    private final a_2<CancelOrderUseCase> cancelOrderUseCaseProvider;
    private final a_2<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider;
    private final a_2<GetDriverDetailsUseCase> getDriverDetailsUseCaseProvider;
    private final a_2<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;
    private final a_2<Session> sessionProvider;
    private final a_2<OrderDetailsView> orderDetailsViewProvider;
    /**
     * Both scheduler providers have the type a_2<h_2>, so the compiler cannot catch a swap. Keep
     * the io one before the ui one in every parameter list in this class.
     */
    private final a_2<h_2> uiSchedulerProvider;

    /**
     * Parameter order differs from field order. Fields are assigned by name, so reordering them is
     * harmless, but reordering parameters changes what every caller must pass.
     */
    public ProvideOrderDetailsPresenterFactory(OrderDetailsModule orderDetailsModule, a_2<OrderDetailsView> orderDetailsViewProvider, a_2<GetDriverDetailsUseCase> getDriverDetailsUseCaseProvider, a_2<GetOrderByIdUseCase> getOrderByIdUseCaseProvider, a_2<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider, a_2<CancelOrderUseCase> cancelOrderUseCaseProvider, a_2<h_2> ioSchedulerProvider, a_2<h_2> uiSchedulerProvider, a_2<Session> sessionProvider) {
        this.module = orderDetailsModule;
        this.orderDetailsViewProvider = orderDetailsViewProvider;
        this.getDriverDetailsUseCaseProvider = getDriverDetailsUseCaseProvider;
        this.getOrderByIdUseCaseProvider = getOrderByIdUseCaseProvider;
        this.getCancelReasonsUseCaseProvider = getCancelReasonsUseCaseProvider;
        this.cancelOrderUseCaseProvider = cancelOrderUseCaseProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.sessionProvider = sessionProvider;
    }

    public static ProvideOrderDetailsPresenterFactory create(OrderDetailsModule orderDetailsModule, a_2<OrderDetailsView> orderDetailsViewProvider, a_2<GetDriverDetailsUseCase> getDriverDetailsUseCaseProvider, a_2<GetOrderByIdUseCase> getOrderByIdUseCaseProvider, a_2<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider, a_2<CancelOrderUseCase> cancelOrderUseCaseProvider, a_2<h_2> ioSchedulerProvider, a_2<h_2> uiSchedulerProvider, a_2<Session> sessionProvider) {
        return new ProvideOrderDetailsPresenterFactory(orderDetailsModule, orderDetailsViewProvider, getDriverDetailsUseCaseProvider, getOrderByIdUseCaseProvider, getCancelReasonsUseCaseProvider, cancelOrderUseCaseProvider, ioSchedulerProvider, uiSchedulerProvider, sessionProvider);
    }

    /**
     * Arguments go to the module in parameter order. A mix-up between the two scheduler arguments
     * would still compile.
     */
    public static OrderDetailsPresenter provideOrderDetailsPresenter(OrderDetailsModule orderDetailsModule, OrderDetailsView orderDetailsView, GetDriverDetailsUseCase getDriverDetailsUseCase, GetOrderByIdUseCase getOrderByIdUseCase, GetCancelReasonsUseCase getCancelReasonsUseCase, CancelOrderUseCase cancelOrderUseCase, h_2 ioScheduler, h_2 uiScheduler, Session session) {
        return b_2.c(orderDetailsModule.provideOrderDetailsPresenter(orderDetailsView, getDriverDetailsUseCase, getOrderByIdUseCase, getCancelReasonsUseCase, cancelOrderUseCase, ioScheduler, uiScheduler, session), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrderDetailsPresenter get() {
        // Java evaluates these provider reads left to right, in the order the module receives
        // them.
        return provideOrderDetailsPresenter(this.module, this.orderDetailsViewProvider.get(), this.getDriverDetailsUseCaseProvider.get(), this.getOrderByIdUseCaseProvider.get(), this.getCancelReasonsUseCaseProvider.get(), this.cancelOrderUseCaseProvider.get(), this.ioSchedulerProvider.get(), this.uiSchedulerProvider.get(), this.sessionProvider.get());
    }
}
