package tabs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Keeps a TabLayout and a RecyclerView in step: tab i stands for the rows from indices[i] up to
 * the next tab's index. Selecting a tab scrolls the list to its first row, and scrolling the list
 * selects the tab of the first visible row.
 */
class RecyclerTabsBinder(
        private val recyclerView: RecyclerView,
        private val tabLayout: TabLayout,
        private val indices: List<Int>,
        private val smoothScroll: Boolean
) {

    /** True while a tab tap scrolls the list, so the scroll does not select tabs on its way. */
    private var scrollingFromTab = false

    /** True while a list scroll selects a tab, so that selection does not scroll the list back. */
    private var selectingFromScroll = false

    fun bind() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = scrollToTab(tab.position)

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) = scrollToTab(tab.position)
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) scrollingFromTab = false
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollingFromTab) return
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val first = layoutManager.findFirstVisibleItemPosition()
                if (first == RecyclerView.NO_POSITION) return
                val tabIndex = tabForPosition(first)
                if (tabIndex >= 0 && tabIndex < tabLayout.tabCount && tabLayout.selectedTabPosition != tabIndex) {
                    selectingFromScroll = true
                    tabLayout.getTabAt(tabIndex)?.select()
                    selectingFromScroll = false
                }
            }
        })
    }

    private fun scrollToTab(tabIndex: Int) {
        if (selectingFromScroll || tabIndex < 0 || tabIndex >= indices.size) return
        val position = indices[tabIndex]
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        if (smoothScroll) {
            scrollingFromTab = true
            recyclerView.smoothScrollToPosition(position)
        } else if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0)
        } else {
            recyclerView.scrollToPosition(position)
        }
    }

    /** The last tab whose first row is at or above position. */
    private fun tabForPosition(position: Int): Int {
        var tabIndex = -1
        for (i in indices.indices) {
            if (indices[i] <= position) tabIndex = i else break
        }
        return tabIndex
    }
}
