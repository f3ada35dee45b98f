/*
 * Runs the item list for one category. Injection sets the presenter and session in onCreate, and
 * onViewCreated builds the adapter and its listeners, then passes the arguments to presenter.init.
 * The presenter reports back through the ItemsView methods, which replace the list, append pages
 * or switch the stateful view to loading, error or timeout. canLoadMore and reachedEnd hold the
 * paging state: a downward scroll to the end adds a loader row and asks for the next page, and
 * appendItems, showItems or an error allow paging again.
 */
package sd.lemon.food.items;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import app.config2.ApiConfig;
import app.config2.Session;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.commons.widgets.StatefulGroupView;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.Restaurant;
import sd.lemon.food.domain.restaurant.model.Status;
import sd.lemon.food.itemoptions.ItemOptionsActivity;

import analytics.LemonAnalytics;

import food.di.DaggerFoodItemsComponent;
import food.di.FoodModule;

import services.ServiceType;

/**
 * Shows one category's items with swipe-to-refresh and paging on scroll. presenter, apiConfig and
 * session are package-visible so ItemsListFragmentMembersInjector can assign them.
 */
public class ItemsListFragment extends BaseFragment implements ItemsView {

    @BindView(R.id.statefulRecyclerView)
    StatefulRecyclerView mStatefulRecyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    ItemsPresenter presenter;
    ApiConfig apiConfig;
    Session session;

    private LinearLayoutManager layoutManager;
    private ItemsListAdapter adapter;
    private ImageView transitionImage;
    private Unbinder unbinder;
    /**
     * Snapshots taken on each downward scroll and read only in that same check.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * canLoadMore is false while a page request is pending, so only one loader row exists at a
     * time. reachedEnd turns true after an empty page, and only showItems sets it back.
     */
    private boolean canLoadMore = true;
    private boolean reachedEnd = false;

    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its presenter and paging flags across configuration changes,
        // so injection in onCreate runs once, while the views are rebuilt.
        setRetainInstance(true);
        initDaggerComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // That image belongs to the destroyed hierarchy, so it is dropped along with the bound
        // views.
        transitionImage = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing here ties the presenter to the fragment's lifetime rather than the view's,
        // which matches the retained instance.
        if (presenter != null)
            presenter.unsubscribe();
    }

    private void initDaggerComponent() {
        DaggerFoodItemsComponent.builder().setAppComponent(getAppComponent()).setModule(new FoodModule(this)).build().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and its listeners exist before presenter.init, so any view callback from
        // init finds them ready. Without arguments, init receives null ids, a null status and
        // category 0.
        initRecyclerView();
        initSwipeToRefresh();
        String restaurantId = null;
        Restaurant restaurant = null;
        int categoryId = 0;
        Status status = null;

        if (getArguments() != null) {
            restaurantId = getArguments().getString("EXTRA_RESTAURANT_ID");
            restaurant = (Restaurant) getArguments().getSerializable("EXTRA_RESTAURANT");
            categoryId = getArguments().getInt("EXTRA_CATEGORY_ID");
            status = (Status) getArguments().getSerializable("EXTRA_RESTAURANT_STATUS");
        }

        presenter.init(restaurantId, status, categoryId, restaurant);
    }

    private void initSwipeToRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
    }

    private void initRecyclerView() {
        // The current service is read here for the adapter's placeholder logo and again on each
        // click for analytics. Any other service type, or null, logs nothing.
        adapter = new ItemsListAdapter(getActivity(), new ArrayList<Item>(), session.getCurrentService(), new ItemsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Item item) {
                ServiceType type = session.getCurrentService();
                if (type != null) {
                    switch (type) {
                        case FOOD:
                            LemonAnalytics.FoodEvents.viewItemDetails(item);
                            break;
                        case SUPERMARKET:
                            LemonAnalytics.MartEvents.viewItemDetails(item);
                            break;
                        case LEMON_CHEF:
                            LemonAnalytics.ChefEvents.viewItemDetails(item);
                            break;
                    }
                }
                // Saved for openItemDetail, which uses it as the shared element when the presenter
                // calls back.
                transitionImage = (ImageView) view;
                presenter.onItemClicked(item);
            }
        });

        mStatefulRecyclerView.init(adapter, new StatefulGroupView.TryAgainClickListener() {
            @Override
            public void onTryAgainClicked() {
                presenter.refresh();
            }
        });

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_items, null, false);
        mStatefulRecyclerView.setEmptyView(emptyView);

        RecyclerView recyclerView = mStatefulRecyclerView.getRecyclerView();

        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: 5 visible rows starting at position 15 in a 20-row list give 5 + 15 >=
                // 20, so the next page is asked for. Upward scrolls never trigger this.
                if (!reachedEnd)
                    if (dy > 0) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        if (canLoadMore) {
                            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                // Cleared before posting, so further scroll events cannot queue a
                                // second loader row.
                                canLoadMore = false;
                                if (handler != null) {
                                    // Posted because RecyclerView rejects adapter changes made
                                    // inside a scroll callback.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.addItem(null);
                                            presenter.loadNextPage();
                                        }
                                    });
                                }
                            }
                        }
                    }
            }
        });
    }

    @Override
    public void openItemDetail(final Item item, Status restaurantStatus, Restaurant restaurant) {
        Intent intent = ItemOptionsActivity.createIntent(getActivity(), item, restaurantStatus, restaurant);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (transitionImage != null) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), transitionImage, transitionImage.getTransitionName());
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void appendItems(List<Item> items) {
        // An empty page marks the end, but appendPage still runs so the loader row is removed.
        if (items.size() == 0) reachedEnd = true;
        adapter.appendPage(items);
        mStatefulRecyclerView.updateState();
        mSwipeRefreshLayout.setRefreshing(false);
        canLoadMore = true;
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        mStatefulRecyclerView.goToState(StatefulGroupView.State.PROGRESS_STATE);
    }

    @Override
    public void showErrorMessage(String message) {
        // A failed page request would leave the loader row in place, so resetPaging removes it
        // first.
        resetPaging();
        mSwipeRefreshLayout.setRefreshing(false);
        mStatefulRecyclerView.goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeoutMessage() {
        resetPaging();
        mSwipeRefreshLayout.setRefreshing(false);
        mStatefulRecyclerView.goToState(StatefulGroupView.State.TIMEOUT_STATE);

    }

    @Override
    public void showItems(List<Item> items) {
        // A fresh list resets both flags, so paging starts again after a refresh or a retry.
        reachedEnd = false;
        canLoadMore = true;
        adapter.update(items);
        mStatefulRecyclerView.updateState();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Acts only while a request is pending, which is exactly when the loader row is last in the
     * adapter.
     */
    private void resetPaging() {
        if (!canLoadMore) {
            // An empty page removes the loading row.
            adapter.appendPage(new ArrayList<Item>());
            canLoadMore = true;
        }
    }
}
