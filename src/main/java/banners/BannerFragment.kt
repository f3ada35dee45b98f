/*
 * Shows one banner image as a pager page. newInstance stores the Banner in the fragment arguments,
 * onCreateView inflates the layout, and onViewCreated reads the banner back to load its image with
 * Picasso and attach a click handler. The click listener is a plain field rather than an argument,
 * so setListener has to run before the view is created for taps to be handled.
 */
package banners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import analytics.LemonAnalytics
import com.squareup.picasso.Picasso
import app.lemon.R
import sd.lemon.commons.BaseFragment
import sd.lemon.domain.banners.model.Banner

class BannerFragment : BaseFragment() {

    /**
     * This is null until setListener is called, and while it is null the image gets no click
     * handler.
     */
    private var listener: BannerClickListener? = null

    interface BannerClickListener {
        fun onBannerSelected(banner: Banner)
    }

    fun setListener(listener: BannerClickListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.banner_fragment_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { args ->
            if (args.containsKey(EXTRA_BANNERS) && args.getSerializable(EXTRA_BANNERS) != null) {
                val banner = args.getSerializable(EXTRA_BANNERS) as Banner
                // A null or empty URL skips loading, which leaves the image view as it was
                // inflated.
                if (!banner.imageUrl.isNullOrEmpty()) {
                    Picasso.with(requireContext())
                        .load(banner.imageUrl)
                        .placeholder(R.color.colorPrimaryLight)
                        .error(R.drawable.ic_empty_item)
                        .into(requireView().findViewById<ImageView>(R.id.image))
                }

                listener?.let { clickListener ->
                    requireView().findViewById<ImageView>(R.id.image).setOnClickListener {
                        // Every tap logs the analytics event first and then tells the listener.
                        LemonAnalytics.GeneralEvents.bannerClick(banner.bannerId)
                        clickListener.onBannerSelected(banner)
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_BANNERS = "EXTRA_BANNERS"

        @JvmStatic
        fun newInstance(banners: Banner): BannerFragment {
            val fragment = BannerFragment()
            // The banner is stored under the only key that onViewCreated looks up.
            val args = Bundle().apply { putSerializable(EXTRA_BANNERS, banners) }
            fragment.arguments = args
            return fragment
        }
    }
}
