/*
 * Shows reviews in a RecyclerView, where each null entry in the backing list appears as a shimmer
 * placeholder row and each non-null entry appears as a full review card. The card is filled in
 * onBindViewHolder with user details, rating, text, images, place details and like state. Clicks
 * and menu choices go out to the host through ReviewActionListener. The host changes the list
 * through addReview, replaceReviews, removeLastAndAppend and update, and each of these sends the
 * matching change notification. removeLastAndAppend always drops the last entry, such as a
 * placeholder added with addReview(null), before it appends a page.
 */
package app.explore.ui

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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.comment.model.Comment
import app.comment.model.Place2 as Place
import app.comment.model.PlaceImage
import app.config2.Session
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.TimeUtil
import sd.lemon.places.domain.model.Amenity
import de.hdodenhof.circleimageview.CircleImageView
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * The reviews list is kept by reference and changed in place, so the caller's list sees every add,
 * clear and removal made here.
 */
class LatestReviewsAdapter(private val context: Context,
                           private val session: Session,
                           private val reviews: ArrayList<Comment?>,
                           val listener: ReviewActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The host handles every user action, and formatCount turns raw like and reply counts into the
     * text shown on the card.
     */
    interface ReviewActionListener  {
        fun onCommentClick(view: View?, comment: Comment)
        fun onUserClick(view: View, userId: String)
        fun onOptionSelected(menuItem: MenuItem, comment: Comment)
        fun onLikeAdded(view: View?, comment: Comment, position: Int)
        fun onLikeRemoved(view: View?, comment: Comment, position: Int)
        fun onPlaceClick(place: Place)
        fun onImagesClick(images: ArrayList<PlaceImage>, placeName: String?)
        fun formatCount(count: Long): String
    }

    /**
     * Looks up each child view once when the holder is created, so binding a recycled row needs no
     * further findViewById calls.
     */
    class ReviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val parentView: ConstraintLayout = view.findViewById(R.id.parentView)

        val userProfileImageView: CircleImageView = view.findViewById(R.id.userProfileImageView)
        val userNameTextView: TextView = view.findViewById(R.id.userNameTextView)
        val moreOptionsView: ImageView = view.findViewById(R.id.more_options)
        val reviewsCountTextView: TextView = view.findViewById(R.id.reviewsCountTextView)
        val ratingBar: RatingBar = view.findViewById(ResourceIds.ratingBar)
        val reviewImagesRecyclerView: RecyclerView = view.findViewById(R.id.reviewImagesRecyclerView)
        val reviewTextView: TextView = view.findViewById(R.id.reviewTextView)
        val likesTextView: TextView = view.findViewById(R.id.likesTextView)
        val repliesTextView: TextView = view.findViewById(R.id.repliesTextView)
        val dateTextView: TextView = view.findViewById(R.id.dateTextView)
        val placeNameTextView: TextView = view.findViewById(R.id.placeNameTextView)
        val avgRatingTextView: TextView = view.findViewById(R.id.avgRatingTextView)
        val amenityTextView: TextView = view.findViewById(R.id.amenityTextView)
        val distanceTextView: TextView = view.findViewById(R.id.distanceTextView)
        val placeDetailsViewGroup: LinearLayout = view.findViewById(R.id.placeDetailsViewGroup)

        /**
         * Sets only the whole-card click; onBindViewHolder binds every other view.
         */
        fun bind(comment: Comment, listener: ReviewActionListener) {
            parentView.setOnClickListener { listener.onCommentClick(it, comment) }
        }
        
    }

    class ShimmerViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Type 1 marks a null placeholder and type 2 a real review; onCreateViewHolder depends on
     * these exact values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (reviews[position] == null) 1 else 2
    }

    /**
     * The id is just the position, so an item's id changes whenever rows before it are inserted or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount() = reviews.size

    /**
     * Any view type other than 2 gets the shimmer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_latest_review, parent, false)
            ReviewViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.comments_recycler_shimmer_layout, parent, false)
            ShimmerViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Shimmer holders show a static layout and need no binding.
        if (holder is ReviewViewHolder) {
            val comment = reviews[position]
            if (comment != null) {
                holder.bind(comment, listener)

                // Cancelling any pending load and resetting to ic_user stops a recycled holder
                // from showing the previous row's picture or receiving a late load meant for it.
                Picasso.with(context).cancelRequest(holder.userProfileImageView)
                holder.userProfileImageView.setImageResource(R.drawable.ic_user)
                val user = comment.user
                if (user?.thumbnailUrl != null){
                    Picasso
                        .with(context)
                        .load(user.thumbnailUrl)
                        .error(R.drawable.ic_user)
                        .into(holder.userProfileImageView)
                }
                holder.userProfileImageView.setOnClickListener { listener.onUserClick(it, comment.userId) }

                holder.userNameTextView.text = user?.fullName
                // When user is null, the nullable toString() gives the text "null", and that text
                // is passed into the string.
                holder.reviewsCountTextView.text = context.getString(R.string.reviews_count, user?.totalReviews.toString())

                holder.moreOptionsView.setOnClickListener {
                    val popupMenu = PopupMenu(context, it)
                    popupMenu.inflate(R.menu.place_review_options_menu)
                    // The author sees edit and delete; everyone else sees only report.
                    if (comment.userId == session.user.userId){
                        popupMenu.menu.removeItem(R.id.action_report)
                    }else{
                        popupMenu.menu.removeItem(R.id.action_edit)
                        popupMenu.menu.removeItem(R.id.action_delete)
                    }

                    popupMenu.setOnMenuItemClickListener {
                        listener.onOptionSelected(it, comment)
                        // Returning true marks the click as handled.
                        return@setOnMenuItemClickListener true
                    }
                    popupMenu.show()
                }

                holder.ratingBar.rating = comment.rating.toFloat()
                holder.reviewTextView.text = comment.comment
                holder.reviewImagesRecyclerView.removeAllViews()
                val placeImages = comment.placeImages
                if (placeImages != null){
                    if (placeImages.isNotEmpty()){
                        holder.reviewImagesRecyclerView.visibility = View.VISIBLE
                        // For example, three or more images give a two-column grid, while one or
                        // two images give a single column.
                        if (placeImages.size > 2){
                            holder.reviewImagesRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                        }else{
                            holder.reviewImagesRecyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                        }
                        holder.reviewImagesRecyclerView.adapter = ExploreImagesAdapter(context, placeImages, object : ExploreImagesAdapter.OnImageClickListener{
                            override fun onImagesClicked(images: ArrayList<PlaceImage>){
                                listener.onImagesClick(images, comment.place.name)
                            }
                        })
                    }else{
                        // An empty list and a null list both hide the image area.
                        holder.reviewImagesRecyclerView.visibility = View.GONE
                    }
                }else{
                    holder.reviewImagesRecyclerView.visibility = View.GONE
                }
                // Counts are passed to the host's formatter rather than shown as raw numbers.
                holder.likesTextView.text = listener.formatCount(comment.likesCount.toLong())
                holder.repliesTextView.text = listener.formatCount(comment.commentsCount.toLong())
                val createdAt = comment.createdAt
                holder.dateTextView.text = TimeUtil.getDateTimeName(createdAt)
                holder.placeNameTextView.text = comment.place.name
                // Locale.US keeps a dot as the decimal separator, so an average of 4.16 shows as
                // "4.2".
                holder.avgRatingTextView.text = String.format(Locale.US, "%.1f", comment.place.avgRating)
                // amenityId can be null, and a null name leaves the amenity text empty.
                val amenityId = Amenity.Id.fromValue(comment.place.amenityId)
                holder.amenityTextView.text = amenityId?.name
                val km = context.getString(R.string.km)
                // The localized km string is itself the format pattern, with the distance as its
                // argument.
                holder.distanceTextView.text = String.format(Locale.US, km, comment.place.distance)
                holder.placeDetailsViewGroup.setOnClickListener {
                    listener.onPlaceClick(comment.place)
                }

                // An outline thumb means not liked; a filled thumb means liked.
                var drawable = R.drawable.ic_outline_thumb_up_24
                if (comment.isLiked){
                    drawable = R.drawable.ic_baseline_thumb_up_24
                }
                holder.likesTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, drawable),
                    null,
                    null,
                    null
                )
                // The listener gets the comment before its state flips. Then the local state and
                // count change by one, and notifyItemChanged rebinds the row so the icon and count
                // match. For example, 7 likes becomes 8 on like and goes back to 7 on a second
                // tap.
                holder.likesTextView.setOnClickListener {
                    if (!comment.isLiked){
                        listener.onLikeAdded(it, comment, position)
                        comment.isLiked = true
                        comment.likesCount += 1
                    }else{
                        listener.onLikeRemoved(it, comment, position)
                        comment.isLiked = false
                        comment.likesCount -= 1
                    }
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * With 5 entries, the new item lands at index 5, and only that row is inserted.
     */
    fun addReview(comment: Comment?) {
        reviews.add(comment)
        notifyItemInserted(reviews.size - 1)
    }

    /**
     * Replaces everything, and notifyDataSetChanged makes every visible row rebind.
     */
    fun replaceReviews(list: List<Comment?>) {
        reviews.clear()
        reviews.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Removes last item and appends the list to the current reviews
     */
    fun removeLastAndAppend(list: List<Comment>) {
        // Needs at least one entry, because on an empty list removeAt(-1) throws. For example,
        // with 11 entries, index 10 is removed, and a 10-item page is then inserted at positions
        // 10 through 19.
        val removePos = reviews.size - 1
        reviews.removeAt(removePos)
        notifyItemRemoved(removePos)
        val startPos = reviews.size
        reviews.addAll(startPos, list)
        notifyItemRangeInserted(startPos, list.size)
    }

    /**
     * Updates current reviews with new reviews
     *
     * @param list new reviews
     */
    fun update(list: List<Comment>) {
        // The old size is read before clearing so that the removal notice covers every old row.
        // For example, with 8 old and 5 new reviews, positions 0 to 7 are reported removed and 0
        // to 4 inserted.
        val size = reviews.size
        reviews.clear()
        notifyItemRangeRemoved(0, size)
        for (i in list.indices) {
            reviews.add(list[i])
        }
        notifyItemRangeInserted(0, list.size)
    }

}
