/*
 * Shows a Google map of nearby places with a pin per place, a draggable sheet listing the latest
 * reviews with paged loading, and a second sheet with a summary of a tapped place. The fragment
 * acts as the view of an injected presenter: it forwards camera moves, filter chips, location
 * fixes and review actions to it, and the presenter calls back through the NearbyPlacesView
 * methods to draw pins, fill the list or move the camera. Setup order matters: onViewCreated
 * injects the presenter, builds both sheets and the list, attaches the view and requests the map,
 * and only onMapReady assigns the map that the pin, camera and location callbacks need. Location
 * comes from the fused provider client for the last known fix and from a GoogleApiClient,
 * connected in onStart and disconnected in onStop, for one-shot updates. The scroll listener,
 * appendReviews and showReviews share the canLoadMore and isLoading flags, and sticky bus events
 * reset the list to placeholders and reload it.
 */
package app.explore.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.config2.Session

import analytics.LocaleManager
import analytics.PreferencesManager

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.squareup.picasso.Picasso

import places.di3.DaggerPlacesComponent
import places.di3.PlacesModule

import javax.inject.Inject

import events.LocationPermissionDeniedEvent
import events.LocationPermissionGrantedEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import events.NewReplyAddedEvent
import events.ReplyDeletedEvent
import events.ReviewLikeClickedEvent

import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.BaseFragment
import sd.lemon.commons.ViewUtil
import sd.lemon.commons.widgets.StatefulRecyclerView
import sd.lemon.places.domain.model.Amenity
import app.comment.model.Comment
import app.comment.model.Place2 as Place
import app.comment.model.PlaceImage
import sd.lemon.places.placedetails.GalleryActivity
import sd.lemon.places.placedetails.PlaceDetailsActivity
import sd.lemon.places.placedetails.addnewcomment.AddNewCommentActivity
import sd.lemon.places.placedetails.replies.RepliesActivity
import sd.lemon.user.profile.ProfileActivity

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

/**
 * Receives the map through OnMapReadyCallback and takes presenter output through NearbyPlacesView.
 */
class PlacesMapFragment : BaseFragment(), OnMapReadyCallback, NearbyPlacesView {

	/**
	 * Lazy, so the host activity is attached before first use; the first use is the adapter built
	 * in initRecyclerView.
	 */
	private val session: Session by lazy { Session(PreferencesManager(activity), LocaleManager(activity)) }

	/**
	 * Filled by initDaggerComponent at the start of onViewCreated; because it is lateinit, any
	 * presenter call before that throws instead of being skipped.
	 */
	@Inject
	lateinit var presenter: NearbyPlacesPresenter

	/**
	 * Assigned only in onMapReady, so presenter callbacks that touch the map (showPlaces,
	 * moveCamera, updateMapLocation, enableMyLocation, the user dot) must not arrive before the
	 * map is ready.
	 */
	private lateinit var mMap: GoogleMap

	private lateinit var mapFragment: SupportMapFragment

	/**
	 * Called once from onViewCreated, so it has to be set before the view is created or the call
	 * is missed.
	 */
	private var viewReadyListener: OnViewReadyListener? = null

	/**
	 * Assigned in onCreate and again in onViewCreated; requestLastLocation reads the last fix from
	 * it.
	 */
	private lateinit var fusedLocationClient: FusedLocationProviderClient

	/**
	 * Built in onViewCreated, connected in onStart and disconnected in onStop; onStart
	 * dereferences it with !!, which holds because onViewCreated runs before onStart.
	 */
	private var googleApiClient: GoogleApiClient? = null

	/**
	 * Set in requestLocationUpdate; onStop and stopLocationRequest use it to unregister from the
	 * same client.
	 */
	private var locationCallback: LocationListener? = null

	private lateinit var placeDetailsBottomSheetBehavior: BottomSheetBehavior<ViewGroup>

	private lateinit var exploreBottomSheetBehavior: BottomSheetBehavior<ViewGroup>

	private lateinit var adapter: LatestReviewsAdapter

	private lateinit var layoutManager: LinearLayoutManager

	/**
	 * Goes false when the scroll listener asks for the next page and true again in appendReviews,
	 * so one page is requested at a time.
	 */
	private var canLoadMore = true

	private var isLoading = false

	/**
	 * These three hold the latest scroll snapshot and are written only by the scroll listener.
	 */
	var firstVisibleItem: Int = 0

	var visibleItemCount: Int = 0

	var totalItemCount: Int = 0

	/**
	 * Bound to the looper of the thread that builds the fragment; the scroll listener posts
	 * through it so the adapter is changed after the scroll callback returns, since RecyclerView
	 * rejects adapter changes made inside one.
	 */
	private val handler = Handler()

	/**
	 * Only the place pins; the user dot is kept apart so that showPlaces can remove every pin here
	 * without touching it.
	 */
	private val markers: MutableList<Marker>

	private var userLocationMarker: Marker? = null

	init {
		this.markers = ArrayList()
	}

	fun setOnViewReadyListener(listener: OnViewReadyListener?) {
		viewReadyListener = listener
	}

