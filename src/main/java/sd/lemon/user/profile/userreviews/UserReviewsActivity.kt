/*
 * Shows one user's top-level reviews in a list that pages as it scrolls and refreshes on a
 * pull-down, with like, edit, delete, report and navigation actions on each review. onCreate
 * injects the presenter, reads the user id from the intent, builds the adapter and scroll
 * listener, then attaches the view and calls setUserId. The presenter answers through the
 * CommentReviewsView callbacks, mainly showFirstPage, showNextPage and the error handlers. The
 * scroll listener and those callbacks share canLoadMore and reachedEnd to keep at most one
 * next-page request running. Edits, deletions, activity results and EventBus events all reload by
 * calling setUserId again with the same id.
 */
package sd.lemon.user.profile.userreviews

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config2.Session
import analytics.LocaleManager
import analytics.PreferencesManager
import app.comment.model.Comment
import app.comment.model.Place2 as Place
import app.comment.model.PlaceImage
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.commons.widgets.StatefulRecyclerView
import sd.lemon.places.placedetails.GalleryActivity
import sd.lemon.places.placedetails.PlaceDetailsActivity
import sd.lemon.places.placedetails.addnewcomment.AddNewCommentActivity
import sd.lemon.places.placedetails.replies.RepliesActivity
import app.reviews.CommentReviewsPresenter
import app.reviews.CommentReviewsView
import app.reviews.ReviewAdapter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import userreviews.di.UserReviewsComponentImpl
import userreviews.di.UserReviewsModule
import events.CommentLikeChangedEvent
import events.NewReplyAddedEvent
import events.ReplyDeletedEvent
import events.ReviewLikeClickedEvent

class UserReviewsActivity : BaseActivity(), CommentReviewsView {
    private lateinit var mAdapter: ReviewAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * False while a next-page request is running, so repeated scroll events cannot start another
     * one. showNextPage, showErrorMessage and showTimeoutMessage set it back to true.
     */
    private var canLoadMore = true
    /**
     * Set when a next page comes back empty and cleared by showFirstPage. While it is true, the
     * scroll listener does no paging checks at all.
     */
    private var reachedEnd = false
    /**
     * These three only hold the values last read inside onScrolled.
     */
    var lastVisiblePosition: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    /**
     * The no-argument Handler binds to the thread that creates the activity, the main thread. The
     * scroll listener uses it to change the adapter after the scroll callback returns, since
     * RecyclerView rejects adapter changes made during one.
     */
    private val handler = Handler()
    private lateinit var userId: String
    private val session: Session = Session(PreferencesManager(this), LocaleManager(this))

    /**
     * Set by initDaggerComponent, so onCreate must call that before anything touches the
     * presenter.
     */
    @Inject
    lateinit var presenter: CommentReviewsPresenter

