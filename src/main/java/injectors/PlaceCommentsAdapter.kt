/*
 * Shows one place in a RecyclerView: a details card with rating breakdown and action buttons, a
 * header row, then that place's comments, with loading, error and load-more rows. The backing list
 * is changed in place by index: setPlace puts the details at 0, addCommentsHeader puts the header
 * at 1, addCommentProgress puts a loading row at 2, and update, showEmptyState and the load-more
 * pair replace or append from index 2 onward. Every button, like toggle and menu choice is passed
 * to a CommentsListener, which also formats all counts. Like toggles change the comment model at
 * once and redraw only the like widgets through a payload bind.
 */
package injectors

import android.content.Context
import android.location.Location
import android.net.Uri
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.Comment
import app.comment.model.CommentItem
import app.comment.model.CommentListItem
import app.comment.model.EmptyItem
import app.comment.model.ErrorItem
import app.comment.model.LoadingItem
import app.comment.model.PlaceDetailsItem
import app.comment.model.PlaceImage
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.TimeUtil
import com.google.android.material.imageview.ShapeableImageView
import de.hdodenhof.circleimageview.CircleImageView
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * The caller's items list is kept and changed directly, so the caller and this adapter always see
 * the same contents. A null entry stands for the load-more footer row; userId is compared with
 * each comment's author to choose its menu options.
 */
