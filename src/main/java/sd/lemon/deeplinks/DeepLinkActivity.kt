/*
 * Routes an incoming deep-link URI to the matching screen, then closes itself. onCreate stores the
 * URI, sends logged-out users to login after saving the link in the session, cuts the path down to
 * the part after "app/", and looks up a DeepLinkType by exact match. Store, item and food-group
 * links first launch the location screen, and handleResult replays them only when that screen
 * returns RESULT_OK. Every other type goes straight to handleDeepLink. handleDeepLink reads one
 * query parameter for the type, starts the target activity and finishes. deepLinkPath and
 * deepLinkData are the state carried from onCreate into the result callback.
 */
package sd.lemon.deeplinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.ActivityResult

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import app.config2.Session

import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.deeplinks.locationhandler.LocationHandlerActivity
import sd.lemon.food.groups.GroupDetailsActivity
import sd.lemon.food.itemoptions.ItemOptionsActivity
import sd.lemon.food.menucategory.MenuActivity
import sd.lemon.inboxmessages.details.InboxMessageDetailsActivity
import sd.lemon.places.eventsbooking.EventBookingActivity
import sd.lemon.places.list.PlacesListActivity
import sd.lemon.places.placedetails.PlaceDetailsActivity
import sd.lemon.taxi.applink.JoinTripAppLinkHandlerActivity
import sd.lemon.taxi.main.MainActivity
import sd.lemon.user.login.LoginActivity
import sd.lemon.user.profile.ProfileActivity
import sd.lemon.user.updateprofile.UpdateProfileActivity

class DeepLinkActivity : BaseActivity() {

    /**
     * Holds the path after the "app/" prefix, set in onCreate. handleResult later reads it with
     * !!, so it must be assigned before the location screen is launched.
     */
    private var deepLinkPath: String? = null
    private var deepLinkData: Uri? = null

