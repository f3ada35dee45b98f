/*
 * Shows a paged list of place reviews in a RecyclerView, where a null entry in the list is drawn
 * as a loading row. A full bind fills a review row with the author, rating, text, likes, images
 * and a summary of the reviewed place, and routes every click to the Listener. Tapping likes
 * changes the Comment in place and asks for a partial rebind tagged PAYLOAD_LIKE, which the
 * payload overload handles by redrawing only the like count and icon. The paging helpers change
 * the caller's own comments list directly and send matching change notices, so the list and the
 * notices stay in step.
 */
package app.reviews

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.Comment
import app.comment.model.Place2 as Place
import app.comment.model.PlaceImage
import app.config2.Session
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.TimeUtil
import sd.lemon.places.domain.model.Amenity
import app.place.ui.PlaceImagesAdapter
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale
import com.squareup.picasso.Picasso

class ReviewAdapter(private val context: Context, private val session: Session,
                    private val comments: ArrayList<Comment?>,
                    private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Comment? = comments[position]
        if (holder is ReviewViewHolder && item != null) {
            holder.bind(item, listener)
            // Holders are recycled, so any pending avatar load from the row this holder showed
            // before is cancelled and the default icon is restored. Without this, a late image
            // could land on the wrong review.
            Picasso.with(context).cancelRequest(holder.avatarView)
            holder.avatarView.setImageResource(R.drawable.ic_user)
            // When the thumbnail URL is null the default icon set just above stays in place.
            if (item.user?.thumbnailUrl != null) Picasso.with(context).load(item.user?.thumbnailUrl)
                    .placeholder(R.drawable.ic_user)
                    .into(holder.avatarView)
            holder.userNameView.setText(item.user?.fullName)
            holder.dateView.setText(TimeUtil.getDateTimeName(item.createdAt))
            holder.ratingBar.setRating(item.rating.toFloat())
            holder.reviewView.setText(item.comment)
            holder.likesView.setText(listener.formatCount(item.likesCount.toLong()))
            val icon: Int
            icon = if (item.isLiked) R.drawable.ic_baseline_thumb_up_24 else R.drawable.ic_outline_thumb_up_24
            holder.likesView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, icon), null, null, null)
            // The listener is called before the flags change, so it sees the old isLiked value.
            // The Comment is then updated locally. For example, 4 likes and not liked gives
            // onLikeAdded, then isLiked true and 5 likes. The PAYLOAD_LIKE notice sends the redraw
            // to the payload overload instead of a full bind.
            holder.likesView.setOnClickListener(View.OnClickListener({ v: View? ->
                if (!item.isLiked) {
                    listener.onLikeAdded(v, item, position)
                    item.isLiked = true
                    item.likesCount = item.likesCount + 1
                } else {
                    listener.onLikeRemoved(v, item, position)
                    item.isLiked = false
                    item.likesCount = item.likesCount - 1
                }
                notifyItemChanged(position, PAYLOAD_LIKE)
            }))
            holder.repliesView.setText(item.commentsCount.toString())
            // One image gets a single column so it fills the width. Two or more images get a
            // 2-column grid, so 3 images take two rows. The layout manager and the images adapter
            // are built anew on each bind.
            if (item.placeImages != null && !item.placeImages.isNullOrEmpty()) {
                holder.imagesRecyclerView.setVisibility(View.VISIBLE)
                val layoutManager = GridLayoutManager(context, 2)
                if (item.placeImages?.size == 1) {
                    layoutManager.setSpanCount(1)
                }
                holder.imagesRecyclerView.setLayoutManager(layoutManager)
                holder.imagesRecyclerView.setAdapter(PlaceImagesAdapter(context, item.placeImages!!, object : PlaceImagesAdapter.OnImagesClickListener {
                    override fun onImagesClick(images: ArrayList<PlaceImage>) {
                        // A click on the image grid hands all of its images and the place name to
                        // the listener.
                        listener.onImagesClicked(images, item.place.name!!)
                    }
                }))
                holder.imagesRecyclerView.setHasFixedSize(true)
            } else holder.imagesRecyclerView.setVisibility(View.GONE)
            holder.nameView.setText(item.place.name)
            // Locale.US keeps the decimal point a dot whatever the device locale, and one decimal
            // is shown, so 3.47 becomes "3.5".
            holder.avgRatingView.setText(String.format(Locale.US, "%.1f", item.place.avgRating))
            val amenityId = item.place.amenityId
            // The row shows the enum constant's name. When fromValue finds no match, the text is
            // set to null.
            val amenity: Amenity.Id? = Amenity.Id.fromValue(amenityId)
            holder.amenityView.setText(if (amenity != null) amenity.name else null)
            // The R.string.km resource serves as the format pattern, and the place distance fills
            // it.
            holder.distanceView.setText(String.format(Locale.US, context.getString(R.string.km), item.place.distance))
            holder.detailsLayout.setOnClickListener(View.OnClickListener({ v: View? -> listener.onPlaceClicked(item.place) }))
            // The popup menu is built from scratch on every tap, then trimmed according to who
            // wrote the review.
            holder.moreOptionsView.setOnClickListener(View.OnClickListener({ view: View? ->
                val menu = PopupMenu(context, view)
                menu.inflate(R.menu.place_review_options_menu)
                // Own reviews can be edited or deleted; others' reviews can only be reported
                if (item.userId == session.user.userId) menu.getMenu().removeItem(R.id.action_report) else {
                    menu.getMenu().removeItem(R.id.action_edit)
                    menu.getMenu().removeItem(R.id.action_delete)
                }
                // Returning true marks the menu click as handled once the listener has received
                // the chosen item and its review.
                menu.setOnMenuItemClickListener({ item1: MenuItem ->
                    listener.onMenuItemSelected(item1, item)
                    true
                })
                menu.show()
            }))
        }
    }

    /**
     * With payloads present, only PAYLOAD_LIKE has an effect, redrawing the like text and icon
     * from the Comment's current state, and any other payload is ignored. With no payloads, the
     * super call falls back to the full bind above.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (!payloads.isEmpty()) {
            val item: Comment? = comments[position]
            for (payload in payloads) {
                if (payload == PAYLOAD_LIKE) {
                    if (holder is ReviewViewHolder) {
                        val viewHolder: ReviewViewHolder = holder
                        viewHolder.likesView.setText(listener.formatCount(item?.likesCount?.toLong()!!))
                        val icon: Int = if (item.isLiked) R.drawable.ic_baseline_thumb_up_24 else R.drawable.ic_outline_thumb_up_24
                        viewHolder.likesView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, icon), null, null, null)
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * View type 1 comes from a null entry in getItemViewType and gets the progress layout. Every
     * other type gets the review layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 1) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false)
            holder = LoadingViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_user_review, parent, false)
            holder = ReviewViewHolder(view)
        }
        return holder
    }

    /**
     * Appends one entry at the end. Passing null appends a loading row.
     */
    fun add(comment: Comment?) {
        comments.add(comment)
        notifyItemInserted(comments.size - 1)
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    // A null entry stands for the loading row
    override fun getItemViewType(position: Int): Int {
        // These values must match the viewType check in onCreateViewHolder.
        return if (comments[position] == null) 1 else 2
    }

    /**
     * Expects the last entry to be the loading row and the list to be non-empty, since an empty
     * list makes removeAt(-1) throw. For example, with 10 entries the loader at 9 is removed and n
     * new items are inserted at 9 through 8+n. An empty items list only removes the loader.
     */
    fun removeLastAndAppend(items: List<Comment?>) {
        val lastIndex: Int = comments.size - 1
        comments.removeAt(lastIndex)
        notifyItemRemoved(lastIndex)
        val lastPosition: Int = comments.size
        comments.addAll(items)
        notifyItemRangeInserted(lastPosition, items.size)
    }

    /**
     * Replaces the whole content with one removal notice and one insertion notice, for example
     * removing 0 to 11 and then inserting 0 to 4, with no per-item diff.
     */
    fun update(items: List<Comment?>) {
        val count: Int = comments.size
        comments.clear()
        notifyItemRangeRemoved(0, count)
        comments.addAll(items)
        notifyItemRangeInserted(0, items.size)
    }

    interface Listener {
        fun onCommentClicked(v: View?, item: Comment)
        fun onLikeAdded(v: View?, item: Comment, position: Int)
        fun onLikeRemoved(v: View?, item: Comment, position: Int)
        /**
         * Turns the raw like count into display text for both the full bind and the payload
         * redraw.
         */
        fun formatCount(count: Long): String?
        fun onMenuItemSelected(menuItem: MenuItem, item: Comment)
        fun onImagesClicked(placeImages: ArrayList<PlaceImage>, placeName: String)
        fun onPlaceClicked(place: Place)
    }

    /**
     * Each row view is looked up once when the holder is created and kept in these fields for
     * reuse across binds.
     */
    class ReviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: ImageView
        val userNameView: TextView
        val dateView: TextView
        val moreOptionsView: ImageView
        val ratingBar: RatingBar
        val imagesRecyclerView: RecyclerView
        val reviewView: TextView
        val likesView: TextView
        val repliesView: TextView
        val parentLayout: LinearLayout
        val nameView: TextView
        val avgRatingView: TextView
        val amenityView: TextView
        val distanceView: TextView
        val detailsLayout: LinearLayout
        /**
         * Binds only the click on the whole row; the adapter wires every other view itself.
         */
        fun bind(item: Comment, listener: Listener) {
            parentLayout.setOnClickListener(View.OnClickListener({ v: View? -> listener.onCommentClicked(v, item) }))
        }

        init {
            // The view is found as a CircleImageView but stored as a plain ImageView, which is all
            // that Picasso and the adapter need.
            avatarView = view.findViewById<CircleImageView>(ResourceIds.commentUserAvatarImageView)
            userNameView = view.findViewById(ResourceIds.userNameTextView)
            dateView = view.findViewById(ResourceIds.addressDateTextView)
            moreOptionsView = view.findViewById(ResourceIds.more_options)
            ratingBar = view.findViewById(ResourceIds.ratingBar)
            imagesRecyclerView = view.findViewById(ResourceIds.imagesRecyclerView)
            reviewView = view.findViewById(ResourceIds.reviewTextView)
            likesView = view.findViewById(ResourceIds.likesTextView)
            repliesView = view.findViewById(ResourceIds.repliesTextView)
            parentLayout = view.findViewById(ResourceIds.parentView)
            nameView = view.findViewById(R.id.nameTextView)
            avgRatingView = view.findViewById(R.id.avgRatingTextView)
            amenityView = view.findViewById(R.id.amenityTextView)
            distanceView = view.findViewById(R.id.distanceTextView)
            detailsLayout = view.findViewById(R.id.placeDetailsViewGroup)
        }
    }

    /**
     * Has no fields or binding code, and onBindViewHolder leaves it untouched because only
     * ReviewViewHolder is filled.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    companion object {
        /**
         * Sent by the like click and compared by equality in the payload overload.
         */
        private const val PAYLOAD_LIKE = "PAYLOAD_LIKE"
    }
}
