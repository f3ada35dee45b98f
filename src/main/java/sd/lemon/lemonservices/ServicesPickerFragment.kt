/*
 * Drives a home screen that shows a service grid, banners and location-based place groups in one
 * RecyclerView built from a ConcatAdapter. The presenter calls back into the view methods here, so
 * the screen is built in steps. onViewCreated asks for services. showServices installs the grid
 * and scroll paging, starts the location permission flow and asks for banners. Once a location fix
 * is saved, the presenter loads groups. Each group registers a header adapter and requests its
 * places with the stored location, and showPlaces appends the header and the places. EventBus
 * events are delivered between onStart and onDestroy.
 */
package sd.lemon.lemonservices

import analytics.LemonAnalytics
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import banners.BannersAdapter

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.squareup.picasso.Picasso

import app.factories.places.BannersPlacesComponent
import app.factories.places.ServicesModule

import events.LocationPermissionDeniedEvent
import events.LocationPermissionGrantedEvent

import inbox.badge.UnviewedInboxBadgeCountEvent

import java.util.Calendar

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_services_picker.*

import app.config3.AppConfig
import app.config3.LemonService as LemonService2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.comment.model.Place2
import app.comment.model.Group2 as PlaceGroup

import app.lemon.R
import sd.lemon.appconfig.AppConfigService
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.BaseFragment
import sd.lemon.domain.banners.model.Banner
import sd.lemon.domain.exceptions.UnauthorizeException
import sd.lemon.inboxmessages.services.GetNotViewedInboxMessagesTotalService
import sd.lemon.places.list.PlacesListActivity
import sd.lemon.user.profile.ProfileActivity

import app.config2.Session

/**
 * Acts as the presenter's view and as the click listener of the service grid. Most adapters are
 * added to and removed from the shared concatAdapter as presenter callbacks arrive.
 */
class ServicesPickerFragment : BaseFragment(), ServicesView, LemonServicesAdapter.ServiceClickListener {
    /**
     * Taken from appComponent in onCreate. It supplies the user shown in the header and stores
     * each location fix.
     */
    private lateinit var session: Session

    @Inject
    lateinit var presenter: ServicesPresenter
    private var screenListener: ServicesScreenListener? = null
    private var retryListener: RetryListener? = null
    /**
     * Header adapters keyed by group id. showGroups fills it and showPlaces reads it, so a group's
     * places can only be shown after its group was registered.
     */
    private val groupAdapters: HashMap<Int, PlacesHeaderAdapter> = HashMap()
    var firstVisibleItem: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Kept so that onStop and the callback itself can remove the same update subscription.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Assigned only when a location fix arrives. loadPlacesForGroup reads it, so no group may
     * request places before a fix has been stored.
     */
    private lateinit var userLocation: Location
    /**
     * Created on the thread that builds the fragment, so posted work runs on the main thread.
     */
    private val handler = Handler()
    private lateinit var concatAdapter: ConcatAdapter
    private var isLoading = false
    /**
     * A single-row loading placeholder, shown at the end of the list while groups or a further
     * page are loading.
     */
    private lateinit var emptyPlacesAdapter: HomePlacesAdapter
    /**
     * Skeleton row shown at the top while banners load. It is created in initAdapters before any
     * banner callback can use it.
     */
    private var skeletonAdapter: BannersAdapter? = null
    private var bannersAdapter: BannersAdapter? = null
    /**
     * Paging gate. The scroll listener clears it when it fires, and showGroups sets it again when
     * a non-empty page arrives, so only one page request is outstanding at a time.
     */
    private var canLoadMore: Boolean = true

    /**
     * Implemented by the host to route each service pick. The fragment records analytics first and
     * then calls the matching method.
     */
    interface ServicesScreenListener {
        fun onChefSelected()
        fun onBusSelected()
        fun onDeliverySelected()
        fun onCourierSelected()
        fun onTaxiSelected()
        fun onShareSelected()
        fun onPlacesSelected()
    }

    companion object

