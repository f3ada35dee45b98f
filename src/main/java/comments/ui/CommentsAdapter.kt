/*
 * RecyclerView adapter that shows comments and replies, where a null entry in the list stands for
 * a shimmer loading row. The list is mutated only through addReply, removeLastAndAppend and
 * update, and each of these sends the matching notify call. Binding hides the rating and replies
 * views for replies and shows more-options only on the current user's comments. Like clicks update
 * the model optimistically before the row is rebound. User actions leave through
 * CommentActionListener, which the host implements.
 */
package comments.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.hdodenhof.circleimageview.CircleImageView

import com.squareup.picasso.Picasso

import app.comment.model.Comment

import app.lemon.R
import sd.lemon.commons.TimeUtil

/**
 * repliesList is the caller's ArrayList held by reference. Changing it outside these methods
 * without a notify call leaves the RecyclerView out of sync.
 */
class CommentsAdapter(
    private val context: Context,
    private val userID: String,
    private val repliesList: ArrayList<Comment?>,
    private val listener: CommentActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Appends at the end; passing null adds a loading row. With 3 items the reply lands at index
     * 3, and notifyItemInserted(3) is sent.
     */
    fun addReply(reply: Comment?) {
        repliesList.add(reply)
        notifyItemInserted(repliesList.size - 1)
    }

    override fun getItemCount(): Int {
        return repliesList.size
    }

    /**
     * This choice drives onCreateViewHolder: a null entry gets the shimmer layout and a non-null
     * entry gets item_comment.
     */
    override fun getItemViewType(position: Int): Int {
        return if (repliesList[position] == null) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows use ShimmerViewHolder and have nothing to bind.
        if (holder !is CommentViewHolder) return

        repliesList[position]?.let { comment ->
            holder.bind(comment, listener)

            // A non-null parentCommentId marks a reply. Both branches set visibility because
            // recycled holders may still carry the other state.
            if (comment.parentCommentId != null) {
                holder.ratingBar.visibility = View.GONE
                holder.repliesTextView.visibility = View.GONE
            } else {
                holder.ratingBar.visibility = View.VISIBLE
                holder.repliesTextView.visibility = View.VISIBLE
            }
            // More-options appears only when the comment's author id equals the userID given to
            // the adapter.
            holder.moreOptionsImageView.visibility = if (comment.userId == userID) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val commentText = comment.comment

            holder.textView.text = commentText

            // Load avatar image
            Picasso.with(context).cancelRequest(holder.avatarImageView)
            // The row is reset to the placeholder before a new load so a recycled row does not
            // show the previous user's avatar. If there is no thumbnail URL, the placeholder
            // stays. If the load fails, Picasso's error drawable shows the same icon.
            holder.avatarImageView.setImageResource(R.drawable.ic_user)
            val currentUser = comment.user
            if (currentUser?.thumbnailUrl != null) {
                Picasso.with(context).load(comment.user?.thumbnailUrl).error(R.drawable.ic_user)
                    .into(holder.avatarImageView)
            }

            holder.avatarImageView.setOnClickListener { listener.onUserClick(comment.userId) }

            holder.ratingBar.rating = comment.rating.toFloat()
            holder.userNameTextView.text = comment.user?.fullName
            holder.dateTextView.text = TimeUtil.getDateTimeName(comment.createdAt)
            holder.likesTextView.text = comment.likesCount.toString()
            val drawableResId =
                if (comment.isLiked) R.drawable.ic_baseline_thumb_up_24 else R.drawable.ic_outline_thumb_up_24
            holder.likesTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, drawableResId), null, null, null
            )

            // The listener is called first with the pre-click state, then isLiked flips and the
            // count moves by one. For example, not liked with 4 likes calls onLike, then the row
            // shows liked with 5. notifyItemChanged with a payload rebinds the row through this
            // full bind, because the payload overload is not overridden.
            holder.likesTextView.setOnClickListener { view ->
                if (!comment.isLiked) {
                    listener.onLike(view, comment, position)
                    comment.isLiked = true
                    comment.likesCount = comment.likesCount + 1
                } else {
                    listener.onUnlike(view, comment, position)
                    comment.isLiked = false
                    comment.likesCount = comment.likesCount - 1
                }
                notifyItemChanged(position, "PAYLOAD_LIKE")
            }
        }
    }

    /**
     * Any view type other than VIEW_TYPE_ITEM gets the shimmer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
            return CommentViewHolder(view)
        } else {
            val shimmerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.comments_recycler_shimmer_layout, parent, false)
            return ShimmerViewHolder(shimmerView)
        }
    }

    /**
     * Removes the last entry, such as a trailing loading row, and then appends the page. Example:
     * with 10 entries, index 9 is removed, and 5 new items fill indices 9 to 13. The list must not
     * be empty, or removeAt(-1) throws.
     */
    fun removeLastAndAppend(list: List<Comment?>) {
        val lastIndex = repliesList.size - 1
        repliesList.removeAt(lastIndex)
        notifyItemRemoved(lastIndex)
        val insert = repliesList.size
        repliesList.addAll(insert, list)
        notifyItemRangeInserted(insert, list.size)
    }

    /**
     * Replaces all content with a range removal of the old size and a range insertion of the new
     * size. An empty list just clears the rows.
     */
    fun update(list: List<Comment?>) {
        val size = repliesList.size
        repliesList.clear()
        notifyItemRangeRemoved(0, size)
        for (i in list.indices) {
            repliesList.add(list[i])
        }
        notifyItemRangeInserted(0, list.size)
    }

    /**
     * View lookups happen once per inflated row, not on every bind.
     */
    inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarImageView: ImageView = itemView.findViewById<CircleImageView>(R.id.profileImageView)
        val textView: TextView = itemView.findViewById(R.id.commentTextView)
        val ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
        val repliesTextView: TextView = itemView.findViewById(R.id.repliesTextView)
        val likesTextView: TextView = itemView.findViewById(R.id.likesTextView)
        val userNameTextView: TextView = itemView.findViewById(R.id.user_name_text_view)
        val dateTextView: TextView = itemView.findViewById(R.id.date)
        private val imagesScrollView: HorizontalScrollView = itemView.findViewById(R.id.imagesRecyclerView)
        private val imagesLayout: LinearLayout = itemView.findViewById(R.id.imagesLayout)
        val moreOptionsImageView: ImageView = itemView.findViewById(R.id.moreOptionsImageView)
        private val parentView: ConstraintLayout = itemView.findViewById(R.id.parentView)

        /**
         * The listener is reassigned on every bind so a recycled holder reports its current
         * comment.
         */
        fun bind(comment: Comment, listener: CommentActionListener) {
            moreOptionsImageView.setOnClickListener { listener.onMoreOptions(comment, it) }
        }
    }

    class ShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * onLike and onUnlike receive the position captured when the row was bound.
     */
    interface CommentActionListener {
        fun onLike(view: View?, comment: Comment, position: Int)

        fun onUnlike(view: View?, item: Comment, position: Int)

        fun onUserClick(userID: String)

        fun onMoreOptions(comment: Comment, moreOptionsImageView: View)
    }

    /**
     * The two values only need to differ so that getItemViewType and onCreateViewHolder agree.
     */
    companion object {
        private const val VIEW_TYPE_ITEM = 2
        private const val VIEW_TYPE_LOADING = 1
    }
}
