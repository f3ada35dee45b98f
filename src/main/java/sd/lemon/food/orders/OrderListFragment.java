/*
 * Paged list of the user's orders for one service, acting as the OrderListView of an
 * OrderListPresenter. onCreate retains the instance, injects the presenter and passes it the
 * service and filter read from the arguments. onViewCreated builds the adapter, the scroll pager
 * and swipe-to-refresh, then triggers the first load. Scrolling down to the end appends a null
 * loading item and asks for the next page; showOrders swaps that item for the page and re-enables
 * paging. Refresh and retry call resetAndLoad, and showUpdatedOrders replaces the whole list and
 * resets the paging flags.
 */
package sd.lemon.food.orders;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ordersdi.DaggerOrderListComponent;
import ordersdi.OrderListModule;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.commons.widgets.StatefulGroupView;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.food.domain.order.BaseOrder;
import sd.lemon.food.domain.order.Order;
import sd.lemon.food.orderdetails.OrderDetailsActivity;

import services.ServiceType;

public class OrderListFragment extends BaseFragment implements OrderListView {
    /**
     * Set by OrderListFragmentMembersInjector.injectPresenter during initDaggerComponent.
     */
    OrderListPresenter presenter;
    @BindView(R.id.statefulRecyclerView)
    StatefulRecyclerView mStatefulRecyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayoutManager layoutManager;
    private OrderListAdapter adapter;
    /**
     * The scroll listener stores the child count in firstVisibleItem and the first visible
     * position in visibleItemCount, and only their sum matters.
     */
    int visibleItemCount;
    int firstVisibleItem;
    int totalItemCount;
    /**
     * Allows one next-page request at a time: it is cleared when a load is triggered and set again
     * by showOrders or showUpdatedOrders.
     */
    private boolean canLoadMore = true;
    /**
     * Set when a page comes back empty, which stops scroll paging until showUpdatedOrders resets
     * it.
     */
    private boolean endReached = false;
    /**
     * Created on the thread that constructs the fragment, and used to defer adapter changes until
     * after the current scroll callback returns.
     */
    private Handler handler = new Handler();
    private ServiceType service;

    /**
     * Marks the key_order_status argument true, which onCreate passes to presenter.setFilter;
     * newInstance leaves it absent, so the filter stays null.
     */
    static OrderListFragment newInstanceWithStatus(ServiceType service) {
        Bundle args = new Bundle();
        args.putBoolean("key_order_status", true);
        args.putSerializable("EXTRA_SERVICE", service);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static OrderListFragment newInstance(ServiceType service) {
        final OrderListFragment fragment = new OrderListFragment();

        final Bundle args = new Bundle();
        args.putSerializable("EXTRA_SERVICE", service);
        fragment.setArguments(args);
        return fragment;
    }

    private void initDaggerComponent() {
        DaggerOrderListComponent.builder()
                .appComponent(getAppComponent())
                .orderListModule(new OrderListModule(this))
                .build()
                .inject(this);
    }

    private void initRecyclerView() {
        // Starts empty; a tapped order goes to the presenter, which decides whether to call
        // openOrderDetails.
        adapter = new OrderListAdapter(getActivity(), new ArrayList<>(), new OrderListAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(View v, Order order) {
                presenter.onOrderSelected(order);
            }
        }, service);
        mStatefulRecyclerView.init(adapter, new StatefulGroupView.TryAgainClickListener() {
            @Override
            public void onTryAgainClicked() {
                // Retry from the error state restarts from the first page, as a swipe refresh
                // does.
                presenter.resetAndLoad();
            }
        });
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_orders, null, false);
        mStatefulRecyclerView.setEmptyView(view);

        RecyclerView recyclerView = mStatefulRecyclerView.getRecyclerView();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (endReached) {
                    return;
                }
                // Only downward scrolls can trigger paging. With 10 children shown, first visible
                // position 40 and 50 items in total, 10 + 40 >= 50, so the next page is requested.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    // load the next page once the end of the list comes into view
                    if (canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        canLoadMore = false;
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The null entry appended here is the loading item that
                                    // showOrders later swaps for the page's orders.
                                    adapter.addOrder(null);
                                    presenter.loadNextPage();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    private void initSwipeToRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.resetAndLoad();
            }
        });
        // Reads service, so onCreate must have set it before onViewCreated calls this.
        mSwipeRefreshLayout.setColorSchemeResources(service.getToolbarBackground(), R.color.colorAccent);
    }

    @Override
    public void showLoading() {
        // The swipe spinner is stopped so that only the full progress state shows.
        mSwipeRefreshLayout.setRefreshing(false);
        mStatefulRecyclerView.goToState(StatefulGroupView.State.PROGRESS_STATE);
    }

    @Override
    public void openOrderDetails(Order order, ServiceType service) {
        Intent intent = OrderDetailsActivity.buildIntent(requireContext(), order, service);
        startActivity(intent);
    }

    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance survives configuration changes, so onCreate and injection run once
        // while the views, and the load in onViewCreated, are recreated each time.
        setRetainInstance(true);
        initDaggerComponent();
        // Defaults to FOOD when there are no arguments or no EXTRA_SERVICE key.
        service = ServiceType.FOOD;
        final Bundle args = getArguments();
        // Stays null when key_order_status is absent, which is the case for instances from
        // newInstance.
        Boolean status = null;
        if (args != null) {
            if (args.containsKey("key_order_status")) {
                status = args.getBoolean("key_order_status", false);
            }
            if (args.containsKey("EXTRA_SERVICE")) {
                service = (ServiceType) args.getSerializable("EXTRA_SERVICE");
            }
        }

        // The filter and service reach the presenter before onViewCreated starts loading.
        presenter.setFilter(status);
        presenter.setService(service);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // Disposed in onDestroy rather than onDestroyView because the retained presenter must
            // outlive view recreation.
            this.presenter.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initSwipeToRefresh();
        // Runs after the adapter and refresh views exist, because the presenter's callbacks use
        // them.
        presenter.onRefresh();
    }

    // View methods
    @Override
    public void showErrorMessage(String errorMessage) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Puts the list in its error state, whose Try Again button calls resetAndLoad.
        mStatefulRecyclerView.goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE);
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeoutMessage() {
        mSwipeRefreshLayout.setRefreshing(false);
        mStatefulRecyclerView.goToState(StatefulGroupView.State.TIMEOUT_STATE);
    }

    @Override
    public void showOrders(List<Order> data) {
        // no more data
        if (data.size() == 0) {
            // An empty page still goes through replaceLoadingItemWith, so the loading item is
            // removed even though nothing is added.
            endReached = true;
        }
        adapter.replaceLoadingItemWith(data);
        mStatefulRecyclerView.updateState();
        mSwipeRefreshLayout.setRefreshing(false);
        // Re-enabled only after the page is in the adapter, so the scroll check sees the new item
        // count.
        canLoadMore = true;
    }

    @Override
    public void showUpdatedOrders(List<BaseOrder> data) {
        // A full replacement may contain more pages, so both paging flags are reset.
        endReached = false;
        canLoadMore = true;
        adapter.update(data);
        mStatefulRecyclerView.updateState();
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
