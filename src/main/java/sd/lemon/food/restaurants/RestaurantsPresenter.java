/*
 * Feeds a RestaurantsView with three kinds of data, fetched through three use cases: pages of
 * restaurants, the current orders and restaurant groups. Each use case runs on the io scheduler
 * and its results arrive on the Android main thread. refresh() resets to page zero and starts all
 * three loads, while nextPage() asks for the following page so its result is appended. Every
 * subscription goes into one CompositeSubscription that unsubscribe() clears. The page and
 * generation counters are shared with RestaurantListSubscriber, which copies them when created so
 * that page results requested before a refresh can be dropped.
 */
package sd.lemon.food.restaurants;

import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;

import app.config2.Session;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.food.domain.groups.GetGroupsUseCase;
import sd.lemon.food.domain.groups.model.Group;
import sd.lemon.food.domain.order.CurrentOrdersResponse;
import sd.lemon.food.domain.order.GetCurrentFoodOrderUseCase;
import sd.lemon.food.domain.order.Order;
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase;
import sd.lemon.food.domain.restaurant.model.Restaurant;

public class RestaurantsPresenter {

    /**
     * Fallback coordinates sent when Session has no stored location; both loadRestaurants and
     * loadGroups use them.
     */
    private final Double defaultLatitude = 15.5888852;
    private final Double defaultLongitude = 32.5243864;
    private final GetRestaurantsUseCase getRestaurantsUseCase;
    private final GetGroupsUseCase getGroupsUseCase;
    private final Session session;
    /**
     * Name filter, added to the restaurant request only when it is non-null.
     */
    private String searchName;
    /**
     * Zero-based page index sent with each restaurant request; refresh() sets it back to 0 and
     * nextPage() adds one before loading.
     */
    private int page;
    /**
     * Counts refreshes; each RestaurantListSubscriber compares its captured copy with this value
     * to discard results requested before the latest refresh.
     */
    private int generation;
    private RestaurantsView view;
    /**
     * Holds every pending request of this presenter so unsubscribe() can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private GetCurrentFoodOrderUseCase getCurrentFoodOrderUseCase;

    public RestaurantsPresenter(RestaurantsView view, GetRestaurantsUseCase getRestaurantsUseCase,
                                GetCurrentFoodOrderUseCase getCurrentFoodOrderUseCase, GetGroupsUseCase getGroupsUseCase, Session session) {
        this.view = view;
        this.getRestaurantsUseCase = getRestaurantsUseCase;
        this.getCurrentFoodOrderUseCase = getCurrentFoodOrderUseCase;
        this.getGroupsUseCase = getGroupsUseCase;
        this.session = session;
        this.page = 0;
    }

    /**
     * Builds a request for the current page at the session location or the fallback coordinates,
     * then subscribes a new RestaurantListSubscriber that captures page and generation at this
     * moment.
     */
    private void loadRestaurants() {
        LatLng currentLatLng = Session.getLatLng();
        Double latitude = null;
        Double longitude = null;
        if (currentLatLng != null) {
            latitude = currentLatLng.latitude;
            longitude = currentLatLng.longitude;
        } else {
            latitude = defaultLatitude;
            longitude = defaultLongitude;
            // Only this load marks the session offline when no location is stored; loadGroups uses
            // the same fallback without doing so.
            Session.setOnline(false);
        }
        // Page size is fixed at 10 and the third argument is passed as null.
        GetRestaurantsUseCase.Request request = new GetRestaurantsUseCase.Request(latitude, longitude,
                null, session.getCurrentService().getId(),
                page, 10);
        if (searchName != null) {
            request.setName(searchName);
        }
        // subscribeOn runs the use case on the io scheduler and observeOn delivers results on the
        // main thread, so the subscriber can update the view directly.
        Subscription subscription = getRestaurantsUseCase.execute(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RestaurantListSubscriber());
        subscriptions.add(subscription);
    }

