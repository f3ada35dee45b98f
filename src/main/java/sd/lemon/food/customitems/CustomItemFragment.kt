/*
 * Holds one custom item row: it inflates a layout with item text and quantity fields and a remove
 * button, and exposes what was entered to its host. The host registers a callback through
 * setDeleteListener, and a remove click passes this fragment to it. The getters read the bound
 * views, so they work only after onCreateView has run.
 */
package sd.lemon.food.customitems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.text.TextUtils
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.lemon.R
import sd.lemon.commons.BaseFragment

class CustomItemFragment: BaseFragment() {

    @BindView(R.id.itemEditText) lateinit var itemEditText: EditText
    @BindView(R.id.itemQtyEditText) lateinit var itemQtyEditText: EditText
    /**
     * Stays null until setDeleteListener is called, so remove clicks before then do nothing.
     */
    private var deleteListener: ((CustomItemFragment) -> Unit)? = null

    fun getItemText(): String {
        return itemEditText.text.toString()
    }

    /** Returns the entered quantity, or 1 when it is empty, not made of digits only, or too large for an Int. */
    fun getItemQuantity(): Int {
        if (itemQtyEditText.text.isNullOrEmpty()) return 1
        if (TextUtils.isDigitsOnly(itemQtyEditText.text)) {
            return itemQtyEditText.text.toString().toIntOrNull() ?: 1
        }
        return 1
    }

    fun setDeleteListener(lambda: ((CustomItemFragment) -> Unit)?) {
        this.deleteListener = lambda
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.custom_item_row, container, false)
        // Binding assigns the lateinit fields, and reading them before this throws.
        ButterKnife.bind(this, view)
        return view
    }

    @OnClick(R.id.removeItemButton) fun onDeleteItemClicked() {
        deleteListener?.invoke(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    companion object {
        @JvmStatic fun newInstance(): CustomItemFragment {
            return CustomItemFragment()
        }
    }
}
