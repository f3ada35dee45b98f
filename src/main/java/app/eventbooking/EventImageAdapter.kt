/*
 * Shows each event image in a RecyclerView row with its relative creation time and the event name,
 * and reports taps through OnImageClickListener. onCreateViewHolder inflates the single row
 * layout. onBindViewHolder wires the click and loads the image with Picasso. The listener gets the
 * whole list with the tapped position, so it can open a viewer at that image.
 */
package app.eventbooking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import app.lemon.ResourceIds
import app.lemon.R
import sd.lemon.commons.TimeUtil
import sd.lemon.places.domain.events.model.EventImage

class EventImageAdapter(private val context: Context, private val list: ArrayList<EventImage>, private val eventName: String, private val listener: OnImageClickListener) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.gallery_item_image, parent, false)
        return EventImageAdapter.ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val eventImage = list[position]

        // Only one holder type is ever created, so this check passes for every holder from
        // onCreateViewHolder.
        if (holder is EventImageAdapter.ImageViewHolder) {
            // The click listener is set again on every bind, so a recycled holder reports its new
            // position, not the one it was first bound to.
            holder.bind(list, listener, position)
            Picasso.with(context)
                    .load(eventImage.url)
                    .placeholder(R.color.placeholder)
                    .fit()
                    .centerCrop()
                    .into(holder.imageView)

            // The relative time is worked out at bind time, so it only changes when the row is
            // bound again.
            holder.createdAtView.text = TimeUtil.getUpdatedAtPrettyTime(eventImage.createdAt)
            holder.placeNameView.text = eventName
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface OnImageClickListener {
        fun onImageClick(images: ArrayList<EventImage>, position: Int)
    }

    class ImageViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById<ImageView>(ResourceIds.galleryImageView)!!
        val createdAtView: TextView = itemView.findViewById(ResourceIds.createdAtTextView)
        val placeNameView: TextView = itemView.findViewById(ResourceIds.placeNameTextView)

        fun bind(images: ArrayList<EventImage>, listener: EventImageAdapter.OnImageClickListener, position: Int) {
            imageView.setOnClickListener { v: View -> onItemClick(listener, images, position, v) }
        }

        private fun onItemClick(listener: EventImageAdapter.OnImageClickListener, images: ArrayList<EventImage>, position: Int, v: View) {
            listener.onImageClick(images, position)
        }
    }

}
