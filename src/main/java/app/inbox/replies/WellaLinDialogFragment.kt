/*
 * Builds its own inbox component when the view is created, wires the views and adapter, attaches
 * itself to the presenter, passes the message id from its arguments and starts the first load. The
 * presenter answers through the WellaLinView callbacks, and row actions from the adapter come back
 * through CommentActionListener and are forwarded to the presenter. Paging is driven by the scroll
 * listener, and edits remember the row and reply index until showUpdatedComment applies the new
 * text.
 */
package app.inbox.replies

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.inbox.injection.DaggerInboxComponent
import app.inbox.injection.InboxModule
import app.lemon.R
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sd.lemon.app.LemonApp
import sd.lemon.domain.inboxmessages.model.InboxComment
import sd.lemon.user.profile.ProfileActivity
import wellalin.WellaLinAdapter
import javax.inject.Inject

/**
 * Comments of one inbox message in a bottom sheet: read them page by page, write, reply, edit,
 * delete, report and like them.
 */
class WellaLinDialogFragment : BottomSheetDialogFragment(), WellaLinView, WellaLinAdapter.CommentActionListener {

    /**
     * Set by DaggerInboxComponent.inject in onViewCreated; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: WellaLinPresenter

    private lateinit var adapter: WellaLinAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var progressView: ProgressBar
    private lateinit var emptyTextView: TextView
    private lateinit var commentEditText: EditText
    private lateinit var commentButton: ImageView

    /**
     * reachedEnd stops paging once a page comes back empty and is cleared by showComments;
     * loadingMore blocks a second page request until appendComments runs.
     */
    private var reachedEnd = false
    private var loadingMore = false

    /**
     * Where the comment being edited is shown: its row, and the reply index when it is a reply.
     */
    private var editedCommentPosition: Int = -1
    /**
     * -1 means none: showUpdatedComment drops an update while the comment position is -1, and a
     * reply position of -1 means the edit targets a top-level comment.
     */
    private var editedReplyPosition: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wella_lin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the component is built here, presenter is usable only from this point on, and
        // every new view gets a new component and so a new presenter.
        val appComponent = (requireActivity().application as LemonApp).appComponent
        DaggerInboxComponent.builder()
            .appComponent(appComponent)
            .inboxModule(InboxModule())
            .build()
            .inject(this)

        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        progressView = view.findViewById(R.id.progressView)
        emptyTextView = view.findViewById(R.id.emptyTextView)
        commentEditText = view.findViewById(R.id.commentEditText)
        commentButton = view.findViewById(R.id.commentButton)

