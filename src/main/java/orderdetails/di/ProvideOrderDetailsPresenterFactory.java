/*
 * Assembles an OrderDetailsPresenter from eight dependencies: the view, four use cases, two
 * schedulers and the Session. Each dependency arrives through its own Provider. get() resolves all
 * eight and passes the concrete values to the static provideOrderDetailsPresenter, which delegates
 * to OrderDetailsModule and rejects a null result. Arguments are matched by position, not name, so
 * the order must agree across the constructor, create, the static method and the module call.
 */
package orderdetails.di;

import app.config2.Session;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.orderdetails.OrderDetailsPresenter;
import sd.lemon.orderdetails.OrderDetailsView;
import javax.inject.Provider;
import rx.Scheduler;
import dagger.internal.Preconditions;

public final class ProvideOrderDetailsPresenterFactory implements Provider<OrderDetailsPresenter> {
    private final OrderDetailsModule module;
    private final Provider<Scheduler> ioSchedulerProvider;
    private final Provider<CancelOrderUseCase> cancelOrderUseCaseProvider;
    private final Provider<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider;
    private final Provider<GetDriverDetailsUseCase> getDriverDetailsUseCaseProvider;
    private final Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;
    private final Provider<Session> sessionProvider;
    /**
     * The view comes from a provider like the other seven, so the presenter is bound to whichever
     * view that provider yields when get() runs.
     */
    private final Provider<OrderDetailsView> orderDetailsViewProvider;
    /**
     * Both scheduler providers have the type Provider<Scheduler>, so the compiler cannot catch a swap. Keep
     * the io one before the ui one in every parameter list in this class.
     */
    private final Provider<Scheduler> uiSchedulerProvider;

    /**
     * Fields are assigned by name, so their declaration order above does not matter; callers must
     * follow this parameter order: view, driver details, order by id, cancel reasons, cancel
     * order, schedulers, session.
     */
    public ProvideOrderDetailsPresenterFactory(OrderDetailsModule orderDetailsModule, Provider<OrderDetailsView> orderDetailsViewProvider, Provider<GetDriverDetailsUseCase> getDriverDetailsUseCaseProvider, Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider, Provider<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider, Provider<CancelOrderUseCase> cancelOrderUseCaseProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider, Provider<Session> sessionProvider) {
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

    /**
     * Same parameters in the same order as the constructor, so a caller can switch between create
     * and new without reordering anything.
     */
    public static ProvideOrderDetailsPresenterFactory create(OrderDetailsModule orderDetailsModule, Provider<OrderDetailsView> orderDetailsViewProvider, Provider<GetDriverDetailsUseCase> getDriverDetailsUseCaseProvider, Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider, Provider<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider, Provider<CancelOrderUseCase> cancelOrderUseCaseProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider, Provider<Session> sessionProvider) {
        return new ProvideOrderDetailsPresenterFactory(orderDetailsModule, orderDetailsViewProvider, getDriverDetailsUseCaseProvider, getOrderByIdUseCaseProvider, getCancelReasonsUseCaseProvider, cancelOrderUseCaseProvider, ioSchedulerProvider, uiSchedulerProvider, sessionProvider);
    }

    /**
     * The module gets the values in exactly the order they arrive here; building the presenter
     * itself is left to OrderDetailsModule.
     */
    public static OrderDetailsPresenter provideOrderDetailsPresenter(OrderDetailsModule orderDetailsModule, OrderDetailsView orderDetailsView, GetDriverDetailsUseCase getDriverDetailsUseCase, GetOrderByIdUseCase getOrderByIdUseCase, GetCancelReasonsUseCase getCancelReasonsUseCase, CancelOrderUseCase cancelOrderUseCase, Scheduler ioScheduler, Scheduler uiScheduler, Session session) {
        // A null presenter from the module becomes a NullPointerException with this message rather
        // than being returned.
        return Preconditions.checkNotNull(orderDetailsModule.provideOrderDetailsPresenter(orderDetailsView, getDriverDetailsUseCase, getOrderByIdUseCase, getCancelReasonsUseCase, cancelOrderUseCase, ioScheduler, uiScheduler, session), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrderDetailsPresenter get() {
        // All eight providers are queried on every call, in parameter order, and nothing is reused
        // between calls. For example, two get() calls produce two module calls, each receiving
        // whatever every provider returns at that moment.
        return provideOrderDetailsPresenter(this.module, this.orderDetailsViewProvider.get(), this.getDriverDetailsUseCaseProvider.get(), this.getOrderByIdUseCaseProvider.get(), this.getCancelReasonsUseCaseProvider.get(), this.cancelOrderUseCaseProvider.get(), this.ioSchedulerProvider.get(), this.uiSchedulerProvider.get(), this.sessionProvider.get());
    }
}
