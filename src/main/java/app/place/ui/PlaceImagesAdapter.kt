/*
 * Shows at most four images of a place in a RecyclerView, loading each with Picasso, and overlays
 * a "+N" count on the fourth cell when more images exist. A tap on any shown image hands the whole
 * image list to the listener rather than the single tapped image. View types equal positions, so
 * each of the up to four cells gets its own view type.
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
import app.lemon.R
import app.lemon.ResourceIds
import com.squareup.picasso.Picasso

class PlaceImagesAdapter(
    private  val context: Context,
    private  val imagesList: ArrayList<PlaceImage>,
    private  val listener: OnImagesClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // take(4) caps the count: with 7 images this returns 4, with 2 it returns 2.
        return imagesList.take(4).size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val image: PlaceImage = imagesList[position]
        when (holder) {
            is ImageViewHolder -> {
                // Example: with 7 images, position 3 shows "+3" (7 − 4); otherwise the count is
                // hidden, which also resets a recycled holder.
                if (position==3 && imagesList.size > 4) {
                    holder.imagesCountTextView.visibility=View.VISIBLE
                    holder.imagesCountTextView.text = "+"+ (imagesList.size-4)
                } else {
                    holder.imagesCountTextView.visibility=View.GONE
                }
                holder.bind(imagesList, this.listener, position)
                // Clearing first keeps a recycled holder from briefly showing its old image until
                // Picasso sets the placeholder.
                holder.imageView.setImageBitmap(null)
                Picasso.with(context).load(image.image).placeholder(R.color.placeholder).into(holder.imageView)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.item_staggered_recycler_image,
            parent,
            false
        )
        return ImageViewHolder(view)
    }

    // View holder class for whatever layout image item parent is inflating
    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView
        val imagesCountTextView: TextView

        fun bind(
            data: ArrayList<PlaceImage>,
            listener: OnImagesClickListener,
            position: Int
        ) {
            // The click listener is set again on every bind, replacing any earlier one.
            imageView.setOnClickListener(View.OnClickListener { view: View? ->
                notifyImagesClicked(
                    listener,
                    data,
                    view
                )
            })
        }

        private fun notifyImagesClicked(
            listener: OnImagesClickListener,
            images: ArrayList<PlaceImage>,
            view: View?
        ) {
            listener.onImagesClick(images)
        }

        init {
            imageView = view.findViewById(ResourceIds.imageView)
            imagesCountTextView = view.findViewById(ResourceIds.imagesCountTextView)

        }
    }

    interface OnImagesClickListener {
        fun onImagesClick(images: ArrayList<PlaceImage>)
    }
}
