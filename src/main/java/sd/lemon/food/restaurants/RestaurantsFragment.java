/*
 * Shows a paged list of stores for the current service, with a carousel of primary groups and a
 * horizontal row of secondary groups, and acts as the view side of RestaurantsPresenter. onCreate
 * injects the presenter and session, onCreateView binds the layout views, and onViewCreated builds
 * the list, swipe-to-refresh and carousel before asking the presenter to refresh. The presenter
 * then calls the RestaurantsView methods here to swap shimmers for content, fill or extend the
 * list, show groups and report errors. Paging state lives in the loadingMore and listEmpty flags:
 * the scroll listener reads them and the presenter callbacks reset them.
 */
package sd.lemon.food.restaurants;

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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import food.groups.GroupPagerAdapter;
import food.groups.PrimaryGroupFragment;
import food.groups.SecondaryGroupAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import di.RestaurantsComponent;
import di.RestaurantsModule;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.commons.CartToolbarFragment;
import sd.lemon.commons.widgets.StatefulGroupView;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.food.customitems.CustomItemsFragment;
import sd.lemon.food.domain.groups.model.Group;
import sd.lemon.food.domain.order.Order;
import sd.lemon.food.domain.restaurant.model.Restaurant;
import sd.lemon.food.groups.GroupDetailsActivity;
import sd.lemon.food.main.FoodMainActivity;
import sd.lemon.food.menucategory.MenuActivity;
import sd.lemon.food.orders.OrderListActivity;
import sd.lemon.food.rating.RatingFragment;

import analytics.LemonAnalytics;
import app.config2.ApiConfig;
import app.config2.Session;
import services.ServiceType;

