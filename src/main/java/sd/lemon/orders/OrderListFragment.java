/*
 * Shows a paged list of orders, optionally filtered by a true/false status taken from the fragment
 * arguments, with pull-to-refresh, retry and endless scrolling. Setup runs in order: onCreate
 * injects the presenter and sets its filter, onCreateView binds the views, and onViewCreated
 * builds the list and asks the presenter to refresh. The presenter answers through the
 * OrderListView methods, with showOrders replacing the list and addOrders appending a page. The
 * canLoadMore and endReached flags are shared between the scroll listener and those callbacks to
 * keep at most one next-page request pending. Tapping an order opens its details, and an OK result
 * from there is passed back to the hosting activity, which then finishes.
 */
package sd.lemon.orders;

import android.app.Activity;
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

import orders.di.OrderListComponent;
import orders.di.OrdersModule;
import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.commons.widgets.StatefulGroupView;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.entities.BaseOrder;
import sd.lemon.orderdetails.OrderDetailsActivity;

public class OrderListFragment extends BaseFragment implements OrderListView {


    /**
     * Filled by the injection component in initDaggerComponent, so it is null before onCreate and
     * must not be used earlier.
     */
    OrderListPresenter presenter;

    @BindView(R.id.statefulRecyclerView)
    StatefulRecyclerView mStatefulRecyclerView;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private OrderListAdapter adapter;
    private LinearLayoutManager layoutManager;

    int visibleItemCount, totalItemCount, firstVisibleItem;
    private RecyclerView recyclerView;

    /**
     * canLoadMore is false while a next-page request is pending, and endReached is set once a page
     * comes back empty; showOrders resets both.
     */
    private boolean canLoadMore = true, endReached = false;
    /**
     * Posts the next-page request from the scroll callback so the adapter change runs after that
     * callback returns.
     */
    private Handler handler = new Handler();

    static OrderListFragment newInstanceWithStatusTrue() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("key_order_status", true);
        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.setArguments(arguments);
        return orderListFragment;
    }

    /**
     * Without arguments, onCreate finds no bundle and passes a null filter.
     */
    static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    static OrderListFragment newInstanceWithStatusFalse() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("key_order_status", false);
        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.setArguments(arguments);
        return orderListFragment;
    }


    private void initDaggerComponent() {
        OrderListComponent.builder()
                .appComponent(getAppComponent())
                .ordersModule(new OrdersModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so the presenter and paging flags
        // survive while the views are rebound in onCreateView.
        setRetainInstance(true);
        // Must run before the bundle is read, because the next lines call the injected presenter.
        initDaggerComponent();
        Bundle bundle = getArguments();
        if (bundle != null){
            // A missing key reads as false, so the presenter gets null only when there are no
            // arguments at all.
            Boolean argument = bundle.getBoolean("key_order_status", false);
            presenter.setFilter(argument);
        } else {
            presenter.setFilter(null);
        }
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
        // Subscriptions are released only when the fragment itself is destroyed, so they outlive
        // view recreation of the retained instance.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    private void initRecyclerView() {
        // The adapter starts empty; data arrives through showOrders and addOrders.
        adapter = new OrderListAdapter(getActivity(), new ArrayList<>(), new OrderListAdapter.OnOrderClickListener() {
            @Override
            public void onItemClick(View view, Order order) {
                new StringBuilder().append("order from address: ").append(order.getFromAddress());
                presenter.onOrderClicked(order);
            }
        });

        mStatefulRecyclerView.init(adapter, new StatefulGroupView.TryAgainClickListener() {
            @Override
            public void onTryAgainClicked() {
                presenter.reload();
            }
        });

        View emptyView = LayoutInflater
                .from(getActivity())
                .inflate(R.layout.view_empty_orders, null, false);

        mStatefulRecyclerView.setEmptyView(emptyView);
        recyclerView = mStatefulRecyclerView.getRecyclerView();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging is checked only while scrolling down and only until an empty page has
                // been received.
                if (endReached || dy <= 0) return;
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (canLoadMore) {
                    // Example: with 10 rows on screen, the first at position 40 and 50 items in
                    // all, 10 + 40 >= 50 triggers a load.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                        // Cleared before posting, so further scroll events cannot queue a second
                        // request until addOrders sets it back.
                        canLoadMore = false;
                        if (handler != null) {
                            handler.post(new Runnable() {
                                             public void run() {
                                                 // A null entry is appended to the adapter before the
                                                 // presenter is asked for the next page.
                                                 adapter.addOrder(null);
                                                 presenter.loadNextPage();
                                             }
                                         }
                            );
                        }
                    }
                }
            }
        });
    }


    private void initSwipeToRefresh() {

        mSwipeRefreshLayout.setOnRefreshListener(new  SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void     onRefresh() {
                presenter.reload();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
    }

    @Override
    public void showOrderDetails(Order order) {
        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        intent.putExtra("EXTRA_ORDER", order);
        // Request code 23 is what onActivityResult matches to recognise this screen's result.
        startActivityForResult(intent, 23);
    }

    @Override
    public void showProgress() {
        // The full-screen progress state takes over, so the pull-to-refresh spinner is stopped.
        mSwipeRefreshLayout.setRefreshing(false);
        mStatefulRecyclerView.goToState(StatefulGroupView.State.PROGRESS_STATE);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initSwipeToRefresh();
        // Runs after the list and refresh listener exist, so results from the presenter land in a
        // ready adapter.
        presenter.refresh();
    }


    @Override
    public void showErrorMessage(String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        mStatefulRecyclerView.goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeoutMessage() {
        mSwipeRefreshLayout.setRefreshing(false);
        mStatefulRecyclerView.goToState(StatefulGroupView.State.TIMEOUT_STATE);
    }

    @Override
    public void addOrders(List<Order> orders) {
        // An empty page marks the end, so scrolling stops requesting pages until showOrders resets
        // the flag.
        if (orders.size() == 0){
            endReached = true;
        }
        adapter.appendOrders(orders);
        mStatefulRecyclerView.updateState();
        mSwipeRefreshLayout.setRefreshing(false);
        // Allows the next scroll to the bottom to request another page.
        canLoadMore = true;
    }

    @Override
    public void showOrders(List<? extends BaseOrder> orders) {
        // A full replacement starts paging again from a fresh list.
        endReached = false;
        canLoadMore = true;
        adapter.update(orders);
        mStatefulRecyclerView.updateState();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 23) {
            if (resultCode == Activity.RESULT_OK) {
                // Only reached with RESULT_OK, and the details screen is then expected to have put
                // the order in the data intent.
                Order updatedOrder = (Order) data.getSerializableExtra("EXTRA_ORDER");
                getActivity().setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("EXTRA_ORDER", updatedOrder));
                getActivity().finish();
            }
        }
    }
}
