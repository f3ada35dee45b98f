/*
 * Shows the user's bookings as a paged list with pull-to-refresh and error states. onViewCreated
 * injects the presenter, attaches this view, sets up the list and swipe handling, then calls
 * start. The presenter answers through the MyTicketsView callbacks: displayTickets replaces the
 * list with a first page, and appendTickets adds a later page. Scrolling down near the end adds a
 * null loading row and asks the presenter for the next page. isLastPage and canLoadMore together
 * keep paging to one request at a time and stop it after an empty page.
 */
package app.bookings.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di2.EventsModule
import app.di2.TicketsComponentBuilder
import javax.inject.Inject
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.BaseFragment
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.commons.widgets.StatefulRecyclerView
import sd.lemon.places.domain.events.model.Booking
import sd.lemon.places.eventsbooking.tickets.TicketActivity

class MyTicketsFragment : BaseFragment(), MyTicketsView {

	@Inject
	lateinit var presenter: MyTicketsPresenter

	/**
	 * Set when an appended page comes back empty and cleared by displayTickets, so a refresh turns
	 * paging back on.
	 */
	private var isLastPage = false

	/**
	 * Filled on each downward scroll. Despite its name, this holds the position of the first
	 * visible item, not the last.
	 */
	var lastVisibleItem: Int = 0
	var visibleItemCount: Int = 0
	var totalItemCount: Int = 0
	/**
	 * Cleared when a page request starts and set again in appendTickets or displayTickets, so
	 * scrolling triggers at most one page request at a time.
	 */
	private var canLoadMore = true

	/**
	 * Used to post the loading row and page request, so the adapter change runs after the scroll
	 * callback returns rather than inside it.
	 */
	private val handler = Handler()
	private lateinit var adapter: BookingsAdapter
	private lateinit var layoutManager: LinearLayoutManager

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
			inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false)

	override fun onDestroyView() {
		super.onDestroyView()
		// onViewCreated attaches a new view and starts again.
		presenter.detachView()
	}

	/**
	 * The order matters: injection must come before attachView because presenter is lateinit.
	 * attachView must come before start so that showLoading reaches this view. The adapter must
	 * exist before results arrive.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initDaggerComponent()
		presenter.attachView(this)
		initRecyclerView()
		initSwipeToRefresh()
		presenter.start()
	}

	/**
	 * A first-page result replaces the whole list and resets both paging flags, so scrolling can
	 * request page 1 again.
	 */
	override fun displayTickets(ticketsList: List<Booking>) {
		isLastPage = false
		canLoadMore = true
		adapter.update(ticketsList)
		requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).updateState()
		requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
	}

	/**
	 * replaceLoadingWith swaps the null loading row added by loadMore for the new rows.
	 * canLoadMore is restored only after the list has updated.
	 */
	override fun appendTickets(ticketsList: List<Booking>) {
		if (ticketsList.isEmpty()) {
			isLastPage = true
		}
		adapter.replaceLoadingWith(ticketsList)
		requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).updateState()
		requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
		canLoadMore = true
	}

	/**
	 * Stops the swipe spinner, moves the list to its error state and shows the message as a toast.
	 */
	override fun showErrorMessage(message: String?) {
		requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
		requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE)
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
	}

	override fun showErrorRes(message: Int) {
		requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
		requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE)
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
	}

	override fun showTimeoutMessage() {
		requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
		requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).goToState(StatefulGroupView.State.TIMEOUT_STATE)
	}

	/**
	 * Clears the swipe spinner because the stateful view shows its own progress state instead.
	 */
	override fun showLoading() {
		requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
		requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).goToState(StatefulGroupView.State.PROGRESS_STATE)
	}

	/**
	 * Called by the presenter on UnauthorizeException. It assumes the host activity is a
	 * BaseActivity.
	 */
	override fun logout2() {
		(activity as BaseActivity).logout()
	}

	/**
	 * Builds a new component each time the view is created and injects presenter into this
	 * fragment.
	 */
	private fun initDaggerComponent() {
		TicketsComponentBuilder.builder()
				.appComponent(appComponent)
				.eventsModule(EventsModule())
				.build().inject(this)
	}

	private fun initRecyclerView() {
		// The list is typed as nullable Booking so that a null entry can serve as the loading row.
		// A tap opens TicketActivity with the selected booking as an extra.
		adapter = BookingsAdapter(requireActivity(),
				ArrayList<Booking?>(), object : BookingsAdapter.OnTicketClickListener {
			override fun onTicketSelected(ticket: Booking) {
				val intent = Intent(activity, TicketActivity::class.java)
				intent.putExtra("EXTRA_TICKETS_LIST", ticket)
				startActivity(intent)
			}
		})
		// The stateful view's retry action reloads from page 0.
		requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).init(adapter) { this.reloadTickets() }
		val emptyView = LayoutInflater.from(activity).inflate(R.layout.view_empty_events_tickets, null, false)
		requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).setEmptyView(emptyView)
		val recyclerView = requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).recyclerView
		layoutManager = LinearLayoutManager(activity)
		recyclerView.layoutManager = layoutManager
		val verticalDivider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
		verticalDivider.setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_small_divider)!!)
		recyclerView.addItemDecoration(verticalDivider)
		recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				// Paging is checked only on downward scrolls and only while more pages may exist.
				if (!isLastPage && dy > 0) {
					visibleItemCount = layoutManager.getChildCount()
					totalItemCount = layoutManager.getItemCount()
					lastVisibleItem = layoutManager.findFirstVisibleItemPosition()
					// Example: with 5 rows on screen, the first visible at position 15 and 20
					// items in all, 5 + 15 >= 20, so the next page is requested. The total
					// includes any loading row.
					if (canLoadMore && visibleItemCount + lastVisibleItem >= totalItemCount) {
						canLoadMore = false
						loadMore()
					}
				}
			}

			// Shows the loading row and requests the next page
			fun loadMore() {
				if (handler != null) {
					handler.post(Runnable {
						adapter.addBooking(null)
						presenter.loadNextPage()
					})
				}
			}
		})
	}

	/**
	 * A swipe-down refresh restarts at page 0, so the result arrives through displayTickets and
	 * replaces the list.
	 */
	private fun initSwipeToRefresh() {
		requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setOnRefreshListener { this.refreshTickets() }
		requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary, R.color.red)
	}

	/**
	 * Both this and refreshTickets call the same presenter refresh.
	 */
	private fun reloadTickets() {
		presenter.refresh()
	}

	private fun refreshTickets() {
		presenter.refresh()
	}
}
