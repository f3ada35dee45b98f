package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R

/**
 * The grid of a user's review photos on the profile.
 */
class ImagesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val imagesRecycler: RecyclerView = view.findViewById(R.id.imagesRecyclerView)

    fun imagesRecycler(): RecyclerView = imagesRecycler
}
