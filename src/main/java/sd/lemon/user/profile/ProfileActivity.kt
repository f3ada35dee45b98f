/*
 * Builds a user profile screen as one RecyclerView whose sections fill in as a chain of presenter
 * calls comes back: user details, then images, then reviews. onCreate injects the presenter with
 * Dagger, attaches this activity as its view, hands it the user id and creates the adapter before
 * the first load starts. showUserInfo starts the image load, and showImages starts the review
 * load. An anonymous listener routes taps in the adapter to other screens or to presenter actions.
 * Returning results, deletes and sticky EventBus events all reload only the reviews section.
 */
package sd.lemon.user.profile

import analytics.LocaleManager
import analytics.PreferencesManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.Comment
import app.comment.model.Place2
import app.comment.model.PlaceImage
import app.config2.Session
import app.di.modules.DaggerPlacesComponent
import app.di.modules.PlacesModule
import app.place.ui.UserCommentsPresenter
import app.place.ui.UserProfileAdapter
import app.place.ui.UserProfileView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import de.hdodenhof.circleimageview.CircleImageView
import events.NewReplyAddedEvent
import events.ReplyDeletedEvent
import events.ReviewLikeClickedEvent
import events.UserReviewsLikeClickedEvent
import favoriteplaces.FavoritePlacesFragment
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.android.synthetic.main.activity_profile.*
import org.greenrobot.eventbus.EventBus
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.domain.user.model.AllImagesHeaderItem
import sd.lemon.domain.user.model.ImagesHeaderItem
import sd.lemon.domain.user.model.ReviewsHeaderItem
import sd.lemon.domain.user.model.SeeAllReviewsItem
import sd.lemon.domain.user.model.UserInfoItem
import sd.lemon.domain.user.model.UserReviewsImagesItem
import sd.lemon.domain.user.model.UserReviewsItem
import sd.lemon.places.placedetails.GalleryActivity
import sd.lemon.places.placedetails.PlaceDetailsActivity
import sd.lemon.places.placedetails.addnewcomment.AddNewCommentActivity
import sd.lemon.places.placedetails.replies.RepliesActivity
import sd.lemon.user.profile.userreviews.UserReviewsActivity
import sd.lemon.user.updateprofile.UpdateProfileActivity

class ProfileActivity : BaseActivity(), UserProfileView {

    /**
     * Not private because Dagger field injection in initDaggerComponent fills it; any use before
     * that call throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: UserCommentsPresenter
    private lateinit var adapter: UserProfileAdapter
    /**
     * Holds the listener added by showUserInfo so that a later call can remove it first instead of
     * stacking a second one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Read from the launch intent in onCreate and null when the extra is missing; showReviews
     * force-unwraps it when it adds the see-all row.
     */
    private var userId: String? = null

    private val viewModel = Session(PreferencesManager(this), LocaleManager(this))

    companion object IntentFactory {
        // JvmStatic lets Java callers write ProfileActivity.createIntent; the extra key must match
        // the one onCreate reads.
        @JvmStatic
        fun createIntent(context: Context, userId: String): Intent =
                Intent(context, ProfileActivity::class.java).apply {
                    putExtra("EXTRA_USER_ID", userId)
                }
    }

    /**
     * The adapter starts with an empty list, and each section is added later by the show
     * callbacks, so this must run before presenter.loadUserDetails in onCreate.
     */
    private fun setupRecyclerView() {
        adapter = UserProfileAdapter(this, ArrayList(), viewModel,

                object : UserProfileAdapter.UserProfileListener {
                    override fun onImagesClick(images: ArrayList<PlaceImage>) {
                        val galleryIntent = Intent(this@ProfileActivity, GalleryActivity::class.java)
                        galleryIntent.putExtra("EXTRA_PLACE_IMAGES", images)
                        startActivity(galleryIntent)
                    }

                    override fun onPlaceClick(place: Place2) {
                        startActivity(PlaceDetailsActivity.newIntentForPlace(this@ProfileActivity, place))
                    }

                    // Same as onImagesClick but also passes the place name to the gallery.
                    override fun onPlaceImagesClick(images: ArrayList<PlaceImage>, placeName: String) {
                        val galleryIntent = Intent(this@ProfileActivity, GalleryActivity::class.java)
                        galleryIntent.putExtra("EXTRA_PLACE_IMAGES", images)
                        galleryIntent.putExtra("EXTRA_PLACE_NAME", placeName)
                        startActivity(galleryIntent)
                    }


                    // Uses the user id carried by the clicked row, not the activity's userId
                    // field.
                    override fun onSeeAllReviewsClick(userId: String) {
                        val seeAllReviewsIntent = Intent(this@ProfileActivity, UserReviewsActivity::class.java)
                        seeAllReviewsIntent.putExtra("EXTRA_USER_ID", userId)
                        startActivity(seeAllReviewsIntent)
                    }

                // From Lollipop on, the tapped avatar is a shared element matched by its
                // transitionName, and the screen starts for a result with request code 1000. Below
                // Lollipop it starts with no result, so onActivityResult gets no reload from it.
                override fun onUserImageClick(imageView: CircleImageView) {

                    var updateIntent = UpdateProfileActivity.createIntent(this@ProfileActivity)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@ProfileActivity,
                                Pair<View, String>(imageView, imageView.transitionName)).toBundle()
                        startActivityForResult(updateIntent, 1000, options)
                    } else {
                        startActivity(updateIntent)
                    }
                }

                    // Swaps the whole content container for the favourites fragment and adds it to
                    // the back stack, so back returns to the profile; the home button in
                    // onOptionsItemSelected clears the title again.
                    override fun onFavoritePlacesClick(userId: String) {
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.contentView, FavoritePlacesFragment.newInstance(userId))
                                .addToBackStack(null)
                                .commit()
                        supportActionBar?.title = getString(R.string.favorite_places)

                    }

