/*
 * Shows a map and status panels while a trip waits for other users to join. The map shows pickup
 * and dropoff pins, the route, a countdown, offer and share cards, and joined users. onViewCreated
 * injects the presenter, attaches this view, requests the map asynchronously and starts the
 * presenter with the pickup passed through newInstance. onMapReady stores the map and only then
 * asks the presenter for the route. Sharing either reuses a link it is given or builds a short
 * Firebase Dynamic Link, which it hands back through storeShareLink. A confirmed cancel dialog
 * posts a CancelOrderEvent on the default EventBus.
 */
package sd.lemon.taxi.findclients

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

import de.hdodenhof.circleimageview.CircleImageView

import events.CancelOrderEvent

import javax.inject.Inject

import kotlinx.android.synthetic.main.finding_client_layout.*
import kotlinx.android.synthetic.main.user_joined_item.view.*

import links.DeepLinks

import com.squareup.picasso.Picasso

import org.greenrobot.eventbus.EventBus

import orders.DaggerOrdersComponent
import orders.OrdersModule

import app.order.tracking.OrderTrackingPresenter
import app.order.tracking.OrderTrackingView

import com.afollestad.materialdialogs.MaterialDialog

import app.lemon.R
import sd.lemon.commons.BaseFragment
import sd.lemon.commons.ViewUtil
import sd.lemon.domain.order.Order
import sd.lemon.domain.order.entities.JoinedUser
import lemon.taxi.book.WebViewDialogFragment

import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

/**
 * Hosts the map and panels shown while a trip is waiting for clients. The presenter drives every
 * view callback after attachView in onViewCreated, until detachView in onDestroyView.
 */
class FindClientsFragment : BaseFragment(), OnMapReadyCallback, OrderTrackingView {

    /**
     * Filled by initDaggerComponent, which must run before any presenter call, so onViewCreated
     * injects before attachView.
     */
    @Inject
    lateinit var presenter: OrderTrackingPresenter

    /**
     * Set only in onMapReady; drawRoute and the zoom methods throw
     * UninitializedPropertyAccessException if the presenter calls them before the map arrives.
     */
    private lateinit var googleMap: GoogleMap

    companion object {

        /**
         * The pickup is stored under the same key onViewCreated reads back with !!, so a fragment
         * created without this factory crashes with a NullPointerException in onViewCreated.
         */
        @JvmStatic
        fun newInstance(pickup: LatLng): FindClientsFragment {
            val fragment = FindClientsFragment()
            val bundle = Bundle()
            bundle.putParcelable("EXTRA_PICKUP_LATLNG", pickup)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.finding_client_layout, container, false)
        ButterKnife.bind(this, root)
        return root
    }

    /**
     * Order matters: inject, then attachView so callbacks have a target, then start2. The map is
     * requested before start2 but arrives asynchronously, so onMapReady may come after start2.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDaggerComponent()
        presenter.attachView(this)
        initMapFragment()
        val pickUpLatLng = arguments?.getParcelable<LatLng>("EXTRA_PICKUP_LATLNG")!!
        presenter.start2(pickUpLatLng.latitude, pickUpLatLng.longitude)
    }

    /**
     * The cancel tap reuses the presenter's timer-expired handler rather than a separate cancel
     * call.
     */
    @OnClick(R.id.cancelTextView)
    fun onCancelClicked() {
        presenter.onOrderTimerDone()
    }

    override fun hideOfferMessage() {
        offerContainer.visibility = View.GONE
    }

    /**
     * The view is detached before its views are torn down, but the presenter is stopped only in
     * onDestroy, so it outlives the view between these two callbacks.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stop()
    }

    /**
     * An empty string draws nothing. PolyUtil.decode turns the encoded polyline into LatLng
     * points, and each call adds another polyline without removing earlier ones.
     */
    override fun drawRoute(route: String) {
        if (!TextUtils.isEmpty(route)) {
            val decodedPath = com.google.maps.android.PolyUtil.decode(route)
            val polylineOptions = PolylineOptions()
                    .color(ContextCompat.getColor(requireContext(), R.color.colorPrimary)).addAll(decodedPath)
            googleMap.addPolyline(polylineOptions)
        }
    }

