/*
 * Feeds a pager fragments from one list that callers replace whole or empty; the page count and
 * the pages are read straight from that list.
 */
package food.groups

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import sd.lemon.commons.BaseFragment

class GroupPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {

    private var fragments: MutableList<BaseFragment> = mutableListOf()

    fun clear() {
        this.fragments.clear()
        notifyDataSetChanged()
    }

    fun setFragments(fragment: List<BaseFragment>) {
        // Notifying once while the list is empty lets the pager drop its old pages before the new
        // ones arrive.
        this.fragments.clear()
        notifyDataSetChanged()
        this.fragments.addAll(fragment)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

}
