/*
 * Feeds a RecyclerView with inbox replies, where a null entry in the list stands for a loading row
 * drawn with the progress layout and each non-null entry is drawn as a reply. getItemViewType
 * picks the row kind from that null check, onCreateViewHolder inflates the matching layout, and
 * ReplyViewHolder.bind fills a reply and wires its clicks to the ReplyListener. A like tap flips
 * the comment's liked flag and count in place, then asks for a partial rebind tagged PAYLOAD_LIKE
 * so only the like views are redrawn. A long press opens an action dialog whose delete, edit and
 * report entries depend on whether the session user wrote the reply.
 */
package app.inbox.replies

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config2.Session
import app.lemon.R
import sd.lemon.commons.TimeAgo
import sd.lemon.commons.TimeUtil
import sd.lemon.domain.inboxmessages.model.InboxComment
import sd.lemon.domain.user.model.User
import de.hdodenhof.circleimageview.CircleImageView
import com.squareup.picasso.Picasso
import com.afollestad.materialdialogs.MaterialDialog

class RepliesAdapter(
    private val session: Session,
    val listener: ReplyListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks the adapter raises from reply rows; the adapter itself carries out no delete,
     * edit, report or like request.
     */
    interface ReplyListener {
        fun onUserClick(view: View, userID: String)
        fun onReport(comment: InboxComment)
        fun onDelete(comment: InboxComment)
        fun onLike(comment: InboxComment)
        fun onEdit(comment: InboxComment, replyPosition: Int)

    }

    /**
     * Backing list for every row in display order; a null entry is a loading placeholder rather
     * than missing data.
     */
    private val replies: MutableList<InboxComment?> = mutableListOf()

    companion object {
        private const val ITEM_PROGRESS = 1
        private const val ITEM_DATA = 2
        // Tag passed to notifyItemChanged after a like tap so the payload overload of
        // onBindViewHolder redraws only the like views.
        private const val PAYLOAD_LIKE = "PAYLOAD_LIKE"
    }

    private val replyGroups: HashMap<Int, ArrayList<InboxComment>> = HashMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_reply, parent, false)
            ReplyViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false)
            ProgressViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return replies.size
    }

    override fun getItemViewType(position: Int): Int {
        // A list such as [reply, reply, null] shows two replies followed by a loading row.
        return if (replies[position] == null) ITEM_PROGRESS else ITEM_DATA
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress holders have nothing to fill, so only reply holders are bound.
        when (holder) {
            is ReplyViewHolder -> {
                val inboxComment = replies[position]
                if (inboxComment != null) {
                    holder.bind(inboxComment, position)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked; any other payload, or an empty list, falls through to
        // the super call, which leads to a full bind.
        if ((payloads.isNotEmpty()) && (payloads[0] == PAYLOAD_LIKE) && (holder is ReplyViewHolder)) {
            val reply = replies[position]
            holder.likesTextView.setTextColor(
                ContextCompat.getColor(
                    holder.view.context,
                    if (reply?.isLiked == true) R.color.colorPrimary else R.color.colorSecondaryText
                )
            )
            // A count of zero hides the count layout here, while bind makes the same choice with
            // likesCount > 0.
            holder.likesCountLayout.visibility =
                if (reply?.likesCount == 0) View.GONE else View.VISIBLE
            holder.likesCountTextView.text = reply?.likesCount.toString()
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }

    }

    /**
     * Appends one row at the end; passing null adds a loading row there.
     */
    fun insertReply(reply: InboxComment?) {
        replies.add(reply)
        notifyItemInserted(replies.size - 1)
    }

    /**
     * Drops incoming replies whose id is already shown, so a reloaded page adds no duplicate rows.
     * With ids 1 and 2 shown and [2, 3] passed, only 3 is appended. Null rows add a null id to the
     * set.
     */
    fun addReplies(replies: MutableList<InboxComment>) {
        if (this.replies.isNotEmpty()) {
            val ids = HashSet<Int?>(this.replies.size)
            for (comment in this.replies) {
                ids.add(comment?.id)
            }
            val subList = replies.filter { ids.contains(it.id) }
            // Duplicates are removed from the caller's list, not from the adapter's, before it is
            // appended.
            replies.removeAll(subList)
        }

        this.replies.addAll(replies)
        // The number of appended rows varies, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    /**
     * Unlike insertReply, this refreshes every row instead of announcing one insertion.
     */
    fun addReplyAndRefresh(reply: InboxComment) {
        replies.add(reply)
        notifyDataSetChanged()
    }
    

    class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Declared inner so it can reach the adapter's listener, session and notifyItemChanged.
     */
    inner class ReplyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val userAvatarImageView = view.findViewById<CircleImageView>(R.id.userAvatarImageView)
        private val moderatorTextView = view.findViewById<TextView>(R.id.moderatorTextView)
        private val userFullNameTextView = view.findViewById<TextView>(R.id.userFullNameTextView)
        private val commentTextView = view.findViewById<TextView>(R.id.commentTextView)
        private val dateTextView = view.findViewById<TextView>(R.id.dateTextView)
        /**
         * Left public because the payload bind updates this and the two like-count views directly.
         */
        val likesTextView = view.findViewById<TextView>(R.id.likesTextView)
        private val parentView = view.findViewById<LinearLayout>(R.id.parentView)

        val likesCountTextView = view.findViewById<TextView>(R.id.likesCountTextView)
        val likesCountLayout = view.findViewById<LinearLayout>(R.id.likesCountLayout)

        @SuppressLint("SetTextI18n")
        fun bind(inboxComment: InboxComment, position: Int) {
            // Holders are recycled, so a pending avatar load from an earlier reply is cancelled
            // and every field reset first; otherwise an old image, text or moderator label could
            // appear on this row.
            Picasso.with(view.context).cancelRequest(userAvatarImageView)
            userAvatarImageView.setImageResource(R.drawable.ic_user)
            userFullNameTextView.text = ""
            commentTextView.text = ""
            dateTextView.text = ""
            moderatorTextView.visibility = View.GONE

            // Admins and supervisors both show the moderator label; any other role keeps it hidden
            // from the reset above.
            if (inboxComment.user.roleId == User.UserRole.ADMIN.id) {
                moderatorTextView.visibility = View.VISIBLE
            } else {
                if (inboxComment.user.roleId == User.UserRole.SUPERVISOR.id) {
                    moderatorTextView.visibility = View.VISIBLE
                }
            }

            // With no thumbnail URL the default icon set above stays in place.
            if (!inboxComment.user.thumbnailUrl.isNullOrEmpty()) {
                Picasso.with(view.context)
                    .load(inboxComment.user.thumbnailUrl)
                    .placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user)
                    .into(userAvatarImageView)
            }
            userAvatarImageView.setOnClickListener {
                listener.onUserClick(it, inboxComment.userId)
            }
            
            userFullNameTextView.text = inboxComment.user.fullName
            commentTextView.text = inboxComment.comment
            // createdAt is parsed by TimeUtil, and the time value of the result is turned into
            // relative text by TimeAgo.
            dateTextView.text = TimeAgo.toTimeAgo(TimeUtil.getDate(inboxComment.createdAt).time)

            if (inboxComment.likesCount > 0) {
                likesCountLayout.visibility = View.VISIBLE
                likesCountTextView.text = inboxComment.likesCount.toString()
            } else {
                likesCountLayout.visibility = View.GONE
            }

            likesTextView.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    if (inboxComment.isLiked) R.color.colorPrimary else R.color.colorSecondaryText
                )
            )

            // The listener is told first, then the local state is toggled: a liked reply with 5
            // likes becomes unliked with 4, and an unliked one with 0 becomes liked with 1.
            likesTextView.setOnClickListener {
                listener.onLike(inboxComment)

                if (inboxComment.isLiked) {
                    inboxComment.isLiked = false
                    inboxComment.likesCount -= 1
                } else {
                    inboxComment.isLiked = true
                    inboxComment.likesCount += 1
                }
                // Uses the position captured when the row was bound; the payload limits the redraw
                // to like color and count.
                notifyItemChanged(position, PAYLOAD_LIKE)
            }

            // Returning true marks the long press as handled.
            parentView.setOnLongClickListener {
                val dialog = MaterialDialog.Builder(parentView.context)
                    .typeface(
                        view.context.getString(R.string.app_font).split("/")[1],
                        view.context.getString(
                            R.string.app_font
                        ).split("/")[1]
                    )
                    .customView(R.layout.view_inbox_comment_actions, false)
                    .build()

                val deleteCommentTextView = dialog.customView?.findViewById<TextView>(
                    R.id.deleteCommentTextView
                )

                val editCommentTextView = dialog.customView?.findViewById<TextView>(
                    R.id.editCommentTextView
                )

                val reportCommentTextView = dialog.customView?.findViewById<TextView>(
                    R.id.reportCommentTextView
                )

                // The author of the reply gets delete and edit; everyone else gets only report.
                if (inboxComment.userId == session.user.userId) {
                    reportCommentTextView?.visibility = View.GONE
                } else {
                    deleteCommentTextView?.visibility = View.GONE
                    editCommentTextView?.visibility = View.GONE
                }


                // Each action informs the listener and then closes the dialog.
                deleteCommentTextView?.setOnClickListener {
                    listener.onDelete(inboxComment)
                    dialog.dismiss()
                    
                }
                
                editCommentTextView?.setOnClickListener {
                    // Passes the bind-time position so the caller can find the row to update after
                    // editing.
                    listener.onEdit(inboxComment, position)
                    dialog.dismiss()
                }

                reportCommentTextView?.setOnClickListener {
                    listener.onReport(inboxComment)
                    dialog.dismiss()
                }

                dialog.show()
                true
            }
        }
    }


}
