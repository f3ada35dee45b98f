/*
 * Holds the banner fragments shown by the pager. The count and items come straight from that list,
 * and updateFragments replaces it as a whole.
 */
package banners

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import sd.lemon.commons.BaseFragment

// Behavior 1: only the current fragment is resumed.
class BannerPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, 1) {

    private val fragments = mutableListOf<BaseFragment>()

    fun updateFragments(newFragments: List<BaseFragment>) {
        fragments.clear()
        // Notifying while the list is empty lets the pager see zero pages before the new set
        // arrives.
        notifyDataSetChanged()
        fragments.addAll(newFragments)
        notifyDataSetChanged()
    }


    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
