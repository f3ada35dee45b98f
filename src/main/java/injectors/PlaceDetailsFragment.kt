/*
 * Shows one place's details screen: a collapsing header with an auto-scrolling image slider over a
 * paged list of reviews. Each user action goes to an injected PlaceDetailPresenter, which calls
 * back through the PlaceDetailView methods to fill the adapter and header. onViewCreated fixes the
 * setup order: session, toolbars, injection, arguments, attaching the presenter, list setup,
 * loading, then the location request. Location passes from a Dexter permission check through a
 * location-enabled check to the fused location client. Paging is coordinated by the commentsEmpty
 * and canLoadMore flags, while EventBus events and activity results trigger
 * presenter.refreshComments.
 */
package injectors

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import events.LocationDeniedEvent
import events.LocationGrantedEvent
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import de.hdodenhof.circleimageview.CircleImageView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import app.config2.Session
import me.relex.circleindicator.CircleIndicator
import links.DeepLinks
import app.place.di2.DaggerPlacesComponent
import app.place.di2.PlaceModule
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.BaseFragment
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.commons.widgets.StatefulRecyclerView
import sd.lemon.domain.order.Order
import sd.lemon.food.menucategory.MenuActivity
import sd.lemon.places.eventsbooking.EventBookingActivity
import sd.lemon.places.placedetails.GalleryActivity
import sd.lemon.places.placedetails.addnewcomment.AddNewCommentActivity
import sd.lemon.places.placedetails.replies.RepliesActivity
import sd.lemon.taxi.main.MainActivity
import sd.lemon.user.profile.ProfileActivity
import app.comment.model.Comment
import app.comment.model.CommentListItem
import app.comment.model.EmptyItem
import app.comment.model.LoadingItem
import app.comment.model.Place2
import app.comment.model.PlaceDetailsItem
import app.comment.model.PlaceImage
import events.ReplyAddedEvent
import events.ReplyDeletedEvent
import events.ReviewLikeClickedEvent
import services.ServiceType
import analytics.LocaleManager
import analytics.PreferencesManager

/**
 * Fragment that serves as the PlaceDetailView for its presenter. It must be created through
 * newInstanceByPlace or newInstanceByPlaceId, because onViewCreated calls requireArguments, which
 * throws when no arguments were set.
 */
class PlaceDetailsFragment : BaseFragment(), PlaceDetailView {

    /**
     * Filled by initDaggerComponent; because the property is lateinit, any use before that call
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: PlaceDetailPresenter
    /**
     * Full place object, taken from the EXTRA_PLACE argument and replaced whenever showPlaceInfo
     * is called. When the fragment was opened by id only, it stays null until then. The share,
     * call, directions and taxi actions all read it.
     */
    var place: Place2? = null
        private set
    /**
     * Fallback key that loadPlace uses only when no place object was passed.
     */
    private var placeId: String? = null
    /**
     * User position, starting from the value saved in the session and overwritten by each fix in
     * fetchLastLocation. While it is null, the taxi and directions actions fall back to
     * requestLocationPermission.
     */
    private var location: Location? = null
    /**
     * Assigned only in fetchLastLocation. onDestroyView touches it only when locationCallback is
     * non-null, and that can only happen after this assignment.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Non-null only while continuous updates are requested, so onDestroyView knows whether there
     * is a request to remove.
     */
    private var locationCallback: LocationCallback? = null
    private lateinit var mAdapter: PlaceCommentsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set when the first load returns no comments or a later page comes back empty, after which
     * the scroll listener stops paging. showPlaceDetails and a non-empty showComments clear it.
     */
    private var commentsEmpty = false
    /**
     * False while a load-more request is in flight, so a burst of scroll events near the end asks
     * for only one page. appendComments sets it back to true.
     */
    private var canLoadMore = true
    /**
     * Scroll metrics refreshed on each downward scroll; they only carry values into the
     * end-of-list check in the scroll listener.
     */
    var firstVisibleItem: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    private lateinit var mSession: Session