        adapter = WellaLinAdapter(appComponent.session())
        adapter.setListener(this)
        layoutManager = LinearLayoutManager(requireContext())
        val list = view.findViewById<RecyclerView>(R.id.commentsRecyclerView)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy <= 0 skips upward and horizontal-only scrolls, so only scrolling down can
                // request a page.
                if (reachedEnd || loadingMore || dy <= 0) return
                // Example: with 20 rows the next page is requested once row 19, the last one,
                // becomes visible.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    loadingMore = true
                    // RecyclerView rejects adapter changes inside a scroll callback.
                    recyclerView.post {
                        // the null row is the loading row that appendComments takes off
                        adapter.addComment(null)
                        // The page request is made only after the null loading row is at the end,
                        // where appendComments expects it.
                        presenter.loadNextPage()
                    }
                }
            }
        })

        swipeRefresh.setOnRefreshListener { presenter.refresh() }
        commentButton.setOnClickListener {
            // A top-level comment has no parent id and no row position, hence the two nulls;
            // replies pass both through onSubmitReply.
            presenter.createComment(commentEditText.text.toString(), null, null)
        }

        // Order: attach the view, set the message id, show the progress bar, then reload;
        // hideLoading later hides both the progress bar and the refresh spinner.
        presenter.attachView(this)
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments, as newInstance always supplies them.
        presenter.setMessageId(requireArguments().getInt(ARG_INBOX_MESSAGE_ID))
        progressView.visibility = View.VISIBLE
        presenter.reload()
    }

    override fun onDestroyView() {
        // The presenter is released together with the view, since each onViewCreated injects a new
        // one.
        presenter.destroy()
        super.onDestroyView()
    }

    // region WellaLinView

    override fun showComments(comments: List<InboxComment>) {
        // A full reload makes paging possible again by clearing reachedEnd.
        reachedEnd = false
        adapter.update(comments)
        emptyTextView.visibility = if (comments.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun appendComments(comments: List<InboxComment>) {
        // An empty page marks the end so later scrolls stop requesting, but the loading row is
        // still removed and loadingMore cleared.
        if (comments.isEmpty()) reachedEnd = true
        adapter.removeLastAndAppend(comments)
        loadingMore = false
    }

    override fun showEmptyCommentError(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun showDeleted() {
        Toast.makeText(requireContext(), R.string.comment_deleted, Toast.LENGTH_SHORT).show()
    }

    override fun showNewComment(inboxComment: InboxComment) {
        // The result and error callbacks re-enable the comment button that showSubmitting
        // disabled.
        commentButton.isEnabled = true
        commentEditText.setText("")
        emptyTextView.visibility = View.GONE
        // The new comment is put on top and the list scrolls to row 0 so it is visible.
        adapter.prependComment(inboxComment)
        layoutManager.scrollToPosition(0)
    }

    override fun showSubmitting() {
        commentButton.isEnabled = false
    }

    override fun showErrorResource(msgRes: Int) {
        commentButton.isEnabled = true
        Toast.makeText(requireContext(), msgRes, Toast.LENGTH_SHORT).show()
    }

    override fun showNewReply(inboxComment: InboxComment, position: Int) {
        commentButton.isEnabled = true
        adapter.notifyCommentUpdated(inboxComment, position)
    }

    override fun showReplies(replies: List<InboxComment>, position: Int) {
        adapter.addReplies(replies, position)
    }

    override fun hideLoading() {
        progressView.visibility = View.GONE
        swipeRefresh.isRefreshing = false
    }

    override fun showReported() {
        Toast.makeText(requireContext(), R.string.reported_successfully, Toast.LENGTH_SHORT).show()
    }

    override fun hideRefreshing() {
        swipeRefresh.isRefreshing = false
    }

    override fun showErrorMessage(msg: String) {
        commentButton.isEnabled = true
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun showTimeoutMessage() {
        commentButton.isEnabled = true
        Toast.makeText(requireContext(), R.string.error_timeout, Toast.LENGTH_SHORT).show()
    }

    override fun showUpdatedComment(inboxComment: InboxComment) {
        commentButton.isEnabled = true
        // An update arriving with no remembered position is ignored apart from re-enabling the
        // button.
        if (editedCommentPosition < 0) return
        if (editedReplyPosition >= 0) {
            adapter.updateReplyText(inboxComment.comment, editedCommentPosition, editedReplyPosition)
        } else {
            adapter.updateCommentText(inboxComment.comment, editedCommentPosition)
        }
        editedCommentPosition = -1
        editedReplyPosition = -1
    }

    // endregion

    // region WellaLinAdapter.CommentActionListener

    override fun onLikeComment(inboxComment: InboxComment?) {
        inboxComment?.let { presenter.toggleLike(it) }
    }

    override fun onUserClick(view: View, userId: String) {
        startActivity(ProfileActivity.createIntent(requireContext(), userId))
    }

    override fun onReportComment(comment: InboxComment?) {
        comment?.let { presenter.reportComment(it) }
    }

    override fun onDeleteComment(comment: InboxComment?) {
        comment?.let { presenter.deleteComment(it) }
    }

    override fun onReplyClick(comment: InboxComment?, commentPosition: Int, replyPosition: Int) {
        comment ?: return
        showEditDialog(comment, commentPosition, replyPosition)
    }

    override fun onEditComment(comment: InboxComment?, position: Int) {
        comment ?: return
        // -1 as reply position tells showUpdatedComment to update the comment row itself.
        showEditDialog(comment, position, -1)
    }

    override fun onSubmitReply(reply: String, parentCommentId: Int?, position: Int) {
        presenter.createComment(reply, parentCommentId, position)
    }

    override fun onLoadMoreReplies(parentCommentId: Int, position: Int, pageIndex: Int) {
        presenter.loadReplies(parentCommentId, position, pageIndex)
    }

    // endregion

    private fun showEditDialog(comment: InboxComment, commentPosition: Int, replyPosition: Int) {
        // The input is prefilled with the current text, and false disallows submitting it empty.
        MaterialDialog.Builder(requireContext())
            .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            .input(getString(R.string.write_comment), comment.comment, false) { _, input ->
                editedCommentPosition = commentPosition
                // Positions are stored only when the input is confirmed, so cancelling the dialog
                // leaves the previous values.
                editedReplyPosition = replyPosition
                presenter.updateComment(comment.id, input.toString())
            }
            .show()
    }

    companion object {
        private const val ARG_INBOX_MESSAGE_ID = "ARG_INBOX_MESSAGE_ID"

        @JvmStatic
        fun newInstance(inboxMessageId: Int): WellaLinDialogFragment {
            val fragment = WellaLinDialogFragment()
            // The message id travels in the arguments so that it survives the fragment being
            // recreated.
            fragment.arguments = Bundle().apply { putInt(ARG_INBOX_MESSAGE_ID, inboxMessageId) }
            return fragment
        }
    }
}
