package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R

/**
 * The list of a user's latest reviews on the profile.
 */
class ReviewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val reviewsRecycler: RecyclerView = view.findViewById(R.id.reviewsRecyclerView)

    fun reviewsRecycler(): RecyclerView = reviewsRecycler
}
