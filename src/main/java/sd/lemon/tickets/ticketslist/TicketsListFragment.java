/*
 * Shows a paged list of either active or closed tickets, chosen by a boolean argument that the two
 * factory methods set, and acts as the view driven by TicketsListPresenter. onCreate injects and
 * attaches the presenter and passes it the mode, onCreateView binds the views, and onViewCreated
 * sets up the list and swipe refresh and starts the first load. Scrolling to the last item adds a
 * null entry and calls loadMore, while swipe-to-refresh and the list's callback call refresh. The
 * presenter answers with displayTickets for page 0 and appendTickets for later pages, and the
 * loadingFinished and noMoreItems flags gate further page requests.
 */
package sd.lemon.tickets.ticketslist;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.commons.widgets.StatefulGroupView;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.tickets.model.Ticket;
import sd.lemon.tickets.ticketchat.TicketChatActivity;
import sd.lemon.tickets.ticketslist.di.DaggerTicketsListComponent;
import sd.lemon.tickets.ticketslist.di.TicketsListModule;

public class TicketsListFragment extends BaseFragment implements TicketsListView {

    private static final String EXTRA_ACTIVE_TICKETS = "EXTRA_ACTIVE_TICKETS";

    TicketsListPresenter presenter;

    private TicketsListAdapter adapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.statefulRecyclerView)
    StatefulRecyclerView statefulRecyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keeps the scroll listener to one next-page request at a time. appendTickets and
     * displayTickets set it back to true.
     */
    private boolean loadingFinished = true;
    /**
     * Set when a page comes back empty, which stops the scroll listener from asking for more;
     * displayTickets clears it when a fresh first page arrives.
     */
    private boolean noMoreItems = false;
    /**
     * Scratch values that the scroll listener overwrites on each downward scroll.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Built with the fragment, so it posts to the looper of the thread that created the fragment.
     */
    private Handler mHandler = new Handler();
    private Unbinder unbinder;

    /**
     * The mode goes into the arguments Bundle, which is kept when the fragment is re-created, and
     * onCreate reads it back from there.
     */
    public static TicketsListFragment getActiveTicketsFragmentInstance()
    {
        TicketsListFragment fragment = new TicketsListFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_ACTIVE_TICKETS, true);
        fragment.setArguments(args);
        return fragment;
    }

    public static TicketsListFragment getClosedTicketsFragmentInstance()
    {
        TicketsListFragment fragment = new TicketsListFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_ACTIVE_TICKETS, false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * presenter is only set by this injection, so onCreate runs it before any presenter call.
     */
    private void initDaggerComponent() {
        DaggerTicketsListComponent.builder()
                .appComponent(getAppComponent())
                .ticketsListModule(new TicketsListModule())
                .build()
                .inject(this);
    }

    private void initRecyclerView()
    {
        adapter = new TicketsListAdapter(getContext(), ticket ->
                startActivity(TicketChatActivity.getTicketIntent(getContext(),ticket)));
        // The callback reloads the list from page 0.
        statefulRecyclerView.init(adapter, () -> presenter.refresh());
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_tickets,null,false);
        statefulRecyclerView.setEmptyView(emptyView);
        RecyclerView recyclerView = statefulRecyclerView.getRecyclerView();
        // The layout manager is kept in a field because the scroll listener reads its counts.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Loads the next page once the list is scrolled down to its last item
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, and none once a page has come back empty.
                if (!noMoreItems && dy > 0)
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (loadingFinished) {
                        // The end is reached when visible children plus the first visible position
                        // cover every item; for example, 5 visible from position 15 with 20 items
                        // gives 20 >= 20 and starts a load.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // Cleared before posting, so later scroll events skip the check until
                            // appendTickets or displayTickets sets it back.
                            loadingFinished = false;
                            if (mHandler != null) {
                                // The adapter change and the request run after the current scroll
                                // callback returns, not inside it.
                                mHandler.post(() -> {
                                    // The null entry is added before the request; appendTickets
                                    // later passes the page to removeLastAndAppend.
                                    adapter.add(null);
                                    presenter.loadMore();
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    private void initSwipeToRefresh()
    {
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refresh());
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDaggerComponent();
        // Attached before any view exists, so the presenter holds this fragment from creation
        // until onDestroy detaches it.
        presenter.attachView(this);

        Bundle bundle = getArguments();
        // Without the argument the presenter keeps its default mode, which loads active tickets.
        if (bundle != null && bundle.containsKey(EXTRA_ACTIVE_TICKETS)) {
            Boolean isActiveTickets = (Boolean) bundle.get(EXTRA_ACTIVE_TICKETS);
            if (isActiveTickets != null)
                presenter.init(isActiveTickets);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  root = inflater.inflate(R.layout.fragment_my_tickets, container, false);
        // The unbinder is kept so that onDestroy can clear the bound fields.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cleared and the view is detached before the view fields are unbound.
        if (presenter != null)
            presenter.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initSwipeToRefresh();
        // The presenter shows the progress state and then loads page 0.
        presenter.onLoadTickets();
    }

    @Override
    public void appendTickets(List<Ticket> tickets) {
        // An empty page marks the end of the list but is still passed to the adapter.
        if (tickets.size() == 0) noMoreItems = true;
        adapter.removeLastAndAppend(tickets);
        statefulRecyclerView.updateState();
        swipeRefreshLayout.setRefreshing(false);
        // Set last, so the next scroll can request a page only after this page is in the adapter.
        loadingFinished = true;
    }

    @Override
    public void displayTickets(List<Ticket> tickets) {
        // A fresh first page reopens paging, even if an earlier page came back empty.
        noMoreItems = false;
        loadingFinished = true;
        adapter.update(tickets);
        statefulRecyclerView.updateState();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgress() {
        // Stops the swipe spinner so that only the stateful view's progress state shows.
        swipeRefreshLayout.setRefreshing(false);
        statefulRecyclerView.goToState(StatefulGroupView.State.PROGRESS_STATE);
    }

    @Override
    public void hideProgress() {
        statefulRecyclerView.goToState(StatefulGroupView.State.NORMAL_STATE);
    }

    @Override
    public void showErrorMessage(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // The error state replaces the list, and the message also shows as a short toast.
        statefulRecyclerView.goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeoutMessage() {
        swipeRefreshLayout.setRefreshing(false);
        statefulRecyclerView.goToState(StatefulGroupView.State.TIMEOUT_STATE);
    }
}
