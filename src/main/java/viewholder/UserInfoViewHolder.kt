package viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The user info row at the top of a profile: photo, name, reviews count, and for the signed-in
 * user the edit-photo button and the favourite places count.
 */
class UserInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val userImageView: CircleImageView = view.findViewById(R.id.userImageView)
    private val userNameView: TextView = view.findViewById(R.id.userNameTextView)
    private val reviewsCountView: TextView = view.findViewById(R.id.reviewsCountTextView)
    private val editPhotoView: View = view.findViewById(R.id.editPhotoView)
    private val favoritePlacesView: TextView = view.findViewById(R.id.favoritePlacesTextView)

    fun userImageView(): CircleImageView = userImageView
    fun userNameView(): TextView = userNameView
    fun reviewsCountView(): TextView = reviewsCountView
    fun editPhotoView(): View = editPhotoView
    fun favoritePlacesView(): TextView = favoritePlacesView
}