    /**
     * The launcher is registered as a field initializer, so it exists before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        handleResult(result)
    }

    private fun handleResult(result: ActivityResult) {
        // Only RESULT_OK replays the saved link. Any other result, such as backing out of the
        // location screen, just closes this activity. Both fields are non-null here because the
        // launcher is started only after a non-null path was derived from a non-null URI.
        if (result.resultCode == RESULT_OK) {
            handleDeepLink(
                deepLinkPath!!,
                deepLinkData!!
            )
        }
        finish()
    }

    override fun onRestart() {
        super.onRestart()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deep_link)
        deepLinkData = intent.data
        val session = appComponent.session()
        if (!session.isLoggedIn()) {
            // A logged-out user gets no routing in this activity. The URI string is stored in the
            // session before the login screen opens.
            if (deepLinkData != null) session.setDeeplink(deepLinkData.toString())
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        // For example, the path "/app/store" becomes "store". If "app/" is missing, substringAfter
        // returns the whole path, such as "/store", and that matches no type.
        deepLinkPath = deepLinkData?.path?.substringAfter("app/")
        // finish() does not stop this method. With a null URI the path is also null, so the let
        // block below is skipped.
        if (deepLinkData == null || deepLinkPath.isNullOrBlank()) finish()
        deepLinkPath?.let { path ->
            val deepLinkType = DeepLinkType.fromPath(path)
            when (deepLinkType) {
                // These links are handled once the location screen returns
                DeepLinkType.STORE, DeepLinkType.ITEM, DeepLinkType.FOOD_GROUP -> {
                    // Routing for these types waits until the location screen reports back to
                    // handleResult.
                    resultLauncher.launch(LocationHandlerActivity.createIntent(this))
                }
                else -> handleDeepLink(path, deepLinkData!!)
            }
        }
    }

    /**
     * Each branch reads its own query parameter, for example "store_id" for STORE. A missing or
     * blank value starts nothing. Branches that start a screen without returning, and branches
     * that start nothing, all reach the finish() at the end.
     */
    private fun handleDeepLink(path: String, deepLinkData: Uri) {
        DeepLinkType.fromPath(path)?.let {
            when(it){
                DeepLinkType.PROFILE ->
                    if (path.contains(DeepLinkType.PROFILE.getPath())) {
                        val userId = deepLinkData.getQueryParameter("user_id")
                        when {
                            // A non-blank user_id opens that user's profile. Without one, the
                            // profile-editing screen opens instead.
                            !userId.isNullOrBlank() -> startActivity(ProfileActivity.createIntent(this, userId))
                            else -> startActivity(UpdateProfileActivity.createIntent(this))
                        }
                    }
                DeepLinkType.STORE ->
                    if (path.contains(DeepLinkType.STORE.getPath())) {
                        val storeId = deepLinkData.getQueryParameter("store_id")
                        if (!storeId.isNullOrBlank())
                            startActivity(MenuActivity.createRestaurantIdIntent(this, storeId))
                    }
                DeepLinkType.ITEM ->
                    if (path.contains(DeepLinkType.ITEM.getPath())) {
                        val itemId = deepLinkData.getQueryParameter("item_id")
                        if (!itemId.isNullOrBlank())
                            startActivity(ItemOptionsActivity.createIntentWithItemId(this, itemId))
                    }
                DeepLinkType.LEMON_SHARE_JOIN_TRIP ->
                    if (path.contains(DeepLinkType.LEMON_SHARE_JOIN_TRIP.getPath())) {
                        val orderId = deepLinkData.getQueryParameter("order_id")
                        if (!orderId.isNullOrBlank())
                            startActivity(JoinTripAppLinkHandlerActivity.createIntent(this, orderId))
                    }
                DeepLinkType.TAXI ->{
                    if(path.contains(DeepLinkType.TAXI.getPath())) {
                        val carTypeId = deepLinkData.getQueryParameter("car_type_id")
                        when {
                            !carTypeId.isNullOrBlank() ->
                                try {
                                    val intent = Intent(this, MainActivity::class.java)
                                    // toInt() throws for a non-numeric car_type_id such as "abc".
                                    // The exception is caught, and the activity finishes without
                                    // opening the main screen.
                                    intent.putExtra("EXTRA_CAR_TYPE", deepLinkData.getQueryParameter("car_type_id")?.toInt())
                                    startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    finish()
                                }
                            else -> startActivity(Intent(this, MainActivity::class.java))
                        }
                    }
                }
                DeepLinkType.INBOX ->{
                    if(path.contains(DeepLinkType.INBOX.getPath())) {
                        val inboxId = deepLinkData.getQueryParameter("inbox_id")
                        when {
                            !inboxId.isNullOrBlank() ->
                                try {
                                    // inbox_id must parse as an Int. A value such as "12" opens
                                    // message 12, while "x12" throws, is caught, and falls through
                                    // to the final finish() with no screen started.
                                    startActivity(
                                        InboxMessageDetailsActivity.newIntent(
                                            this, inboxId.toInt()
                                        )
                                    )
                                    // Returning here skips the trailing finish(), which this
                                    // branch has already done.
                                    finish()
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            // Without an inbox id control falls through to the final finish()
                            else -> Unit
                        }
                    }
                }
                DeepLinkType.PLACE ->
                    if (path.contains(DeepLinkType.PLACE.getPath())) {
                        val placeId = deepLinkData.getQueryParameter("place_id")
                        if(!placeId.isNullOrBlank())
                            startActivity(PlaceDetailsActivity.newIntentById(this, placeId))
                    }
                DeepLinkType.EVENT ->
                    if (path.contains(DeepLinkType.EVENT.getPath())) {
                        val eventId = deepLinkData.getQueryParameter("event_id")
                        if(!eventId.isNullOrBlank())
                            startActivity(EventBookingActivity.createIntent(this,eventId))
                    }
                DeepLinkType.FOOD_GROUP -> {
                    if (path.contains(DeepLinkType.FOOD_GROUP.getPath())) {
                        val groupId = deepLinkData.getQueryParameter("food_group_id")
                        when {
                            !groupId.isNullOrBlank() ->
                                try {
                                    // Latitude and longitude are read from Session at this moment.
                                    // This branch is reached from handleResult only after the
                                    // location screen returned RESULT_OK.
                                    startActivity(
                                        GroupDetailsActivity.intentForGroupId(
                                            this,
                                            groupId,
                                            Session.getLatLng().latitude,
                                            Session.getLatLng().longitude
                                        )
                                    )
                                    finish()
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                        }
                    }
                }
                DeepLinkType.PLACE_GROUP ->
                    if (path.contains(DeepLinkType.PLACE_GROUP.getPath())) {
                        val placeGroupId = deepLinkData.getQueryParameter("place_group_id")
                        when {
                            !placeGroupId.isNullOrBlank() ->
                                try {
                                    startActivity(
                                        PlacesListActivity.createIntent(
                                            this, placeGroupId.toInt(),deepLinkData.getQueryParameter("place_group_name"))
                                    )
                                    finish()
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                        }
                    }
            }
        }
        // This covers every branch that starts nothing or returns without finishing itself.
        finish()
    }

    /**
     * Each constant's path is the exact text expected after "app/" in the URI path.
     */
    enum class DeepLinkType( private val path: String) {
        PROFILE("profile"),
        STORE("store"),
        ITEM("item"),
        LEMON_SHARE_JOIN_TRIP("join_trip"),
        TAXI("taxi"),
        INBOX("inbox"),
        PLACE("place"),
        EVENT("event"),
        FOOD_GROUP("food_group"),
        PLACE_GROUP("place_group")
        ;

        fun getPath() = path

        companion object {
            /**
             * Built once from all constants. Because every path is unique, associateBy loses no
             * entries.
             */
            private val typeByPath = DeepLinkType.values().associateBy { it.path }

            /**
             * Being infix, this can also be written as "DeepLinkType.Companion fromPath p". It
             * returns null for any path that is not listed above.
             */
            infix fun fromPath(path: String) = typeByPath[path]
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, deepLink: String): Intent {
            return Intent(context, DeepLinkActivity::class.java).apply {
                // The string becomes the intent data that onCreate reads back through intent.data.
                // Uri.parse does not validate it, so a malformed link only fails later, at type
                // lookup.
                data = Uri.parse(deepLink)
            }
        }
    }
}
