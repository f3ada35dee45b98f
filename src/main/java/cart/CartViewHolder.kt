package cart

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the cart list; each row type binds its own CartEntity.
 */
abstract class CartViewHolder(view: View, protected val context: Context) : RecyclerView.ViewHolder(view) {

    abstract fun bind(entity: CartEntity, lastItem: Boolean?, listener: CartItemListener)
}