	/**
	 * Reads the last fix through the GoogleApiClient; with no fix nothing happens. It passes
	 * longitude first, the reverse of the order given to updateLastKnownLocation.
	 */
	private fun onMyLocationClick(view: View) {
		val lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
		if (lastLocation != null)
			presenter!!.updateLocation(lastLocation.longitude, lastLocation.latitude, NearbyPlacesPresenter.LocationSource.LAST_SELECTED_LOCATION)
	}

	/**
	 * With a last known fix it stores it, draws the user dot and asks the presenter to refresh
	 * everything; a null fix falls back to live updates, which end in onLocationChangedFix.
	 */
	private fun onInitialLocation(location: Location?) {
		if (location != null) {
			presenter!!.updateLastKnownLocation(location.latitude, location.longitude)
			addUserLocationMarker(location)
			presenter!!.refreshAll()
		} else {
			requestLocationUpdate()
		}
	}

	/**
	 * Stops updates before anything else so that only the first fix is used. Unlike
	 * onInitialLocation, it does not call refreshAll.
	 */
	private fun onLocationChangedFix(location: Location) {
		stopLocationRequest()
		presenter!!.updateLastKnownLocation(location.latitude, location.longitude)
		addUserLocationMarker(location)
	}

	/**
	 * Attached from showAmenities after the chips exist, so the chips it watches are already in
	 * the group.
	 */
	private fun initChipGroupListener() {
		requireView().findViewById<ChipGroup>(R.id.amenitiesChipGroup).setOnCheckedStateChangeListener(ChipGroup.OnCheckedStateChangeListener { group, list -> onAmenityChipsChecked(group, list) })
	}

	/**
	 * The checked ids are amenity ids, because showAmenities gives each chip its amenity's id.
	 */
	private fun onAmenityChipsChecked(group: ChipGroup, checkedIds: List<Int>) {
		presenter!!.setFilters(checkedIds as ArrayList<Int>)
	}

	/**
	 * Only expanded and collapsed are used here, even though the sheet is hideable.
	 */
	private fun setPlaceDetailsVisible(isVisible: Boolean) {
		val behaviorState: Int
		if (isVisible) {
			behaviorState = BottomSheetBehavior.STATE_EXPANDED
		} else {
			behaviorState = BottomSheetBehavior.STATE_COLLAPSED
		}

		placeDetailsBottomSheetBehavior.setState(behaviorState)
	}

	/**
	 * Swapping the operands sorts newest first: if r1 is older than r2, r2.compareTo(r1) is
	 * positive, so r1 goes after r2.
	 */
	private fun compareReviewsByDate(r1: Comment, r2: Comment): Int {
		return r2.createdAt.compareTo(r1.createdAt)
	}

	/**
	 * Fills the place summary sheet from one place and expands it. A null logo hides the logo
	 * view, and a null name or address shows the not_available text.
	 */
	private fun showPlaceSummary(place: Place) {
		if (place.placeLogo != null) {
			requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<ImageView>(R.id.placeLogoImageView).visibility = View.VISIBLE
			Picasso.with(activity).load(place.placeLogo).into(requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<ImageView>(R.id.placeLogoImageView))
		} else {
			requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<ImageView>(R.id.placeLogoImageView).visibility = View.GONE
		}

		if (place.name != null) {
			requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<TextView>(R.id.placeNameTextView).setText(place.name)
		} else {
			requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<TextView>(R.id.placeNameTextView).setText(getString(R.string.not_available))
		}

		if (place.address != null) {
			requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<TextView>(R.id.placeAddressTextView).setText(place.address)
		} else {
			requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<TextView>(R.id.placeAddressTextView).setText(getString(R.string.not_available))
		}

		// Locale.US keeps a dot as the separator in every locale; an average of 3.96 shows as
		// "4.0".
		val rating = String.format(Locale.US, "%.1f", place.avgRating)
		requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<TextView>(R.id.ratingTextView).setText(rating)

		// Cleared first so the thumbnails of the place shown before do not pile up.
		requireView().findViewById<LinearLayout>(R.id.imagesLayout).removeAllViews()

		val hasImages = !place.placeImages.isEmpty()

		val imagesScrollView = requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<HorizontalScrollView>(R.id.imagesRecyclerView)
		if (hasImages) {

			imagesScrollView.visibility = View.VISIBLE

			// Keeps only images with no commentId. With five images, two of which carry a
			// commentId, three thumbnails are shown.
			val placeImagesWithNoId = place.placeImages.filter { it.commentId == null } as ArrayList<PlaceImage>
			for (placeImage in placeImagesWithNoId) {
				val imageView = LayoutInflater.from(activity).inflate(R.layout.item_place_review_image,
						requireView().findViewById(R.id.imagesLayout), false) as ShapeableImageView
				imageLoader.load(placeImage.image)
						.placeholder(R.color.placeholder).fit().centerCrop().into(imageView)

				requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<LinearLayout>(R.id.imagesLayout).visibility = View.VISIBLE
				requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<LinearLayout>(R.id.imagesLayout).addView(imageView)

				// Set on the strip itself each pass with the same list, so a tap anywhere on it
				// opens the gallery with every kept image.
				requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).findViewById<LinearLayout>(R.id.imagesLayout).setOnClickListener { v -> openGallery(placeImagesWithNoId, v) }
			}
		} else {
			imagesScrollView.visibility = View.GONE
		}

