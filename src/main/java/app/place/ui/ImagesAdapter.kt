/*
 * Shows up to five place images in a RecyclerView, each with its place name and a relative
 * creation time over a translucent overlay. onCreateViewHolder inflates one item layout into an
 * ImageViewHolder, and onBindViewHolder fills it from the shared list, loading the picture with
 * Picasso. Tapping any image passes the whole list, not just the tapped entry, to
 * OnImageClickListener.
 */
package app.place.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.PlaceImage
import com.squareup.picasso.Picasso
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.TimeUtil

class ImagesAdapter(private val context: Context,
                    private val imagesList: ArrayList<PlaceImage>,
                    private val listener: OnImageClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // Caps the count at five: a list of 8 images shows 5, a list of 3 shows 3, and an empty
        // list shows nothing. onBindViewHolder therefore only sees positions below this count.
        return imagesList.take(5).size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder made for one position is never rebound
        // to another.
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = imagesList[position]

        if (holder is ImageViewHolder) {
            holder.bind(imagesList, listener, position)
            // Clears the old bitmap so an earlier picture doesn't linger before Picasso shows the
            // placeholder colour and then the loaded image.
            holder.imageView.setImageBitmap(null)
            Picasso
                    .with(context)
                    .load(image.image)
                    .placeholder(R.color.placeholder)
                    .into(holder.imageView)
            holder.overlayView.setVisibility(View.VISIBLE)
            holder.createdAtView.setVisibility(View.VISIBLE)
            holder.placeNameView.setVisibility(View.VISIBLE)
            holder.createdAtView.setText(TimeUtil.getUpdatedAtPrettyTime(image.createdAt))
            holder.placeNameView.setText(image.place?.name)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_staggered_recycler_image, parent, false)
        return ImageViewHolder(v)
    }

    interface OnImageClickListener {
        fun onImagesClick(images: ArrayList<PlaceImage>)
    }

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = itemView.findViewById(ResourceIds.imageView)
        val createdAtView: TextView = itemView.findViewById(ResourceIds.createdAtTextView)
        val placeNameView: TextView = itemView.findViewById(ResourceIds.placeNameTextView)
        val overlayView: View = itemView.findViewById(ResourceIds.transparentBackgroundView)
        fun bind(images: ArrayList<PlaceImage>, listener: OnImageClickListener, position: Int) {
            imageView.setOnClickListener {
                listener.onImagesClick(images)
            }
        }

    }

    companion object
}
