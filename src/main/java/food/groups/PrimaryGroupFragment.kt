/*
 * Shows one group's image and title, taken from a Group that newInstance stores as a serializable
 * argument under EXTRA_GROUP. The view is filled in onViewCreated, which also sets the image's
 * transition name to the group id on Lollipop and later. A listener must be set through
 * setListener before the view is created. When the image is tapped, a view-group-details analytics
 * event is logged, and then the listener gets the group and its image view.
 */
package food.groups

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import analytics.LemonAnalytics
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseFragment
import sd.lemon.food.domain.groups.model.Group
import com.squareup.picasso.Picasso

class PrimaryGroupFragment : BaseFragment() {

    /**
     * Read only once, in onViewCreated, so a listener set after that point is not attached to the
     * current view.
     */
    private var listener: GroupImageClickListener? = null

    companion object {

        @JvmStatic
        fun newInstance(group: Group): PrimaryGroupFragment {
            val fragment = PrimaryGroupFragment()
            val args = Bundle()
            args.putSerializable("EXTRA_GROUP", group)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Looks the image view up again through requireView at click time, which throws if the
         * fragment no longer has a view.
         */
        private fun handleImageClick(group: Group, listener: GroupImageClickListener, fragment: PrimaryGroupFragment, it: View) {
            LemonAnalytics.FoodEvents.logger.viewGroupDetails(group.groupId)
            listener.onGroupImageClick(group, fragment.requireView().findViewById<ImageView>(ResourceIds.groupImageView) as ImageView)
        }
    }

    fun setListener(listener: GroupImageClickListener) {
        this.listener = listener
    }

    interface GroupImageClickListener {
        fun onGroupImageClick(group: Group, groupImageView: ImageView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.primary_group_fragment_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = getArguments()
        // Without arguments, or without a group under that key, the layout keeps its defaults and
        // the image gets no click handler.
        if (arguments != null && arguments.containsKey("EXTRA_GROUP") && arguments.getSerializable("EXTRA_GROUP") != null) {
            val group: Group = arguments.getSerializable("EXTRA_GROUP") as Group
            Picasso.with(requireContext())
                    .load(group.imageUrl)
                    .placeholder(R.color.colorPrimaryLight)
                    .error(R.drawable.ic_empty_item)
                    .into(requireView().findViewById<ImageView>(ResourceIds.groupImageView) as ImageView)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                requireView().findViewById<ImageView>(ResourceIds.groupImageView).transitionName = group.groupId
            }

            // Copied to a local so the null check still holds inside the click lambda.
            val imageClickListener: GroupImageClickListener? = listener
            if (imageClickListener != null) {
                requireView().findViewById<ImageView>(ResourceIds.groupImageView).setOnClickListener {
                    handleImageClick(group, imageClickListener, this@PrimaryGroupFragment, it)
                }
            }

            requireView().findViewById<TextView>(ResourceIds.groupTitleTextView).text = group.title
        }
    }
}