                    // Divides by 1000 until the value drops below 1000, and counts the steps to
                    // pick a suffix. For example, 1234567 becomes 1234.567 with i=1 and then
                    // 1.234567 with i=2, which formats as "1.23M". 999 gives "999" and 1500 gives
                    // "1.5K". Long's maximum needs six divisions, so the seven-entry array is
                    // enough. A negative number never enters the loop and gets no suffix.
                    override fun formatCommentCount(number: Long): String {
                        val units = arrayOf("", "K", "M", "B", "T", "P", "E")
                        var value = number.toFloat()
                        var i = 0
                        while (value / 1000 >= 1) {
                            i++
                            value /= 1000
                        }
                        val numberFormat = DecimalFormatSymbols(Locale.US)          //Use english numbers and "." instead of "," in the final output
                        val df = DecimalFormat("#.##", numberFormat)          //Change '#' to '0' if you wish to fix the number of digits after decimal mark
                        return java.lang.String.format("%s%s", df.format(value), units[i])
                    }

                    // Report and delete ask for confirmation first. Edit opens the comment editor
                    // with request code 200, whose RESULT_OK reloads the reviews through
                    // onActivityResult. Both dialogs take the part of the app_font string after
                    // its first "/" as both typefaces.
                    override fun onCommentMenuItemClick(menuItem: MenuItem, comment: Comment) {
                        when (menuItem.itemId) {
                            R.id.action_report -> {
                                MaterialDialog.Builder(this@ProfileActivity)
                                        .title(R.string.are_you_sure)
                                        .typeface(getString(R.string.app_font).split("/")[1],
                                                getString(R.string.app_font).split("/")[1])
                                        .cancelable(true)
                                        .content(getString(R.string.confirm_report_review_message))
                                        .positiveText(R.string.yes)
                                        .onPositive { dialog, _ ->
                                            dialog.dismiss()
                                            // The dialog is dismissed before the request goes out.
                                            presenter.reportComment(comment.commentId)
                                        }
                                        .negativeText(R.string.no)
                                        .onNegative { dialog, _ -> dialog.dismiss() }
                                        .show()
                            }
                            R.id.action_delete -> {
                                MaterialDialog.Builder(this@ProfileActivity)
                                        .title(R.string.delete_review)
                                        .typeface(getString(R.string.app_font).split("/")[1],
                                                getString(R.string.app_font).split("/")[1])
                                        .cancelable(true)
                                        .content(getString(R.string.confirm_delete_review_message))
                                        .positiveText(R.string.ok)
                                        .onPositive { dialog, _ ->
                                            dialog.dismiss()
                                            // A successful delete comes back through
                                            // showDeleteSuccess, which reloads the reviews.
                                            presenter.deleteComment(comment.commentId)
                                        }
                                        .negativeText(R.string.cancel)
                                        .onNegative { dialog, _ -> dialog.dismiss() }
                                        .show()
                            }
                            R.id.action_edit -> {
                                val intent = Intent(this@ProfileActivity, AddNewCommentActivity::class.java)
                                intent.putExtra("EXTRA_PLACE_ID", comment.place.placeId)
                                intent.putExtra("EXTRA_COMMENT", comment)
                                startActivityForResult(intent, 200)
                            }
                        }
                    }

                    override fun onCommentActionClick(view: View?, comment: Comment) {
                        val repliesIntent = Intent(this@ProfileActivity, RepliesActivity::class.java)
                        repliesIntent.putExtra("EXTRA_COMMENT", comment)
                        startActivity(repliesIntent)
                    }

                    // A tap likes the comment and a long press unlikes it; the position argument
                    // is ignored in both.
                    override fun onCommentClick(view: View?, comment: Comment, position: Int) {
                        presenter.likeComment(comment)

                    }

