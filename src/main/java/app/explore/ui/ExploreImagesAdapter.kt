/*
 * RecyclerView adapter that shows each PlaceImage as a Picasso-loaded image and reports clicks to
 * an OnImageClickListener. Every holder it creates is an ImageViewHolder, and binding both wires
 * the click handler and starts the image load. A click on any item hands the listener the whole
 * list, not the clicked item.
 */
package app.explore.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.PlaceImage
import com.squareup.picasso.Picasso
import app.lemon.R
import app.lemon.ResourceIds

internal class ExploreImagesAdapter(private val context: Context, private val list: ArrayList<PlaceImage>, private val listener: OnImageClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Using the position as view type gives every row its own type, and RecyclerView pools
     * recycled holders per type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_places_explore_image, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val placeImage = list[position]
        if (holder is ImageViewHolder) {
            holder.bind(list, listener, position)
            // Clears any previous bitmap so the view shows the placeholder color until Picasso
            // finishes loading.
            holder.imageView.setImageBitmap(null)
            Picasso.with(context)
                    .load(placeImage.image)
                    .placeholder(R.color.placeholder)
                    .into(holder.imageView)
        }
    }

    internal class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView =  view.findViewById(ResourceIds.imageView)

        fun bind(images: ArrayList<PlaceImage>, listener: OnImageClickListener, position: Int) {
            imageView.setOnClickListener { onImageClick(listener, images, it) }
        }

        private fun onImageClick(listener: OnImageClickListener, images: ArrayList<PlaceImage>, view: View) {
            listener.onImagesClicked(images)
        }
    }

    interface OnImageClickListener {
        fun onImagesClicked(images: ArrayList<PlaceImage>)
    }
}
