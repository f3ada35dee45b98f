/*
 * Hosts the favorite places list and drives its presenter: onViewCreated injects the presenter,
 * wires pull-to-refresh and the list, then attaches the fragment as the view and starts the first
 * load. The presenter answers through the FavoritePlacesView methods, which update the adapter,
 * switch the StatefulRecyclerView between its states and stop the swipe spinner. Endless scrolling
 * hangs on canLoadMore: a scroll near the end clears it, appends a null loading row and asks for
 * the next page, and a page arriving sets it again.
 */
package favoriteplaces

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
import analytics.LocaleManager
import analytics.PreferencesManager
import app.comment.model.FavoritePlace
import app.comment.model.Place2 as Place
import app.config2.Session
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseFragment
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.commons.widgets.StatefulRecyclerView
import sd.lemon.places.placedetails.PlaceDetailsActivity
import app.places.di.DaggerPlacesComponent
import app.places.di.PlacesModule
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class FavoritePlacesFragment : BaseFragment(), FavoritePlacesView {

    /**
     * Cleared as soon as a next-page request fires, so further scrolls cannot queue a second one;
     * only showPlaces or showMorePlaces set it again, so after a failed page no more pages are
     * requested until a reload succeeds.
     */
    private var canLoadMore = true
    /**
     * While true, scroll events are ignored. showMorePlaces and showPlaces reset it.
     */
    private var loading = false

    /**
     * Written on each downward scroll: firstVisibleItemPosition holds the layout manager's child
     * count and lastVisibleItemPosition holds the first visible adapter position.
     */
    var lastVisibleItemPosition: Int = 0
    var firstVisibleItemPosition: Int = 0
    var totalItemCount: Int = 0

    private lateinit var adapter: FavoritePlacesAdapter
    private lateinit var layoutManager: LinearLayoutManager

    @Inject
    lateinit var presenter: FavoritePlacesPresenter

    private val handler = Handler()
    private val places = arrayListOf<Place>()
    private val session: Session = Session(PreferencesManager(activity), LocaleManager(activity))

    private fun initDaggerComponent() {

        val component = DaggerPlacesComponent.builder()
                .appComponent(appComponent)
                .placesModule(PlacesModule())
                .build()
        component.injectFragment(this)
    }

    private fun initRecyclerView() {

        val ctx = requireActivity()

        // The adapter starts empty and rows arrive through showPlaces; a click goes to the
        // presenter, which answers with openPlaceDetails.
        adapter = FavoritePlacesAdapter(ctx, arrayListOf(), object : FavoritePlacesAdapter.OnPlaceClickListener {

            override fun onPlaceClick(view: View?, place: FavoritePlace) {
                presenter.onPlaceClicked(place)
            }
        })

        val statefulRecyclerView = requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView)
        // The lambda given to init calls presenter.reload, which restarts from page 0.
        statefulRecyclerView.init(adapter) { presenter.reload() }

        val emptyView = LayoutInflater.from(activity).inflate(R.layout.item_favorite_places_empty_item, null, false)
        statefulRecyclerView.setEmptyView(emptyView)

        val recyclerView = statefulRecyclerView.getRecyclerView()
        layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager

        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_small_divider)
        dividerItemDecoration.setDrawable(drawable!!)

        recyclerView.addItemDecoration(dividerItemDecoration)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                if (loading) {
                    return
                }

                if (dy > 0) { //check for scroll down
                    firstVisibleItemPosition = layoutManager.getChildCount()
                    totalItemCount = layoutManager.getItemCount()
                    lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // Upward scrolls never page. The test fires when child count plus first
                    // visible position reaches the item count, for example 5 children starting at
                    // position 15 of 20 gives 20 >= 20.
                    if (canLoadMore && (firstVisibleItemPosition + lastVisibleItemPosition >= totalItemCount)) {
                        canLoadMore = false
                        // Posted rather than run inline because RecyclerView rejects adapter
                        // changes made inside a scroll callback; the null row becomes the loading
                        // row that appendPlaces removes later.
                        handler.post {
                            adapter.addPlace(null)
                            presenter.loadNextPage()
                        }
                    }
                }
            }
        })
    }

    private fun initSwipeToRefresh() {

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_favorite_places, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: presenter must be injected before anything uses it, the adapter must
        // exist before results arrive, and attachView must come before start, or the showProgress
        // call would go to a null view.
        initDaggerComponent()
        initSwipeToRefresh()
        initRecyclerView()

        presenter.attachView(this)
        presenter.start()
    }

    override fun showProgress() {

        // The swipe spinner is turned off so that only the stateful view's progress state shows.
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
        requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).goToState(StatefulGroupView.State.PROGRESS_STATE)
    }

    override fun showPlaces(places: ArrayList<FavoritePlace>) {

        loading = false
        canLoadMore = true
        // A first page replaces the whole list, including any null loading row still present.
        adapter.update(places)
        requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).updateState()
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
    }

    override fun showErrorMessage(s: String?) {

        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
        // Used for every failure other than ConnectionException, and the presenter's message is
        // also shown as a toast.
        requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE)
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
    }

    override fun showTimeoutMessage() {

        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
        requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).goToState(StatefulGroupView.State.TIMEOUT_STATE)
    }

    override fun openPlaceDetails(place: Place) {
        startActivity(PlaceDetailsActivity.newIntentForPlace(activity!!, place))
    }

    override fun showMorePlaces(places: List<FavoritePlace>) {

        loading = false
        // appendPlaces expects the null loading row added in onScrolled to still be last.
        adapter.appendPlaces(places)
        requireView().findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView).updateState()
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
        canLoadMore = true
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching clears the presenter's view and its subscriptions, so no result reaches
        // requireView after the view is gone, where requireView would throw.
        presenter.detachView()
    }

    companion object {

        @JvmStatic
        fun newInstance(userId: String): FavoritePlacesFragment {

            val bundle = Bundle()
            // The user id is kept in the fragment's arguments under EXTRA_USER_ID.
            bundle.putString("EXTRA_USER_ID", userId)

            val fragment = FavoritePlacesFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