    /**
     * The adapter starts with an empty list. Each listener method calls the presenter or opens
     * another screen, passing the Comment it was given.
     */
    private fun setupAdapter() {
        mAdapter = ReviewAdapter(this, session, ArrayList(), object : ReviewAdapter.Listener {
            override fun onLikeAdded(view: View?, comment: Comment, position: Int) {
                presenter.likeComment(comment)
            }

            override fun onLikeRemoved(view: View?, item: Comment, position: Int) {
                presenter.unlikeComment(item)
            }

            // Abbreviates a count with a magnitude suffix, e.g. 1500 -> "1.5K"
            override fun formatCount(count: Long): String {
                // Divides by 1000 until the value is under 1000, moving one suffix per step. For
                // example, 2,500,000 becomes 2500 and then 2.5, giving "2.5M". 999 passes through
                // unchanged with no suffix, and a negative count never enters the loop.
                var number = count.toFloat()
                val suffix = arrayOf("", "K", "M", "B", "T", "P", "E")
                var i = 0

                while (number / 1000 >= 1) {
                    number /= 1000
                    i++
                }

                // US symbols keep "." as the decimal point whatever the device locale is. "#.##"
                // keeps at most two decimals and drops trailing zeros, so 1234 gives 1.234 and
                // then "1.23K".
                val unusualSymbols = DecimalFormatSymbols(Locale.US)
                val decimalFormat = DecimalFormat("#.##", unusualSymbols)
                return String.format("%s%s", decimalFormat.format(number), suffix[i])
            }

            override fun onMenuItemSelected(menuItem: MenuItem, comment: Comment) {
                when (menuItem.itemId) {
                    // Opens the editor with request code 200. onActivityResult reloads on
                    // RESULT_OK for any request code.
                    R.id.action_edit -> {
                        val intent = Intent(this@UserReviewsActivity, AddNewCommentActivity::class.java)
                        intent.putExtra("EXTRA_PLACE_ID", comment.place.placeId)
                        intent.putExtra("EXTRA_COMMENT", comment)
                        startActivityForResult(intent, 200)
                    }

                    R.id.action_delete -> {
                        // The typeface calls expect the app_font string to contain a "/", and they
                        // use the part after it for both title and content.
                        MaterialDialog.Builder(this@UserReviewsActivity)
                            .title(R.string.delete_review)
                            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                            .cancelable(true)
                            .content(getString(R.string.confirm_delete_review_message))
                            .positiveText(R.string.ok)
                            .onPositive { dialog: MaterialDialog, _: DialogAction ->
                                dialog.dismiss()
                                // The presenter reports success through onCommentDeleted, which
                                // reloads the list.
                                presenter.deleteComment(comment.placeId, comment.commentId)
                            }
                            .negativeText(R.string.cancel)
                            .onNegative { dialog: MaterialDialog, _: DialogAction ->
                                dialog.dismiss()
                            }.show()
                    }

                    R.id.action_report -> {
                        MaterialDialog.Builder(this@UserReviewsActivity)
                            .title(R.string.are_you_sure)
                            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                            .cancelable(true)
                            .content(getString(R.string.confirm_report_review_message))
                            .positiveText(R.string.yes)
                            .onPositive { dialog: MaterialDialog, _: DialogAction ->
                                dialog.dismiss()
                                // Unlike delete and edit, nothing in this class reloads the list
                                // after a report.
                                presenter.reportComment(comment.commentId)
                            }
                            .negativeText(R.string.no)
                            .onNegative { dialog: MaterialDialog, _: DialogAction ->
                                dialog.dismiss()
                            }.show()
                    }
                }
            }

            override fun onImagesClicked(images: ArrayList<PlaceImage>, placeName: String) {
                val intent = Intent(this@UserReviewsActivity, GalleryActivity::class.java)
                intent.putExtra("EXTRA_IMAGES", images)
                startActivity(intent)
            }

            // Opens the replies screen for the tapped review, which is passed whole as an extra.
            override fun onCommentClicked(view: View?, comment: Comment) {
                val intent = Intent(this@UserReviewsActivity, RepliesActivity::class.java)
                intent.putExtra("EXTRA_COMMENT", comment)
                startActivity(intent)
            }

            override fun onPlaceClicked(place: Place) {
                startActivity(PlaceDetailsActivity.newIntentForPlace(this@UserReviewsActivity, place))
            }
        })

        // The same StatefulRecyclerView is looked up by this id for each step. The lambda given to
        // init calls reloadReviews on the presenter.
        ResourceIds.statefulRecyclerView.let { resId ->
            findViewById<StatefulRecyclerView>(resId)!!.init(mAdapter) {
                presenter.reloadReviews()
            }

            // Shown by the stateful list when it has no items.
            val emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_notifications, null, false)
            findViewById<StatefulRecyclerView>(resId)!!.setEmptyView(emptyView)

            val recyclerView = findViewById<StatefulRecyclerView>(resId)!!.recyclerView
            layoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = layoutManager
            // 1 is the vertical orientation constant, so dividers are drawn between rows.
            recyclerView.addItemDecoration(DividerItemDecoration(this, 1))
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Requests the next page once the user scrolls down to the end of the list
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls (dy > 0) can trigger paging.
                    if (!reachedEnd && dy > 0) {
                        visibleItemCount = layoutManager.getChildCount()
                        totalItemCount = layoutManager.getItemCount()
                        lastVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        if (canLoadMore) {
                            // Despite its name, lastVisiblePosition holds the first visible
                            // position, so the sum reaches the total once the last row is on
                            // screen. For example, first 12 plus 8 visible gives 20, which is at
                            // least a total of 20, so a load starts.
                            if (visibleItemCount + lastVisiblePosition >= totalItemCount) {
                                // Cleared before posting, so scroll events that arrive before the
                                // posted block runs cannot queue a second request.
                                canLoadMore = false
                                handler.post {
                                    // Appends a null row as a loading placeholder. showNextPage,
                                    // showErrorMessage and showTimeoutMessage later remove it
                                    // through removeLastAndAppend.
                                    mAdapter.add(null)
                                    presenter.loadNextPage()
                                }
                            }
                        }
                    }
                }

            })
        }
    }

    private fun setupSwipeRefresh() {
        // A refresh ends in showFirstPage or an error callback, and both stop the spinner.
        findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)!!.setOnRefreshListener {
            presenter.refreshReviews()
        }
        findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)!!.setColorSchemeResources(R.color.colorPrimary, R.color.red)
    }

    private fun initDaggerComponent() {
        UserReviewsComponentImpl.builder()
            .appComponent(appComponent)
            .userReviewsModule(UserReviewsModule())
            .build()
            .inject(this)
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setTitle(getString(R.string.reviews))
        }
    }

    /**
     * Reloads from the first page with the same setUserId call that onCreate uses.
     */
    override fun onCommentDeleted() {
        presenter.setUserId(userId)
    }

    /**
     * Tells other screens that a like changed. This screen itself reloads on
     * ReviewLikeClickedEvent.
     */
    override fun onCommentLikeChanged() {
        EventBus.getDefault().post(CommentLikeChangedEvent())
    }

    /**
     * Stops the pull-to-refresh spinner and puts the list in its progress state.
     */
    override fun onUserChanged() {
        findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)!!.setRefreshing(false)
        findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView)!!.goToState(StatefulGroupView.State.PROGRESS_STATE)
    }

    /**
     * Takes a string resource id, shows the list's business error state and toasts the message.
     * Unlike showErrorMessage, it leaves canLoadMore and any placeholder row as they are.
     */
    override fun showMessage(message: Int) {
        findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)!!.setRefreshing(false)
        findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView)!!.goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE)
        Toast.makeText(this@UserReviewsActivity, message, Toast.LENGTH_SHORT).show()
    }

    override fun onUnauthorized() {
        logout()
    }

    /**
     * Because the subscription is sticky, an event posted before onStart registers is still
     * delivered then, so a reload can follow right after the one from onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun newReplyAddedEvent(event: NewReplyAddedEvent?) {
        presenter.setUserId(userId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            presenter.setUserId(userId)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_reviews)
        initToolbar()
        initDaggerComponent()
        // Throws if the caller did not put EXTRA_USER_ID in the intent.
        userId = intent.getStringExtra("EXTRA_USER_ID")!!
        setupAdapter()
        setupSwipeRefresh()
        // The view is attached before setUserId, so the presenter has a view to call back into.
        presenter.attachView(this)
        presenter.setUserId(userId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered here, not in onStop. onStart registers only when not already registered, so
        // the activity is registered once for its lifetime.
        EventBus.getDefault().unregister(this)
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun replyDeletedEvent(event: ReplyDeletedEvent?) {
        presenter.setUserId(userId)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun reviewLikeClickedEvent(event: ReviewLikeClickedEvent?) {
        presenter.setUserId(userId)
    }

    override fun showFirstPage(reviews: ArrayList<Comment>) {
        // Clearing reachedEnd lets paging resume after a refresh. canLoadMore is not touched here.
        reachedEnd = false
        // Only top-level reviews are listed; replies are left out
        val filteredList: MutableList<Comment> = mutableListOf<Comment>()
        for (comment in reviews) {
            // Only top-level comments are kept, that is, those with a null parentCommentId.
            if (comment.parentCommentId == null) {
                filteredList.add(comment)
            }
        }
        mAdapter.update(filteredList)
        findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView)!!.updateState()
        findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)!!.setRefreshing(false)
    }

    override fun showNextPage(reviews: List<Comment>) {
        // Only an empty response ends paging. A page made up only of replies filters down to
        // nothing but still lets paging continue.
        if (reviews.isEmpty()) {
            reachedEnd = true
        }
        val filteredList: MutableList<Comment> = mutableListOf()
        for (comment in reviews) {
            if (comment.parentCommentId == null) {
                filteredList.add(comment)
            }
        }
        // Replaces the null placeholder with the new reviews.
        mAdapter.removeLastAndAppend(filteredList)
        findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView)!!.updateState()
        findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)!!.setRefreshing(false)
        canLoadMore = true
    }

    override fun showErrorMessage(message: String?) {
        // If canLoadMore is false, a next-page request is pending. The placeholder row is then
        // removed by appending an empty list, and paging is re-enabled.
        if (!canLoadMore) {
            mAdapter.removeLastAndAppend(mutableListOf<Comment>())
            canLoadMore = true
        }
        findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)!!.setRefreshing(false)
        findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView)!!.goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE)
        Toast.makeText(this@UserReviewsActivity, message, Toast.LENGTH_SHORT).show()
    }

    override fun showTimeoutMessage() {
        if (!canLoadMore) {
            mAdapter.removeLastAndAppend(mutableListOf<Comment>())
            canLoadMore = true
        }
        findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)!!.setRefreshing(false)
        // Like showErrorMessage, this removes any pending placeholder. It shows the timeout state
        // and does not toast.
        findViewById<StatefulRecyclerView>(ResourceIds.statefulRecyclerView)!!.goToState(StatefulGroupView.State.TIMEOUT_STATE)
    }
}
