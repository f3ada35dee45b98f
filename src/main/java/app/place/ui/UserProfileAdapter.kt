/*
 * Builds a user profile screen as one RecyclerView fed from a single mutable list of
 * UserProfileEntity items. Each item's runtime class picks a view type, that type picks a layout
 * and view holder, and binding casts the item back to fill it. Callers assemble the list in order
 * through the add and set methods: setUserInfo clears everything, so it comes first, and each
 * later call appends or replaces and then redraws the whole list. Clicks from the rows and from
 * the nested image and review lists are routed to the host's UserProfileListener.
 */
package app.place.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.Comment
import app.comment.model.Place2
import app.comment.model.PlaceImage
import app.config2.Session
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.domain.user.model.AllImagesHeaderItem
import sd.lemon.domain.user.model.EmptyImagesItem
import sd.lemon.domain.user.model.EmptyReviewsItem
import sd.lemon.domain.user.model.ImagesHeaderItem
import sd.lemon.domain.user.model.ReviewsHeaderItem
import sd.lemon.domain.user.model.SeeAllReviewsItem
import sd.lemon.domain.user.model.UserInfoItem
import sd.lemon.domain.user.model.UserProfileEntity
import sd.lemon.domain.user.model.UserReviewsImagesItem
import sd.lemon.domain.user.model.UserReviewsItem
import app.reviews.ReviewAdapter
import de.hdodenhof.circleimageview.CircleImageView
import com.squareup.picasso.Picasso
import viewholder.HeaderViewHolder
import viewholder.ImagesViewHolder
import viewholder.ReviewsViewHolder
import viewholder.UserInfoViewHolder

/**
 * Holds the caller's ArrayList by reference and mutates it in place, so the caller's list and the
 * screen stay in step; display order is simply list order.
 */
