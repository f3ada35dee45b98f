/*
 * Shows amenities as checkable rows in a RecyclerView and keeps the chosen amenity names in the
 * session's filter list. Binding reads the saved filters to set each checkbox. Every later
 * checkbox change or row tap adds or removes the name in selectedFilters, and that set is then
 * assigned back to filterSession. Null list entries render as progress rows instead.
 */
package amenities

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.Session
import analytics.LocaleManager
import analytics.PreferencesManager
import java.util.ArrayList
import java.util.HashSet
import app.lemon.R
import sd.lemon.places.domain.model.Amenity

class AmenitiesAdapter(
    private val context: Activity, private val resource: Int,
    private val list: ArrayList<Amenity>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once per adapter, so all rows share one session. Binding reads its filtersList, and
     * the click and check handlers assign to it after each change.
     */
    private var filterSession = Session(PreferencesManager(context), LocaleManager(context))
    /**
     * This is the set written back to the session on every change. It starts from the saved
     * filters.
     */
    private var selectedFilters: HashSet<String> = HashSet(filterSession.filtersList)

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Type 1 marks a null entry (progress row) and type 2 a real amenity; onCreateViewHolder picks
     * the layout by these numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position] == null) {
            1
        } else {
            2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_place_category, parent, false)

            return CategoryViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_progress, parent, false)

            return ProgressViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val amenity = list[position]
        // Only category rows are bound; progress rows carry no data.
        if (holder is CategoryViewHolder) {

            // restore the checked state from the saved filters
            holder.checkBox.setOnCheckedChangeListener(null)
            // Removing the listener first keeps this restore from calling onFilterChecked for the
            // holder's previous amenity. A saved name is also added to selectedFilters. An unsaved
            // one is only unchecked, and it stays in the set if it was already there.
            if (filterSession.filtersList.contains(amenity.amenity)) {
                holder.checkBox.isChecked = true
                selectedFilters.add(amenity.amenity)
            } else {
                holder.checkBox.isChecked = false

            }

            // Names are matched exactly, so "Restaurant" needs the capital R while the others are
            // lowercase. Any other name, e.g. "cafe", gets the generic place icon with "cafe"
            // itself as the label.
            when (amenity.amenity) {

                "bank" -> {
                    holder.logoImage.setImageResource(R.drawable.ic_outline_attach_money_24)
                    holder.categoryText.text = context.getString(R.string.banks)
                }

                "fuel" -> {
                    holder.logoImage.setImageResource(R.drawable.ic_outline_local_gas_station_24)
                    holder.categoryText.text = context.getString(R.string.fuel)
                }

                "hospital" -> {
                    holder.logoImage.setImageResource(R.drawable.ic_outline_local_hospital_24)
                    holder.categoryText.text = context.getString(R.string.hospitals)
                }

                "pharmacy" -> {
                    holder.logoImage.setImageResource(R.drawable.ic_outline_local_pharmacy_24)
                    holder.categoryText.text = context.getString(R.string.pharmacies)
                }

                "school" -> {
                    holder.logoImage.setImageResource(R.drawable.ic_outline_school_24)
                    holder.categoryText.text = context.getString(R.string.school)
                }

                "Restaurant" -> {
                    holder.logoImage.setImageResource(R.drawable.ic_outline_restaurant_24)
                    holder.categoryText.text = context.getString(R.string.restaurants)
                }

                else -> {
                    holder.logoImage.setImageResource(R.drawable.ic_outline_place_24)
                    holder.categoryText.text = amenity.amenity
                }
            }

            // Attached only after the checked state is set, so only later changes reach
            // onFilterChecked.
            holder.checkBox?.setOnCheckedChangeListener({ buttonView, isChecked ->
                onFilterChecked(amenity, buttonView, isChecked)
            })

            // Tapping anywhere on the row toggles the checkbox through onItemClicked.
            holder.parentView.setOnClickListener { v -> onItemClicked(holder, amenity, v) }
        }
    }

    private fun onItemClicked(holder: RecyclerView.ViewHolder, amenity: Amenity, v: View) {

        (holder as CategoryViewHolder).apply {
            // Flipping isChecked fires the listener from onBindViewHolder, so onFilterChecked
            // updates selectedFilters and the session first. The add or remove below then meets a
            // HashSet already in that state and changes nothing.
            checkBox.isChecked = !checkBox.isChecked
            if (checkBox.isChecked) {
                selectedFilters.add(amenity.amenity)
            } else {
                selectedFilters.remove(amenity.amenity)
            }
            filterSession.filtersList = selectedFilters

        }

    }

    /**
     * Runs for every checkbox change after binding. Checked adds the name and unchecked removes
     * it; either way the whole set is assigned to filterSession.filtersList.
     */
    private fun onFilterChecked(amenity: Amenity, buttonView: CompoundButton, isChecked: Boolean) {

        if (isChecked) {
            selectedFilters.add(amenity.amenity)
            filterSession.filtersList = selectedFilters
        } else {
            selectedFilters.remove(amenity.amenity)
            filterSession.filtersList = selectedFilters

        }
    }

    companion object

    /**
     * Holds the views of item_place_category; being inner, it can only be created through an
     * adapter instance.
     */
    private inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.checkBox)
        val categoryText: TextView = view.findViewById(R.id.placeCategoryTextView)
        val logoImage: ImageView = view.findViewById(R.id.placeLogoImageView)
        val parentView: LinearLayout = view.findViewById(R.id.parentView)
    }

    /**
     * Wraps item_progress and has no views to bind.
     */
    class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v)

}
