/*
 * Binds a list of place images into a RecyclerView, loading each one with Picasso as a 200 by 200
 * centre-cropped image. onCreateViewHolder inflates item_place_review_image, and the holder looks
 * up its image view once. onBindViewHolder loads the image at that position and wires a click that
 * hands the whole list to the listener.
 */
package app.places

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.PlaceImage
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso
import app.lemon.R

/**
 * Places image recycler view
 * adapter and view holders
 */
class PlaceImagesAdapter(private val context: Context, private val placeImages: ArrayList<PlaceImage>,
                         private val listener: ImageClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {




    override fun getItemCount(): Int {
        return placeImages.size

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = placeImages[position]
        // onCreateViewHolder only ever returns PlaceImageViewHolder, so this check passes for
        // every holder built here.
        if (holder is PlaceImageViewHolder){
            val options = Picasso.with(context)
                    .load(image.image)
                    .resize(200, 200)
                    .centerCrop()
            // The click handler set below passes the full list, not the tapped image or its
            // position.
            options.into(holder.imageView)


            //call imageclick listener
            holder.imageView.setOnClickListener { listener.onImagesSelected(placeImages) }

        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_place_review_image, parent, false)

        return PlaceImageViewHolder(view)
    }


    class PlaceImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView : ShapeableImageView
        init {
            imageView = view.findViewById(R.id.placeImageView)

        }
    }

    interface ImageClickListener{
        fun onImagesSelected(placeImages: ArrayList<PlaceImage>)
    }

}