    /**
     * Picks a greeting from the device's local hour. For example, hour 13 falls in 12..14 and
     * yields good_afternoon, and hour 3 yields good_night.
     */
    private fun getGreeting(): String {
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        return when (hour) {
            in 0..4 -> getString(R.string.good_night)
            in 5..11 -> getString(R.string.good_morning)
            in 12..14 -> getString(R.string.good_afternoon)
            in 15..23 -> getString(R.string.good_evening)

            else -> getString(R.string.hi)
        }
    }

    /**
     * Index 0 places the skeleton above the services grid, where showBanners later inserts the
     * real banners.
     */
    override fun showBannersLoading() {
        concatAdapter.addAdapter(0, skeletonAdapter!!)
    }

    override fun hideBannersLoading() {
        concatAdapter.removeAdapter(skeletonAdapter!!)
    }

    override fun startAppConfigService() {
        val serviceIntent = Intent(requireContext(), AppConfigService::class.java)
        requireActivity().startService(serviceIntent)
    }

    override fun hideGroupsLoading() {
        concatAdapter.removeAdapter(emptyPlacesAdapter)
    }

    override fun hideBanners() {
        if (bannersAdapter != null) {
            concatAdapter.removeAdapter(bannersAdapter!!)
        }
    }

    override fun showGroupsErrorMessage(message: String?) {

    }

    override fun showGroupsError(resId: Int) {

    }

    override fun showGroupsNoInternetError() {

    }

    private fun onRetryNetworkClick() {
        presenter.loadServices()
    }

