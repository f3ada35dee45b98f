/*
 * Shows each MenuCategory as a row with its name and a nested RecyclerView of its items built by
 * ItemsListAdapter. A click on a nested item reaches the constructor's onItemClicked through
 * dispatchItemClick, with Item and View in that order. replaceCategories swaps the backing list's
 * contents in place and notifies the removed and inserted ranges.
 */
package menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R
import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.MenuCategory
import sd.lemon.food.items.ItemsListAdapter
import services.ServiceType

/**
 * The list passed in is kept as the backing store and is cleared and refilled by
 * replaceCategories, so the caller's list changes with it.
 */
class MenuCategoriesAdapter(
        private var categories: MutableList<MenuCategory>,
        val onItemClicked: (Item, view: View) -> Unit
)
    : RecyclerView.Adapter<MenuCategoriesAdapter.MenuCategoryViewHolder>() {

    override fun onBindViewHolder(holder: MenuCategoryViewHolder, position: Int) {
        val menuCategory = categories[position]
        holder.bind(menuCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : MenuCategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.menu_category_layout,
                parent, false)
        return MenuCategoryViewHolder(view)
    }

    override fun getItemCount() = categories.size

    inner class MenuCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(menuCategory: MenuCategory) {
            itemView.findViewById<TextView>(R.id.categoryNameText).text = menuCategory.name
            // Every bind creates a new ItemsListAdapter over a copy of the category's items. The
            // nested callback's (view, item) order is swapped to (item, view).
            itemView.findViewById<RecyclerView>(R.id.categoryItemsRecyclerView)
                    .adapter = ItemsListAdapter(
                    itemView.context,
                    ArrayList(menuCategory.items),
                    ServiceType.FOOD,
                    { view, item ->
                        dispatchItemClick(this@MenuCategoriesAdapter, view, item) })
            itemView.findViewById<RecyclerView>(R.id.categoryItemsRecyclerView).setHasFixedSize(true)
            itemView.findViewById<RecyclerView>(R.id.categoryItemsRecyclerView).setNestedScrollingEnabled(false)
            // A recycled row keeps decorations from earlier binds, so all of them are removed
            // first. Otherwise each rebind would stack another divider.
            if (itemView.findViewById<RecyclerView>(R.id.categoryItemsRecyclerView).getItemDecorationCount() > 0) {
                while (itemView.findViewById<RecyclerView>(R.id.categoryItemsRecyclerView).getItemDecorationCount() > 0) {
                    itemView.findViewById<RecyclerView>(R.id.categoryItemsRecyclerView).removeItemDecorationAt(0)
                }
            }
            val decor = DividerItemDecoration(itemView.context, DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable cannot be loaded.
            decor.setDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.divider)!!)
            itemView.findViewById<RecyclerView>(R.id.categoryItemsRecyclerView).addItemDecoration(decor)
        }

        private fun dispatchItemClick(adapter: MenuCategoriesAdapter,
                                      view: View,
                                      item: Item) {
            adapter.onItemClicked(item, view)
        }

    }
    fun replaceCategories(menuCategories: List<MenuCategory>) {
        // The old size is read before clear so that the removal notice covers every previous row.
        // For example, 5 old and 3 new categories notify removal of positions 0..4, then insertion
        // of 0..2.
        val oldSize = categories.size
        categories.clear()
        notifyItemRangeRemoved(0, oldSize)
        this.categories.addAll(menuCategories)
        notifyItemRangeInserted(0, menuCategories.size)
    }

}