    /**
     * Shows at most one unrated order and either the whole active-order list or, when that list is
     * empty or the request fails, hides the active-order view.
     */
    void loadCurrentOrder() {
        GetCurrentFoodOrderUseCase.Request request = new GetCurrentFoodOrderUseCase.Request(
                session.getCurrentService().getId()
        );
        Subscription subscription = getCurrentFoodOrderUseCase.execute(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CurrentOrdersResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideActiveOrder();
                    }

                    @Override
                    public void onNext(CurrentOrdersResponse response) {
                        List<Order> unratedOrders = response.getUnratedOrders();
                        // With unrated orders [A, B] only A is passed to showUnratedOrder; an
                        // empty list causes no call at all.
                        if (unratedOrders.size() > 0) {
                            view.showUnratedOrder(unratedOrders.get(0));
                        }

                        List<Order> activeOrders = response.getActiveOrders();
                        if (activeOrders.size() > 0) {
                            view.showActiveOrders(activeOrders);
                        } else {
                            view.hideActiveOrder();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Shows group loading, fetches groups for the current service at the session or fallback
     * location, and on success splits them by type before handing them to the view.
     */
    public void loadGroups() {
        view.showGroupsLoading();
        LatLng currentLatLng = Session.getLatLng();
        Double latitude = null;
        Double longitude = null;
        if (currentLatLng != null) {
            latitude = currentLatLng.latitude;
            longitude = currentLatLng.longitude;
        } else {
            latitude = defaultLatitude;
            longitude = defaultLongitude;
        }
        Subscription subscription = getGroupsUseCase.execute(new GetGroupsUseCase.Request(session.getCurrentService().getId(), latitude, longitude))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<Group>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Loading is hidden before any message so the indicator does not stay up
                        // after a failure; ConnectionException maps to the timeout message and
                        // ApiException to the message from its error response.
                        view.hideGroupsLoading();
                        throwable.getMessage();
                        if (throwable instanceof ConnectionException) {
                            view.showTimeoutMessage();
                        } else if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            exception.getApiErrorResponse().getHttpCode();
                            view.showErrorMessage(exception.getApiErrorResponse().getMessage());
                        } else {
                            view.showErrorMessage(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<Group> groups) {
                        view.hideGroupsLoading();
                        List<Group> primaries = new ArrayList<>();
                        List<Group> secondaries = new ArrayList<>();
                        // Any type other than PRIMARY, including a null type, goes to secondaries:
                        // [A PRIMARY, B of another type, C PRIMARY] yields primaries [A, C] and
                        // secondaries [B].
                        for (Group group : groups) {
                            if (group.getGroupTypeEnum() == Group.GroupType.PRIMARY)
                                primaries.add(group);
                            else
                                secondaries.add(group);
                        }
                        // An empty half is not passed on, so the view gets no call for that kind
                        // of group.
                        if (!primaries.isEmpty())
                            view.showPrimaryGroups(primaries);
                        if (!secondaries.isEmpty()) {
                            view.showGroups(secondaries);
                        }
                    }

                });

        subscriptions.add(subscription);
    }

    /**
     * Page is advanced before loading so the new subscriber captures the incremented value and its
     * result is appended instead of replacing the list.
     */
    public void nextPage() {
        page = page + 1;
        loadRestaurants();
    }

    /**
     * The list is cleared, paging reset and generation bumped before loading, so a page request
     * still pending from before is ignored when it returns.
     */
    public void refresh() {
        view.clearRestaurants();
        page = 0;
        generation++;
        loadRestaurants();
        loadCurrentOrder();
        loadGroups();
    }

    /**
     * Restaurants with a menu go to showRestaurantMenu along with the tapped image view; the rest
     * go to openRestaurantDetails.
     */
    void openRestaurant(Restaurant restaurant, ImageView imageView) {
        if (restaurant.getHasMenu()) {
            view.showRestaurantMenu(restaurant, imageView);
        } else {
            view.openRestaurantDetails(restaurant);
        }
    }

    /**
     * clear() unsubscribes every pending request but leaves the composite usable, so later loads
     * can still add subscriptions.
     */
    public void unsubscribe() {
        subscriptions.clear();
    }

    /**
     * Keeps the page it was created for, and drops its result when refresh() was called after the
     * request was made.
     */
    private class RestaurantListSubscriber extends Subscriber<List<Restaurant>> {

        /**
         * These initializers run when loadRestaurants constructs the subscriber, fixing page and
         * generation for that one request.
         */
        private final int requestPage = page;
        private final int requestGeneration = generation;

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable throwable) {
            view.hideLoading();
            throwable.getMessage();
            if (throwable instanceof ConnectionException) {
                view.showTimeoutMessage();
            } else if (throwable instanceof ApiException) {
                ApiException exception = (ApiException) throwable;
                exception.getApiErrorResponse().getHttpCode();
                view.showErrorMessage(exception.getApiErrorResponse().getMessage());
            } else {
                view.showErrorMessage(throwable.getMessage());
            }
        }

        @Override
        public void onNext(List<Restaurant> restaurants) {
            // Example: nextPage requests page 2 at generation 1, then refresh raises generation to
            // 2; when page 2 arrives, 1 differs from 2 and the result is dropped instead of being
            // appended to the cleared list.
            if (requestGeneration != generation) {
                return;
            }
            view.hideLoading();
            // Page 0 replaces the list contents; later pages are appended.
            if (requestPage == 0) {
                view.showRestaurants(restaurants);
            } else {
                view.appendRestaurants(restaurants);
            }
        }
    }
}
