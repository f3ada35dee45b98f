/*
 * Shows a paged, endless-scrolling list of places for one group, driven by PlacesListPresenter
 * through the PlacesListView callbacks. onViewCreated injects the presenter, attaches the view,
 * passes it the group id, sets up the list and pull-to-refresh, then asks for the device location
 * before the first load. Scrolling down near the end posts a next-page request. The loading and
 * endReached flags stop duplicate or pointless requests and are reset when pages arrive.
 * onDestroyView drops pending posts and detaches the presenter, so results arriving later are not
 * delivered to a view that no longer exists.
 */
package app.places

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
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
import app.comment.model.Place2
import app.comment.model.PlaceImage
import app.config2.Session
import app.places.di2.DaggerPlacesComponent
import app.places.di2.PlacesModule
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import javax.inject.Inject
import app.lemon.R
import sd.lemon.commons.BaseFragment
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.commons.widgets.StatefulRecyclerView
import sd.lemon.places.list.PlacesAdapter
import sd.lemon.places.placedetails.GalleryActivity
import sd.lemon.places.placedetails.PlaceDetailsActivity

/**
 * Places list fragment
 */
class PlacesListFragment : BaseFragment(), PlacesListView {

    /**
     * Filled by initDaggerComponent, which must run before any presenter call.
     */
    @Inject
    internal lateinit var presenter: PlacesListPresenter


    /**
     * Read from the fragment arguments in onViewCreated and forwarded to the presenter.
     */
    private var placesType:Int? = null
    private lateinit var mAdapter: PlacesAdapter

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * True while a next-page request may be started. It is set false when one is triggered and
     * back to true by showFirstPage or appendPlaces, so a failed page leaves paging off until a
     * later page arrives.
     */
    private var loading = true
    /**
     * Set when a page comes back empty. While it is set, the scroll listener does nothing until
     * showFirstPage clears it.
     */
    private var endReached = false
    /**
     * Scroll metrics, refreshed on each downward scroll and compared in the listener below.
     */
    var lastVisiblePosition: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0

    private lateinit var session: Session
    private lateinit var fusedLocationClient: FusedLocationProviderClient


    /**
     * No-arg Handler bound to the Looper of the creating thread. It is used to defer adapter
     * changes out of the scroll callback, and its queue is cleared in onDestroyView.
     */
    private val handler = Handler()

    //static method
    companion object FragmentFactory {
        @JvmStatic
        fun newInstance(placesGroupId: Int?): PlacesListFragment {
            val fragment = PlacesListFragment()
            val bundle = Bundle()
            // Uses the same key that onViewCreated reads. putSerializable accepts the nullable id.
            bundle.putSerializable("EXTRA_PLACES_TYPE", placesGroupId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //obtain the fused location client
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_places_list, container, false)
    }


    override fun onDestroy() {
        super.onDestroy()
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any posted next-page work, so it cannot touch the adapter or presenter after the
        // view is gone.
        handler.removeCallbacksAndMessages(null)
        presenter.detachView()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //dependency details
        session = Session(PreferencesManager(activity), LocaleManager(activity))


        // Must come before presenter.attachView below, because the presenter is only set once
        // injection has run.
        initDaggerComponent()

        if (arguments != null) {
            placesType = arguments?.getInt("EXTRA_PLACES_TYPE")
        }

        // Attached before any load starts, so every callback from the first request reaches this
        // view.
        presenter.attachView(this)


        placesType?.let { presenter.setPlacesGroupId(it) }


        //initialize views
        initRecyclerView()
        initSwipeToRefresh()


        //request current location and start feeding data
        requestLocation()

    }


    /*
   * We get device location before fetching and populating the places list
   */
    private fun requestLocation() {
        // Every branch ends in presenter.startLoading. With permission, it runs after the
        // last-known-location query succeeds (setting the location first when it is non-null) or
        // fails; without permission it runs at once, and the request carries null coordinates.
        if (ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient.lastLocation
                    ?.addOnSuccessListener { location: Location? ->
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            presenter.setLocation(location)
                        }
                        presenter.startLoading()
                    }
                    ?.addOnFailureListener {
                        presenter.startLoading()
                    }



        } else {
            presenter.startLoading()
        }
    }



