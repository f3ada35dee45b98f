/*
 * Shows a flat list of inbox comments in a RecyclerView, where a null entry is a loading row and a
 * non-null entry is a comment row with its own nested list of replies. Callers change the list
 * through addComment, prependComment, update and removeLastAndAppend, and each of these mutates
 * comments and then sends the matching notify call. Reply and text edits change the stored
 * InboxComment objects in place and then ask for a rebind. Every full bind builds a new
 * RepliesAdapter and forwards user actions to the CommentActionListener given through setListener.
 * Like taps use a payload so that only the like views are refreshed.
 */
package wellalin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.rahatarmanahmed.cpv.CircularProgressView

import de.hdodenhof.circleimageview.CircleImageView

import app.config2.Session

import app.inbox.replies.RepliesAdapter

import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.TimeAgo
import sd.lemon.commons.TimeUtil
import sd.lemon.domain.inboxmessages.model.InboxComment
import sd.lemon.domain.user.model.User

import com.squareup.picasso.Picasso

import com.afollestad.materialdialogs.MaterialDialog

class WellaLinAdapter(private val session: Session) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null entries are loading placeholders: getItemViewType maps null to type 1 and
     * onCreateViewHolder inflates the progress layout for it.
     */
    private val comments: MutableList<InboxComment?>
    private var listener: CommentActionListener? = null
    private var commentBuffer: ArrayList<InboxComment>
    private val repliesByCommentId: HashMap<Int, List<InboxComment>>

    init {
        comments = ArrayList()
        commentBuffer = ArrayList()
        repliesByCommentId = HashMap()
    }

    /**
     * Appends at the end and notifies the new last index; passing null appends a loading row.
     */
    fun addComment(inboxComment: InboxComment?) {
        comments.add(inboxComment)
        notifyItemInserted(comments.size - 1)
    }

    /**
     * Inserts at index 0, so every existing row moves down by one position.
     */
    fun prependComment(inboxComment: InboxComment?) {
        comments.add(0,inboxComment)
        notifyItemInserted(0)
    }

    //add replies to corresponding comment parent
    fun addReplies(replies: List<InboxComment>, position : Int) {


        // The merged list keeps the existing replies first and the new page after them; for
        // example, 2 stored replies plus 3 new ones become 5 in that order.
        var repliesListBuffer : ArrayList<InboxComment> = ArrayList()

        val commentByPosition = comments[position]
        commentByPosition?.replies?.let {
            repliesListBuffer.addAll(it)
        }



        repliesListBuffer.addAll(replies)


        // If the entry at position is null, the safe call skips the assignment and the row only
        // gets rebound.
        comments[position]?.replies = repliesListBuffer

        val currentReplies  = comments[position]?.replies

        "addReplies: $currentReplies"



        // The change is sent without a payload, so the full bind runs and builds a new
        // RepliesAdapter from the merged list.
        notifyItemChanged(position)

    }

    fun notifyCommentUpdated(reply: InboxComment, position: Int) {

        // The reply goes as a payload, so the three-argument onBindViewHolder adds it to the
        // existing RepliesAdapter instead of rebinding the whole row.
        notifyItemChanged(position, reply)
    }

    override fun getItemCount() = comments.size

    override fun getItemViewType(position: Int): Int {

        // Type 1 is the progress row and type 2 the comment row; onCreateViewHolder switches on
        // these same values.
        return if (comments[position] == null) {
            1
        } else {
            2
        }
    }

    fun setListener(listener: CommentActionListener) {
        this.listener = listener
    }

    fun updateCommentText(comment: String, position: Int) {

        if (comments[position] != null) {
            // A null loading row is left unchanged, but the position is still notified.
            comments[position]?.comment = comment
        }

        notifyItemChanged(position)
    }

    fun updateReplyText(reply: String, commentPosition: Int, replyPosition: Int) {

        // replyPosition indexes this comment's replies list; rebinding the parent row rebuilds the
        // nested adapter from the edited list.
        comments[commentPosition]?.replies?.get(replyPosition)?.comment = reply

        notifyItemChanged(commentPosition)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val comment = comments[position]

        // The null check covers the case where a comment holder is bound to a null entry; such a
        // row is not refilled.
        if (holder is ProgressViewHolder) {
            holder.progressView.setIndeterminate(true)
        } else if (holder is CommentViewHolder) {
            if (comment != null) {
                holder.bind(comment, position)
            }
        }
    }

    //like/unlike or reply callback
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val comment = comments[position]


        // Empty payloads, or any holder other than a comment holder, fall through to super, which
        // runs the full two-argument bind.
        if (payloads.isNotEmpty() && holder is CommentViewHolder) {

            //update the comment replies when the user leaves a reply
            if (payloads[0] is InboxComment) {

                //in this case payloads[0] is a reply comment
                (holder.repliesRecyclerView.adapter as RepliesAdapter).addReplyAndRefresh((payloads[0] as InboxComment))

            } else {
                // Only payloads[0] is examined. The like payload refreshes the like color, the
                // like count and the view-more text; every other view keeps what the last full
                // bind set.
                if (payloads[0] == PAYLOAD_LIKE) {


                    //check if this comment item is liked or not
                    if (comment != null && comment.isLiked) {
                        holder.likesTextView.setTextColor(
                            ContextCompat.getColor(
                                holder.rootView.context,
                                R.color.colorPrimary
                            )
                        )
                    } else {
                        holder.likesTextView.setTextColor(
                            ContextCompat.getColor(
                                holder.rootView.context,
                                R.color.colorSecondaryText
                            )
                        )
                    }

                    // The like payload is only sent from the likes click listener of a comment
                    // row, so the entry is expected to be non-null here.
                    if (comment?.likesCount!! > 0) {
                        holder.likesCountLayout.visibility = View.VISIBLE
                    } else {
                        holder.likesCountLayout.visibility = View.GONE
                    }
                    holder.likesCountTextView.text = comment!!.likesCount.toString()
                    // commentsCount may already have been lowered by the view-more click handler,
                    // so the text is rebuilt from the current value.
                    holder.viewMoreRepliesTextView.text =
                        holder.rootView.context.getString(
                            R.string.view_more_replies,
                            comment.commentsCount.toString()
                        )
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            1 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false)
                ProgressViewHolder(v)
            }
            2 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_inbox_comment_layout, parent, false)
                CommentViewHolder(v)
            }
            else -> {
                // Any other view type falls back to a comment row.
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_inbox_comment_layout, parent, false)
                CommentViewHolder(v)
            }
        }
    }

    fun removeLastAndAppend(wellaLin: List<InboxComment?>) {

        // The last row is taken to be the loading placeholder. For example, 21 rows ending in null
        // become 20, and a page of 10 is inserted at positions 20 to 29. An empty list makes
        // removeAt(-1) throw.
        val prevSize = this.comments.size

        this.comments.removeAt(prevSize - 1)
        notifyItemRemoved(prevSize - 1)

        val insertPosition = this.comments.size
        this.comments.addAll(insertPosition, wellaLin)
        notifyItemRangeInserted(insertPosition, wellaLin.size)
    }


    fun update(wellaLin : List<InboxComment?>)
    {
        //remove all elements
        val prevSize = this.comments.size
        // The removal is notified before the new items are added, so the counts RecyclerView sees
        // stay consistent.
        this.comments.clear()
        notifyItemRangeRemoved(0,prevSize)

        for(comment in wellaLin.indices)
        {
            this.comments.add(wellaLin[comment])
        }

        notifyItemRangeInserted(0,wellaLin.size)

    }

    /**
     * Inner, so that click handlers can reach the adapter's listener, its session and
     * notifyItemChanged.
     */
    inner class CommentViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val rootView: View = v
        private val avatarImageView: CircleImageView = v.findViewById<CircleImageView>(ResourceIds.commentUserAvatarImageView)
        private val fullNameTextView: TextView = v.findViewById<TextView>(ResourceIds.userFullNameTextView)
        private val dateTextView: TextView = v.findViewById<TextView>(ResourceIds.dateTextView)
        private val commentTextView: TextView = v.findViewById<TextView>(ResourceIds.commentTextView)
        private val moderatorTextView: TextView = v.findViewById<TextView>(ResourceIds.moderatorTextView)
        val likesTextView: TextView = v.findViewById<TextView>(R.id.likesTextView)
        private val repliesTextView: TextView = v.findViewById<TextView>(R.id.repliesTextView)
        private val addReplyLayout: LinearLayout = v.findViewById<LinearLayout>(R.id.addReplyLayout)
        val viewMoreRepliesTextView: TextView = v.findViewById<TextView>(R.id.viewMoreRepliesTextView)
        val repliesRecyclerView: RecyclerView = v.findViewById<RecyclerView>(R.id.repliesRecyclerView)
        private val progressView: CircularProgressView = v.findViewById<CircularProgressView>(R.id.progressView)
        private val parentView: LinearLayout = v.findViewById<LinearLayout>(R.id.parentView)
        val likesCountTextView: TextView = v.findViewById<TextView>(R.id.likesCountTextView)
        val likesCountLayout: LinearLayout = v.findViewById<LinearLayout>(R.id.likesCountLayout)

        /**
         * Holders are recycled, so the text, avatar and moderator badge are reset before the new
         * values are set.
         */
        fun bind(inboxComment: InboxComment, position: Int) {

            //clear data
            fullNameTextView.text = ""
            dateTextView.text = ""
            commentTextView.text = ""
            avatarImageView.setImageResource(R.drawable.ic_user)
            moderatorTextView.visibility = View.GONE

            // The moderator badge is shown for the admin and supervisor role ids; every other role
            // keeps the hidden state set just above.
            if (inboxComment.user.roleId != null && inboxComment.user.roleId == User.UserRole.ADMIN.id) {
                moderatorTextView.visibility = View.VISIBLE
            } else if (inboxComment.user.roleId != null && inboxComment.user.roleId == User.UserRole.SUPERVISOR.id) {
                moderatorTextView.visibility = View.VISIBLE
            }


            fullNameTextView.text = inboxComment.user.fullName
            // createdAt is parsed into a Date, and its millisecond time is shown as relative text.
            dateTextView.text = TimeAgo.toTimeAgo(TimeUtil.getDate(inboxComment.createdAt).time)
            commentTextView.text = inboxComment.comment



            // Tapping replies toggles the reply input box; the handler is set again on each bind
            // so it acts on the current row's views.
            repliesTextView.setOnClickListener {

                if (addReplyLayout.visibility == View.GONE) {
                    addReplyLayout.visibility = View.VISIBLE
                } else if (addReplyLayout.visibility == View.VISIBLE) {
                    addReplyLayout.visibility = View.GONE
                }
            }



            val replyEditText =
                addReplyLayout.findViewById<EditText>(R.id.commentEditText)

            val replyButton =
                addReplyLayout.findViewById<ImageView>(R.id.commentButton)



            // adapterPosition is read when the click happens, not when the row is bound, so the
            // position matches the row even if rows have moved. The input is hidden and cleared
            // after the text is handed to the listener, and empty text is passed on as well.
            replyButton.setOnClickListener {
                addReplyLayout.visibility = View.GONE
                listener?.onSubmitReply(
                    replyEditText.text.toString(),
                    inboxComment.id,
                    adapterPosition
                )
                replyEditText.setText("")
            }

            //SETUP THE REPLIES RECYCLER VIEW
            repliesRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    rootView.context,
                    RecyclerView.VERTICAL,
                    false
                )
            )

            // A new nested adapter is built on each bind. Its callbacks forward to the outer
            // listener, and an edit becomes onReplyClick with the parent's current position.
            val repliesAdapter =
                RepliesAdapter(session, object : RepliesAdapter.ReplyListener {
                    override fun onReport(comment: InboxComment) {

                        listener?.onReportComment(comment)
                    }

                    override fun onDelete(comment: InboxComment) {
                        listener?.onDeleteComment(comment)
                    }

                    override fun onLike(reply: InboxComment) {
                        listener?.onLikeComment(reply)
                    }

                    override fun onEdit(comment: InboxComment, replyPosition: Int) {

                        listener?.onReplyClick(comment, adapterPosition, replyPosition)
                    }

                    override fun onUserClick(v: View, userId: String) {

                        listener?.onUserClick(v,userId)
                    }
                })


            repliesRecyclerView.setAdapter(repliesAdapter)

            //sub comment/ reply data
            repliesAdapter.addReplies(if (inboxComment.replies != null) inboxComment.replies else ArrayList())



            // commentsCount drives the view-more label; zero hides it.
            if (inboxComment.commentsCount == 0) {
                viewMoreRepliesTextView.visibility = View.GONE
            } else {
                viewMoreRepliesTextView.visibility = View.VISIBLE
                viewMoreRepliesTextView.text = rootView.context.getString(
                    R.string.view_more_replies,
                    inboxComment.commentsCount.toString()
                )

                // Each tap adds a null loading row to the replies, requests the current pageIndex,
                // then advances pageIndex and lowers the count by 10. For example, 23 becomes 13,
                // then 3, then -7, which is clamped to 0 and hides the label. These changes are
                // made on the stored object, so a later rebind keeps them.
                viewMoreRepliesTextView.setOnClickListener {

                    // A count of exactly 1 hides the label before the load starts.
                    if (inboxComment.commentsCount == 1) {
                        viewMoreRepliesTextView.visibility = View.GONE
                    }

                    //the null is here to add a progress view to the replies
                    repliesAdapter.insertReply(null)

                    listener?.onLoadMoreReplies(inboxComment.id, adapterPosition, inboxComment.pageIndex)
                    inboxComment.pageIndex++
                    inboxComment.commentsCount -= 10

                    if (inboxComment.commentsCount <= 0) {
                        inboxComment.commentsCount = 0
                        viewMoreRepliesTextView.visibility = View.GONE
                    }

                    viewMoreRepliesTextView.text = rootView.context.getString(
                        R.string.view_more_replies,
                        inboxComment.commentsCount.toString()
                    )
                }
            }


            if (inboxComment.likesCount == 0) {
                likesCountLayout.visibility = View.GONE
            } else {
                likesCountLayout.visibility = View.VISIBLE
                likesCountTextView.text = inboxComment.likesCount.toString()
            }

            // When there is no thumbnail, any pending load is cancelled so that a recycled holder
            // does not show the previous user's image; the placeholder was already set during the
            // reset.
            if (!inboxComment.user.thumbnailUrl.isNullOrEmpty()) {
                Picasso.with(rootView.context)
                    .load(inboxComment.user.thumbnailUrl)
                    .placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user)
                    .into(avatarImageView)
            } else {
                Picasso.with(rootView.context).cancelRequest(avatarImageView)
            }



            avatarImageView.setOnClickListener {

                listener?.onUserClick(it,inboxComment.userId)
            }

            //update the like UI
            if (inboxComment.isLiked) {
                // Liked comments get the primary color and all others the secondary text color;
                // the like payload path uses the same rule.
                likesTextView.setTextColor(
                    ContextCompat.getColor(
                        rootView.context,
                        R.color.colorPrimary
                    )
                )
            } else {
                likesTextView.setTextColor(
                    ContextCompat.getColor(
                        rootView.context,
                        R.color.colorSecondaryText
                    )
                )
            }


            // The listener receives the comment before it is toggled, so it sees the old isLiked
            // value. The toggle then changes the count by one (for example, liked with 5 becomes
            // unliked with 4), and a PAYLOAD_LIKE rebind refreshes only the like views.
            likesTextView.setOnClickListener {

                listener?.onLikeComment(inboxComment)

                if (inboxComment.isLiked) {
                    inboxComment.isLiked = false
                    inboxComment.likesCount = inboxComment.likesCount - 1
                } else {
                    inboxComment.isLiked = true
                    inboxComment.likesCount = inboxComment.likesCount + 1
                }
                notifyItemChanged(adapterPosition, PAYLOAD_LIKE)
            }

            parentView.setOnLongClickListener {

                // The typeface name is the part of the app_font string after its first "/"; a
                // string with no "/" would throw on index 1.
                val dialog = MaterialDialog.Builder(parentView.context).typeface(
                    rootView.context.getString(R.string.app_font)
                        .split("/")[1], rootView.context.getString(R.string.app_font)
                        .split("/")[1]
                )
                    .customView(R.layout.view_inbox_comment_actions, false).build()

                val deleteTextView =
                    dialog.customView?.findViewById<TextView>(R.id.deleteCommentTextView)
                val editTextView =
                    dialog.customView?.findViewById<TextView>(R.id.editCommentTextView)
                val reportTextView =
                    dialog.customView?.findViewById<TextView>(R.id.reportCommentTextView)

                // The comment's author, as matched against the session user id, is offered delete
                // and edit; anyone else is offered report only.
                if (inboxComment.userId == session.user.userId) {
                    reportTextView?.visibility = View.GONE
                } else {
                    deleteTextView?.visibility = View.GONE
                    editTextView?.visibility = View.GONE
                }

                deleteTextView?.setOnClickListener { view ->
                    listener?.onDeleteComment(inboxComment)
                    dialog.dismiss()
                }

                editTextView?.setOnClickListener { view ->
                    listener?.onEditComment(inboxComment, adapterPosition)
                    dialog.dismiss()
                }

                reportTextView?.setOnClickListener { view ->
                    listener?.onReportComment(inboxComment)
                    dialog.dismiss()
                }

                dialog.show()


                // Returning true consumes the long click, so no normal click follows it.
                true
            }
        }
    }

    /**
     * Used for null entries; the full bind only switches its spinner to indeterminate mode.
     */
    class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val progressView: CircularProgressView

        init {
            progressView = v.findViewById<CircularProgressView>(R.id.progressView)
        }
    }

    companion object {
        /**
         * Marker payload sent by the like click and recognized by the three-argument
         * onBindViewHolder.
         */
        private const val PAYLOAD_LIKE = "PAYLOAD_LIKE"
    }


    /**
     * Receives every user action from comment rows and their nested replies; the adapter only
     * updates local state for likes and for view-more paging.
     */
    interface CommentActionListener {
        fun onLikeComment(inboxComment: InboxComment?)

        fun onUserClick(view: View, userId: String)

        fun onReportComment(comment: InboxComment?)

        fun onDeleteComment(comment: InboxComment?)

        fun onReplyClick(comment: InboxComment?, commentPosition: Int, replyPosition: Int)

        fun onEditComment(comment: InboxComment?, position: Int)

        fun onSubmitReply(reply: String, parentCommentId: Int?, position: Int)

        /**
         * pageIndex is the value before the click handler increments it, and position is the
         * parent row's adapterPosition at the time of the tap.
         */
        fun onLoadMoreReplies(parentCommentId: Int, position: Int, pageIndex: Int)
    }
}