    /**
     * Adds a listener that pages more groups when the user scrolls down to the end of the grid.
     */
    private fun setupScrollListener() {
        rvServices.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls are checked, so layout passes and upward scrolls never
                // start a page load.
                if (!isLoading && dy > 0) {
                    visibleItemCount = rvServices.layoutManager?.childCount!!
                    totalItemCount = rvServices.layoutManager?.itemCount!!
                    firstVisibleItem =
                        (rvServices.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()

                    // Load more once the end of the list is reached
                    if (canLoadMore && visibleItemCount + firstVisibleItem >= totalItemCount) {
                        // The gate is cleared before the deferred work runs, so the rapid scroll
                        // events that follow do not queue a second loadMore.
                        canLoadMore = false
                        // The adapter change and the request are posted to the next main-loop turn
                        // instead of running inside the scroll callback. The loading row shows at
                        // the end until showGroups or hideGroupsLoading handles the result.
                        handler.post {
                            concatAdapter.addAdapter(emptyPlacesAdapter)
                            presenter.loadMore()
                        }
                    }
                }
            }
        })
    }

    /**
     * The order matters. Injection must come before attachView because presenter is injected, and
     * the adapters need appComponent and a context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDaggerComponent()
        initAdapters()
        session = appComponent.session()
        presenter.attachView(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    /**
     * Builds an initial ConcatAdapter and the two placeholder adapters. showServices later
     * replaces concatAdapter, but the placeholders are reused.
     */
    private fun initAdapters() {
        // Without view type isolation, child adapters keep their own view type ids. The span
        // lookup in showServices relies on this to compare concatAdapter.getItemViewType against
        // the adapters' constants.
        val gAdapterConfig = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
        concatAdapter = ConcatAdapter(gAdapterConfig)
        // A list holding one null makes the adapter draw exactly one placeholder row.
        emptyPlacesAdapter = HomePlacesAdapter(requireContext(), listOf(null))
        skeletonAdapter = BannersAdapter(requireContext(), appComponent.session(), listOf(null))
    }

    override fun onLogout() {
        logout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_services_picker, container, false)
    }

    /**
     * Opens the store page for this package through the market scheme.
     */
    private fun openAppStore() {
        val appPackageName = requireContext().packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Reached when no installed app handles the market scheme. It opens the same listing
            // in the browser instead.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    override fun showNoInternetError() {
        view?.let {
            Snackbar.make(
                it,
                R.string.error_no_internet,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun showPlacesNoInternetError() {
        view?.let {
            Snackbar.make(
                it,
                R.string.error_no_internet,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    fun setRetryListener(listener: RetryListener?) {
        this.retryListener = listener
    }

    fun setScreenListener(listener: ServicesScreenListener?) {
        this.screenListener = listener
    }

    private fun initDaggerComponent() {
        val componentBuilder = BannersPlacesComponent.builder()
        componentBuilder.appComponent(appComponent)
        componentBuilder.servicesModule(ServicesModule()).build().inject(this)
    }

    /**
     * Unlike the other no-internet notices, this one offers a retry action that reloads the
     * services.
     */
    override fun showOfflineNotice() {
        view?.let {
            Snackbar.make(
                it,
                R.string.error_no_internet,
                Snackbar.LENGTH_LONG
            ).setAction(R.string.retry) {
                onRetryNetworkClick()
            }.show()
        }
    }

    /**
     * Sizes the grid by the number of services, then makes a new ConcatAdapter whose first child
     * is the services adapter. Banners and groups are added to it afterwards.
     */
    override fun showServices(services: List<LemonService2>) {
        LemonAnalytics.GeneralEvents.viewServices()
        val servicesCount = services.size
        // Column count by service count: 1..2 gives 1, 3..6 gives 3 and more than 6 gives 4. For
        // example, 5 services give 3 columns. With 0 services the default of 2 stays.
        var spanCount = 2
        if (servicesCount in 1..2)
            spanCount = 1
        else if (servicesCount in 3..6)
            spanCount = 3
        else if (services.size > 6)
            spanCount = 4

        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // Loading rows, group headers, places and banner rows span every column, while each
            // service cell takes one column. With 4 columns, a header occupies 4 spans and a
            // service occupies 1.
            override fun getSpanSize(position: Int): Int {
                // These view types take the whole row
                return when (concatAdapter.getItemViewType(position)) {
                    HomePlacesAdapter.VIEW_TYPE_LOADING, PlacesHeaderAdapter.VIEW_TYPE_HEADER, HomePlacesAdapter.VIEW_TYPE_PLACE,
                    BannersAdapter.PRODUCT_TYPE_SHIMMER, BannersAdapter.PRODUCT_TYPE_PRODUCT ->
                        layoutManager.spanCount

                    else -> 1
                }
            }
        })

        val adapter = LemonServicesAdapter(requireContext(), session, services, this)
        val gAdapterConfig = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
        // This replaces the adapter built in initAdapters. Adapters added to the old instance
        // before this point do not appear in the list.
        concatAdapter = ConcatAdapter(gAdapterConfig, adapter)

        rvServices.adapter = concatAdapter
        rvServices.layoutManager = layoutManager
        // A scroll listener is added each time showServices runs.
        setupScrollListener()
        // The location flow starts only after the grid exists, because its callbacks add and
        // remove rows on concatAdapter.
        requestLocationPermission()

        // Banners are requested last. showBannersLoading and showBanners insert at index 0 of the
        // adapter installed above.
        presenter.loadBanners()
    }

    override fun openLink(message: String) {
        showSnackBar(message)
    }

    /**
     * Shows the update dialog created with true and uses OptionalUpdateListener.
     */
    override fun showUserServices() {
        val appUpdateDialog = NewAppUpdateDialog.newInstance(true)
        appUpdateDialog.setListener(OptionalUpdateListener(appUpdateDialog, this))
        appUpdateDialog.show(childFragmentManager, "UPDATE_DIALOG")
    }

    /**
     * Shows the update dialog created with false and uses ForcedUpdateListener. Both dialogs share
     * the tag "UPDATE_DIALOG".
     */
    override fun showGuestServices() {
        val appUpdateDialog = NewAppUpdateDialog.newInstance(false)
        appUpdateDialog.setListener(ForcedUpdateListener(appUpdateDialog, this))
        appUpdateDialog.show(childFragmentManager, "UPDATE_DIALOG")
    }

    /**
     * Swaps in an empty two-column services adapter, which takes the ConcatAdapter off the list
     * until showServices installs a new one. Safe calls skip this when the view is gone.
     */
    override fun hideProgress() {
        rvServices?.layoutManager = GridLayoutManager(requireContext(), 2)
        rvServices?.adapter =
            LemonServicesAdapter(requireContext(), session, emptyList(), this)
    }

    /**
     * Four null entries make the services adapter draw four placeholder cells in a two-column
     * grid.
     */
    override fun showProgress() {
        rvServices?.layoutManager = GridLayoutManager(requireContext(), 2)
        rvServices?.adapter =
            LemonServicesAdapter(requireContext(), session, listOf(null, null, null, null), this)
    }

    /**
     * Appends the loading row at the end, below any groups already shown.
     */
    override fun showGroupsLoading() {
        concatAdapter.addAdapter(emptyPlacesAdapter)
    }

    /**
     * An empty list removes the loading row and stops, paging with it. Otherwise scrolling may ask
     * for the next page again, each group gets a header adapter registered by id, and then its
     * places are requested.
     */
    override fun showGroups(groups: List<PlaceGroup>) {
        if (groups.isEmpty()) {
            hideGroupsLoading()
            return
        }
        canLoadMore = true
        for (group in groups) {
            val headerAdapter = PlacesHeaderAdapter(
                requireContext(),
                group.name,
                object : PlacesHeaderAdapter.OnViewAllClickListener {
                    override fun onViewAllClicked() {
                        val intent = PlacesListActivity.createIntent(requireContext(), group.id, group.name)
                        context?.startActivity(intent)
                    }
                })
            // A repeated group id replaces the earlier header adapter, so later places for that id
            // use the newer header.
            groupAdapters[group.id] = headerAdapter
            // Each group issues its own places request. The results arrive separately through
            // showPlaces, possibly in a different order from the groups.
            loadPlacesForGroup(group.id)
        }
    }

    /**
     * A non-empty result removes the loading row and appends the group's header followed by its
     * places. An empty result adds nothing and leaves the loading row in place.
     */
    override fun showPlaces(groupId: Int, places: ArrayList<Place2>) {
        if (!places.isEmpty()) {
            concatAdapter.removeAdapter(emptyPlacesAdapter)
            // The !! throws if groupId was never registered by showGroups.
            concatAdapter.addAdapter(groupAdapters[groupId]!!)
            val adapter = HomePlacesAdapter(requireContext(), places)
            concatAdapter.addAdapter(adapter)
        }
    }

    override fun showPlacesError(resId: Int) {
        resId.toString()
        view?.let {
            Snackbar.make(
                it,
                getString(resId),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * An empty list adds nothing. Otherwise the banners go to the top, above the services.
     */
    override fun showBanners(banners: List<Banner>) {
        if (banners.isNotEmpty()) {
            bannersAdapter = BannersAdapter(requireContext(), session, banners)
            concatAdapter.addAdapter(0, bannersAdapter!!)
        }
    }

    override fun showErrorMessage(message: String?) {
        // A null message throws here before any Snackbar is created.
        message!!
        view?.let {
            Snackbar.make(
                it,
                message,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Starts the services load and fills the header with the session user's avatar, name and a
     * greeting. It also starts the inbox count service.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(false)
        presenter.loadServices()
        // An exception while loading the avatar is only printed, so the rest of the header setup
        // still runs.
        try {
            Picasso.with(activity)
                .load(session.user.thumbnailUrl)
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user)
                .into(imgUser)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        txtName.text = session.user.fullName
        // Passing null makes showWelcomeMessage fall back to the time-of-day greeting until the
        // presenter sends a message.
        showWelcomeMessage(null)
        imgUser.setOnClickListener { openProfile() }
        imgRefresh.setOnClickListener { retryListener?.onRetryClicked() }
        activity?.startService(Intent(activity, GetNotViewedInboxMessagesTotalService::class.java))
        // POST_NOTIFICATIONS is only a runtime permission from API 33 onward, so older devices
        // skip the prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requestNotificationPermission()

    }

    /**
     * Opens the profile for the session user and animates imgUser as a shared element under its
     * transition name.
     */
    private fun openProfile() {
        val intent = Intent(activity, ProfileActivity::class.java)
        intent.putExtra("EXTRA_USER_ID", session.user.userId)
        val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(),
            Pair<View, String>(
                imgUser,
                imgUser.transitionName
            )
        )
        startActivity(intent, activityOptions.toBundle())
    }

    override fun showWelcomeMessage(welcomeMessage: String?) {
        if (welcomeMessage != null) {
            welcome_message.text = welcomeMessage
        } else {
            welcome_message.text = getGreeting()
        }
    }

    override fun onTaxiSelected() {
        LemonAnalytics.GeneralEvents.taxiServiceClicked()
        screenListener?.onTaxiSelected()
    }

    /**
     * The mart tile is routed to the host's courier handler.
     */
    override fun onMartSelected() {
        LemonAnalytics.GeneralEvents.martServiceClicked()
        screenListener?.onCourierSelected()
    }

    /**
     * The food tile is routed to the host's delivery handler.
     */
    override fun onFoodSelected() {
        LemonAnalytics.GeneralEvents.foodServiceClicked()
        screenListener?.onDeliverySelected()
    }

    override fun onChefSelected() {
        LemonAnalytics.GeneralEvents.chefServiceClicked()
        screenListener?.onChefSelected()
    }

    override fun onBusSelected() {
        screenListener?.onBusSelected()
    }

    override fun onShareSelected() {
        LemonAnalytics.GeneralEvents.shareServiceClicked()
        screenListener?.onShareSelected()
    }

    override fun onPlacesSelected() {
        LemonAnalytics.GeneralEvents.placesServiceClicked()
        screenListener?.onPlacesSelected()
    }

    interface RetryListener {
        fun onRetryClicked()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground. The check avoids registering twice,
        // because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Config updates are delivered on the main thread and handed to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppConfigEvent(appConfig: AppConfig) {
        presenter.onAppConfigChanged(appConfig)
    }

    /**
     * No thread mode is given, so this runs on whichever thread posts the event.
     */
    @Subscribe
    fun onNotViewedInboxMessagesTotalChanged(notViewedInboxMessagesTotalBadgeCountEvent: UnviewedInboxBadgeCountEvent) {
        updateNotificationBadge(notViewedInboxMessagesTotalBadgeCountEvent.notificationsCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnauthorizedExceptionEvent(unauthorizeException: UnauthorizeException) {
        presenter.onUnauthorized()
    }

    private fun updateNotificationBadge(total: Int) {
        // A count of zero or less hides the badge. Any positive count is shown as a number.
        if (total <= 0)
            cvNotificationBadge.visibility = View.GONE
        else {
            cvNotificationBadge.visibility = View.VISIBLE
            tvBadge.text = total.toString()
        }
    }

    /**
     * Requests fine location through Dexter. A grant continues to the location-services check, and
     * a denial removes the loading row. Either outcome is broadcast on EventBus.
     */
    private fun requestLocationPermission() {
        val multiplePermissionsListener = object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                val permissionName = response.permissionName
                // The grant is checked again with ContextCompat before the event is posted and
                // location settings are inspected.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    EventBus.getDefault().post(LocationPermissionGrantedEvent())
                    checkLocationServiceEnabled()
                }
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                val permissionName = response.permissionName
                // The Snackbar is anchored to the host's contentView. The !! throws if the host
                // layout lacks that id.
                val view = requireActivity().findViewById<View>(R.id.contentView)!!
                val snackbar = Snackbar.make(
                    view, R.string.location_permission_denied_nearby,
                    Snackbar.LENGTH_LONG
                )
                snackbar.setAction(R.string.dismiss, View.OnClickListener {
                }).show()
                //Hide the Near by Services
                concatAdapter.removeAdapter(emptyPlacesAdapter)
                // Lets other listeners react to the missing location permission.
                EventBus.getDefault().post(LocationPermissionDeniedEvent())
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                // Both typeface arguments come from the text after the first "/" in app_font. A
                // string without "/" throws here.
                val appName = getString(R.string.app_font).split("/")[1]
                val boldFont = getString(R.string.app_font).split("/")[1]
                // Dexter needs the token continued or cancelled to finish the pending request. The
                // dialog is not cancelable, so one of the two buttons must be pressed.
                val dialogBuilder = MaterialDialog.Builder(activity!!)
                dialogBuilder.typeface(appName, boldFont)
                    .title(R.string.location_permission)
                    .content(R.string.location_permission_needed_for_nearby)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .iconRes(R.mipmap.ic_launcher)
                    .cancelable(false)
                    .onPositive { dialog, which -> dialog.dismiss(); token.continuePermissionRequest() }
                    .onNegative { dialog, which -> dialog.dismiss(); token.cancelPermissionRequest() }
                    .show()
            }
        }

        // The listener's callbacks run after the system or Dexter resolves the permission state.
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(multiplePermissionsListener)
            .check()
    }

    /**
     * If location services are off, the user is asked to turn them on. Answering no removes the
     * loading row. If they are already on, a fix is requested at once.
     */
    private fun checkLocationServiceEnabled() {
        val locationManager =
            activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.location_off_msg_title).setMessage(R.string.location_off_msg_body)
                .setCancelable(false)
                .setPositiveButton(R.string.yes) { dialog, id ->
                    try {
                        // The settings client is tried first. If it throws, the system location
                        // settings screen opens under request code 9000, and onActivityResult then
                        // retries the fix.
                        showEnableLocationSetting()
                    } catch (e: Exception) {
                        startActivityForResult(
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            9000
                        )
                    }
                }
                .setNegativeButton(R.string.no) { dialog, id ->
                    concatAdapter.removeAdapter(emptyPlacesAdapter)
                }.show()
        } else {
            // Location is already enabled, so this goes straight to fetching a fix.
            requestLastLocation()
        }
    }

    private fun showEnableLocationSetting() {
        // Returns quietly when the fragment is detached.
        val context = activity ?: return

        // High accuracy is the level whose device settings are checked.
        val locationRequest = LocationRequest.create()
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val locationSettingsRequest =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        val result =
            LocationServices.getSettingsClient(context).checkLocationSettings(locationSettingsRequest)

        // If the current settings already make location usable, a fix is requested without showing
        // a dialog.
        result.addOnSuccessListener { locationSettingsResponse ->
            val state = locationSettingsResponse.locationSettingsStates

            if (state.isLocationUsable()) {
                requestLastLocation()
            }
        }
        // Only resolvable failures show the system dialog to enable location, under request code
        // 9000. Other failures are ignored.
        result.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                try {
                    e.startResolutionForResult(context, 9000)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // The settings dialog could not be shown
                }
            }
        }
    }

    /**
     * Tries the cached fix first. A non-null fix is saved to the session and in userLocation, then
     * groups are loaded. A null fix falls back to live updates.
     */
    private fun requestLastLocation() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // The success listener runs once with the cached fix.
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    session.saveUserLocation(location)
                    Session.saveLastCoordinates(location.latitude, location.longitude)
                    userLocation = location
                    presenter.loadGroups()
                } else {
                    requestLocationUpdate()
                }
            }
        }
    }

    /**
     * Passes the stored userLocation to the presenter, so a fix must already be present.
     */
    private fun loadPlacesForGroup(groupId: Int) {
        presenter.loadPlaces(groupId, userLocation)
    }

    /**
     * Subscribes to live fixes only while attached and holding fine location permission.
     */
    fun requestLocationUpdate() {
        if (activity == null) {
            return
        }

        if (!isAccessFineLocationPermissionGranted()) {
            return
        }
        val locationRequest = LocationRequest.create()
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Updates are requested every second with no minimum distance, so the first available fix
        // arrives quickly.
        locationRequest.setInterval(1000)
        locationRequest.setFastestInterval(1000)
        locationRequest.setSmallestDisplacement(0F)
        // Handles only the first result. It unsubscribes, saves the fix to the session and in
        // userLocation, and then triggers the group load exactly once.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                if (locationResult != null) {
                    fusedLocationClient.removeLocationUpdates(locationCallback)
                    // The result's first location is the one used and stored.
                    val lat = locationResult.locations[0].latitude
                    val lng = locationResult.locations[0].longitude
                    userLocation = locationResult.locations[0]
                    session.saveUserLocation(userLocation)
                    Session.saveLastCoordinates(
                        userLocation.latitude,
                        userLocation.longitude
                    )

                    presenter.loadGroups()
                }
            }
        }

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {

            // Callbacks are delivered on the main looper, so the adapter updates started by
            // loadGroups run on the UI thread.
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
        }
    }

    private fun isAccessFineLocationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    override fun logoutActivity() {
        // The host activity must be a BaseActivity. Any other host throws ClassCastException on
        // this cast.
        val baseActivity: BaseActivity = activity as BaseActivity
        baseActivity.logout()
    }

    /**
     * Used with the dialog from showGuestServices. Exit closes the host activity, later dismisses
     * the dialog, and update opens the store listing and then closes the activity.
     */
    private class ForcedUpdateListener(
        private val appUpdateDialog: NewAppUpdateDialog,
        private val fragment: ServicesPickerFragment
    ) :
        NewAppUpdateDialog.UpdateListener {

        override fun onExitSelected() {
            fragment.activity?.finish()
        }

        override fun onLaterSelected() {
            appUpdateDialog.dismiss()
        }

        override fun onUpdateSelected() {
            appUpdateDialog.dismiss()
            fragment.openAppStore()
            fragment.activity?.finish()
        }
    }

    /**
     * Used with the dialog from showUserServices. Its three actions behave the same as those of
     * ForcedUpdateListener.
     */
    private class OptionalUpdateListener(
        private val appUpdateDialog: NewAppUpdateDialog,
        private val fragment: ServicesPickerFragment
    ) :
        NewAppUpdateDialog.UpdateListener {

        override fun onExitSelected() {
            fragment.activity?.finish()
        }

        override fun onLaterSelected() {
            appUpdateDialog.dismiss()
        }

        override fun onUpdateSelected() {
            appUpdateDialog.dismiss()
            fragment.openAppStore()
            fragment.activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
        // Unregistering here, not in onStop, means events keep arriving while the fragment is
        // stopped but not destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stops live location updates when the fragment leaves the screen. A pending callback that has
     * not fired is dropped.
     */
    override fun onStop() {
        super.onStop()
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Code 9000 is used for both the settings screen and the resolution dialog. Whatever the
        // result, the fix is requested again, and that request does nothing without fine
        // permission.
        if (requestCode == 9000)
            requestLastLocation()
    }

    /**
     * Asks for POST_NOTIFICATIONS only when it is missing. A custom dialog is shown first, and
     * Dexter runs only if the user taps OK.
     */
    private fun requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Uses the same font split as the location rationale dialog, so app_font must contain
            // a "/".
            val appName = getString(R.string.app_font).split("/")[1]
            val boldFont = getString(R.string.app_font).split("/")[1]
            val dialogBuilder = MaterialDialog.Builder(requireContext())
            dialogBuilder.typeface(appName, boldFont)
                .title(getString(R.string.notifications_permission))
                .content(getString(R.string.notifications_permission_desc))
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .iconRes(R.mipmap.ic_launcher)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    // Requests the permission after the explanation dialog closes. Denial only
                    // shows a Snackbar on the host's contentView.
                    Dexter.withActivity(activity)
                        .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                        .withListener(object : PermissionListener {
                            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                            }

                            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                                val view = requireActivity().findViewById<View>(R.id.contentView)!!
                                Snackbar.make(
                                    view,
                                    getString(R.string.notifications_permission_denied),
                                    Snackbar.LENGTH_LONG
                                ).setAction(R.string.dismiss, null).show()
                            }

                            override fun onPermissionRationaleShouldBeShown(
                                permission: PermissionRequest,
                                token: PermissionToken
                            ) {
                                // The rationale is the dialog already shown, so the request
                                // continues at once without asking again.
                                dialog.dismiss()
                                token.continuePermissionRequest()
                            }
                        }).check()
                }
                .onNegative { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }
}