class UserProfileAdapter(
        private val context: Context,
        private val entities: ArrayList<UserProfileEntity>,
        private val session: Session,
        private val listener: UserProfileListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values link getItemViewType to onCreateViewHolder; the numbers themselves carry no
     * ordering, since rows appear in list order.
     */
    companion object {
        const val TYPE_USER_INFO = 1
        const val TYPE_IMAGES_HEADER = 2
        const val TYPE_IMAGES = 3
        const val TYPE_ALL_IMAGES_HEADER = 4
        const val TYPE_COMMENTS_HEADER = 5
        const val TYPE_COMMENTS = 6
        const val TYPE_SEE_ALL_REVIEWS = 7
        const val TYPE_EMPTY_IMAGES = 8
        const val TYPE_EMPTY_COMMENTS = 9
    }

    /**
     * Appends without checking for an earlier header, so calling this twice shows two rows.
     */
    fun addAllImagesHeader(headerItem: AllImagesHeaderItem) {
        entities.add(headerItem)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    /**
     * Maps by runtime class, so the order of the branches only matters for subtypes. Any entity of
     * another class falls back to the empty-comments type and its layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (entities[position]) {
            is UserInfoItem -> TYPE_USER_INFO
            is ImagesHeaderItem -> TYPE_IMAGES_HEADER
            is ReviewsHeaderItem -> TYPE_COMMENTS_HEADER
            is AllImagesHeaderItem -> TYPE_ALL_IMAGES_HEADER
            is UserReviewsImagesItem -> TYPE_IMAGES
            is UserReviewsItem -> TYPE_COMMENTS
            is SeeAllReviewsItem -> TYPE_SEE_ALL_REVIEWS
            is EmptyImagesItem -> TYPE_EMPTY_IMAGES
            is EmptyReviewsItem -> TYPE_EMPTY_COMMENTS
            else -> TYPE_EMPTY_COMMENTS
        }
    }

    /**
     * Drops any earlier reviews item before appending, so at most one stays in the list. The new
     * one lands at the end, after anything added since the last call.
     */
    fun setReviewsItem(reviews: UserReviewsItem) {
        entities.removeAll{ it is UserReviewsItem}
        entities.add(reviews)
        notifyDataSetChanged()
    }

    fun addReviewsHeader(headerItem: ReviewsHeaderItem) {
        // A see-all row is removed together with the header, so addSeeAllReviews has to be called
        // again after this if that row is wanted.
        entities.removeAll { it is ReviewsHeaderItem || it is SeeAllReviewsItem }
        entities.add(headerItem)
        notifyDataSetChanged()
    }

    /**
     * Each item becomes its own row, and each row holds its own image grid.
     */
    fun addUserReviewsImages(images: ArrayList<UserReviewsImagesItem>) {
        entities.addAll(images)
        notifyDataSetChanged()
    }

    fun addImagesHeader(headerItem: ImagesHeaderItem) {
        entities.add(headerItem)
        notifyDataSetChanged()
    }

    fun addSeeAllReviews(headerItem: SeeAllReviewsItem) {
        entities.add(headerItem)
        notifyDataSetChanged()
    }

    fun setUserInfo(user: UserInfoItem) {
        // Clearing here resets the whole screen, so every header, image and review row must be
        // added again after this call.
        entities.clear()
        entities.add(user)
        notifyDataSetChanged()
    }

    fun addEmptyImages() {
        // Creates a new placeholder on each call with no check for an existing one.
        entities.add(EmptyImagesItem())
        notifyDataSetChanged()
    }

    fun addEmptyReviews() {
        entities.add(EmptyReviewsItem())
        notifyDataSetChanged()
    }

    /**
     * Dispatches on the holder's class rather than the view type. The casts below hold because
     * onCreateViewHolder builds each holder class only for the matching entity types.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is UserInfoViewHolder -> {
                val user = entities[position] as UserInfoItem
                // A null thumbnail skips loading entirely; otherwise the placeholder shows until
                // Picasso finishes loading.
                if(user.userThumbnail != null) {
                    Picasso.with(context)
                            .load(user.userThumbnail)
                            .placeholder(R.drawable.ic_user)
                            .into(holder.userImageView())
                }
                holder.userNameView().text = user.userName
                holder.reviewsCountView().text = context.getString(R.string.reviews_count,
                        user.userTotalReviews.toString())
                // Photo editing and favorites are offered only on the signed-in user's own
                // profile, found by comparing this item's id with the session user's id.
                if(user.userId != session.user.userId) {
                    holder.editPhotoView().visibility = View.GONE
                    holder.favoritePlacesView().visibility = View.GONE
                } else {
                    holder.editPhotoView().setOnClickListener {
                        listener.onUserImageClick(holder.userImageView())
                    }
                    // Even on the user's own profile, a null count hides the favorites row.
                    if(user.favoritePlacesCount == null) {
                        holder.favoritePlacesView().visibility = View.GONE
                    } else {
                        holder.favoritePlacesView().text = context.getString(R.string.favorite_places_count,
                                user.favoritePlacesCount.toString())
                        holder.favoritePlacesView().setOnClickListener {
                            listener.onFavoritePlacesClick(user.userId)
                        }
                    }
                }
            }

            is HeaderViewHolder -> {
                // One holder class serves four types, so the type at this position picks the
                // title. Only the see-all-reviews and all-images rows get click handlers.
                if(getItemViewType(position) == TYPE_IMAGES_HEADER) {
                    holder.titleView().text = context.getString(R.string.images)
                } else if(getItemViewType(position) == TYPE_COMMENTS_HEADER) {
                    holder.titleView().text = context.getString(R.string.reviews)
                } else if(getItemViewType(position) == TYPE_SEE_ALL_REVIEWS) {
                    val header = entities[position] as SeeAllReviewsItem
                    holder.titleView().text = context.getString(R.string.see_all_reviews)
                    holder.titleView().setOnClickListener {
                        listener.onSeeAllReviewsClick(header.userId)
                    }
                } else if(getItemViewType(position) == TYPE_ALL_IMAGES_HEADER) {
                    val header = entities[position] as AllImagesHeaderItem
                    holder.titleView().text = context.getString(R.string.see_all_images)
                    // The safe call covers a divider view that may be null, so the line does
                    // nothing when there is no divider.
                    holder.dividerView()?.visibility = View.VISIBLE
                    holder.titleView().setOnClickListener {
                        listener.onImagesClick(header.imagesList)
                    }
                }
            }

            is ImagesViewHolder -> {
                val images = entities[position] as UserReviewsImagesItem
                // Six spans divide evenly into both cell widths that ImagesSpanSizeLookup returns:
                // 3+3 and 2+2+2. Five images therefore fill exactly two rows.
                val spanCount = 6
                val layoutManager = GridLayoutManager(context, spanCount)
                layoutManager.spanSizeLookup = ImagesSpanSizeLookup()
                holder.imagesRecycler().layoutManager = layoutManager
                // A new adapter is created on every bind, and image clicks from it go straight to
                // the host listener.
                val adapter = ImagesAdapter(context, images.imagesList,
                        object : ImagesAdapter.OnImageClickListener {
                            override fun onImagesClick(images: ArrayList<PlaceImage>) {
                                listener.onImagesClick(images)
                            }
                        })
                holder.imagesRecycler().adapter = adapter
            }

            is ReviewsViewHolder -> {
                val reviewsItem = entities[position] as UserReviewsItem
                holder.reviewsRecycler().layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                // The !! throws if the divider drawable cannot be resolved.
                val drawable = ContextCompat.getDrawable(context, R.drawable.divider)
                dividerItemDecoration.setDrawable(drawable!!)
                // A recycled holder keeps its decorations, so the count check stops dividers from
                // stacking each time the row is bound again.
                if (holder.reviewsRecycler().itemDecorationCount == 0) holder.reviewsRecycler().addItemDecoration(dividerItemDecoration)
                val allReviews = reviewsItem.reviewsList
                // Only the first five reviews are shown; a shorter list is shown whole. The result
                // is copied into a new ArrayList for the adapter.
                val finalReviews = ArrayList(allReviews.take(5))
                val adapter = ReviewAdapter(context, session, finalReviews, object: ReviewAdapter.Listener {
                    // Like-added is forwarded as onCommentClick and like-removed as
                    // onCommentLongClick, so host code should read these callbacks with that
                    // mapping in mind.
                    override fun onLikeAdded(view: View?, item: Comment, position: Int) {
                        listener.onCommentClick(view, item, position)
                    }

                    override fun onLikeRemoved(view: View?, item: Comment, position: Int) {
                        listener.onCommentLongClick(view, item, position)
                    }

                    override fun formatCount(count: Long): String {
                        return listener.formatCommentCount(count)
                    }

                    override fun onMenuItemSelected(item: MenuItem, comment: Comment) {
                        listener.onCommentMenuItemClick(item, comment)
                    }

                    override fun onImagesClicked(images: ArrayList<PlaceImage>, placeName: String) {
                        listener.onPlaceImagesClick(images, placeName)
                    }

                    override fun onCommentClicked(view: View?, comment: Comment) {
                        listener.onCommentActionClick(view, comment)
                    }

                    override fun onPlaceClicked(place: Place2) {
                        listener.onPlaceClick(place)
                    }

                })
                holder.reviewsRecycler().adapter = adapter
            }

            is EmptyViewHolder -> {
                // Both empty types share this holder, so the entity's class picks the message. Any
                // other class leaves the inflated text as it is.
                if(entities[position] is EmptyImagesItem) {
                    holder.textView.text = context.getString(R.string.empty_images)
                } else if(entities[position] is EmptyReviewsItem) {
                    holder.textView.text = context.getString(R.string.empty_comments)
                }
            }
        }

    }

    /**
     * Images and reviews headers use the plain header layout. All-images and see-all rows use the
     * see-all layout but the same HeaderViewHolder class, which is why binding tells them apart by
     * view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when(viewType) {
                TYPE_USER_INFO ->
                    UserInfoViewHolder(LayoutInflater
                            .from(parent.context).inflate(R.layout.item_user_profile_info, parent, false))

                TYPE_IMAGES_HEADER, TYPE_COMMENTS_HEADER ->
                    HeaderViewHolder(LayoutInflater
                            .from(parent.context).inflate(R.layout.item_user_profile_header, parent, false))

                TYPE_IMAGES ->
                    ImagesViewHolder(LayoutInflater
                            .from(parent.context).inflate(R.layout.item_user_reviews_images, parent, false))

                TYPE_ALL_IMAGES_HEADER, TYPE_SEE_ALL_REVIEWS ->
                    HeaderViewHolder(LayoutInflater
                            .from(parent.context).inflate(R.layout.item_see_all_reviews_header, parent, false))

                TYPE_COMMENTS ->
                    ReviewsViewHolder(LayoutInflater
                            .from(parent.context).inflate(R.layout.item_user_reviews_list, parent, false))

                TYPE_EMPTY_IMAGES ->
                    EmptyViewHolder(LayoutInflater
                            .from(parent.context).inflate(R.layout.item_comments_empty_item, parent, false))

                else ->
                    EmptyViewHolder(LayoutInflater
                            .from(parent.context).inflate(R.layout.item_comments_empty_item, parent, false))
            }

    /**
     * Implemented by the host screen. Every click and the comment-count formatting in the profile
     * and its nested lists go through here.
     */
    interface UserProfileListener {
        fun onUserImageClick(imageView: CircleImageView)
        fun onCommentLongClick(view: View?, comment: Comment, position: Int)
        fun onCommentClick(view: View?, comment: Comment, position: Int)
        fun onCommentMenuItemClick(item: MenuItem, model: Comment)
        fun onImagesClick(images: ArrayList<PlaceImage>)
        fun formatCommentCount(count: Long): String
        fun onPlaceImagesClick(images: ArrayList<PlaceImage>, placeName: String)
        fun onCommentActionClick(view: View?, comment: Comment)
        fun onFavoritePlacesClick(userId: String)
        fun onSeeAllReviewsClick(userId: String)
        fun onPlaceClick(place: Place2)
    }

    // On a 6-span grid: two wide cells (3 spans) then three narrow cells (2 spans), repeating
    inner class ImagesSpanSizeLookup: GridLayoutManager.SpanSizeLookup() {
        /**
         * The pattern array only supplies its length of five. For example, position 7 gives 7 % 5
         * = 2, so that cell spans 2; position 5 gives 0, so it spans 3.
         */
        override fun getSpanSize(position: Int): Int {
            val pattern = arrayOf(3, 3, 2, 2, 2)
            val type = position % pattern.size
            return if (type == 0 || type == 1)
                3
            else if (type == 2 || type == 3 || type == 4)
                2
            else
                3
        }
    }

    /**
     * Looks up the message view once when the holder is created, then reuses it on every bind.
     */
    class EmptyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView = itemView.findViewById(ResourceIds.noItemsTextView)
    }
}