public class RestaurantsFragment extends CartToolbarFragment implements RestaurantsView {
    @Inject
    RestaurantsPresenter restaurantsPresenter;
    @Inject
    ApiConfig apiConfig;
    @Inject
    Session session;
    @BindView(R.id.statefulRecyclerView)
    StatefulRecyclerView mStatefulRecyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.primaryGroupsAutoScrollViewPager)
    AutoScrollViewPager primaryGroupsAutoScrollViewPager;
    @BindView(R.id.primaryGroupsViewGroup)
    ViewGroup primaryGroupsViewGroup;
    @BindView(R.id.secondaryGroupsRecyclerView)
    RecyclerView secondaryGroupsRecyclerView;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.restaurantsShimmer)
    ViewGroup restaurantsShimmer;
    @BindView(R.id.groupsShimmer)
    ViewGroup groupsShimmer;
    private RestaurantsAdapter restaurantsAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GroupPagerAdapter primaryGroupsAdapter;
    private SecondaryGroupAdapter secondaryGroupsAdapter;
    /**
     * Scratch values that the scroll listener recomputes on each downward scroll. They carry
     * nothing from one call to the next.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * loadingMore is true when a next-page request may start and false while one is pending.
     * listEmpty turns true after an empty page and blocks paging until showRestaurants loads a
     * fresh first page.
     */
    private boolean loadingMore = true, listEmpty = false;
    /**
     * Bound to the looper of the thread that constructs the fragment, so posted work runs on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Kept so that showPrimaryGroups can remove the previous listener before it adds a new one.
     */
    private ViewPager.OnPageChangeListener primaryPageChangeListener;

    /**
     * Falls back to fixed coordinates when the session has no location, so the group screen always
     * gets a latitude and longitude.
     */
    private LatLng getDefaultLatLng() {
        LatLng latLng = Session.getLatLng();
        if (latLng != null) return latLng;
        return new LatLng(15.5888852, 32.5243864);
    }

    public static BaseFragment newInstance() {
        return new RestaurantsFragment();
    }

    public RestaurantsFragment() {
        // The secondary adapter exists from construction, so showGroupsLoading can clear it even
        // before showGroups has ever run.
        secondaryGroupsAdapter = new SecondaryGroupAdapter();
    }

    private void setupPrimaryPager() {
        primaryGroupsAdapter = new GroupPagerAdapter(getChildFragmentManager());
        primaryGroupsAutoScrollViewPager.setAdapter(primaryGroupsAdapter);
        primaryGroupsAutoScrollViewPager.setClipToPadding(false);
        // Side padding of 15 px each plus a page margin of -30 px pulls the neighbouring pages
        // into view at the edges. setClipToPadding(false) lets them draw inside that padding.
        primaryGroupsAutoScrollViewPager.setPadding(15, 0, 15, 0);
        primaryGroupsAutoScrollViewPager.setPageMargin(-30);
        // Pages advance every 7000 ms and wrap from the last page back to the first. A touch stops
        // auto scrolling.
        primaryGroupsAutoScrollViewPager.setInterval(7000L);
        primaryGroupsAutoScrollViewPager.setCycle(true);
        primaryGroupsAutoScrollViewPager.setStopScrollWhenTouch(true);
        // Scrolling stays off until showPrimaryGroups has pages to show; that method starts it
        // again.
        primaryGroupsAutoScrollViewPager.stopAutoScroll();
        // Direction is tied to isArabic(), the same flag that reverses the pages in
        // showPrimaryGroups, so change both together.
        primaryGroupsAutoScrollViewPager.setDirection(session.isArabic() ? AutoScrollViewPager.Direction.LEFT : AutoScrollViewPager.Direction.RIGHT);
        // The selected dot uses the primary color and the other dots use the divider color.
        circleIndicator.tintIndicator(ContextCompat.getColor(requireContext(), R.color.colorPrimary), ContextCompat.getColor(requireContext(), R.color.divider));
    }

    /**
     * A group may carry item ids, restaurant ids or both. A non-empty item list takes precedence,
     * otherwise the restaurant ids are used, and null lists are skipped.
     */
    private void openPrimaryGroup(Group group, ImageView view) {
        if (group.getItemsIds() != null && !group.getItemsIds().isEmpty()) {
            openGroupWithItems(group, view);
        } else if (group.getRestaurantsIds() != null) {
            openGroupWithRestaurants(group, view);
        }
    }

    /**
     * Follows the same rule as openPrimaryGroup: non-empty item ids win, otherwise a non-null
     * restaurant id list is used. A group with neither opens nothing.
     */
    private void openSecondaryGroup(Group group, ImageView view) {
        if (group.getItemsIds() != null && !group.getItemsIds().isEmpty()) {
            openGroupWithItems(group, view);
        } else if (group.getRestaurantsIds() != null) {
            openGroupWithRestaurants(group, view);
        }
    }

    /**
     * Checks the item count again, so a null or empty list opens nothing. Otherwise it starts
     * GroupDetailsActivity at the session location, or at the fallback from getDefaultLatLng.
     */
    private void openGroupWithItems(Group group, ImageView view) {
        int itemsCount = group.getItemsIds() != null ? group.getItemsIds().size() : 0;

        if (itemsCount > 0) {
            LatLng latLng = getDefaultLatLng();
            Intent intent = GroupDetailsActivity.Companion.intentForGroup(requireContext(), group, latLng.latitude, latLng.longitude);
            // group details transition
            if (Build.VERSION.SDK_INT >= 21 && view != null) {
                // On API 21 and above, with a source image, the image's transition name makes it a
                // shared element that animates into the group screen. Otherwise the activity opens
                // without that animation.
                startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                                view,
                                view.getTransitionName()).toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    private void openGroupWithRestaurants(Group group, ImageView view) {
        // Mirrors openGroupWithItems but checks the restaurant id count instead. Both build the
        // same intent from the whole group.
        int restaurantsCount = group.getRestaurantsIds() != null ? group.getRestaurantsIds().size() : 0;

        if (restaurantsCount > 0) {
            LatLng latLng = getDefaultLatLng();
            Intent intent = GroupDetailsActivity.Companion.intentForGroup(requireContext(), group, latLng.latitude, latLng.longitude);
            // group details transition
            if (Build.VERSION.SDK_INT >= 21 && view != null) {
                startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                                view,
                                view.getTransitionName()).toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    private void initDaggerComponent() {
        // Builds the screen's component with this fragment passed to RestaurantsModule, then
        // injects the @Inject fields. It must run before anything uses restaurantsPresenter or
        // session.
        RestaurantsComponent.builder()
                .appComponent(getAppComponent())
                .restaurantsModule(new RestaurantsModule(this))
                .build()
                .inject(this);
    }

    private void initRecyclerView() {
        // The adapter starts with an empty list; showRestaurants and appendRestaurants fill it.
        restaurantsAdapter = new RestaurantsAdapter(getActivity(), new ArrayList<>(), session.getCurrentService(), new RestaurantsAdapter.OnRestaurantClickListener() {
            @Override
            public void onRestaurantClick(View view, Restaurant restaurant) {
                // Logs a store-view event for the current service. A null or unlisted service logs
                // nothing, but the store still opens.
                ServiceType serviceType = session.getCurrentService();
                if (serviceType != null) {
                    switch (serviceType) {
                        case FOOD:
                            LemonAnalytics.FoodEvents.viewStoreDetails(restaurant);
                            break;
                        case SUPERMARKET:
                            LemonAnalytics.MartEvents.viewStoreDetails(restaurant);
                            break;
                        case LEMON_CHEF:
                            LemonAnalytics.ChefEvents.viewStoreDetails(restaurant);
                            break;
                        default:
                            break;
                    }
                }
                // The logo image of the clicked row goes to the presenter along with the store.
                // showRestaurantMenu accepts such an image as its shared element.
                restaurantsPresenter.openRestaurant(restaurant, (ImageView) view.findViewById(R.id.logoImageView));
            }
        });

        mStatefulRecyclerView.init(restaurantsAdapter, new StatefulGroupView.TryAgainClickListener() {
            @Override
            public void onTryAgainClicked() {
                // The retry button reloads from the first page, the same way swipe-to-refresh
                // does.
                restaurantsPresenter.refresh();
            }
        });
        // Every service other than FOOD, including no service at all, gets the supermarket empty
        // view.
        int layoutId = R.layout.view_empty_supermarkets;
        if (session.getCurrentService() == ServiceType.FOOD) {
            layoutId = R.layout.view_empty_restaurants;
        }
        View emptyView = LayoutInflater.from(getActivity()).inflate(layoutId, null, false);
        mStatefulRecyclerView.setEmptyView(emptyView);
        RecyclerView recyclerView = mStatefulRecyclerView.getRecyclerView();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging is considered only on downward scrolls (dy > 0), and only while the last
                // page was not empty.
                if (!listEmpty) {
                    if (dy > 0) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                        if (loadingMore) {
                            // Fires once the last adapter position is on screen. With 10 items,
                            // the first visible at position 4 and 6 children, 6 + 4 = 10 >= 10, so
                            // the next page starts. loadingMore is cleared first so that later
                            // scroll events cannot request the same page again.
                            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                loadingMore = false;
                                if (handler != null) {
                                    // The adapter change and the request are posted instead of run
                                    // inline, because RecyclerView does not allow adapter changes
                                    // inside a scroll callback.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A null entry is added as the last item before the
                                            // next page is requested. appendRestaurants then hands
                                            // the new page to the adapter and turns paging back
                                            // on.
                                            restaurantsAdapter.addRestaurant(null);
                                            restaurantsPresenter.nextPage();
                                        }
                                    });
                                }
                            }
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
                restaurantsPresenter.refresh();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
    }

    @Override
    public void showRestaurantMenu(Restaurant restaurant, ImageView logoImageView) {
        // Opens the menu activity for this store, with the logo as a shared element under the same
        // API-level and null rules as the group screens.
        Intent intent = MenuActivity.IntentFactory.createRestaurantIntent(getActivity(), restaurant);
        // restaurant details transition
        if (Build.VERSION.SDK_INT >= 21 && logoImageView != null) {
            startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                            logoImageView,
                            logoImageView.getTransitionName()).toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * When isArabic() is true, the pages run in reverse order and the pager opens on the last
     * one. That way the first group is still shown first.
     */
    @Override
    public void showPrimaryGroups(List<Group> groups) {
        // Shows the carousel container that showGroupsLoading hid.
        primaryGroupsViewGroup.setVisibility(View.VISIBLE);
        PrimaryGroupFragment.GroupImageClickListener groupImageClickListener = (group, imageView) -> openPrimaryGroup(group, imageView);
        List<PrimaryGroupFragment> fragments = new ArrayList<>();

        if (session.isArabic()) {
            // Reverses the caller's list in place. The same reordered list then backs the pages,
            // the dot count and the page listener below.
            Collections.reverse(groups);
        }

        for (Group group : groups) {
            PrimaryGroupFragment groupFragment = PrimaryGroupFragment.newInstance(group);
            groupFragment.setListener(groupImageClickListener);
            fragments.add(groupFragment);
        }

        circleIndicator.createIndicators(groups.size(), session.isArabic() ? groups.size() - 1 : 0);
        primaryGroupsAdapter.setFragments(fragments);
        // The adapter is set again after its fragments change, so the pager rebuilds its pages
        // from the new list.
        primaryGroupsAutoScrollViewPager.setAdapter(primaryGroupsAdapter);
        if (primaryPageChangeListener != null) {
            // Without this removal, each call would add one more listener, each mapping positions
            // against an older list.
            primaryGroupsAutoScrollViewPager.removeOnPageChangeListener(primaryPageChangeListener);
        }
        primaryPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // When the pages are reversed, this maps pager positions back to the original
                // order. With 4 groups, page 3 lights dot 0 and page 0 lights dot 3.
                circleIndicator.animatePageSelected(session.isArabic() ? groups.size() - i - 1 : i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        primaryGroupsAutoScrollViewPager.addOnPageChangeListener(primaryPageChangeListener);
        // Jumps without animation to the page that holds the first group, then restarts auto
        // scrolling at the same 7000 ms interval.
        primaryGroupsAutoScrollViewPager.setCurrentItem(session.isArabic() ? groups.size() - 1 : 0, false);
        primaryGroupsAutoScrollViewPager.startAutoScroll(7000);
    }

    @Override
    public void appendRestaurants(List<Restaurant> restaurants) {
        // An empty page marks the end of the list, which stops the scroll listener from asking for
        // more.
        if (restaurants.size() == 0) {
            listEmpty = true;
        }
        // The page goes to the adapter even when it is empty. updateState then lets the stateful
        // view show the new content.
        restaurantsAdapter.appendRestaurants(restaurants);

        mStatefulRecyclerView.updateState();
        mSwipeRefreshLayout.setRefreshing(false);
        // Turns paging back on for the next scroll to the bottom. After an empty page, listEmpty
        // still blocks it.
        loadingMore = true;
    }

    @Override
    public void hideActiveOrder() {

    }

    @Override
    public void showActiveOrders(List<Order> orders) {
        showSnackBar(getString(R.string.you_have_pending_orders),
                getString(R.string.display_orders),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), OrderListActivity.class));
                    }
                },
                Snackbar.LENGTH_LONG);
    }

    @Override
    public void openRestaurantDetails(Restaurant restaurant) {
        CustomItemsFragment fragment = CustomItemsFragment.newInstance(restaurant);
        fragment.show(getChildFragmentManager(), "USER_DEFINED_ITEMS");
    }

    @Override
    public void showGroups(List<Group> groups) {
        secondaryGroupsRecyclerView.setVisibility(View.VISIBLE);
        // Each call makes a fresh adapter that replaces the one from the constructor or from
        // earlier calls, so showGroupsLoading clears whichever adapter is current.
        secondaryGroupsAdapter = new SecondaryGroupAdapter();
        secondaryGroupsAdapter.setListener((group, imageView) -> openSecondaryGroup(group, imageView));
        secondaryGroupsAdapter.setGroups(groups);
        secondaryGroupsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        secondaryGroupsRecyclerView.setAdapter(secondaryGroupsAdapter);
    }

    @Override
    public void clearRestaurants() {
        // Hides the list behind the store shimmer while a fresh load runs. hideLoading undoes
        // this.
        mSwipeRefreshLayout.setRefreshing(false);
        restaurantsShimmer.setVisibility(View.VISIBLE);
        mStatefulRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        restaurantsShimmer.setVisibility(View.GONE);
        mStatefulRecyclerView.setVisibility(View.VISIBLE);
        mStatefulRecyclerView.setVisibility(View.VISIBLE);
    }

    public void reloadGroups() {
        // Public entry point for the host to reload. It refreshes through the presenter, just like
        // swipe-to-refresh.
        restaurantsPresenter.refresh();
    }

    @Override
    public void showRestaurants(List<Restaurant> restaurantList) {
        ServiceType serviceType = session.getCurrentService();
        if (serviceType != null) {
            switch (serviceType) {
                case FOOD:
                    LemonAnalytics.FoodEvents.listStores();
                    break;
                case SUPERMARKET:
                    LemonAnalytics.MartEvents.listStores();
                    break;
                case LEMON_CHEF:
                    LemonAnalytics.ChefEvents.listStores();
                    break;
                default:
                    break;
            }
        }
        // A new first page re-enables paging that an earlier empty page or a pending page had
        // stopped.
        listEmpty = false;
        loadingMore = true;
        // update replaces the adapter's content, while appendRestaurants adds to it.
        restaurantsAdapter.update(restaurantList);
        mStatefulRecyclerView.updateState();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showGroupsLoading() {
        // Relies on setupPrimaryPager having created primaryGroupsAdapter, so it must not be
        // called before onViewCreated.
        primaryGroupsAdapter.clear();
        secondaryGroupsAdapter.clearGroups();
        primaryGroupsViewGroup.setVisibility(View.GONE);
        secondaryGroupsRecyclerView.setVisibility(View.GONE);
        groupsShimmer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the injected presenter and the adapters, across
        // configuration changes. Injection therefore happens once here, not once per view.
        setRetainInstance(true);
        initDaggerComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restaurants_list, container, false);
        // Assigns the @BindView fields through the generated binder. Every method that touches a
        // view depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the presenter and stops the carousel timer when the fragment itself is
        // destroyed, not just its view. A failure in stopAutoScroll is printed and does not stop
        // teardown.
        super.onDestroy();
        if (restaurantsPresenter != null) {
            restaurantsPresenter.unsubscribe();
        }
        if (primaryGroupsAutoScrollViewPager != null) {
            try {
                primaryGroupsAutoScrollViewPager.stopAutoScroll();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: the list, swipe-to-refresh and carousel must exist before refresh,
        // because the presenter's callbacks write into them.
        initRecyclerView();
        initSwipeToRefresh();
        setupPrimaryPager();
        restaurantsPresenter.refresh();

        // When the region enables tutorials, this highlights the host's delivery address view. The
        // host must be a FoodMainActivity, and the showOnce key stops the hint from appearing
        // again once it has been shown.
        if (session.getRegion().isTutorialEnabled()) {
            View main_activity_layout = ((FoodMainActivity) getActivity()).findViewById(
                    android.R.id.content);

            if (main_activity_layout != null) {
                View deliveryAddress = main_activity_layout.findViewById(R.id.deliveryAddressTextView);
                if (deliveryAddress != null) {
                    new me.toptas.fancyshowcase.FancyShowCaseView.Builder(getActivity()).focusOn(deliveryAddress)
                            .closeOnTouch(true)
                            .title(getString(R.string.tutotrial_edit_delivery_address))
                            .focusShape(me.toptas.fancyshowcase.FocusShape.ROUNDED_RECTANGLE)
                            .roundRectRadius(20)
                            .showOnce("update_delivery_address")
                            .build().show();
                }
            }
        }
    }

    @Override
    public void showUnratedOrder(Order unratedOrder) {
        RatingFragment ratingFragment = RatingFragment.newInstance(unratedOrder);
        // Added to the activity's fragment manager without a container, under a fixed tag.
        requireActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .add(ratingFragment, "RATING_FRAGMENT")
                .commit();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Switches the list to its error state and turns paging back on so a later scroll can
        // retry. The message also appears as a short toast.
        mStatefulRecyclerView.goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE);
        loadingMore = true;
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeoutMessage() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Recovers the same way as showErrorMessage, but with the timeout state and no toast.
        mStatefulRecyclerView.goToState(StatefulGroupView.State.TIMEOUT_STATE);
        loadingMore = true;
    }

    @Override
    public void hideGroupsLoading() {
        // Only hides the shimmer; showPrimaryGroups and showGroups reveal their own views.
        groupsShimmer.setVisibility(View.GONE);
    }
}