class PlaceCommentsAdapter(
    private val context: Context,
    private val userId: String,
    private val items: ArrayList<CommentListItem?>,
    private var userLocation: Location?,
    private val listener: CommentsListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built lazily on the first comment with a profile thumbnail; failures go to
     * onPlaceImageLoadFailed, which prints a stack trace and message but shows nothing to the
     * user.
     */
    private val profileImageLoader: Picasso by lazy {
        Picasso.Builder(context)
            .listener { imageLoader, uri, exception ->
                onPlaceImageLoadFailed(imageLoader, uri, exception)
            }.build()
    }

    /**
     * A second Picasso instance, built lazily, used only for comment image thumbnails, so its
     * failures are logged with a different label than the profile-image instance.
     */
    private val commentImageLoader: Picasso by lazy {
        Picasso.Builder(context)
            .listener { imageLoader, uri, exception ->
                onCommentImageLoadFailed(imageLoader, uri, exception)
            }.build()
    }

    /**
     * Changes the first PlaceDetailsItem in the list and throws IndexOutOfBoundsException if there
     * is none. No notify is sent, so the new value shows only when the details row is next bound.
     */
    fun updateFavorite(isFavorite: Boolean) {
        val place = items.filterIsInstance<PlaceDetailsItem>()
        place[0].isFavorite = isFavorite
    }

    /**
     * A full rebind is needed because the details card enables taxi and directions only when a
     * location is known.
     */
    fun updateLocation(location: Location) {
        userLocation = location
        notifyDataSetChanged()
    }

    /**
     * Null and LoadingItem share type 1, which onCreateViewHolder sends to its else branch
     * (shimmer layout). EmptyItem (3) gets the comments header layout, ErrorItem (5) the
     * empty-state layout, PlaceDetailsItem 2, and anything else 4, which is bound as a
     * CommentItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            null -> {
                1
            }
            is PlaceDetailsItem -> {
                2
            }

            is EmptyItem -> {
                3
            }
            is LoadingItem -> {
                1
            }
            is ErrorItem -> {
                5
            }
            else -> {
                4
            }
        }
    }

    /**
     * The click listener is attached only for a non-empty image list, so placeImages is non-null
     * whenever this runs, and every thumbnail passes the whole list.
     */
    private fun onCommentImagesClick(item: CommentItem, clickedImageView: View) {
        listener.onCommentImagesClicked(
            clickedImageView,
            item.comment.placeImages!!,
            item.comment.place.name
        )
    }

    /**
     * Expects the loading row from addCommentProgress at index 2 and needs at least three entries.
     * The view type changes from 1 to 5, so RecyclerView swaps in an empty-state holder for that
     * position.
     */
    fun showEmptyState() {
        this.items.removeAt(2)
        this.items.add(2, ErrorItem())
        this.notifyItemChanged(2)
    }


    private fun onTaxiOrderClick(view: View) {
        listener.onTaxiOrderClicked(view)
    }

    private fun onCallClick(view: View) {
        listener.onCallClicked(view)
    }

    /**
     * Must run before addCommentsHeader and addCommentProgress, because those insert at fixed
     * indexes 1 and 2, and ArrayList.add throws if the index is past the end.
     */
    fun setPlace(place: PlaceDetailsItem) {
        this.items.clear()
        this.items.add(0, place)
        this.notifyDataSetChanged()
    }

    private fun onShareClick(view: View) {
        listener.onShareClicked(view)
    }

    /**
     * The book-ticket listener is set only when eventId is non-null at bind time, which is what
     * the non-null assertion here relies on.
     */
    private fun onBookTicketClick(place: PlaceDetailsItem, view: View) {
        listener.onBookTicketClicked(place.eventId!!)
    }

    private fun onDirectionsClick(view: View) {
        listener.onDirectionsClicked(view)
    }

    private fun onOpenMenuClick(item: PlaceDetailsItem, view: View) {
        listener.onOpenMenuClicked(view, item.storeId)
    }

    private fun onUserImageClick(item: CommentItem, clickedImageView: View) {
        // profileImageView is declared as a CircleImageView, so the cast holds for the view this
        // listener is set on.
        listener.onUserImageClicked(clickedImageView as CircleImageView, item.comment.userId)
    }

    private fun onCommentClick(item: CommentItem, view: View) {
        listener.onCommentActionClick(view, item.comment)
    }

    /**
     * The listener is called first, so it receives the comment with its old state; e.g. likesCount
     * 4 and not liked: onLikeClick sees 4, then the model becomes liked with 5. The position was
     * captured at bind time and the payload rebind redraws only the count and thumb icon.
     */
    private fun onLikeToggleClick(item: CommentItem, position: Int, view: View) {
        if (!item.comment.isLiked) {
            listener.onLikeClick(view, item.comment, position)
            item.comment.isLiked = true
            item.comment.likesCount = item.comment.likesCount + 1
        } else {
            listener.onUnlikeClick(view, item.comment, position)
            item.comment.isLiked = false
            item.comment.likesCount = item.comment.likesCount - 1
        }
        notifyItemChanged(position, PAYLOAD_LIKE)
    }

    /**
     * The author of the comment sees edit and delete but not report; anyone else sees report only.
     */
    private fun showCommentMenu(item: CommentItem, view: View) {
        val popup = PopupMenu(context, view)
        popup.inflate(R.menu.place_review_options_menu)
        if (item.comment.userId == userId) {
            popup.menu.removeItem(R.id.action_report)
        } else {
            popup.menu.removeItem(R.id.action_edit)
            popup.menu.removeItem(R.id.action_delete)
        }
        // Set item click listener
        popup.setOnMenuItemClickListener { onCommentMenuItemClick(item, it) }
        popup.show()
    }

    /**
     * Returning true tells PopupMenu the click was handled.
     */
    private fun onCommentMenuItemClick(item: CommentItem, menuItem: MenuItem): Boolean {
        listener.onCommentMenuItemSelected(menuItem, item.comment)
        return true
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * A full bind; holders are recycled, so each branch sets every visibility, color and listener
     * again rather than relying on a view's previous state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlaceDetailsViewHolder) {
            val item = items[position] as PlaceDetailsItem

            // Null or empty names and addresses show the not-available string rather than a blank
            // line.
            holder.placeNameTextView.text = if (item.name.isNullOrEmpty()) {
                context.getString(R.string.not_available)
            } else {
                item.name
            }
            holder.placeAddressTextView.text = if (item.address.isNullOrEmpty()) {
                context.getString(R.string.not_available)
            } else {
                item.address
            }

            // The logo uses the global Picasso instance, not the adapter's loaders, so logo
            // failures reach neither failure callback here.
            if (item.placeLogo != null) {
                holder.placeLogoImageView.visibility = View.VISIBLE
                Picasso.with(context).load(item.placeLogo).into(holder.placeLogoImageView)
            } else {
                holder.placeLogoImageView.visibility = View.GONE
            }

            // Reset to visible first because a recycled holder may have been hidden; it ends up
            // visible only when phone is non-null and non-empty.
            holder.callLayout.visibility = View.VISIBLE
            if (item.phone != null) {
                if (item.phone!!.isEmpty()) {
                    holder.callLayout.visibility = View.GONE
                }
            } else {
                holder.callLayout.visibility = View.GONE
            }

            // Locale.US gives a dot as decimal separator with one digit, e.g. an average of 3.96
            // shows "4.0".
            holder.avgRatingTextView.text = String.format(Locale.US, "%.1f", item.avgRating)
            holder.ratingsSumTextView.text = listener.formatCount(item.totalRating)

            // All five bars share the total as their maximum, so each bar shows its star count's
            // share; e.g. total 20 and countRating5 5 fill the five-star bar to a quarter. toInt
            // truncates totals beyond Int range.
            holder.rating1ProgressBar.max = item.totalRating.toInt()
            holder.rating2ProgressBar.max = item.totalRating.toInt()
            holder.rating3ProgressBar.max = item.totalRating.toInt()
            holder.rating4ProgressBar.max = item.totalRating.toInt()
            holder.rating5ProgressBar.max = item.totalRating.toInt()

            holder.rating1ProgressBar.progress = item.countRating1
            holder.rating2ProgressBar.progress = item.countRating2
            holder.rating3ProgressBar.progress = item.countRating3
            holder.rating4ProgressBar.progress = item.countRating4
            holder.rating5ProgressBar.progress = item.countRating5

            holder.rating1CountTextView.text =
                listener.formatCount(item.countRating1.toLong())
            holder.rating2CountTextView.text =
                listener.formatCount(item.countRating2.toLong())
            holder.rating3CountTextView.text =
                listener.formatCount(item.countRating3.toLong())
            holder.rating4CountTextView.text =
                listener.formatCount(item.countRating4.toLong())
            holder.rating5CountTextView.text =
                listener.formatCount(item.countRating5.toLong())

            // Without a storeId the menu icon is disabled and its label uses the secondary color;
            // with one, the primary color.
            holder.openMenuImageView.isEnabled = item.storeId != null
            if (item.storeId == null) {
                holder.openMenuTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorSecondaryText
                    )
                )
            } else {
                holder.openMenuTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimaryText
                    )
                )
            }
            // Set enable taxi if user location is updated
            holder.orderTaxiImageView.isEnabled = userLocation != null
            // Both taxi and directions depend on the same userLocation, which updateLocation sets
            // and then rebinds.
            holder.directionsImageView.isEnabled = userLocation != null
            if (userLocation == null) {
                holder.taxiOrderTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorSecondaryText
                    )
                )
                holder.directionsTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorSecondaryText
                    )
                )
            } else {
                holder.taxiOrderTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimaryText
                    )
                )
                holder.directionsTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimaryText
                    )
                )
            }

            // An event place shows book-ticket and hides the store menu; any other place shows the
            // menu instead, so only one of the two is visible.
            if (item.eventId != null) {
                holder.bookTicketLayout.visibility = View.VISIBLE
                holder.openMenuLayout.visibility = View.GONE

                holder.bookTicketLayout.setOnClickListener { onBookTicketClick(item, it) }
            } else {
                holder.bookTicketLayout.visibility = View.GONE
                holder.openMenuLayout.visibility = View.VISIBLE

                holder.openMenuLayout.setOnClickListener { onOpenMenuClick(item, it) }
            }

            // Click listeners are reassigned on every bind so they reach the listener even after a
            // holder is recycled.
            holder.taxiOrderLayout.setOnClickListener { onTaxiOrderClick(it) }
            holder.callLayout.setOnClickListener { onCallClick(it) }
            holder.directionsLayout.setOnClickListener { onDirectionsClick(it) }
            holder.shareLayout.setOnClickListener { onShareClick(it) }
        } else if (holder is CommentViewHolder) {
            val item = items[position] as CommentItem

            // A comment with a parent id is a reply and has its rating bar hidden; top-level
            // comments show it.
            if (item.comment.parentCommentId != null) {
                holder.ratingBar.visibility = View.GONE
            } else {
                holder.ratingBar.visibility = View.VISIBLE
            }

            holder.commentTextView.text = item.comment.comment
            // Cancelling any pending load and setting the default icon first keeps a recycled
            // holder from showing the previous comment's photo, and leaves the default icon when
            // there is no thumbnail.
            profileImageLoader.cancelRequest(holder.profileImageView)
            holder.profileImageView.setImageResource(R.drawable.ic_user)
            if (item.comment.user?.thumbnailUrl != null) {
                profileImageLoader.load(item.comment.user?.thumbnailUrl).placeholder(R.drawable.ic_user)
                    .into(holder.profileImageView)
            }
            holder.profileImageView.setOnClickListener { onUserImageClick(item, it) }
            holder.ratingBar.rating = item.comment.rating.toFloat()
            holder.userNameTextView.text = item.comment.user?.fullName
            holder.dateTextView.text = TimeUtil.getDateTimeName(item.comment.createdAt)
            holder.repliesTextView.text = listener.formatCount(item.comment.commentsCount.toLong())
            holder.likesTextView.text = listener.formatCount(item.comment.likesCount.toLong())
            holder.parentLayout.setOnClickListener { onCommentClick(item, it) }
            holder.moreOptionsImageView.setOnClickListener { showCommentMenu(item, it) }
            if (item.comment.isLiked) {
                holder.likesTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_baseline_thumb_up_24),
                    null,
                    null,
                    null
                )
            } else {
                holder.likesTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_outline_thumb_up_24),
                    null,
                    null,
                    null
                )
            }
            // The position captured here is what onLikeToggleClick passes to the listener and to
            // notifyItemChanged.
            holder.likesTextView.setOnClickListener {
                onLikeToggleClick(
                    item, position, it
                )
            }
            if (item.comment.placeImages != null && item.comment.placeImages!!.isNotEmpty()) {
                "there is comment images ${item.comment.placeImages!!.size}"
                // Thumbnails are rebuilt on each full bind; removeAllViews drops views added for
                // whichever comment this holder showed before.
                holder.imagesScrollView.visibility = View.VISIBLE
                holder.imagesLayout.removeAllViews()
                for (placeImage in item.comment.placeImages!!) {
                    val imageView = LayoutInflater.from(context)
                        .inflate(
                            R.layout.item_place_review_image,
                            holder.imagesLayout,
                            false
                        ) as ShapeableImageView
                    // Sizes and margins are raw pixels, not dp: each slot is 150 by 150 px with 8
                    // px on each side, while the image is decoded at 100 by 100 and
                    // center-cropped.
                    val params = LinearLayout.LayoutParams(150, 150)
                    params.setMargins(8, 0, 8, 0)
                    imageView.layoutParams = params
                    commentImageLoader.load(placeImage.image).resize(100, 100).centerCrop()
                        .into(imageView)
                    holder.imagesLayout.addView(imageView)
                    imageView.setOnClickListener { onCommentImagesClick(item, it) }
                }
            } else {
                // Comments with a null or empty image list hide the whole horizontal strip.
                holder.imagesScrollView.visibility = View.GONE
            }
        }
    }

    /**
     * With payloads, only the like count and icon are redrawn, skipping the full bind and its
     * image reloads. Without payloads, the base implementation runs, which calls the two-argument
     * full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // The item is cast to CommentItem before the holder type is checked, so this path
            // expects that only comment rows receive payloads.
            val currentComment = items[position] as CommentItem
            for (payload in payloads) {
                // == on Any compares with equals, so any string equal to PAYLOAD_LIKE matches, not
                // only this constant.
                if (payload == PAYLOAD_LIKE) {
                    if (holder is CommentViewHolder) {
                        holder.likesTextView.text =
                            listener.formatCount(currentComment.comment.likesCount.toLong())
                        if (currentComment.comment.isLiked) {
                            holder.likesTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                ContextCompat.getDrawable(context, R.drawable.ic_baseline_thumb_up_24),
                                null,
                                null,
                                null
                            )
                        } else {
                            holder.likesTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                ContextCompat.getDrawable(context, R.drawable.ic_outline_thumb_up_24),
                                null,
                                null,
                                null
                            )
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Types 1 (loading and null footer) and any unknown value fall to the shimmer layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_place_comments_header, parent, false)
                CommentsHeaderViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_place_details, parent, false)
                PlaceDetailsViewHolder(view)
            }

            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_comment, parent, false)
                CommentViewHolder(view)
            }

            5 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_comments_empty_item, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.comments_recycler_shimmer_layout, parent, false)
                ShimmerViewHolder(view)
            }
        }

    }

    /**
     * Views are looked up once when the holder is created, and each bind reuses them.
     */
    inner class PlaceDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val placeLogoImageView = view.findViewById<ImageView>(ResourceIds.placeLogoImageView)
        val placeNameTextView = view.findViewById<TextView>(ResourceIds.placeNameTextView)
        val placeAddressTextView = view.findViewById<TextView>(ResourceIds.placeAddressTextView)


        val taxiOrderLayout = view.findViewById<LinearLayout>(ResourceIds.taxiOrderLayout)
        val orderTaxiImageView = view.findViewById<ImageView>(ResourceIds.orderTaxiImageView)
        val taxiOrderTextView = view.findViewById<TextView>(ResourceIds.taxiOrder)

        val openMenuLayout = view.findViewById<LinearLayout>(ResourceIds.openMenuLayout)
        val openMenuImageView = view.findViewById<ImageView>(ResourceIds.openMenuImageView)
        val openMenuTextView = view.findViewById<TextView>(ResourceIds.openMenuTextView)

        val bookTicketLayout = view.findViewById<LinearLayout>(ResourceIds.bookTicketLayout)
        val bookTicketImageView = view.findViewById<ImageView>(ResourceIds.bookTicketImageView)
        val bookTicketTextView = view.findViewById<TextView>(ResourceIds.bookTicketTextView)

        val directionsLayout = view.findViewById<LinearLayout>(ResourceIds.directionsLayout)
        val directionsImageView = view.findViewById<ImageView>(ResourceIds.directionsImageView)
        val directionsTextView = view.findViewById<TextView>(ResourceIds.directions)

        val shareLayout = view.findViewById<LinearLayout>(ResourceIds.shareLayout)

        val callLayout = view.findViewById<LinearLayout>(ResourceIds.callLayout)

        val avgRatingTextView = view.findViewById<TextView>(ResourceIds.avgRating)
        val ratingsSumTextView = view.findViewById<TextView>(ResourceIds.ratingsSum)

        val rating5ProgressBar = view.findViewById<ProgressBar>(ResourceIds.rating5ProgressBar)
        val rating5CountTextView = view.findViewById<TextView>(ResourceIds.rating5Count)
        val rating4ProgressBar = view.findViewById<ProgressBar>(ResourceIds.rating4ProgressBar)
        val rating4CountTextView = view.findViewById<TextView>(ResourceIds.rating4Count)
        val rating3ProgressBar = view.findViewById<ProgressBar>(ResourceIds.rating3ProgressBar)
        val rating3CountTextView = view.findViewById<TextView>(ResourceIds.rating3Count)
        val rating2ProgressBar = view.findViewById<ProgressBar>(ResourceIds.rating2ProgressBar)
        val rating2CountTextView = view.findViewById<TextView>(ResourceIds.rating2Count)
        val rating1ProgressBar = view.findViewById<ProgressBar>(ResourceIds.rating1ProgressBar)
        val rating1CountTextView = view.findViewById<TextView>(ResourceIds.rating1Count)
    }

    /**
     * The header has no views to bind; its layout is shown as it is.
     */
    inner class CommentsHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * commentTextView and ratingBar use non-null assertions, so the holder fails when created if
     * the layout lacks them; the other lookups stay nullable platform types.
     */
    inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val profileImageView = view.findViewById<CircleImageView>(ResourceIds.profileImageView)
        val commentTextView = view.findViewById<TextView>(ResourceIds.commentTextView)!!
        val ratingBar = view.findViewById<RatingBar>(ResourceIds.ratingBar)!!
        val repliesTextView = view.findViewById<TextView>(ResourceIds.repliesTextView)
        val likesTextView = view.findViewById<TextView>(ResourceIds.likesTextView)
        val userNameTextView = view.findViewById<TextView>(ResourceIds.user_name_text_view)
        val dateTextView = view.findViewById<TextView>(ResourceIds.date)
        val imagesScrollView = view.findViewById<HorizontalScrollView>(ResourceIds.imagesRecyclerView)
        val imagesLayout = view.findViewById<LinearLayout>(ResourceIds.imagesLayout)
        val moreOptionsImageView = view.findViewById<ImageView>(ResourceIds.moreOptionsImageView)
        val parentLayout = view.findViewById<ConstraintLayout>(ResourceIds.parentView)

    }

    /**
     * Requires the details row at index 0 already, otherwise inserting at 1 throws.
     */
    fun addCommentsHeader(item: EmptyItem) {
        this.items.add(1, item)
        this.notifyItemInserted(1)
    }

    /**
     * Requires the header at index 1; this loading row at index 2 is what showEmptyState and
     * update later replace.
     */
    fun addCommentProgress(item: LoadingItem) {
        this.items.add(2, item)
        this.notifyItemInserted(2)
    }

    /**
     * Replaces everything from index 2 onward, whether a loading row, error row, older comments or
     * a footer, with the new comments. E.g. size 3 (details, header, loading) and 5 comments: one
     * row removed, five inserted, final size 7. Needs at least two entries.
     */
    fun update(comments: List<Comment>) {
        val commentItems = comments.map { CommentItem(it) }
        val oldListSize = items.size
        items.subList(2, oldListSize).clear()
        this.notifyItemRangeRemoved(2, oldListSize - 2)
        this.items.addAll(2, commentItems)
        this.notifyItemRangeInserted(2, comments.size)
    }

    /**
     * The appended null has view type 1, so it appears as a shimmer row at the end.
     */
    fun showLoadingMore() {
        this.items.add(null)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Removes the last entry, expected to be the null footer from showLoadingMore, then appends
     * the new comments after it. E.g. size 8: index 7 is removed, and comments are inserted from
     * index 7. Throws on an empty list.
     */
    fun removeLastAndAppend(reviews: List<Comment>) {
        val commentItems = reviews.map { CommentItem(it) }
        val scrollPosition: Int = (this.items.size)
        this.items.removeAt(scrollPosition - 1)
        this.notifyItemRemoved(scrollPosition - 1)
        val currentSize: Int = this.items.size
        this.items.addAll(currentSize, commentItems)
        this.notifyItemRangeInserted(currentSize, reviews.size)
    }


    /**
     * Shimmer and empty-state rows have no data to bind, so these holders only wrap the inflated
     * view.
     */
    class ShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Failures are written to standard output and the stack trace only; when error is null, the
     * message part prints as "null".
     */
    private fun onPlaceImageLoadFailed(imageLoader: Picasso, uri: Uri?, error: Exception?) {
        error?.printStackTrace();
        println("PlaceDetailsAdapter, Picasso loading failed : " + error?.message);
    }

    /**
     * Same handling as the profile-image callback, with a different label so the two loaders'
     * failures can be told apart in logs.
     */
    private fun onCommentImageLoadFailed(imageLoader: Picasso, uri: Uri?, error: Exception?) {
        error?.printStackTrace();
        println("CommentsAdapter, Picasso loading failed : " + error?.message);
    }

    /**
     * Callbacks for every user action on the card and comments. formatCount turns the rating
     * totals, per-star counts, replies and likes into display text.
     */
    interface CommentsListener {
        fun onLikeClick(view: View?, comment: Comment, position: Int)
        fun onUnlikeClick(view: View?, comment: Comment, position: Int)
        fun onCommentMenuItemSelected(menuItem: MenuItem, comment: Comment)
        fun onDirectionsClicked(view: View?)
        fun onUserImageClicked(clickedImageView: CircleImageView, userId: String)
        fun onCommentActionClick(view: View?, comment: Comment)
        fun onCallClicked(view: View?)
        fun formatCount(count: Long): String
        fun onTaxiOrderClicked(view: View?)
        fun onShareClicked(view: View?)
        fun onBookTicketClicked(eventId: String)
        fun onCommentImagesClicked(
            clickedImageView: View?,
            images: ArrayList<PlaceImage>,
            placeName: String?
        )

        fun onOpenMenuClicked(view: View?, storeId: String?)
    }

    /**
     * Payload marker passed by onLikeToggleClick and checked in the payload bind to redraw only
     * the like widgets.
     */
    companion object {
        private const val PAYLOAD_LIKE = "PAYLOAD_LIKE"
    }

}
