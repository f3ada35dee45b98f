/*
 * Shows car types in a RecyclerView, drawing a loading placeholder row for each null entry and a
 * full car row for each non-null one. getItemViewType sorts entries into the two row kinds,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only full rows. The
 * list is shared with whoever built the adapter, and update replaces its contents in place. Row
 * taps reach OnCarTypeClickListener through CarTypeViewHolder.bind, and the row whose typeId
 * equals the id given at construction is highlighted.
 */
package cartype

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import app.lemon.R
import sd.lemon.domain.cartype.CarType

class CarTypeAdapter(private val context: Context,
                     private val carTypes: MutableList<CarType?>,
                     private val isArabic: Boolean,
                     private val selectedCarTypeId: Int,
                     private val clickListener: OnCarTypeClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the CarType of a tapped row; the fragment forwards it to the presenter.
     */
    interface OnCarTypeClickListener {
        fun onCarTypeClick(carType: CarType)
    }

    override fun getItemCount(): Int {
        return carTypes.size
    }

    // null entries are shown as loading placeholders
    override fun getItemViewType(position: Int): Int {
        // Type 1 marks a placeholder and 2 a car row, and onCreateViewHolder relies on these same
        // two values.
        return if (carTypes[position] == null) 1 else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CarTypeViewHolder) {
            // A CarTypeViewHolder is only created for view type 2, which getItemViewType gives
            // only to non-null entries, so placeholder rows are left unbound.
            val carType = carTypes[position]!!

            holder.bind(carType, position, clickListener)

            holder.carTypeTextView.setText(carType.carName)
            holder.carDescriptionTextView.setText(carType.carDesc)
            holder.carSizeTextView.setText(carType.seats)

            Picasso.with(context).load(carType.imageUrl).into(holder.carImageView)

            // Both branches set all four colors because holders are recycled: a row that was once
            // highlighted would otherwise keep those colors when reused for another car type.
            if (selectedCarTypeId == carType.typeId) {
                holder.itemViewGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_selected_item))
                holder.carDescriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
                holder.commentUserAvatarImageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryText))
                holder.carSizeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
            } else {
                holder.itemViewGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_window))
                holder.carDescriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText))
                holder.commentUserAvatarImageView.setColorFilter(ContextCompat.getColor(context, R.color.colorSecondaryText))
                holder.carSizeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        // Any type other than 2 gets the placeholder layout.
        if (viewType == 2) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_car_type, parent, false)
            holder = CarTypeViewHolder(view)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_car_type_shimmer, parent, false)
            holder = ShimmerViewHolder(view)
        }

        return holder
    }

    /**
     * Clears the same list that was passed to the constructor, so the fragment's placeholder nulls
     * are dropped and the caller's list now holds these items; notifyDataSetChanged then rebinds
     * every row.
     */
    fun update(list: List<CarType>) {
        carTypes.clear()
        carTypes.addAll(list)
        notifyDataSetChanged()
    }

    inner class CarTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootView: View = itemView.rootView
        val itemViewGroup = itemView.findViewById<ViewGroup>(R.id.itemViewGroup)
        val carImageView = itemView.findViewById<ImageView>(R.id.carImageView)
        val carTypeTextView = itemView.findViewById<TextView>(R.id.carTypeTextView)
        val carSizeTextView = itemView.findViewById<TextView>(R.id.carSizeTextView)
        val carDescriptionTextView = itemView.findViewById<TextView>(R.id.carDescriptionTextView)
        val commentUserAvatarImageView = itemView.findViewById<AppCompatImageView>(R.id.commentUserAvatarImageView)

        fun bind(carType: CarType, position: Int, listener: OnCarTypeClickListener) {
            // Runs on each bind, so the new listener replaces the one from the holder's previous
            // car type and a tap reports the entry currently shown.
            rootView.setOnClickListener { view -> onItemClick(listener, carType, view) }
        }

        private fun onItemClick(listener: OnCarTypeClickListener, carType: CarType, view: View) {
            listener.onCarTypeClick(carType)
        }
    }

    inner class ShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
