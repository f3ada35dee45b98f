package banners

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

class BannersPageListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: BannersAdapter
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Keeps the dot indicator in step with the banner pager and handles only page selection. For
     * Arabic the page index is mirrored, so page 2 of 3 lights dot 0.
     */
    override fun onPageSelected(position: Int) {
        (holder as BannersAdapter.BannersViewHolder).indicator.animatePageSelected(if(adapter.session.isArabic())  ((adapter.banners.size)-position-1) else position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
