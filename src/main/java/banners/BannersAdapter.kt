/*
 * Puts all banners into a single RecyclerView row. A null first entry shows a shimmer placeholder;
 * otherwise the row hosts an auto-scrolling pager with one BannerFragment per non-null banner,
 * plus a dot indicator. Each bind rebuilds the pager adapter and its fragments, reverses the list
 * once for Arabic, starts on the page that holds the first original banner, and replaces the page
 * listener so the dots follow the pages. Tapping a banner opens its deep link with an ACTION_VIEW
 * intent.
 */
package banners

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config2.Session
import me.relex.circleindicator.CircleIndicator
import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager
import app.lemon.R
import sd.lemon.domain.banners.model.Banner

class BannersAdapter(
    val context: Context,
    val session: Session,
    internal var banners: List<Banner?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Marks by identity the list that was already reversed, so a rebind does not flip it back. A
     * newly assigned banners list is a different reference and gets reversed again.
     */
    private var reversedBanners: List<Banner?>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == PRODUCT_TYPE_SHIMMER) {
            val view = LayoutInflater.from(context).inflate(R.layout.banners_shimmer_layout, parent, false)
            ShimmerViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_banners_lists, parent, false)
            BannersViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With only one row, only position 0 is asked for, so the view type depends on the first
        // entry alone.
        return if (this.banners[position] == null) PRODUCT_TYPE_SHIMMER else PRODUCT_TYPE_PRODUCT
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannersViewHolder) {

            // This throws ClassCastException unless the context is an AppCompatActivity.
            val fragmentManager = (context as AppCompatActivity).supportFragmentManager
            val bannerPagerAdapter = BannerPagerAdapter(fragmentManager)

            holder.viewPager.adapter = bannerPagerAdapter
            holder.viewPager.clipToPadding = false
            holder.viewPager.setPadding(0, 0, 0, 0)
            holder.viewPager.pageMargin = 5
            // Pages advance every 7000 ms, the same value passed to startAutoScroll at the end of
            // binding.
            holder.viewPager.setInterval(7000)
            holder.viewPager.setScrollDurationFactor(5.0)
            holder.viewPager.setCycle(true)
            holder.viewPager.setStopScrollWhenTouch(true)
            // Scrolling is paused while the pager is rebuilt and restarted after the start page is
            // set.
            holder.viewPager.stopAutoScroll()
            holder.viewPager.setDirection(if (session.isArabic()) AutoScrollViewPager.Direction.LEFT else AutoScrollViewPager.Direction.RIGHT)

            holder.indicator.tintIndicator(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                ), ContextCompat.getColor(context, R.color.divider)
            )
            holder.cardView.visibility = View.VISIBLE

            holder.viewPager

            val fragments = mutableListOf<BannerFragment>()
            if(session.isArabic() && banners !== reversedBanners){
                banners = banners.reversed()
                reversedBanners = banners
            }
            if (banners.size == 1) {
                holder.indicator.visibility = View.GONE
            } else {
                holder.indicator.visibility = View.VISIBLE
            }
            banners.filterNotNull().forEach { banner ->
                val bannerFragment = BannerFragment.newInstance(banner)
                bannerFragment.setListener(object : BannerFragment.BannerClickListener {
                    override fun onBannerSelected(banner: Banner) {
                        // A banner without a deep link does nothing on tap beyond the analytics
                        // event that the fragment logs.
                        banner.deepLink?.let { deepLink ->
                            ContextCompat.startActivity(
                                context,
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(deepLink)
                                ),
                                null
                            )
                        }
                    }
                })
                fragments.add(bannerFragment)
            }
            // For example, three banners reversed to [C, B, A] start at page 2, which is A, the
            // first banner before reversal.
            val lastPosition = if(session.isArabic()) (banners.size - 1) else 0
            holder.indicator.createIndicators(fragments.size,lastPosition)
            bannerPagerAdapter.updateFragments(fragments)
            holder.viewPager.adapter = bannerPagerAdapter
            // Removing the previous listener keeps repeated binds from stacking listeners on the
            // same pager.
            holder.pageListener?.let { holder.viewPager.removeOnPageChangeListener(it) }
            holder.pageListener = BannersPageListener(holder, this)
            holder.viewPager.addOnPageChangeListener(holder.pageListener!!)
            // The jump is made without animation, so the start page is in place before auto-scroll
            // resumes.
            holder.viewPager.setCurrentItem(lastPosition, false)
            holder.viewPager.startAutoScroll(7000)
        }
    }

    class ShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class BannersViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val viewPager: AutoScrollViewPager = view.findViewById(R.id.bannersAutoScrollViewPager)
        val indicator: CircleIndicator = view.findViewById(R.id.circleIndicator)
        val cardView: CardView = view.findViewById(R.id.bannersLayout)
        var pageListener: BannersPageListener? = null
    }

    companion object {
        const val PRODUCT_TYPE_PRODUCT = 202
        const val PRODUCT_TYPE_SHIMMER = 201
    }
}