    /**
     * Handler() with no looper binds to the thread that constructs the fragment. The scroll
     * listener uses it to run adapter changes after the current scroll callback has returned.
     */
    private val handler = Handler()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_place_details, container, false)

        // Registers the stateful list container for long-press context menus.
        registerForContextMenu(view.findViewById<View>(R.id.statefulRecyclerView))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The session must exist before the saved location is read below and before
        // initRecyclerView reads the user id from it.
        mSession = Session(PreferencesManager(activity), LocaleManager(activity))
        setupCollapsingToolbar()
        setupToolbar()

        // Injection has to come before presenter.attachView and every other presenter call below.
        initDaggerComponent()

        // The companion factories set exactly one of these two arguments; the other stays null.
        place = requireArguments().getSerializable(EXTRA_PLACE) as Place2?
        placeId = requireArguments().getString(EXTRA_PLACE_ID)

        // Read now so initRecyclerView can hand it to the adapter and loadPlace can pass it to the
        // presenter. Fresher fixes arrive later through fetchLastLocation.
        location = mSession.userLocation


        presenter.attachView(this)

        // The adapter is created here, so this must run before loadPlace, whose presenter
        // callbacks write into mAdapter.
        initRecyclerView()
        initSwipeToRefresh()
        // The header shimmer keeps running until showImages receives a non-empty image list.
        requireView().findViewById<ShimmerFrameLayout>(ResourceIds.resourceIdShimmerLayout).startShimmer()
        // Loading starts before the permission request, so the first load uses the session
        // location, which may be null.
        loadPlace()
        requestLocationPermission()

        // The review is written in AddNewCommentActivity. When that screen returns RESULT_OK,
        // onActivityResult refreshes the comments.
        requireView().findViewById<FloatingActionButton>(ResourceIds.resourceIdAddNewCommentBtn).setOnClickListener {
            val intent = Intent(activity, AddNewCommentActivity::class.java)
            intent.putExtra(EXTRA_PLACE_ID, place?.placeId)
            intent.putExtra(EXTRA_PLACE_NAME, place?.name)
            startActivityForResult(intent, REQUEST_CODE)
        }

        requireView().findViewById<ImageView>(ResourceIds.resourceIdBackBtn).setOnClickListener {
            activity?.onBackPressed()
        }

    }


    private fun initDaggerComponent() {

        DaggerPlacesComponent.builder()
                .appComponent(appComponent)
                .placeModule(PlaceModule())
                .build()
                .inject(this)
    }


    /**
     * Creates the comment adapter with a listener that turns each row action into a presenter call
     * or a new activity. It then wires the stateful list, its empty view and the infinite-scroll
     * listener. The adapter starts with an empty list; rows arrive later through the view
     * callbacks.
     */
    private fun initRecyclerView() {

        val fragmentActivity = requireActivity()
        val userId = mSession.user.userId
        val comments: ArrayList<CommentListItem?> = ArrayList()
        // Local copy of the location at setup time, used only to build the adapter. The listener
        // methods read the fragment field through this@PlaceDetailsFragment, and the adapter later
        // receives fresh values through updateLocation.
        val location = location
        val listener = object : PlaceCommentsAdapter.CommentsListener {
            override fun onLikeClick(view: View?, comment: Comment, position: Int) {
                presenter.likeComment(comment)
            }

            override fun onUnlikeClick(view: View?, comment: Comment, position: Int) {
                presenter.unlikeComment(comment)
            }

            // Shortens a count with a unit suffix, e.g. 1500 -> "1.5K"
            override fun formatCount(n: Long): String {

                // Each loop pass divides by 1000 and moves one unit along. For 2,345,678 the value
                // is 2345.678 after one pass and 2.345678 after two, so index 2 gives "2.35M".
                // Values below 1000 keep index 0 and get no suffix. Negative counts never enter
                // the loop, so -5000 prints as "-5000". Long.MAX_VALUE only reaches index 6, so
                // the array cannot be overrun.
                val units = arrayOf("", "K", "M", "B", "T", "P", "E")
                var scaledCount = n.toFloat()
                var index = 0
                while (true) {
                    val hasMoreUnits = (scaledCount / 1000) >= 1
                    if (!hasMoreUnits)
                        break
                    scaledCount /= 1000
                    index++
                }

                // US symbols keep the decimal separator a dot whatever the device locale. The
                // "#.##" pattern keeps at most two fraction digits and drops trailing zeros, so
                // 1.0 prints as "1".
                val symbols = DecimalFormatSymbols(Locale.US)
                val decimalFormat = DecimalFormat("#.##", symbols)
                return String.format("%s%s", decimalFormat.format(scaledCount), units[index])
            }

            override fun onCommentMenuItemSelected(menuItem: MenuItem, comment: Comment) {

                when (menuItem.itemId) {

                    R.id.action_edit -> {

                        // Editing reuses AddNewCommentActivity with the comment attached and
                        // request code 200. onActivityResult treats every non-location request
                        // code with RESULT_OK the same way and refreshes the comments.
                        val intent = Intent(activity, AddNewCommentActivity::class.java)
                        intent.putExtra(EXTRA_PLACE_ID, place?.placeId)
                        intent.putExtra(EXTRA_COMMENT, comment)
                        startActivityForResult(intent, 200)

                    }

                    R.id.action_delete -> {
                        // Deletion runs only from the positive button; cancelling or dismissing
                        // leaves the comment alone. The dialog font is the part of app_font after
                        // the first '/', so that string must contain a slash, or index 1 throws.
                        MaterialDialog.Builder(requireContext())
                                .title(R.string.delete_review)
                                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                                .cancelable(true)
                                .content(getString(R.string.confirm_delete_review_message))
                                .positiveText(R.string.ok)
                                .onPositive { dialog, _ ->
                                    dialog.dismiss()
                                    presenter.deleteComment(comment.commentId)
                                }
                                .negativeText(R.string.cancel)
                                .onNegative { dialog, _ -> dialog.dismiss() }
                                .show()
                    }

                    R.id.action_report -> {
                        // Reporting is also confirmed first; only the positive button calls
                        // presenter.reportComment.
                        MaterialDialog.Builder(requireContext())
                                .title(R.string.are_you_sure)
                                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                                .cancelable(true)
                                .content(getString(R.string.confirm_report_review_message))
                                .positiveText(R.string.yes)
                                .onPositive { dialog, _ ->
                                    dialog.dismiss()
                                    presenter.reportComment(comment.commentId)
                                }
                                .negativeText(R.string.no)
                                .onNegative { dialog, _ -> dialog.dismiss() }
                                .show()
                    }
                }
            }

            override fun onTaxiOrderClicked(view: View?) {
                // Without a known position the order has no pickup point, so the tap starts the
                // permission flow instead and does nothing else.
                if (this@PlaceDetailsFragment.location != null) {

                    val intent = Intent(activity, MainActivity::class.java)

                    // The order runs from the user's position to the place's coordinates;
                    // orderType and carTypeId are fixed values set here.
                    val order = Order()
                    order.pickupLatitude = this@PlaceDetailsFragment.location?.latitude
                    order.pickupLongitude = this@PlaceDetailsFragment.location?.longitude
                    order.dropoffLatitude = place?.latitude
                    order.dropoffLongitude = place?.longitude
                    order.orderType = 0
                    order.carTypeId = 1

                    intent.putExtra(EXTRA_ORDER, order)

                    startActivity(intent)

                } else {
                    requestLocationPermission()
                }
            }

            override fun onCommentActionClick(view: View?, comment: Comment) {
                val intent = Intent(context, RepliesActivity::class.java)
                intent.putExtra(EXTRA_COMMENT, comment)
                startActivity(intent)
            }

            override fun onShareClicked(view: View?) {
                // Requires place to be loaded; the !! throws NullPointerException while it is
                // null.
                presenter.getPlaceLink(place?.placeId!!)
            }

            override fun onOpenMenuClicked(view: View?, storeId: String?) {

                // With no store id, only the delivery-unavailable toast is shown. Otherwise the
                // session's current service switches to FOOD before the presenter handles the
                // store, using a location that may still be null.
                if (storeId != null) {
                    mSession.currentService = ServiceType.FOOD
                    presenter.onStoreSelected(this@PlaceDetailsFragment.location, storeId)
                } else {
                    Toast.makeText(activity, getString(R.string.delivery_not_available_currently), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onCommentImagesClicked(view: View?, placeImages: ArrayList<PlaceImage>, placeName: String?) {
                val intent = Intent(activity, GalleryActivity::class.java)
                intent.putExtra(EXTRA_PLACE_IMAGES, placeImages)
                intent.putExtra(EXTRA_PLACE_NAME, placeName)
                startActivity(intent)
            }

            override fun onCallClicked(view: View?) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + place?.phone)))
            }

            override fun onUserImageClicked(imageView: CircleImageView, userId: String) {
                val intent = Intent(activity, ProfileActivity::class.java)
                intent.putExtra(EXTRA_USER_ID, userId)

                // Animates the tapped avatar into the profile screen as a shared element keyed by
                // the view's transitionName.
                val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                        Pair<View, String>(imageView, imageView.transitionName))

                startActivity(intent, activityOptions.toBundle())
            }

            override fun onBookTicketClicked(eventId: String) {
                activity?.startActivity(EventBookingActivity.createIntent(activity!!, eventId))
            }

            override fun onDirectionsClicked(view: View?) {
                // Only with a known user position; otherwise the permission flow starts, as in the
                // taxi action.
                if (this@PlaceDetailsFragment.location != null) {


                    val sourceLatitude = this@PlaceDetailsFragment.location?.getLatitude()
                    val sourceLongitude = this@PlaceDetailsFragment.location?.getLongitude()
                    val destinationLatitude = place?.latitude
                    val destinationLongitude = place?.longitude


                    // The maps URL uses the user's position as saddr and the place as daddr.
                    // ACTION_VIEW lets the system choose which app handles it.
                    val uri = Uri.parse("http://maps.google.com/maps?saddr=$sourceLatitude,$sourceLongitude" + "&daddr=$destinationLatitude, $destinationLongitude")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } else {
                    requestLocationPermission()
                }
            }

        }

        // The adapter receives the activity, the current user id, the empty row list, the
        // setup-time location and the listener above.
        mAdapter = PlaceCommentsAdapter(fragmentActivity, userId, comments, location, listener)


        // The stateful list's retry action reloads the whole place through the presenter.
        view?.findViewById<StatefulRecyclerView>(ResourceIds.resourceIdStatefulRecyclerView)?.init(mAdapter) { presenter.reloadPlace() }
        // Inflated with a null parent, so no parent layout params are applied at inflation.
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.item_comments_empty_item, null, false)
        view?.findViewById<StatefulRecyclerView>(ResourceIds.resourceIdStatefulRecyclerView)?.setEmptyView(emptyView)

        val recyclerView = view?.findViewById<StatefulRecyclerView>(ResourceIds.resourceIdStatefulRecyclerView)?.recyclerView
        layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager




        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only downward scrolls (dy > 0) can trigger paging, and none once the list is
                // known to be exhausted.
                if (commentsEmpty || dy <= 0)
                    return


                visibleItemCount = layoutManager.childCount
                totalItemCount = layoutManager.itemCount
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // The metrics above are refreshed even while a load is pending; only the request
                // itself is gated.
                if (!canLoadMore) return

                // Fires once the last adapter position is on screen. For example, 5 visible
                // children starting at position 15 with 20 items gives 5 + 15 = 20 >= 20.
                if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                    // Cleared before posting so later scroll events cannot queue a second request.
                    // Posting defers the adapter change until RecyclerView has left the scroll
                    // callback.
                    canLoadMore = false
                    handler.post {
                        mAdapter.showLoadingMore()
                        presenter.loadMoreComments()
                    }
                }

            }


        })


    }

    /**
     * Pull-to-refresh reloads the place through the presenter. showPlaceDetails, showComments,
     * appendComments and showTimeoutMessage stop the spinner, and showPlaceImagesCount decides
     * when the gesture is enabled.
     */
    private fun initSwipeToRefresh() {
        val listener = SwipeRefreshLayout.OnRefreshListener {
            presenter.reloadPlace()
        }
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.resourceIdSwipeRefreshLayout).setOnRefreshListener(listener)
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.resourceIdSwipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary, R.color.red)
    }


    /**
     * Runs the Dexter check for fine location. It is called from onViewCreated and again from the
     * taxi and directions actions whenever no location is known, so a user who already granted it
     * goes straight to onPermissionGranted.
     */
    private fun requestLocationPermission() {
        val permissionListener = object : PermissionListener {
            // Non-cancelable explanation dialog. The token must be continued or cancelled so that
            // Dexter can finish the pending request.
            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                MaterialDialog.Builder(activity!!)
                        .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                        .title(R.string.location_permission)
                        .content(R.string.location_permission_needed_for_nearby)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .iconRes(R.mipmap.ic_launcher)
                        .cancelable(false)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            token.continuePermissionRequest()
                        }
                        .onNegative { dialog, _ ->
                            dialog.dismiss()
                            token.cancelPermissionRequest()
                        }
                        .show()
            }

            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                // Confirms the grant with ContextCompat before touching location services. It then
                // posts a sticky LocationGrantedEvent, so subscribers that register later still
                // receive it.
                if (ContextCompat.checkSelfPermission(activity!!,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    ensureLocationEnabled()
                    EventBus.getDefault().postSticky(LocationGrantedEvent())
                }
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                // Denial shows a long snackbar whose action only closes it, and posts a sticky
                // LocationDeniedEvent. The location field then keeps its session value.
                val snakeBar = Snackbar.make(requireView().findViewById<LinearLayout>(ResourceIds.resourceIdRootLayout), R.string.location_permission_denied_nearby, Snackbar.LENGTH_LONG)
                snakeBar.setAction(R.string.dismiss, View.OnClickListener { })
                snakeBar.show()
                EventBus.getDefault().postSticky(LocationDeniedEvent())
            }

        }

        Dexter.withActivity(activity).withPermission(Manifest.permission.ACCESS_FINE_LOCATION).withListener(permissionListener).check()
    }


    /**
     * If the device location setting is off, offers to open the system settings with
     * LOCATION_SETTINGS_CODE. onActivityResult then calls this method again, so the check repeats
     * until location is on or the user answers no. With location on, it moves to
     * fetchLastLocation.
     */
    private fun ensureLocationEnabled() {

        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {

            AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.location_off_msg_title)
                    .setMessage(R.string.location_off_msg_body)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTINGS_CODE)
                    }
                    .setNegativeButton(R.string.no, null)
                    .show()
        } else {
            fetchLastLocation()
        }


    }

    private fun fetchLastLocation() {

        // A new client is fetched on every call. The permission is checked again right before the
        // client is used.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        if (ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // A cached fix is used when there is one. It updates the session (so the next opening
            // of the screen starts from it), the fragment field and the adapter.
            fusedLocationClient.lastLocation?.addOnSuccessListener { location: Location? ->

                if (location != null) {
                    mSession.userLocation = location
                    this@PlaceDetailsFragment.location = location
                    mAdapter.updateLocation(location)


                } else {

                    // With no cached fix, continuous high-accuracy updates are requested, but only
                    // while the fragment still has a view, because the callback writes into the
                    // adapter.
                    if (view == null) return@addOnSuccessListener

                    val locationRequest = LocationRequest.create()
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)


                    // Kept in the field so onDestroyView can remove it. Every non-null location in
                    // a batch overwrites the previous one, so the last one in the batch wins.
                    locationCallback = object : LocationCallback() {

                        override fun onLocationResult(locationResult: LocationResult) {
                            for (location in locationResult.locations) {
                                if (location != null) {
                                    mSession.userLocation = location
                                    this@PlaceDetailsFragment.location = location
                                    mAdapter.updateLocation(location)
                                }
                            }
                        }
                    }
                    // A null looper makes the client deliver results on the calling thread's
                    // looper.
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback!!, null)


                }
            }
        }
    }


    /**
     * Installs the layout's toolbar as the activity's action bar with the up and home icons
     * hidden, leaving navigation to the layout's back button. The host must be an
     * AppCompatActivity, or the cast throws.
     */
    private fun setupToolbar() {

        val appCompatActivity = activity as AppCompatActivity

        appCompatActivity.setSupportActionBar(requireView().findViewById<Toolbar>(ResourceIds.resourceIdToolbar))

        if (appCompatActivity.supportActionBar != null) {
            appCompatActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            appCompatActivity.supportActionBar!!.setDisplayShowHomeEnabled(false)
        }


    }

    /**
     * Uses the full app_font string as an asset path for both the expanded and the collapsed title
     * font; the title starts empty.
     */
    private fun setupCollapsingToolbar() {

        val fontString = getString(R.string.app_font)
        val font = Typeface.createFromAsset(resources.getAssets(), fontString)
        val collapsingToolbarLayout = requireView().findViewById<CollapsingToolbarLayout>(ResourceIds.resourceIdCollapsingToolbar)
        collapsingToolbarLayout.setTitle("")
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expanding_toolbar_text)
        collapsingToolbarLayout.setCollapsedTitleTypeface(font)
        collapsingToolbarLayout.setExpandedTitleTypeface(font)
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.START)
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.START)
    }


    /**
     * Seeds the presenter with the place object if one was passed, otherwise with the id. With
     * neither, it returns before presenter.loadPlace and nothing is requested.
     */
    private fun loadPlace() {

        if (place != null) {
            presenter.initWithPlace(place!!, location)
        } else {
            if (placeId == null) return
            presenter.initWithPlaceId(placeId!!, location)
        }

        presenter.loadPlace()
    }


    override fun showPlaceDetails(placeDetailsItem: PlaceDetailsItem) {

        // The favorite button takes its first state from the item. A tap calls the presenter and
        // flips the button at once, without waiting for a result. The new state is the negation of
        // the isFavorite value the item held when this listener was set.
        requireView().findViewById<ImageView>(ResourceIds.resourceIdFavoriteBtn).isSelected = placeDetailsItem.isFavorite
        requireView().findViewById<ImageView>(ResourceIds.resourceIdFavoriteBtn).setOnClickListener { v ->
            val isSelected = !placeDetailsItem.isFavorite
            if (isSelected)
                presenter.addToFavorites()
            else
                presenter.removeFromFavorites()

            v.isSelected = isSelected
        }
        // A freshly shown place clears the exhausted flag, so paging works again after a reload.
        commentsEmpty = false
        mAdapter.setPlace(placeDetailsItem)
        view?.findViewById<StatefulRecyclerView>(ResourceIds.resourceIdStatefulRecyclerView)?.updateState()
        view?.findViewById<SwipeRefreshLayout>(ResourceIds.resourceIdSwipeRefreshLayout)?.isRefreshing = false
    }

    override fun showCommentsHeader(commentsHeader: EmptyItem) {
        mAdapter.addCommentsHeader(commentsHeader)
    }

    override fun showCommentLiked() {

    }

    override fun showCommentUnliked() {

    }


    /**
     * onStart can run many times, and EventBus rejects registering the same subscriber twice,
     * hence the guard. Unregistering happens only in onDestroy, so events keep arriving while the
     * fragment is stopped.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)


    }

    /**
     * Stops the continuous location updates tied to this view and drops the callback, so a later
     * onDestroyView has nothing to remove.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        locationCallback = null
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * After a delete, the comments are fetched again rather than removing the row locally.
     */
    override fun onCommentDeleted() {
        presenter.refreshComments()
    }


    override fun setFavorite(isFavorite: Boolean) {
        mAdapter.updateFavorite(isFavorite)
    }


    override fun showCommentsProgress(commentProgressItem: LoadingItem) {
        mAdapter.addCommentProgress(commentProgressItem)
    }


    /**
     * An empty or missing result marks the list as exhausted, so the scroll listener stops paging,
     * and the adapter shows its empty state.
     */
    override fun showComments(comments: ArrayList<Comment>) {


        if (comments != null && comments.isNotEmpty()) {
            commentsEmpty = false
            mAdapter.update(comments)


        } else {
            mAdapter.showEmptyState()
            commentsEmpty = true
        }

        view?.findViewById<StatefulRecyclerView>(ResourceIds.resourceIdStatefulRecyclerView)?.updateState()
        view?.findViewById<SwipeRefreshLayout>(ResourceIds.resourceIdSwipeRefreshLayout)?.isRefreshing = false

    }

    /**
     * An empty page marks the list as exhausted. canLoadMore is reset either way, but the scroll
     * listener returns early on commentsEmpty, so no further page is requested.
     */
    override fun appendComments(comments: List<Comment>) {
        if (comments.isEmpty())
            commentsEmpty = true

        mAdapter.removeLastAndAppend(comments)

        view?.findViewById<StatefulRecyclerView>(ResourceIds.resourceIdStatefulRecyclerView)?.updateState()
        view?.findViewById<SwipeRefreshLayout>(ResourceIds.resourceIdSwipeRefreshLayout)?.isRefreshing = false
        canLoadMore = true
    }

    /**
     * A non-empty list fills the auto-scrolling pager and ends the shimmer. The pager advances
     * every 7000 ms, cycles, and pauses on touch. An empty list hides the whole image area. Arabic
     * sessions scroll to the right. The indicator follows the pager and observes the adapter, so
     * its dots track changes to the data.
     */
    override fun showImages(images: List<PlaceImage>) {

        if (images.isNotEmpty()) {

            requireView().findViewById<RelativeLayout>(ResourceIds.resourceIdImagesLayout).visibility = View.VISIBLE

            // The cast requires the caller to pass an ArrayList; any other List implementation
            // throws ClassCastException.
            val imageSliderAdapter = ImageSliderAdapter(requireActivity(), images as ArrayList<PlaceImage>)
            requireView().findViewById<ShimmerFrameLayout>(ResourceIds.resourceIdShimmerLayout).stopShimmer()
            requireView().findViewById<ShimmerFrameLayout>(ResourceIds.resourceIdShimmerLayout).hideShimmer()
            requireView().findViewById<AutoScrollViewPager>(ResourceIds.resourceIdImagesViewPager).setAdapter(imageSliderAdapter)
            requireView().findViewById<AutoScrollViewPager>(ResourceIds.resourceIdImagesViewPager).setInterval((7 * 1000).toLong())
            requireView().findViewById<AutoScrollViewPager>(ResourceIds.resourceIdImagesViewPager).setCycle(true)
            requireView().findViewById<AutoScrollViewPager>(ResourceIds.resourceIdImagesViewPager).setStopScrollWhenTouch(true)
            requireView().findViewById<AutoScrollViewPager>(ResourceIds.resourceIdImagesViewPager).startAutoScroll()

            if (mSession.isArabic()) {
                requireView().findViewById<AutoScrollViewPager>(ResourceIds.resourceIdImagesViewPager).setDirection(AutoScrollViewPager.Direction.RIGHT)
            }

            requireView().findViewById<CircleIndicator>(ResourceIds.resourceIdIndicator).setViewPager(requireView().findViewById<AutoScrollViewPager>(ResourceIds.resourceIdImagesViewPager))
            requireView().findViewById<CircleIndicator>(ResourceIds.resourceIdIndicator).tintIndicator(ContextCompat.getColor(requireContext(), R.color.colorPrimary), ContextCompat.getColor(requireContext(), R.color.divider))
            imageSliderAdapter.registerDataSetObserver(requireView().findViewById<CircleIndicator>(ResourceIds.resourceIdIndicator).dataSetObserver)


        } else {
            requireView().findViewById<RelativeLayout>(ResourceIds.resourceIdImagesLayout).visibility = View.GONE
        }

    }

    override fun showPlaceImagesCount(placeImagesCount: Int) {
        // Pull-to-refresh is enabled only when the app bar is fully expanded, or when it is fully
        // collapsed on a place with no images. With a totalScrollRange of 300, an offset of 0
        // enables it, -120 disables it, and -300 enables it only if placeImagesCount <= 0.
        requireView().findViewById<AppBarLayout>(ResourceIds.resourceIdAppBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val isCollapsed = Math.abs(verticalOffset) >= appBarLayout.totalScrollRange

            val result = if (isCollapsed) {
                placeImagesCount <= 0
            } else {
                verticalOffset == 0
            }



            requireView().findViewById<SwipeRefreshLayout>(ResourceIds.resourceIdSwipeRefreshLayout).isEnabled = result
        })
    }

    /**
     * Only stores the place; the share, call, directions and taxi actions read it later.
     */
    override fun showPlaceInfo(place: Place2) {
        this@PlaceDetailsFragment.place = place
    }

    override fun showMessage(message: Int) {
        if (activity != null)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorMessage(message: String?) {
        if (activity != null)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Stops the spinner and switches the list to its timeout state, whose retry reloads the place
     * through the callback given in initRecyclerView.
     */
    override fun showTimeoutMessage() {
        view?.findViewById<SwipeRefreshLayout>(ResourceIds.resourceIdSwipeRefreshLayout)?.isRefreshing = false
        view?.findViewById<StatefulRecyclerView>(ResourceIds.resourceIdStatefulRecyclerView)?.goToState(StatefulGroupView.State.TIMEOUT_STATE)
    }

    /**
     * The host must be a BaseActivity, which handles the logout.
     */
    override fun onUnauthorized() {
        (activity as BaseActivity).logout()
    }


    override fun openStoreMenu(storeId: String) {
        startActivity(MenuActivity.createRestaurantIdIntent(requireActivity(), storeId))
    }

    /**
     * Shows the delivery-unavailable message before opening the store's menu; confirming opens it
     * through openStoreMenu.
     */
    override fun openStoreSelection(storeId: String) {
        MaterialDialog.Builder(requireContext())
                .title(R.string.delivery_not_available)
                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                .cancelable(true)
                .content(getString(R.string.continue_open_menu))
                .positiveText(R.string.ok)
                .onPositive { _, _ ->
                    openStoreMenu(storeId)

                }
                .negativeText(R.string.cancel)
                .onNegative { dialog, _ -> dialog.dismiss() }
                .show()
    }


    /**
     * Requires place to be loaded, or the !! throws. A link that is supplied is shared at once.
     * Otherwise a short link is built for the place's deep link, passed to presenter.sharePlace
     * and then shared. For the name "Cafe" and the address "Main St" the subtitle is "Cafe   -
     * Main St \n"; with no address it is "Cafe   \n". A failure prints the stack trace and, while
     * the fragment is attached, shows the message in a toast.
     */
    override fun sharePlaceLink(dynamicLink: String?, placeId: String) {

        val deepLink = DeepLinks.placeLink(place?.placeId!!)
        val subtitle = "${place?.name}  ${if (place?.address != null) " - " + place?.address else ""} \n"

        if (dynamicLink != null) {
            val message = subtitle + dynamicLink
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_TEXT, message)
            startActivity(Intent.createChooser(share, getString(R.string.share_place)))
        } else {
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(deepLink))
                    .setDomainUriPrefix("https://share.example/download")
                    .setAndroidParameters(
                            DynamicLink.AndroidParameters.Builder()
                                    .setMinimumVersion(69)
                                    .build())
                    .setIosParameters(
                            DynamicLink.IosParameters.Builder(if ("prod" == "dev") "com.example.app.dev" else "com.example.app")
                                    .setAppStoreId("YOUR_APP_STORE_ID")
                                    .setIpadBundleId(if ("prod" != "dev") "com.example.app" else "com.example.app.dev")
                                    .build())
                    .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val mDynamicLink = task.result!!.shortLink
                            val shortLink = mDynamicLink.toString()

                            presenter.sharePlace(place?.placeId!!, shortLink)

                            val message = subtitle + shortLink
                            val share = Intent()
                            share.action = Intent.ACTION_SEND
                            share.type = "text/plain"
                            share.putExtra(Intent.EXTRA_TEXT, message)
                            startActivity(Intent.createChooser(share, getString(R.string.share_place)))
                        }

                    }
                    .addOnFailureListener { exception ->
                        exception.printStackTrace()

                        if (context != null)
                            Toast.makeText(requireContext(), exception.message, Toast.LENGTH_LONG).show()

                    }
        }

    }


    /**
     * Sticky subscriptions also deliver the last matching event posted before registration, so an
     * event posted while this fragment was not registered still triggers a refresh once onStart
     * registers it. All three handlers simply refetch the comments on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun newReplyAddedEvent(replyAddedEvent: ReplyAddedEvent?) {
        presenter.refreshComments()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun replyDeletedEvent(endEvent: ReplyDeletedEvent?) {
        presenter.refreshComments()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun reviewLikeClickedEvent(reviewLikeClicked: ReviewLikeClickedEvent?) {
        presenter.refreshComments()
    }


    /**
     * For LOCATION_SETTINGS_CODE the result code is ignored and the setting is checked again. Any
     * other request code with RESULT_OK, from adding or editing a review, refetches the comments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == LOCATION_SETTINGS_CODE) {
            ensureLocationEnabled()
        } else {
            if (resultCode == Activity.RESULT_OK) {
                presenter.refreshComments()
            }
        }


    }

    /**
     * Detaches the presenter, ending the pairing that attachView started in onViewCreated.
     */
    override fun onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu()
        presenter.detachView()
    }


    /**
     * The up item, android.R.id.home, goes back just like the layout's back button; other items
     * fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }


    companion object {

        /**
         * These keys serve both the fragment arguments and the extras put on intents to other
         * screens.
         */
        private const val EXTRA_PLACE = "EXTRA_PLACE"
        private const val EXTRA_PLACE_ID = "EXTRA_PLACE_ID"
        private const val EXTRA_USER_ID = "EXTRA_USER_ID"
        private const val EXTRA_ORDER = "EXTRA_ORDER"
        private const val EXTRA_COMMENT = "EXTRA_COMMENT"
        private const val EXTRA_PLACE_NAME = "EXTRA_PLACE_NAME"
        private const val EXTRA_PLACE_IMAGES = "EXTRA_PLACE_IMAGES"

        /**
         * REQUEST_CODE marks the add-review launch and LOCATION_SETTINGS_CODE the settings launch.
         * onActivityResult singles out only the settings code.
         */
        private const val REQUEST_CODE = 1
        private const val LOCATION_SETTINGS_CODE = 9000

        /**
         * The id is stored with putSerializable but read with getString in onViewCreated, which
         * works because a String is Serializable and getString returns it as a String.
         */
        @JvmStatic
        fun newInstanceByPlaceId(placeId: String): PlaceDetailsFragment {

            val fragment = PlaceDetailsFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_PLACE_ID, placeId)
            fragment.arguments = bundle
            return fragment

        }

        /**
         * Passing the whole place lets loadPlace use initWithPlace. Place2 must be Serializable
         * for putSerializable to accept it.
         */
        @JvmStatic
        fun newInstanceByPlace(place: Place2): PlaceDetailsFragment {

            val fragment = PlaceDetailsFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_PLACE, place)
            fragment.arguments = bundle
            return fragment

        }
    }


}