                    override fun onCommentLongClick(view: View?, item: Comment, position: Int) {
                        presenter.unlikeComment(item)
                    }
                })
        reviews_rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        reviews_rv.adapter = adapter
    }

    /**
     * Must run before presenter.attachView in onCreate, since it is what assigns the presenter.
     */
    private fun initDaggerComponent() {
        DaggerPlacesComponent.builder()
                .appComponent(appComponent)
                .placesModule(PlacesModule())
                .build()
                .inject(this)
    }

    /**
     * The title starts blank; the scroll listener from showUserInfo shows the user name once the
     * list leaves the top.
     */
    private fun initToolbar() {
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = ""
        }
    }

    /**
     * Third step of the load chain: it adds the reviews header, then either an empty placeholder
     * or the list. The see-all row is added only when exactly six reviews arrive, so five or seven
     * get no row. Any reload through presenter.loadReviews calls this again.
     */
    override fun showReviews(reviewsList: ArrayList<Comment>) {
        errorCard.visibility = View.INVISIBLE
        adapter.addReviewsHeader(ReviewsHeaderItem())
        if (reviewsList.isEmpty()) {
            adapter.addEmptyReviews()
        } else {
            adapter.setReviewsItem(UserReviewsItem(reviewsList))
            if(reviewsList.size == 6) {
                adapter.addSeeAllReviews(SeeAllReviewsItem(userId!!))
            }
        }

    }

    /**
     * First step of the load chain: it fills the user header and then asks for images.
     */
    override fun showUserInfo(user: UserInfoItem) {
        mainProgressBar.visibility = View.INVISIBLE
        adapter.setUserInfo(user)
        presenter.loadImages()
        // The previous listener is replaced on each call, including after a timeout retry.
        scrollListener?.let { reviews_rv.removeOnScrollListener(it) }
        // canScrollVertically(-1) is true whenever the list is scrolled away from the top, so the
        // user name shows in the toolbar only while the header row is partly hidden.
        reviews_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                supportActionBar?.title = if (reviews_rv.canScrollVertically(-1)) user.userName else ""
            }
        }.also { scrollListener = it })
    }

    /**
     * Rebuilds the reviews section after a delete confirmed from onCommentMenuItemClick.
     */
    override fun showDeleteSuccess() {
        presenter.loadReviews()
    }

    override fun showErrorMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorResource(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Retry restarts the whole chain from user details, so showUserInfo and showImages run again
     * as well as showReviews.
     */
    override fun showTimeoutMessage() {

        var snackBar = Snackbar.make(coordLayout, R.string.error_no_internet, Snackbar.LENGTH_LONG)
        snackBar.setAction(R.string.retry, {
            presenter.loadUserDetails()
        })
        snackBar.show()
    }

    /**
     * An unauthorized response ends the session through the base activity's logout.
     */
    override fun showUnauthorized() {
        logout()
    }

    /**
     * Second step of the load chain: it expects at least one item, because only the first item's
     * image list decides between the empty placeholder and the grid. It then asks for reviews
     * whether or not there were any images.
     */
    override fun showImages(imagesList: ArrayList<UserReviewsImagesItem>) {
        errorCard2.visibility = View.INVISIBLE
        adapter.addImagesHeader(ImagesHeaderItem())
        if (imagesList[0].imagesList.isEmpty()) {
            adapter.addEmptyImages()
        } else {
            adapter.addUserReviewsImages(imagesList)
            adapter.addAllImagesHeader(AllImagesHeaderItem(imagesList[0].imagesList))
        }
        presenter.loadReviews()

    }


    /**
     * Any request code counts, so both the comment editor (200) and the profile update (1000)
     * reload reviews on RESULT_OK, and a cancelled result changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            presenter.loadReviews()
        }
    }

    /**
     * The order matters: the view must exist before the toolbar and RecyclerView are used,
     * injection before attachView, and setupRecyclerView before loadUserDetails, whose callbacks
     * write into the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        this.userId = intent.getStringExtra("EXTRA_USER_ID")
        initToolbar()
        initDaggerComponent()
        presenter.attachView(this)
        presenter.setUserId(userId)
        setupRecyclerView()
        presenter.loadUserDetails()

    }

    /**
     * Unregisters here as well as in onStop, then detaches the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter.detachView()
    }

    /**
     * Back pops the favourites fragment if it is showing and otherwise finishes; the title is
     * blanked either way.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            supportActionBar?.title = ""
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber is registered
     * twice.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Being sticky, each of these handlers also gets the last event of its type posted while this
     * screen was stopped, as soon as onStart registers again. That way, likes or reply changes
     * made elsewhere reload the reviews on return, and MAIN mode keeps the adapter work on the UI
     * thread.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun reviewLikeClickedEvent(event: ReviewLikeClickedEvent?) {
        presenter.loadReviews()
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun replyDeletedEvent(event: ReplyDeletedEvent?) {
        presenter.loadReviews()
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun newReplyAddedEvent(event: NewReplyAddedEvent?) {
        presenter.loadReviews()
    }


    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun userReviewsLikeClickedEvent(event: UserReviewsLikeClickedEvent?) {
        presenter.loadReviews()
    }
}
