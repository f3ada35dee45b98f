/*
 * Loads a restaurant's menu items page by page for one category and pushes them to an ItemsView.
 * init stores the restaurant, status and category, shows loading and calls refresh, which goes
 * back to page 0 and drops pending requests. loadNextPage moves up one page and fetches again.
 * Each fetch runs the use case on the IO scheduler, delivers on the Android main thread, and is
 * tracked in a composite subscription that unsubscribe clears. Results replace the shown list on
 * page 0 and are appended on later pages.
 */
package sd.lemon.food.items;

import java.util.List;

import app.config2.Session;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.food.domain.restaurant.GetItemsUseCase;
import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.Restaurant;
import sd.lemon.food.domain.restaurant.model.Status;

public class ItemsPresenter {

    private final GetItemsUseCase getItemsUseCase;
    private final Session sessionManager;

    private ItemsView view;
    /**
     * Holds every in-flight page request; clear unsubscribes them but leaves the container usable,
     * so later loads still work after refresh or unsubscribe.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private int categoryId;
    private int pageIndex;
    private String restaurantId;
    private Status status;
    private Restaurant restaurant;

    public ItemsPresenter(ItemsView view, GetItemsUseCase getItemsUseCase, Session sessionManager) {
        this.view = view;
        this.getItemsUseCase = getItemsUseCase;
        this.sessionManager = sessionManager;
        pageIndex = 0;
    }

    private void loadItems() {

        GetItemsUseCase.Request request = new GetItemsUseCase.Request(restaurantId);
        request.setCategoryId(categoryId);
        request.setPageIndex(pageIndex);
        request.setPageSize(10);
        Subscription subscription = getItemsUseCase.execute(request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ItemsSubscriber());
        subscriptions.add(subscription);
    }

    /**
     * Needs init first, because it reuses the stored restaurant and category; it leaves earlier
     * requests running.
     */
    public void loadNextPage() {
        pageIndex++;
        loadItems();
    }

    public void onItemClicked(Item item) {
        view.openItemDetail(item, status, restaurant);
    }

    public void init(String restaurantId, Status status, int categoryId, Restaurant restaurant) {
        this.restaurantId = restaurantId;
        this.status = status;
        this.restaurant = restaurant;
        this.categoryId = categoryId;
        view.showLoading();
        refresh();
    }

    public void refresh() {
        // Setting page 0 before the load makes the reply replace the list rather than append to
        // it.
        pageIndex = 0;
        subscriptions.clear();
        loadItems();
    }

    public void unsubscribe() {
        subscriptions.clear();
    }

    private class ItemsSubscriber extends Subscriber<List<Item>> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.getMessage();
            // Connection failures get the generic timeout message, API errors show the message
            // from their error response, and any other error shows the exception's own message.
            if (e instanceof ConnectionException) {
                view.showTimeoutMessage();
            } else if (e instanceof ApiException) {
                ApiException exception = (ApiException) e;
                int error = exception.getApiErrorResponse().getHttpCode();
                view.showErrorMessage(exception.getApiErrorResponse().getMessage());
            } else {
                view.showErrorMessage(e.getMessage());
            }
        }

        @Override
        public void onNext(List<Item> items) {
            // Reads pageIndex when the reply arrives, not the value it had when the request was
            // made.
            if (pageIndex == 0) {
                view.showItems(items);
            } else {
                view.appendItems(items);
            }
        }
    }

}