    override fun showCountdown(timer: String) {
        countDownTxt.visibility = View.VISIBLE
        countDownTxt.text = timer
    }

    override fun onCountdownFinished() {
        countDownTxt.visibility = View.GONE
    }

    /**
     * lat and lng are asserted non-null, so a null throws. Each call adds a new end-pin marker and
     * jumps the camera there without animation at the given zoom.
     */
    override fun zoomToDropoff(zoomRatio: Float, lat: Double?, lng: Double?) {
        val bitmap = getBitmapFromDrawable(R.drawable.ic_map_end_pin)!!
        val markerOptions = MarkerOptions().position(LatLng(lat!!, lng!!)).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        googleMap.addMarker(markerOptions)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), zoomRatio)
        googleMap.moveCamera(cameraUpdate)
    }

    /**
     * Same as zoomToDropoff but with the start pin, so calling both leaves the camera on whichever
     * ran last.
     */
    override fun zoomToPickup(zoomRatio: Float, lat: Double?, lng: Double?) {
        val bitmap = getBitmapFromDrawable(R.drawable.ic_map_start_pin)!!
        val markerOptions = MarkerOptions().position(LatLng(lat!!, lng!!)).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        googleMap.addMarker(markerOptions)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), zoomRatio)
        googleMap.moveCamera(cameraUpdate)
    }

    // Draws the drawable at its intrinsic size so it can be used as a marker icon.
    private fun getBitmapFromDrawable(drawableRes: Int): Bitmap? {
        // The drawable must have a positive intrinsic size; one reporting -1, such as a plain
        // color, makes createBitmap throw. The bitmap is never null despite the nullable return,
        // which callers rely on with !!.
        val bitmapDrawable = resources.getDrawable(drawableRes)
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(bitmapDrawable.intrinsicWidth, bitmapDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.intrinsicWidth, bitmapDrawable.intrinsicHeight)
        bitmapDrawable.draw(canvas)
        return bitmap
    }

    override fun showErrorMessageRes(stringRes: Int) {
        val stringTS = getString(stringRes)
        showSnackBar(stringTS)

    }

    override fun showErrorMessage(errorMessage: String?) {
        // A null message throws here rather than showing an empty snackbar.
        showSnackBar(errorMessage!!)
    }

    override fun showTimeoutMessage() {
        showSnackBar(getString(R.string.timed_out))
    }

    override fun showStatusText(statusTextResId: Int) {
        statusTextView.text = getString(statusTextResId)
    }

    /**
     * Builds the share text from the order's formatted addresses. With a non-null dynamicLink it
     * appends that link and opens the chooser at once. Otherwise it requests a short dynamic link
     * pointing at the join-trip deep link, stores it through the presenter, then shares it.
     */
    override fun openShare(dynamicLink: String?, order: Order) {
        val link = DeepLinks.Companion.joinTripLink(order.orderId)
        val fromAddress = formatAddress(order.fromAddress)
        val toAddress = formatAddress(order.toAddress)
        val shareMessage = "شاركني في الرحلة عبر رفيق \r\n" +
                "\r\n" +
                " من: $fromAddress" +
                "\r\n" +
                "\r\n" +
                "الى: $toAddress" +
                " \r\n" +
                "\r\n"

        if (dynamicLink != null) {
            val fullMessage = shareMessage + dynamicLink
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, fullMessage)
            startActivity(Intent.createChooser(sendIntent, "شارك الرحلة"))
        } else {
            val androidParams = DynamicLink.AndroidParameters.Builder()
                    .setMinimumVersion(69)
                    .build()

            val iOSParams = DynamicLink.IosParameters.Builder(
                    if ("prod" == "dev") "YOUR_IOS_DEV_BUNDLE_ID" else "YOUR_IOS_BUNDLE_ID")
                    .setAppStoreId("YOUR_APP_STORE_ID")
                    .setIpadBundleId(if ("prod" != "dev") "YOUR_IOS_BUNDLE_ID" else "YOUR_IOS_DEV_BUNDLE_ID")
                    .build()

            val dynamicLinkSocialMediaParams = DynamicLink.SocialMetaTagParameters.Builder()
            dynamicLinkSocialMediaParams.setTitle("شاركني في الرحلة عبر رفيق")
            dynamicLinkSocialMediaParams.setDescription(shareMessage)

            // The preview image is attached only when the order has a non-empty route image URL.
            if (!order.routeImageUrl.isNullOrEmpty())
                dynamicLinkSocialMediaParams.setImageUrl(Uri.parse(order.routeImageUrl))

            // The request completes asynchronously, so the fragment may no longer be attached when
            // the listeners run.
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://links.tripshare.example/download")
                    .setAndroidParameters(androidParams)
                    .setIosParameters(iOSParams)
                    .setSocialMetaTagParameters(dynamicLinkSocialMediaParams.build())
                    .buildShortDynamicLink(2)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val shortLink: ShortDynamicLink? = task.result
                            val uri = shortLink?.shortLink
                            presenter.storeShareLink(uri.toString())
                            val fullMessage = shareMessage + uri
                            val sendIntent = Intent()
                            sendIntent.action = Intent.ACTION_SEND
                            sendIntent.type = "text/plain"
                            sendIntent.putExtra(Intent.EXTRA_TEXT, fullMessage)
                            // isAdded guards startActivity, which would throw if the fragment was
                            // detached while the link was being built.
                            if (isAdded) startActivity(Intent.createChooser(sendIntent, "شارك الرحلة"))
                        }
                    }
                    .addOnFailureListener { e ->
                        e.printStackTrace()
                        Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
                    }
        }
    }

    // Keeps at most the first three comma-separated parts of the address.
    private fun formatAddress(address: String): String {
        // Example: "A, B, C, D" splits into "A", " B", " C", " D", and the pieces keep their
        // leading spaces, so the result is "A,  B,  C". Empty input gives "--".
        return if (!TextUtils.isEmpty(address)) {
            val arr = address.split(",".toRegex()).toTypedArray()
            val builder = StringBuilder()
            for (i in arr.indices) {
                if (i == 3) break
                builder.append(arr[i])
                // The separator goes only between kept parts: i < 2 stops it after the third part,
                // and i < arr.size - 1 stops it after the last part of a shorter address.
                if (i < 2 && i < arr.size - 1) builder.append(", ")
            }
            builder.toString()
        } else {
            "--"
        }
    }

    override fun showSupportOptions() {
        // No dialog is shown if the fragment has no context.
        context?.let { context ->
            MaterialDialog.Builder(context).run {
                // app_font must contain a "/" or indexing [1] throws. The part after the first "/"
                // is used for both typeface slots.
                val avenirFont = getString(R.string.app_font).split("/".toRegex()).toTypedArray()[1]
                typeface(avenirFont,
                        getString(R.string.app_font).split("/".toRegex()).toTypedArray()[1])
                title(R.string.cancel_order)
                content(R.string.confirm_cancel_order)
                backgroundColor(ContextCompat.getColor(requireActivity(), R.color.bg_window))
                positiveText(R.string.yes)
                negativeText(R.string.no)
                // Yes posts the cancel event through confirmCancelOrder, and No only closes the
                // dialog.
                onPositive { dialog, _ -> confirmCancelOrder(dialog) }
                onNegative { dialog, _ -> dismissCancelOrder(dialog) }
                show()
            }
        }
    }

    override fun showOfferMessage(offerMessage: String) {
        // The text is set and animated only when the container is not already visible. A second
        // non-empty message while it is showing leaves the old text in place.
        if (offerMessage.isNullOrEmpty()) offerContainer.visibility = View.GONE
        else if (offerContainer.visibility != View.VISIBLE) {
            offerContainer.visibility = View.VISIBLE
            offerMessageTextView.text = offerMessage
            YoYo.with(Techniques.SlideInUp)
                    .duration(800)
                    .playOn(offerContainer)

        }
    }

    /**
     * Stops the shimmer placeholder as well, so it does not keep animating while hidden.
     */
    override fun hideShareMessage() {
        socialHolder.visibility = View.GONE
        socialShimmer.stopShimmer()
        socialShimmer.visibility = View.GONE
    }

    override fun showShareMessage(title: String?, message: String?, imageUrl: String?) {
        // The first call swaps the shimmer placeholder for the real card. Later calls while the
        // card is visible change nothing, including its text or image.
        if (socialHolder.visibility != View.VISIBLE) {
            socialShimmer.stopShimmer()
            socialShimmer.visibility = View.GONE
            socialHolder.visibility = View.VISIBLE
            promoMessageTextView.text = title
            referralMessageTextView.text = message
            if (imageUrl.isNullOrEmpty()) promoImageView.visibility = View.GONE
            else {
                promoImageView.visibility = View.VISIBLE
                Picasso.with(requireActivity()).load(imageUrl).into(promoImageView)
            }
            YoYo.with(Techniques.FadeIn)
                    .duration(600)
                    .playOn(socialHolder)

        }
    }

    override fun showJoinedUsers(joinedUsers: List<JoinedUser>) {
        // A fresh layout manager and adapter are set on each call, so the list always reflects
        // exactly the users passed in.
        usersLists.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        usersLists.adapter = JoinedUsersAdapter(joinedUsers)
    }

    override fun setReferralEnabled(referralEnabled: Boolean) {
        shareReferralBtn.visibility = if (referralEnabled) View.VISIBLE else View.GONE
    }

    @OnClick(R.id.shareTripImageView)
    fun onShareTripClicked() {
        presenter.shareOrder()
    }


    @OnClick(R.id.lemonShareTermsTextView)
    fun onLemonShareTermsClicked() {
        val url = getString(R.string.lemon_share_terms_and_conditions_url)
        // Opens the terms URL in a child dialog, tied to this fragment's child fragment manager.
        WebViewDialogFragment.newInstance(url)
                .show(childFragmentManager, "TERMS_DIALOG")

    }

    private fun initDaggerComponent() {
        // appComponent comes from BaseFragment. inject fills every @Inject field, here the
        // presenter.
        DaggerOrdersComponent.builder().applicationComponent(appComponent).ordersModule(OrdersModule()).build().inject(this)
    }

    private fun initMapFragment() {
        (childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment)
                .getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap


        // Only the bottom padding is set, 25 dp converted by ViewUtil.dpToPx.
        googleMap.setPadding(0, 0, 0, ViewUtil.dpToPx(25))
        // uiMode is masked to its night bits, and only an explicit night mode switches to the dark
        // raw style.
        if (requireContext().resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.dark_map_style))

        // Asked only after the map field is set, so the presenter's route and zoom callbacks can
        // draw.
        presenter.showRoute()
    }

    private fun confirmCancelOrder(dialog: MaterialDialog) {
        // Posted on the default EventBus, so any registered subscriber handles the actual
        // cancellation.
        EventBus.getDefault().post(CancelOrderEvent())
        dialog.dismiss()

    }

    private fun dismissCancelOrder(dialog: MaterialDialog) {
        dialog.dismiss()
    }

    /**
     * Binds a fixed list of joined users into a horizontal row of name and avatar items.
     */
    private class JoinedUsersAdapter(private val joinedUsers: List<JoinedUser>) : RecyclerView.Adapter<JoinedUsersAdapter.JoinedUserViewHolder>() {

        override fun onBindViewHolder(holder: JoinedUserViewHolder, position: Int) {
            val user = joinedUsers[position]
            // A very short first name gets the second word added. "Ab Cde" shows "Ab Cde" because
            // "Ab" has at most three characters, while "Abcd Efg" shows only "Abcd".
            val splitNames = user.fullName.split(" ")
            val name = StringBuilder(splitNames.firstOrNull()
                    ?: "--")
            if (name.length <= 3 && splitNames.size >= 2) {
                name.append(" " + splitNames[1])
            }
            holder.nameTextView.text = name.toString()
            // The ic_user drawable replaces the avatar when loading the thumbnail fails.
            Picasso.with(holder.itemView.context).load(user.thumbnailUrl).error(R.drawable.ic_user).into(holder.avatarImageView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JoinedUserViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.user_joined_item, parent, false)
            return JoinedUserViewHolder(view)
        }

        override fun getItemCount(): Int {
            return joinedUsers.size
        }


        class JoinedUserViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            /**
             * Views come from the Kotlin synthetic lookup on the item layout and are cast to their
             * widget types.
             */
            val nameTextView = v.nameTextView as TextView
            val avatarImageView = v.userAvatarCircleImageView as CircleImageView
        }
    }
}
