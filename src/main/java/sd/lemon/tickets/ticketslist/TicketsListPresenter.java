/*
 * Loads tickets page by page, PAGE_SIZE at a time, from the active or the closed use case as
 * chosen by init, and reports the results to an attached TicketsListView. refresh resets to page 0
 * and loadMore advances one page, and every load subscribes on the io scheduler and delivers on
 * the Android main thread. Each subscriber remembers the page it was made for, so page 0 results
 * replace the list and later pages are appended. attachView must come before onLoadTickets, which
 * calls the view at once.
 */
package sd.lemon.tickets.ticketslist;

import rx.subscriptions.CompositeSubscription;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.tickets.GetActiveTicketsUseCase;
import sd.lemon.tickets.GetClosedTicketsUseCase;
import sd.lemon.tickets.model.Ticket;

import rx.android.schedulers.AndroidSchedulers;

public class TicketsListPresenter{

    private static final int PAGE_SIZE = 10;

    /**
     * Holds the in-flight loads so that refresh and onDestroy can cancel them together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private GetActiveTicketsUseCase getActiveTicketsUseCase;
    private GetClosedTicketsUseCase getClosedTicketsUseCase;
    /**
     * Defaults to active, so a fragment without the mode argument lists active tickets.
     */
    private boolean isActiveTickets = true;
    /**
     * Zero-based: refresh sets it to 0 and each loadMore adds one before loading.
     */
    private int pageNumber;
    private TicketsListView view;

    public TicketsListPresenter(GetActiveTicketsUseCase getActiveTicketsUseCase,
                                GetClosedTicketsUseCase getClosedTicketsUseCase) {
        this.getActiveTicketsUseCase = getActiveTicketsUseCase;
        this.getClosedTicketsUseCase = getClosedTicketsUseCase;
    }

    private void loadActiveTickets()
    {
        GetActiveTicketsUseCase.Request request = new GetActiveTicketsUseCase.Request(PAGE_SIZE,pageNumber);
        Subscription subscription = getActiveTicketsUseCase.execute(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TicketsListSubscriber());
        compositeSubscription.add(subscription);
    }

    private void loadClosedTicket()
    {
        GetClosedTicketsUseCase.Request request = new GetClosedTicketsUseCase.Request(PAGE_SIZE, pageNumber);
        Subscription subscription = getClosedTicketsUseCase.execute(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TicketsListSubscriber());
        compositeSubscription.add(subscription);
    }

    private void loadTickets()
    {
        if (isActiveTickets) loadActiveTickets();
        else loadClosedTicket();
    }

    public void attachView(TicketsListView view)
    {
        this.view = view;
    }

    public void detachView()
    {
        view = null;
    }

    public void init(boolean isActiveTickets) {
        this.isActiveTickets = isActiveTickets;
    }

    public void loadMore() {
        // Incremented before loading, so from page 0 the first loadMore requests page 1.
        pageNumber++;
        loadTickets();
    }

    public void onDestroy() {
        // Subscriptions are cleared before the view is set to null, so no load keeps running
        // against a detached view.
        compositeSubscription.clear();
        detachView();
    }

    public void onLoadTickets() {
        view.showProgress();
        refresh();
    }

    public void refresh() {
        // Cancels any pending next page so it cannot append onto the reset list; clear leaves the
        // composite usable for the new load.
        compositeSubscription.clear();
        pageNumber = 0;
        loadTickets();
    }

    private class TicketsListSubscriber extends Subscriber<List<Ticket>> {
        /**
         * Captured when the subscriber is built inside loadActiveTickets or loadClosedTicket,
         * after refresh or loadMore has set pageNumber.
         */
        private final int requestedPage = pageNumber;

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Leaves the progress state first; each branch below then moves the view into its own
            // error state.
            view.hideProgress();
            // ConnectionException maps to the timeout state, ApiException to the server response's
            // message, and any other error to the throwable's own message.
            if (e instanceof ConnectionException)
                view.showTimeoutMessage();
            else if (e instanceof ApiException)
                view.showErrorMessage(((ApiException) e).getApiErrorResponse().getMessage());
            else
                view.showErrorMessage(e.getMessage());
        }

        @Override
        public void onNext(List<Ticket> tickets) {
            // The page is taken when it was requested, not when the result arrives. Page 0
            // replaces the list and later pages are appended.
            if (requestedPage == 0) view.displayTickets(tickets);
            else view.appendTickets(tickets);
        }
    }
}
