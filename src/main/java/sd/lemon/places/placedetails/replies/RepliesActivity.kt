/*
 * Shows one comment, either a review or a reply, together with its replies, and lets the user
 * like, reply to, edit, report or delete it. onCreate reads the comment from the intent, injects
 * and attaches the presenter, sets the reply target, then queues a null placeholder row and
 * requests the first page. The presenter answers through the CommentRepliesView callbacks, which
 * refill the adapter, switch the stateful list between its states and keep replyCount in step. The
 * scroll listener and those callbacks share the paging flags canLoadMore and hasLoaded, and
 * changes made here are posted to EventBus as sticky events.
 */
package sd.lemon.places.placedetails.replies

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.Comment
import app.config2.Session
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.TimeUtil
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.places.placedetails.GalleryActivity
import sd.lemon.places.placedetails.addnewcomment.AddNewCommentActivity
import sd.lemon.user.profile.ProfileActivity
import analytics.LocaleManager
import analytics.PreferencesManager
import com.google.android.material.imageview.ShapeableImageView
import comments.ui.CommentRepliesPresenter
import comments.ui.CommentRepliesView
import comments.ui.CommentsAdapter
import places.di2.PlacesComponentImpl as DaggerPlacesComponentImpl
import places.di2.RepliesModule
import events.LikeChangedEvent
import events.NewReplyEvent
import events.ParentReplyDeletedEvent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_replies.*
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import com.afollestad.materialdialogs.MaterialDialog
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class RepliesActivity : BaseActivity(), CommentRepliesView {

    /**
     * Seeded from commentsCount and changed only locally: showNewReply adds one and
     * onParentReplyDeleted subtracts one, and it is shown through formatCount.
     */
    private var replyCount: Int = 0
    lateinit var comment: Comment
    private var hasLoaded: Boolean = false
    /**
     * These three are only written by the scroll listener, which copies the layout manager's
     * values into them before the load-more check.
     */
    var firstVisibleItem: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    private lateinit var mAdapter: CommentsAdapter
    /**
     * The reply whose text was copied into the input box for editing; the send button reads it
     * only while isNewComment is false.
     */
    private var editingComment: Comment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_replies)
        // The extra must hold a Comment, because a missing extra makes the non-null cast throw.
        comment = intent.extras?.get("EXTRA_COMMENT") as Comment

        replyCount = comment.commentsCount

        // Must run before presenter.attachView, since presenter is lateinit and reading it before
        // injection throws.
        initDaggerComponent()

        bindComment()

        setupClickListeners()

        presenter.attachView(this)

        // The target must be set before the first reloadFirstPage so the presenter knows whose
        // replies to fetch.
        presenter.setReplyTarget(comment.commentId, comment.placeId)

        initToolbar()

        setupRecyclerView()

        setupSwipeRefresh()

        // The null entry is a placeholder row: showReplies removes the last row before appending,
        // and showFirstReplies replaces the whole list through update.
        mAdapter.addReply(null)

        presenter.reloadFirstPage()
    }

    private fun setupSwipeRefresh() {
        swipeRefreshReplies.setOnRefreshListener {
            presenter.reloadFirstPage()
        }
        swipeRefreshReplies.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.red
        )
    }

    private fun setupRecyclerView() {
        mAdapter = CommentsAdapter(this, session.user.userId, ArrayList(), object : CommentsAdapter.CommentActionListener {
            override fun onLike(
                likeBt: View?,
                comment: Comment,
                position: Int
            ) {
                presenter.likeComment(comment.commentId)
            }

            override fun onUnlike(
                v: View?,
                item: Comment,
                position: Int
            ) {
                presenter.unlikeComment(item.commentId)
            }

            override fun onUserClick(userID: String) {
                openProfile(userID)
            }

            override fun onMoreOptions(comment: Comment, moreOptionsImageView: View) {
                PopupMenu(this@RepliesActivity, moreOptionsImageView).apply {
                    inflate(R.menu.place_review_options_menu)
                    // The author sees edit and delete, and everyone else sees only report.
                    if (comment.userId == session.user.userId)
                        menu.removeItem(R.id.action_report)
                    else {
                        menu.removeItem(R.id.action_edit)
                        menu.removeItem(R.id.action_delete)
                    }

                    setOnMenuItemClickListener {
                        handleCommentAction(it, comment)
                        true
                    }
                }.show()
            }
        })
        // The lambda is the retry action for the error and timeout states, and it restarts from
        // the first page.
        statefulRecyclerReplies.init(mAdapter) {
            //retry action
            presenter.reloadFirstPage()
        }
        val emptyLayout = LayoutInflater.from(this)
            .inflate(R.layout.item_comments_empty_item, null, false)
        emptyLayout.findViewById<TextView>(R.id.txtMessage).text = getString(R.string.empty_replies)
        statefulRecyclerReplies.setEmptyView(emptyLayout)
        statefulRecyclerReplies.recyclerView.apply {
            val layoutManager = LinearLayoutManager(this@RepliesActivity)
            this.layoutManager = layoutManager
            //divider between items
            addItemDecoration(DividerItemDecoration(this@RepliesActivity, DividerItemDecoration.VERTICAL))

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Paging runs only while hasLoaded is false. showReplies and showFirstReplies
                    // clear it.
                    if (!hasLoaded && dy > 0) {
                        visibleItemCount = layoutManager.childCount
                        totalItemCount = layoutManager.itemCount
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        // Example: 5 children visible from position 15 in a list of 20 gives 5 +
                        // 15 = 20 >= 20, so the next page is requested; canLoadMore stays false
                        // until showReplies or showFirstReplies sets it back to true.
                        if (canLoadMore && visibleItemCount + firstVisibleItem >= totalItemCount) {
                            canLoadMore = false
                            // Posting moves the adapter change out of the scroll callback, because
                            // RecyclerView rejects change notifications while it is scrolling.
                            this@RepliesActivity.handler.post {
                                mAdapter.addReply(null)
                                presenter.loadNextPage()
                            }
                        }
                    }
                }
            })
        }
    }

    private var canLoadMore = true
    private val handler = Handler()

    /**
     * The Lazy delegate is kept so onDestroy can ask isInitialized() and avoid building a Picasso
     * instance only to shut it down.
     */
    private val reviewImageLoaderDelegate = lazy {
        Picasso.Builder(this@RepliesActivity)
            .listener { _, _, exception ->
                //Prints the stack trace when image loading fails
                exception?.printStackTrace()
                println("CommentsAdapter, Picasso loading failed : ${exception?.message}")
            }
            .build()
    }
    private val reviewImageLoader: Picasso by reviewImageLoaderDelegate

    override fun onDestroy() {
        super.onDestroy()
        if (reviewImageLoaderDelegate.isInitialized())
            reviewImageLoader.shutdown()
    }

    /**
     * true means the send button posts a new reply; the edit action sets it to false for a single
     * press.
     */
    private var isNewComment = true

    private fun handleCommentAction(menuItem: MenuItem, comment: Comment) {
        when (menuItem.itemId) {
            R.id.action_report -> {
                // Takes the part after the first "/" of the app_font string, so that resource must
                // contain a slash or indexing [1] throws.
                val customFont1 = getString(R.string.app_font).split("/")[1]
                val customFont2 = getString(R.string.app_font).split("/")[1]
                MaterialDialog.Builder(this@RepliesActivity)
                    .title(R.string.are_you_sure)
                    .typeface(customFont1, customFont2)
                    .cancelable(true)
                    .content(getString(R.string.confirm_report_review_message))
                    .positiveText(R.string.yes)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        presenter.reportComment(comment.commentId)
                    }
                    .negativeText(R.string.no)
                    .onNegative { dialog, _ -> dialog.dismiss() }.show()
            }
            R.id.action_edit -> {
                // For replies, this switches the send button into edit mode for one press; it is
                // reset after that press. Replies are edited inline. Top-level comments are edited in
                // AddNewCommentActivity, and the result comes back through onActivityResult.
                if (comment.parentCommentId != null) {
                    isNewComment = false
                    editReplyEditText.setText(comment.comment)
                    editingComment = comment
                } else {
                    val intent = Intent(this, AddNewCommentActivity::class.java)
                    intent.putExtra("EXTRA_PLACE_ID", comment.place.placeId)
                    intent.putExtra("EXTRA_COMMENT", comment)
                    // onActivityResult does not check this request code: any RESULT_OK result with
                    // data is treated as the edited comment.
                    startActivityForResult(intent, 200)
                }
            }
            R.id.action_delete -> {
                val customFont1 = getString(R.string.app_font).split("/")[1]
                val customFont2 = getString(R.string.app_font).split("/")[1]
                MaterialDialog.Builder(this@RepliesActivity)
                    .title(R.string.delete_review)
                    .typeface(customFont1, customFont2)
                    .cancelable(true)
                    .content(getString(R.string.confirm_delete_review_message))
                    .positiveText(R.string.ok)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        // The parent id is handed over first so the presenter knows whether a
                        // top-level comment (null) or a reply is being deleted before deleteReply
                        // runs.
                        presenter.setTopLevel(comment.parentCommentId)
                        presenter.deleteReply(comment.commentId)
                    }
                    .negativeText(R.string.cancel)
                    .onNegative { dialog, _ -> dialog.dismiss() }.show()
            }
        }
    }

    private fun initDaggerComponent() {
        DaggerPlacesComponentImpl.builder()
            .appComponent(appComponent)
            .repliesModule(RepliesModule())
            .build().inject(this@RepliesActivity)
    }

    @Inject
    lateinit var presenter: CommentRepliesPresenter

    private fun initToolbar() {
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.the_replies)
        }
    }

    private fun openProfile(userID: String) {
        val intent = Intent(this, ProfileActivity::class.java)
        intent.putExtra("EXTRA_USER_ID", userID)
        // The shared-element transition always uses the header avatar, even when the profile was
        // opened from a row in the list.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            Pair.create(userImageView, userImageView.transitionName)
        )
        startActivity(intent, options.toBundle())
    }

    private fun setupClickListeners() {
        userImageView.setOnClickListener {
            openProfile(comment.userId)
        }

        // Optimistic update: the flag, the count, the label and the icon change at once, before
        // the presenter reports back. Example: 999 likes becomes 1000 and is shown as "1K".
        likeComment.setOnClickListener {
            if (!comment.isLiked) {
                presenter.likeComment(comment.commentId)
                comment.apply {
                    isLiked = true
                    likesCount += 1
                }
                likeComment.text = formatCount(comment.likesCount)
                likeComment.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(this, R.drawable.ic_baseline_thumb_up_24), null, null, null
                )
            } else {
                presenter.unlikeComment(comment.commentId)
                comment.apply {
                    isLiked = false
                    likesCount -= 1
                }
                likeComment.text = formatCount(comment.likesCount)
                likeComment.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(this, R.drawable.ic_outline_thumb_up_24), null, null, null
                )
            }
        }

        // The input box has two uses: it sends a new reply, or it saves an edit to the reply
        // stored in editingComment.
        sendReplyBt.setOnClickListener {
            val enteredComment = editReplyEditText.text.toString()
            if (isNewComment) {
                if (enteredComment.isNotEmpty()) {
                    presenter.addReply(enteredComment , null, session.user.userId, comment.placeId, comment.commentId, null)
                } else
                    Toast.makeText(this, getString(R.string.reply_required), Toast.LENGTH_SHORT).show()
            } else {
                // When editingComment is null nothing is sent, but edit mode is still cleared
                // below.
                editingComment?.run {
                    if (enteredComment.isNotEmpty())
                        // placeId!! throws if the edited reply has no place id.
                        presenter.editReply(commentId, editReplyEditText.text.toString(), null, session.user.userId, placeId!!, parentCommentId, null)
                    else
                        Toast.makeText(this@RepliesActivity, getString(R.string.reply_required), Toast.LENGTH_SHORT).show()
                }
                // The reset runs even when the text was empty, so an empty press also leaves edit
                // mode.
                isNewComment = true
            }
        }

        moreOptionsImageView.setOnClickListener { view ->
            PopupMenu(this, view).apply {
                inflate(R.menu.place_review_options_menu)
                if (comment.userId == session.user.userId)
                    menu.removeItem(R.id.action_report)
                else {
                    menu.removeItem(R.id.action_edit)
                    menu.removeItem(R.id.action_delete)
                }

                setOnMenuItemClickListener {
                    handleCommentAction(it, comment)
                    true
                }
            }.show()
        }
    }

    /**
     * The returned Comment replaces the header's comment and is rebound; replyCount keeps its
     * local value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            comment = data.getSerializableExtra("EXTRA_COMMENT") as Comment
            bindComment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showErrorMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showTimeoutMessage() {
        swipeRefreshReplies.isRefreshing = false
        statefulRecyclerReplies.goToState(StatefulGroupView.State.TIMEOUT_STATE)
    }

    /**
     * Divides by 1000 until the value is below 1000 and counts the steps to pick a suffix.
     * Example: 1234567 gives 1234.567 (K) and then 1.234567 (M), shown as "1.23M". 1500 becomes
     * "1.5K" because "#.##" drops trailing zeros, and values below 1000, negatives included, are
     * shown unchanged.
     */
    private fun formatCount(countValue: Int): String {
        var count = countValue.toFloat()
        val suffix = arrayOf("", "K", "M", "B", "T", "P", "E")
        var base = 0
        while (count / 1000 >= 1) {
            base++
            count /= 1000
        }
        // The US symbols keep the decimal separator a dot whatever the device locale.
        val otherFormat = DecimalFormatSymbols(Locale.US)
        val formatted = DecimalFormat("#.##", otherFormat).format(count)
        return String.format("%s%s", formatted, suffix[base])
    }

    /**
     * Refills the whole header from comment. It runs in onCreate and again after an edit returns
     * from AddNewCommentActivity, so every view it touches is set from scratch.
     */
    private fun bindComment() {
        // Replies hide the star rating; nothing here makes it visible again.
        if (comment.parentCommentId != null) {
            rating.visibility = View.GONE
        }
        comment.user?.apply {
            if (thumbnailUrl != null)
                Picasso.with(this@RepliesActivity)
                    .load(thumbnailUrl)
                    .error(R.drawable.ic_user)
                    .into(userImageView)
        }

        // The avatar beside the reply box is the signed-in user's, not the comment author's.
        val userThumbnail = session.user.thumbnailUrl
        if (userThumbnail != null)
            Picasso.with(this@RepliesActivity)
                .load(userThumbnail)
                .error(R.drawable.ic_user)
                .into(userImageViewReply)

        userNameTextView.text = comment.user?.fullName
        reviewTimeTextView.text = TimeUtil.getDateTimeName(comment.createdAt)

        rating.rating = comment.rating

        reviewTextView.text = comment.comment

        likeComment.text = formatCount(comment.likesCount)

        replyNumberSent.text = formatCount(replyCount)

        var likeBtnImage = R.drawable.ic_outline_thumb_up_24
        if (comment.isLiked)
            likeBtnImage = R.drawable.ic_baseline_thumb_up_24
        likeComment.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(this, likeBtnImage), null, null, null
        )
        if (comment.userId == session.user.userId)
            moreOptionsImageView.visibility = View.VISIBLE
        else moreOptionsImageView.visibility = View.GONE

        showReviewImages()

        // The edit panel is hidden on every bind.
        lyt_edit_comment.visibility = View.GONE

    }

    private fun showReviewImages() {
        // Clearing first keeps a rebind from adding the thumbnails a second time.
        lytReviewImages.removeAllViews()
        comment.placeImages?.apply {
            for (image in this) {

                val imageView = LayoutInflater.from(this@RepliesActivity)
                    .inflate(R.layout.item_place_review_image, lytReviewImages, false) as ShapeableImageView

                // These LayoutParams values are pixels, not dp, so the thumbnail size depends on
                // screen density.
                imageView.layoutParams = LinearLayout.LayoutParams(150, 150).apply {
                    setMargins(8, 0, 8, 0)
                }

                reviewImageLoader
                    .load(image.image).resize(100, 100).centerCrop().into(imageView)

                lytReviewImages.addView(imageView)

                // Every thumbnail opens the gallery with the full image list; no index of the
                // tapped image is passed.
                imageView.setOnClickListener {
                    val i = Intent(this@RepliesActivity, GalleryActivity::class.java)
                    i.putExtra("EXTRA_PLACE_IMAGES", comment.placeImages)
                    i.putExtra("EXTRA_PLACE_NAME", comment.place.name)
                    startActivity(i)
                }
            }
        }
    }

    override fun onParentReplyDeleted() {
        // The count is adjusted locally, then the list is reloaded, and ParentReplyDeletedEvent is
        // handed to EventBus.getDefault().m.
        replyCount--
        replyNumberSent.text = formatCount(replyCount)
        presenter.reloadFirstPage()
        EventBus.getDefault().postSticky(ParentReplyDeletedEvent())
    }

    /**
     * Posted sticky, so a subscriber that registers later still receives it.
     */
    override fun onLikeChanged() {
        EventBus.getDefault().postSticky(LikeChangedEvent())
    }

    /**
     * Paging callback: it drops the last row, which is the placeholder added by the scroll
     * listener, appends the new page and turns paging back on.
     */
    override fun showReplies(comments: List<Comment>) {
        hasLoaded = false
        mAdapter.removeLastAndAppend(comments)
        statefulRecyclerReplies.updateState()
        swipeRefreshReplies.isRefreshing = false
        canLoadMore = true
    }

    /**
     * The list is reloaded from the first page instead of replacing the edited row in place; edit
     * mode was already cleared by the send button.
     */
    override fun showEditedReply(comment: Comment) {
        presenter.reloadFirstPage()
        editReplyEditText.text.clear()
    }

    override fun showLoading() {
        swipeRefreshReplies.isRefreshing = false
        statefulRecyclerReplies.goToState(StatefulGroupView.State.PROGRESS_STATE)
    }

    override fun showMessage(message: Int) {
        Toast.makeText(this, getString(message), Toast.LENGTH_LONG).show()
    }

    /**
     * The screen closes once the presenter reports the reply as deleted.
     */
    override fun onReplyDeleted() {
        finish()
    }

    override fun hideLoading() {
        swipeRefreshReplies.isRefreshing = false
        statefulRecyclerReplies.goToState(StatefulGroupView.State.NORMAL_STATE)
    }

    override fun onUnauthorized() {
        logout()
    }

    /**
     * First-page callback: it replaces all rows, including the initial placeholder, and turns
     * paging back on.
     */
    override fun showFirstReplies(comments: ArrayList<Comment>) {
        hasLoaded = false
        canLoadMore = true
        mAdapter.update(comments!!)
        statefulRecyclerReplies.updateState()
        swipeRefreshReplies.isRefreshing = false
    }

    override fun showNewReply(comment: Comment) {
        // The count and list are updated locally without reloading. NewReplyEvent is passed on
        // through EventBus.getDefault().m.
        replyCount += 1
        replyNumberSent.text = formatCount(replyCount)
        mAdapter.addReply(comment)
        editReplyEditText.text.clear()
        EventBus.getDefault().postSticky(NewReplyEvent())
    }

    /**
     * Created together with the activity object, so session.user is ready before onCreate and
     * setupRecyclerView read it.
     */
    private val session = Session(PreferencesManager(this), LocaleManager(this))
}