    //Add module
    private fun initDaggerComponent() {
        // Builds the places component on the shared appComponent and injects this fragment's
        // fields.
        DaggerPlacesComponent.builder()
                .appComponent(appComponent)
                .placesModule(PlacesModule())
                .build().inject(this)
    }


    private fun initRecyclerView() {

        val context = requireActivity()
        // The Place2? element type allows the null entry added when a next page is requested.
        val list = ArrayList<Place2?>()
        mAdapter = PlacesAdapter(context, list, object : PlacesAdapter.PlaceListener {
            override fun onImagesSelected(placeImages: ArrayList<PlaceImage>) {
                val intent = Intent(activity, GalleryActivity::class.java)
                intent.putExtra("EXTRA_PLACE_IMAGES", placeImages)
                startActivity(intent)
            }


            override fun onPlaceClick(view: View?, place: Place2) {
                presenter.onPlaceClicked(place)
            }

        })


        val recyclerView = requireView().findViewById<StatefulRecyclerView>(R.id.statefulRecyclerView)
        // The retry action of the stateful view restarts loading from page 0.
        recyclerView.init(mAdapter) {
            presenter.resetAndLoad()
        }

        // Inflated without a parent and handed to the stateful view as its empty view.
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.view_empty_restaurants, null, false)
        recyclerView.setEmptyView(emptyView)


        val placesRecyclerView = recyclerView.recyclerView
        layoutManager = LinearLayoutManager(activity)
        placesRecyclerView.layoutManager = layoutManager

        val itemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_small_divider)


        // The !! throws if the divider drawable cannot be resolved.
        itemDecoration.setDrawable(divider!!)
        placesRecyclerView.addItemDecoration(itemDecoration)


        //endless scroller listener
        //recycler on scroll listener
        placesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                //check if no results
                if (endReached) return


                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                    if (loading)
                        // Triggers when the visible count plus the last visible index reaches the
                        // total. With 10 items, 4 visible and the last visible at index 6, 4 + 6 =
                        // 10 >= 10, so the next page loads.
                        if (visibleItemCount + lastVisiblePosition >= totalItemCount) {
                            loading = false
                            // Posted rather than run inline, because RecyclerView warns against
                            // changing adapter contents inside a scroll callback. A null entry is
                            // added first, then the presenter increments the page and loads it.
                            handler.post {
                                mAdapter.addPlace(null)
                                presenter.loadNextPage()
                            }
                        }
                }
            }
        })

    }




    private fun initSwipeToRefresh(){
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // Pull-to-refresh drops in-flight requests and reloads from page 0.
        swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red)
    }





    override fun showProgress() {
        // Stops the swipe spinner, so the stateful view's progress state is the only indicator
        // shown.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        requireView().findViewById<StatefulRecyclerView>(R.id.statefulRecyclerView)
                .goToState(StatefulGroupView.State.PROGRESS_STATE)
    }



    override fun showFirstPage(places: java.util.ArrayList<Place2>) {
        // A fresh first page re-enables paging and clears the end marker before the adapter
        // content is replaced.
        endReached = false
        loading = true
        mAdapter.update(places)
        requireView().findViewById<StatefulRecyclerView>(R.id.statefulRecyclerView).updateState()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
    }





    override fun openPlaceDetails(place: Place2) {
        startActivity(PlaceDetailsActivity.newIntentForPlace(requireActivity(), place))
    }


    override fun appendPlaces(places: List<Place2>) {

        // An empty page means no more results, so the scroll listener stops requesting pages.
        if (places.isEmpty())
            endReached = true

        mAdapter.appendPlaces(places)
        requireView().findViewById<StatefulRecyclerView>(R.id.statefulRecyclerView).updateState()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false

        // Re-enabled last, after the adapter holds the new items, so the next scroll measures the
        // updated count.
        loading = true
    }




    override fun showErrorMessage(message: String?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        // Shows the business-error state and also a toast with the message, which may be null.
        requireView().findViewById<StatefulRecyclerView>(R.id.statefulRecyclerView)
                .goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }


    override fun showTimeoutMessage() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        // Connection failures get the timeout state without a toast.
        requireView().findViewById<StatefulRecyclerView>(R.id.statefulRecyclerView)
                .goToState(StatefulGroupView.State.TIMEOUT_STATE)
    }



}