		setPlaceDetailsVisible(true)
		// A tap on the summary sheet opens the full details of the same place.
		requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet).setOnClickListener { view -> openPlaceDetails(place, view) }
	}

	/**
	 * The delegate is kept apart so onDestroy can check isInitialized and skip building a Picasso
	 * instance only to shut it down.
	 */
	private val imageLoaderDelegate = lazy {
		Picasso.Builder(context).listener { t, uri, e -> onImageLoadFailed(t, uri, e) }.build()
	}
	private val imageLoader: Picasso by imageLoaderDelegate

	/**
	 * Load errors are only logged; the placeholder colour stays in the image view.
	 */
	private fun onImageLoadFailed(t: Picasso?, uri: Uri?, e: Exception?) {
		e?.printStackTrace()
		println("PlacesMapFragment, Picasso loading failed : " + e?.message)
	}

	private fun openGallery(placeImages: ArrayList<PlaceImage>, v: View) {
		val intent = Intent(context, GalleryActivity::class.java)
		intent.putExtra("EXTRA_PLACE_IMAGES", placeImages)
		startActivity(intent)
	}

	private fun openPlaceDetails(place: Place, view: View) {
		val intent = PlaceDetailsActivity.newIntentForPlace(requireActivity(), place)
		startActivity(intent)
	}

	/**
	 * Must run before any presenter use, which is why onViewCreated calls it first.
	 */
	private fun initDaggerComponent() {
		DaggerPlacesComponent.builder()
				.appComponent(appComponent)
				.placesModule(PlacesModule())
				.build()
				.inject(this)
	}

	/**
	 * Connection failures are dropped by the empty listener, so requestLocationUpdate simply
	 * returns while the client is not connected.
	 */
	private fun initGoogleApiClient() {
		googleApiClient = GoogleApiClient.Builder(requireActivity())
				.addApi(LocationServices.API)
				.addConnectionCallbacks(ConnectionCallbacks())
				.addOnConnectionFailedListener { }
				.build()
	}

	/**
	 * Builds the review adapter and its action listener, hooks up the empty view and divider, and
	 * adds the scroll listener that drives paging.
	 */
	private fun initRecyclerView() {
		val items = ArrayList<Comment?>()
		val listener = object : LatestReviewsAdapter.ReviewActionListener {

			override fun onLikeAdded(view: View?, comment: Comment, position: Int) {
				presenter!!.likeComment(comment)
			}

			override fun onLikeRemoved(view: View?, item: Comment, position: Int) {
				presenter!!.unlikeComment(item)
			}

			// Divides by 1000 until the value is below 1000 and counts the steps to pick the
			// suffix. 1,534,000 becomes 1534, then 1.534 with two steps, and "#.##" prints
			// "1.53M"; 999 stays "999". The largest Long needs six divisions, which is the last
			// suffix index, and a negative count is not divided.
			override fun formatCount(count: Long): String {
				var value = count.toFloat()
				var i = 0
				val suffixes = arrayOf("", "K", "M", "B", "T", "P", "E")

				while (value / 1000 >= 1.0) {
					value /= 1000.0f
					i++
				}
				val symbols = DecimalFormatSymbols(Locale.US)
				val formatter = DecimalFormat("#.##", symbols)
				return String.format("%s%s", formatter.format(value.toDouble()), suffixes[i])
			}

			override fun onOptionSelected(menuItem: MenuItem, comment: Comment) {
				when (menuItem.itemId) {
					R.id.action_report -> {
						// Splits the font resource on "/" and uses the second part as both
						// typefaces, so the string needs at least one slash or indexing throws.
						val mediumFontParts = getString(R.string.app_font).split("/")
						val regularFontParts = getString(R.string.app_font).split("/")
						MaterialDialog.Builder(requireContext())
								.title(R.string.are_you_sure)
								.typeface(mediumFontParts[1], regularFontParts[1])
								.cancelable(true)
								.content(getString(R.string.confirm_report_review_message))
								.positiveText(R.string.yes)
								.onPositive { dialog, _ ->
									dialog.dismiss()
									presenter!!.reportComment(comment.commentId)
								}
								.negativeText(R.string.no)
								.onNegative { dialog, _ -> dialog.dismiss() }
								.show()
					}
					R.id.action_edit -> {
						val intent = Intent(activity, AddNewCommentActivity::class.java)
						intent.putExtra("EXTRA_PLACE_ID", comment.place.placeId)
						intent.putExtra("EXTRA_COMMENT", comment)
						// Uses request code 200; onActivityResult reloads reviews for any code but
						// LOCATION_REQUEST_CODE when the result is RESULT_OK.
						startActivityForResult(intent, 200)
					}
					R.id.action_delete -> {
						val mediumFontParts = getString(R.string.app_font).split("/")
						val regularFontParts = getString(R.string.app_font).split("/")
						MaterialDialog.Builder(requireContext())
								.title(R.string.delete_review)
								.typeface(mediumFontParts[1], regularFontParts[1])
								.cancelable(true)
								.content(getString(R.string.confirm_delete_review_message))
								.positiveText(R.string.ok)
								.onPositive { dialog, _ ->
									dialog.dismiss()
									presenter!!.deleteComment(comment.commentId)
								}
								.negativeText(R.string.cancel)
								.onNegative { dialog, _ -> dialog.dismiss() }
								.show()
					}
				}
			}

			override fun onCommentClick(view: View?, comment: Comment) {
				val intent = Intent(context, RepliesActivity::class.java)
				intent.putExtra("EXTRA_COMMENT", comment)
				startActivity(intent)
			}

			override fun onPlaceClick(place: Place) {
				val intent = PlaceDetailsActivity.newIntentForPlace(requireActivity(), place)
				startActivity(intent)
			}

			override fun onUserClick(view: View, userId: String) {
				val intent = Intent(activity, ProfileActivity::class.java)
				intent.putExtra("EXTRA_USER_ID", userId)

				// The tapped view's transitionName becomes the shared element for the profile
				// transition.
				val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
						requireActivity(),
						Pair(view, view.transitionName))
						.toBundle()
				startActivity(intent, options)
			}

			override fun onImagesClick(images: ArrayList<PlaceImage>, placeName: String?) {
				val intent = Intent(activity, GalleryActivity::class.java)
				intent.putExtra("EXTRA_PLACE_IMAGES", images)
				intent.putExtra("EXTRA_PLACE_NAME", placeName)
				startActivity(intent)
			}
		}
		adapter = LatestReviewsAdapter(requireActivity(), session, items, listener)

		// reloadReviews is given to the stateful list as its callback.
		requireView().findViewById<StatefulRecyclerView>(R.id.latestReviewsRecyclerView).init(adapter) { reloadReviews() }

		val emptyView = LayoutInflater.from(activity).inflate(R.layout.item_comments_empty_item, null, false)
		requireView().findViewById<StatefulRecyclerView>(R.id.latestReviewsRecyclerView).setEmptyView(emptyView)
		val rv = requireView().findViewById<StatefulRecyclerView>(R.id.latestReviewsRecyclerView)?.recyclerView
		layoutManager = LinearLayoutManager(activity)
		rv?.setLayoutManager(layoutManager)

		val itemDecorator = DividerItemDecoration(requireActivity(), layoutManager.getOrientation())
		val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.divider)
		itemDecorator.setDrawable(drawable!!)
		requireView().findViewById<StatefulRecyclerView>(R.id.latestReviewsRecyclerView).getRecyclerView().addItemDecoration(itemDecorator)

		// Asks for the next page when scrolling down brings the last item into view. With 10
		// items, the first visible at 4 and 6 visible, 4 + 6 >= 10 fires it; canLoadMore then
		// blocks repeats until appendReviews.
		requireView().findViewById<StatefulRecyclerView>(R.id.latestReviewsRecyclerView).recyclerView
				.addOnScrollListener(object : RecyclerView.OnScrollListener() {
					override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
						super.onScrolled(recyclerView, dx, dy)

						// isLoading is cleared by both appendReviews and showReviews, so after a
						// page is appended, scrolling can ask for the next page.
						if (!isLoading) {
							if (dy > 0) //check for scroll down
							{
								visibleItemCount = layoutManager.getChildCount()
								totalItemCount = layoutManager.getItemCount()
								firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
								if (canLoadMore) {
									if (visibleItemCount + firstVisibleItem >= totalItemCount) {
										canLoadMore = false

										handler.post {
											// The null item is the loader row that appendReviews
											// drops through removeLastAndAppend.
											adapter.addReview(null)
											presenter!!.loadNextPage()
										}
									}
								}
							}
						}
					}
				})
	}

	/**
	 * The up arrow it turns on is handled in onOptionsItemSelected.
	 */
	private fun initToolbar() {
		val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
		(activity as AppCompatActivity).setSupportActionBar(toolbar)
		if ((activity as AppCompatActivity).supportActionBar != null) {
			(activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
			(activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(false)
		}
	}

	private val isAccessFineLocationPermissionGranted: Boolean
		get() = if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			true
		} else false

	/**
	 * Returning true consumes the tap, so the map skips its default of centring on the marker and
	 * opening an info window. The user dot is ignored, and the explore sheet is collapsed first if
	 * it was open.
	 */
	private fun onMarkerClick(marker: Marker): Boolean {
		if (marker.tag == "USER_LOCATION_DOT")
			return true

		if (exploreBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || exploreBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {

			exploreBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
			// The tag is a Place for every pin added by showPlaces.
			showPlaceSummary(marker.tag as Place)

		} else {

			showPlaceSummary(marker.tag as Place)
		}

		return true
	}

	/**
	 * Draws the user position as a centred dot tagged USER_LOCATION_DOT, so onMarkerClick skips
	 * it, plus a circle of radius 100 metres around it.
	 */
	private fun addUserLocationMarker(location: Location) {

		// Converted to a bitmap because the marker icon has to be a bitmap.
		val circleBitmap = bitmapFromDrawable(R.drawable.ic_green_dot_small)
		userLocationMarker = mMap.addMarker(MarkerOptions()
				.position(LatLng(location.latitude, location.longitude))
				.icon(BitmapDescriptorFactory.fromBitmap(circleBitmap))
				.anchor(.5f, .5f))
		userLocationMarker!!.tag = "USER_LOCATION_DOT"

		mMap.addCircle(CircleOptions()
				.center(LatLng(location.latitude, location.longitude))
				.radius(100.00)
				.strokeWidth(0f)
				.strokeColor(Color.parseColor("#156BA821"))
				.fillColor(Color.parseColor("#156BA821")))
	}

	/**
	 * Finds controls inside the map's own view by numeric id and moves one to the top right, 130dp
	 * down and 16dp in from the right. Any lookup or cast failure is swallowed, so a change in the
	 * map's view tree leaves the control where it was instead of crashing.
	 */
	private fun moveGpsButton() {
		try {
			val fragment = childFragmentManager.findFragmentById(R.id.mapFragment)
			val mapView = fragment!!.view
			if (mapView != null) {
				val btnMyLocation = mapView.findViewById<View>(Integer.parseInt("1"))
				if (btnMyLocation != null) {
					val btnParent = btnMyLocation.parent as View
					val btnLocation = btnParent.findViewById<View>(Integer.parseInt("2"))
					if (btnLocation != null) {
						val layoutParams = btnLocation.layoutParams as RelativeLayout.LayoutParams
						// position at the top right
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)

						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0)

						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)

						layoutParams.marginStart = ViewUtil.dpToPx(16)
						layoutParams.setMargins(ViewUtil.dpToPx(0), ViewUtil.dpToPx(130), ViewUtil.dpToPx(16), ViewUtil.dpToPx(0))
					}
				}
			}
		} catch (ex: Exception) {
			// Ignore
		}

	}

	/**
	 * Asks for fine location through Dexter. OK on the rationale dialog resumes the request and
	 * Cancel reports a denial to the presenter and cancels; the dialog can't be dismissed any
	 * other way.
	 */
	private fun requestLocationPermission() {
		val permissionListener = object : PermissionListener {
			override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
				val mediumFontParts = getString(R.string.app_font).split("/")
				val regularFontParts = getString(R.string.app_font).split("/")
				MaterialDialog.Builder(requireContext())
						.typeface(mediumFontParts[1], regularFontParts[1])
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
							presenter!!.onLocationPermissionDenied()
							dialog.dismiss()
							token.cancelPermissionRequest()
						}
						.show()
			}

			// Checks the permission again before telling the presenter, then makes sure location
			// services are on and posts a sticky grant event so subscribers that register later
			// still get it.
			override fun onPermissionGranted(response: PermissionGrantedResponse) {
				if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					presenter!!.onLocationPermissionGranted()
					checkLocationEnabled()
					EventBus.getDefault().postSticky(LocationPermissionGrantedEvent())
				}
			}

			// On denial it shows a snackbar and posts the matching sticky denied event.
			override fun onPermissionDenied(response: PermissionDeniedResponse) {
				Snackbar.make(requireActivity().findViewById(android.R.id.content), R.string.location_permission_denied_nearby, Snackbar.LENGTH_LONG)
						.setAction(R.string.dismiss) { }.show()

				EventBus.getDefault().postSticky(LocationPermissionDeniedEvent())
			}
		}

		Dexter.withActivity(requireActivity())
				.withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				.withListener(permissionListener)
				.check()
	}

	/**
	 * When location services are off, asks whether to open the settings screen; "No" just closes
	 * the dialog.
	 */
	private fun checkLocationEnabled() {
		val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
		if (!LocationManagerCompat.isLocationEnabled(locationManager)) {

			AlertDialog.Builder(requireContext())
					.setTitle(R.string.location_off_msg_title)
					.setMessage(R.string.location_off_msg_body)
					.setPositiveButton(R.string.yes) { di, i -> openLocationSettings(di, i) }
					.setNegativeButton(R.string.no, null)
					.show()
		}
	}

	/**
	 * The result comes back to onActivityResult under LOCATION_REQUEST_CODE, which checks again,
	 * so the prompt keeps coming back until location is on or the user declines.
	 */
	private fun openLocationSettings(di: DialogInterface, i: Int) {
		startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_REQUEST_CODE)
	}

	/**
	 * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap, so a vector drawable can
	 * serve as a marker icon.
	 */
	private fun bitmapFromDrawable(@DrawableRes vectorDrawable: Int): Bitmap {
		val drawable = resources.getDrawable(vectorDrawable)
		val canvas = Canvas()
		val bitmap = Bitmap.createBitmap(
				drawable.intrinsicWidth,
				drawable.intrinsicHeight,
				Bitmap.Config.ARGB_8888)
		canvas.setBitmap(bitmap)
		drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
		drawable.draw(canvas)
		return bitmap
	}

	private fun reloadReviews() {
		presenter!!.reloadLatestReviews()
	}

	/**
	 * Same approach as moveGpsButton, for a different control, with a 120dp top margin; failures
	 * are swallowed in the same way.
	 */
	private fun adjustMapControls() {
		try {
			val fragment = childFragmentManager.findFragmentById(R.id.mapFragment)
			val mapView = fragment!!.view
			if (mapView != null) {
				val zoomControlsButton = mapView.findViewById<View>(Integer.parseInt("1"))
				if (zoomControlsButton != null) {
					val btnParent = zoomControlsButton.parent as View
					val zoomInButton = btnParent.findViewById<View>(Integer.parseInt("5"))
					if (zoomInButton != null) {
						val zoomInButtonParams = zoomInButton.layoutParams as RelativeLayout.LayoutParams
						// position at the top right
						zoomInButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
						zoomInButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)

						zoomInButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
						zoomInButtonParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0)

						zoomInButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
						zoomInButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)

						zoomInButtonParams.marginStart = ViewUtil.dpToPx(16)
						zoomInButtonParams.setMargins(ViewUtil.dpToPx(0), ViewUtil.dpToPx(120), ViewUtil.dpToPx(16), ViewUtil.dpToPx(0))
					}
				}
			}
		} catch (ex: Exception) {
			// Ignore
		}

	}

	/**
	 * Hides the place summary, opens the explore sheet to 30% of the screen and reloads reviews.
	 */
	private fun onFabClick(view: View) {
		setPlaceDetailsVisible(false)
		exploreBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
		exploreBottomSheetBehavior.setHalfExpandedRatio(.3f)
		presenter!!.reloadLatestReviews()
	}

	/**
	 * A tap on empty map closes both sheets.
	 */
	private fun onMapClick(lng: LatLng) {
		setPlaceDetailsVisible(false)
		exploreBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
	}

	/**
	 * Runs after every camera move, including those made by moveCamera and updateMapLocation. It
	 * sends the new centre (longitude first), reloads places, and shows three placeholder rows
	 * until the reviews reload.
	 */
	private fun onCameraIdle() {
		presenter!!.onCameraMoved(mMap.cameraPosition.target.longitude, mMap.cameraPosition.target.latitude)
		presenter!!.loadNearbyPlaces()
		adapter.replaceReviews(listOf(null, null, null)) // replace reviews with placeholder items
		presenter!!.reloadLatestReviews()
	}

	/**
	 * Called with a further page: removeLastAndAppend drops the loader row added by the scroll
	 * listener before appending, then paging is allowed again.
	 */
	override fun appendReviews(reviewsList: List<Comment>) {
		if (isLoading) {
			isLoading = false
		}

		//removing loader item below list
		adapter.removeLastAndAppend(reviewsList)
		requireView().findViewById<StatefulRecyclerView>(R.id.latestReviewsRecyclerView).updateState()
		canLoadMore = true
	}

	override fun updateMapLocation(lat: Double, lng: Double) {
		mMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lng)))
	}

	override fun showMessage(message: Int) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
	}

	/**
	 * Assumes the host activity is a BaseActivity, since the cast throws otherwise.
	 */
	override fun showUnauthorized() {
		(activity as BaseActivity).logout()
	}

	/**
	 * Does nothing without permission; the result, which may be null, goes to onInitialLocation.
	 */
	override fun requestLastLocation() {
		if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			fusedLocationClient.lastLocation?.addOnSuccessListener { location -> onInitialLocation(location) }
		}
	}

	/**
	 * Moves without animation, and the camera-idle callback then reloads places and reviews for
	 * the new centre.
	 */
	override fun moveCamera(zoomLevel: Float, latitude: Double, longitude: Double) {
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoomLevel))

	}

	/**
	 * Removes every earlier pin before adding the new ones, so the map only shows the latest list.
	 * The pin icon is chosen by amenity id, with a generic pin for ids that match none, and each
	 * pin is tagged with its place for onMarkerClick.
	 */
	override fun showPlaces(places: ArrayList<Place>) {

		if (!this.markers.isEmpty()) {
			for (marker in this.markers) {
				marker.remove()
			}
			this.markers.clear()
		}

		if (places != null && !places.isEmpty()) {
			for (place in places) {
				val position = LatLng(place.latitude, place.longitude)

				val marker = mMap.addMarker(MarkerOptions().position(position))

				if (place.amenityId == Amenity.Id.Restaurant.value) {
					marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_restaurant))
				} else if (place.amenityId == Amenity.Id.Cafe.value) {
					marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_cafe))

				} else if (place.amenityId == Amenity.Id.SWEETS_AND_JUICES.value) {
					marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_juice))
				} else if (place.amenityId == Amenity.Id.SHOPS.value) {
					marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_store))
				} else {
					marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_other))
				}

				marker.tag = place
				this.markers.add(marker)
			}
		}

		mMap.setOnMarkerClickListener { marker -> onMarkerClick(marker) }
	}

	/**
	 * Adds a chip per amenity with the chip id set to the amenity id, so check() and setFilters
	 * both work with amenity ids. Amenities with no matching id keep the layout's default icon.
	 */
	override fun showAmenities(amenities: List<Amenity>) {
		for (amenity in amenities) {
			val chip = layoutInflater.inflate(R.layout.item_places_filter_chip, null, false) as Chip
			chip.id = amenity.amenityId
			chip.text = amenity.name

			if (amenity.amenityId == Amenity.Id.Restaurant.value) {
				chip.chipIcon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_outline_restaurant_24)

			} else if (amenity.amenityId == Amenity.Id.Cafe.value) {
				chip.chipIcon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_outline_local_cafe_24)

			} else if (amenity.amenityId == Amenity.Id.SWEETS_AND_JUICES.value) {
				chip.chipIcon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_outline_local_drink_24)

			} else if (amenity.amenityId == Amenity.Id.SHOPS.value) {
				chip.chipIcon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_outline_shopping_bag_24)
			}
			requireView().findViewById<ChipGroup>(R.id.amenitiesChipGroup).addView(chip)
		}

		// scroll the chip container to its first chip
		requireView().findViewById<HorizontalScrollView>(R.id.amenityChipGroupContainer).requestChildFocus(requireView().findViewById<ChipGroup>(R.id.amenitiesChipGroup).getChildAt(0), requireView().findViewById<ChipGroup>(R.id.amenitiesChipGroup).getChildAt(0))

		// Attached before the saved filters are checked, so those checks reach the presenter
		// through onAmenityChipsChecked just like user taps.
		initChipGroupListener()
		// The amenities picked in PlacesFiltersActivity (EXTRA_FILTERS_LIST) are applied by checking their chips.
		val filters = requireActivity().intent.getStringArrayListExtra("EXTRA_FILTERS_LIST")
		// Matches the filter strings against each amenity's amenity field; with no extra, no chip
		// is checked.
		amenities.filter { filters?.contains(it.amenity) == true }.forEach { requireView().findViewById<ChipGroup>(R.id.amenitiesChipGroup).check(it.amenityId) }
	}

	/**
	 * Sticky subscription: a reply added while the fragment was stopped is delivered when onStart
	 * registers it again.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun newReplyAddedEvent(event: NewReplyAddedEvent) {
		// replace reviews with placeholder items
		adapter.replaceReviews(listOf(null, null, null))

		presenter!!.reloadLatestReviews()
	}

	/**
	 * The settings screen is checked again whatever it returns; for other requests only RESULT_OK
	 * triggers a review reload.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == LOCATION_REQUEST_CODE) {
			checkLocationEnabled()
		} else if (resultCode == Activity.RESULT_OK) {
			presenter!!.reloadLatestReviews()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
	                          savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_places_map, container, false)
	}

	/**
	 * Detaches the presenter and shuts down Picasso only if it was ever built.
	 */
	override fun onDestroy() {
		super.onDestroy()
		presenter!!.detachView()
		if (imageLoaderDelegate.isInitialized()) imageLoader.shutdown()
	}

	override fun onDestroyView() {
		super.onDestroyView()

	}

	/**
	 * Stores the map and styles it, moves the controls, asks for location permission, tells the
	 * presenter, and then wires the FAB, tap, camera-idle and my-location listeners.
	 */
	override fun onMapReady(googleMap: GoogleMap) {
		mMap = googleMap

		// The 25dp bottom padding keeps the map's own controls and logo clear of the bottom edge.
		googleMap.setPadding(0,0,0, ViewUtil.dpToPx(25))

		mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context,
				R.raw.lemon_places_map_style))

		// In night mode the dark style replaces the base style set just above.
		if (requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
			mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity,
					R.raw.places_dark_map_style))
		}


		mMap.getUiSettings().setCompassEnabled(true)

		moveGpsButton()
		adjustMapControls()
		requestLocationPermission()
		presenter!!.onMapReady()

		requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { view -> onFabClick(view) }

		mMap.setOnMapClickListener { lng -> onMapClick(lng) }

		mMap.setOnCameraIdleListener {
			onCameraIdle()
		}

		requireView().findViewById<CardView>(R.id.fabMyLocation).setOnClickListener { view -> onMyLocationClick(view) }
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			activity?.onBackPressed()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Pairs with onStop: the client connects and the fragment registers on the event bus only
	 * while started.
	 */
	override fun onStart() {
		super.onStart()
		googleApiClient!!.connect()
		EventBus.getDefault().register(this)
	}

	/**
	 * Location updates are removed while the client is still connected, before it disconnects.
	 */
	override fun onStop() {
		super.onStop()
		if (googleApiClient!!.isConnected()) {
			if (locationCallback != null)
				LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationCallback)

			googleApiClient!!.disconnect()
		}
		EventBus.getDefault().unregister(this)
	}

	/**
	 * Injection comes first because every later step may use the presenter; the API client is
	 * built here so onStart can connect it.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initDaggerComponent()
		initToolbar()
		viewReadyListener?.onViewReady()

		initGoogleApiClient()

		exploreBottomSheetBehavior = BottomSheetBehavior.from<ViewGroup>(requireView().findViewById<MaterialCardView>(R.id.exploreBottomSheet))
		exploreBottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
			override fun onSlide(bottomSheet: View, slideOffset: Float) {
			}

			// The FAB is hidden while the explore sheet is being dragged or is open, and shown in
			// the other states.
			override fun onStateChanged(bottomSheet: View, newState: Int) {
				if (newState == BottomSheetBehavior.STATE_DRAGGING ||
						newState == BottomSheetBehavior.STATE_EXPANDED ||
						newState == BottomSheetBehavior.STATE_HALF_EXPANDED
				) {
					requireView().findViewById<FloatingActionButton>(R.id.fab).setVisibility(View.GONE)
					view.invalidate()
				} else {
					requireView().findViewById<FloatingActionButton>(R.id.fab).setVisibility(View.VISIBLE)
				}

				view.invalidate()
			}
		})
		exploreBottomSheetBehavior.setHideable(true)
		// With fitToContents off the sheet can rest half expanded, at the 30% ratio set below.
		exploreBottomSheetBehavior.setFitToContents(false)
		exploreBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
		exploreBottomSheetBehavior.setHalfExpandedRatio(.3f)
		// Hidden at start to match the half-expanded state just set.
		requireView().findViewById<FloatingActionButton>(R.id.fab).setVisibility(View.GONE)


		placeDetailsBottomSheetBehavior = BottomSheetBehavior.from<ViewGroup>(requireView().findViewById<LinearLayout>(R.id.placeDetailsBottomSheet))
		placeDetailsBottomSheetBehavior.addBottomSheetCallback(PlaceSheetCallback())
		placeDetailsBottomSheetBehavior.setHideable(true)
		placeDetailsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)

		initRecyclerView()
		// Starts the list with one loader row until the first reviews arrive.
		adapter.addReview(null)

		presenter!!.attachView(this)
		presenter!!.loadAmenities()

		mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
		// The map arrives later in onMapReady; until then mMap is unset.
		mapFragment.getMapAsync(this)

		fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

		val havePermission = isAccessFineLocationPermissionGranted

		presenter!!.setLocationPermission(havePermission)

	}

	/**
	 * Turns on the map's own location layer only when permission is held, since the map rejects it
	 * without permission.
	 */
	override fun enableMyLocation() {
		if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			mMap.setMyLocationEnabled(true)
		}
	}

	/**
	 * Sorts the given list in place, newest first, before handing it to the adapter.
	 */
	override fun showReviews(reviewsList: List<Comment>) {
		isLoading = false
		(reviewsList as ArrayList<Comment>).sortWith { a, b -> compareReviewsByDate(a, b) }

		adapter.update(reviewsList)
		requireView().findViewById<StatefulRecyclerView>(R.id.latestReviewsRecyclerView).updateState()
	}

	override fun showCommentDeleted() {
		presenter!!.reloadLatestReviews()
	}

	override fun showErrorMessage(message: String?) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
	}

	override fun showTimeoutMessage() {
		val message = getString(R.string.timed_out)
		showSnackBar(message)
	}

	// The spinner covers the map until the presenter hears that the map is ready.
	override fun hideLoading() {
		requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun replyDeletedEvent(event: ReplyDeletedEvent) {
		// replace reviews with placeholder items
		adapter.replaceReviews(listOf(null, null, null))
		presenter!!.reloadLatestReviews()
	}

	/**
	 * Returns quietly when the client is missing, not connected or lacks permission. Any earlier
	 * callback is removed first so only one stays registered. setInterval takes milliseconds, so 5
	 * * 60 asks for a fix every 300 ms, but onLocationChangedFix stops updates after the first
	 * one.
	 */
	fun requestLocationUpdate() {
		// Create the location request to start receiving updates
		if (this.googleApiClient == null) {
			return
		}

		if (!this.googleApiClient!!.isConnected()) {
			return
		}

		if (this.locationCallback != null) {
			this.stopLocationRequest()
		}


		if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return
		}

		this.locationCallback = LocationListener { location -> onLocationChangedFix(location) }

		val mLocationRequest = LocationRequest.create()
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
		mLocationRequest.setInterval((5 * 60).toLong()).setFastestInterval((5 * 60).toLong())
		mLocationRequest.setSmallestDisplacement(0f)
		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, locationCallback)
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun reviewLikeClickedEvent(event: ReviewLikeClickedEvent) {
		// replace reviews with placeholder items
		adapter.replaceReviews(listOf(null, null, null))
		presenter!!.reloadLatestReviews()
	}

	/**
	 * Does nothing when no callback was ever registered.
	 */
	fun stopLocationRequest() {
		if (this.locationCallback != null) {
			LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationCallback)
		}
	}

	/**
	 * Both callbacks are empty, so connecting does not start location updates by itself.
	 */
	private class ConnectionCallbacks : GoogleApiClient.ConnectionCallbacks {

		override fun onConnected(bundle: Bundle?) {
		}

		override fun onConnectionSuspended(i: Int) {}

	}

	/**
	 * A no-op callback for the place summary sheet.
	 */
	private class PlaceSheetCallback : BottomSheetBehavior.BottomSheetCallback() {

		override fun onSlide(bottomSheet: View, slideOffset: Float) {}

		override fun onStateChanged(bottomSheet: View, newState: Int) {}

	}

	/**
	 * Its single method is called once from onViewCreated.
	 */
	interface OnViewReadyListener {
		fun onViewReady()
	}

	companion object {
		/**
		 * Marks the return from the location settings screen in onActivityResult.
		 */
		private const val LOCATION_REQUEST_CODE = 9000
	}
}
