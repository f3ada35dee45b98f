/*
 * Shows a paged inbox list in a RecyclerView, where a null entry in the backing list is a loading
 * row and every other entry is a message row. Callers change the list through addMessage, update,
 * removeLastAndAppend and removeMessageAt, and each pairs its change with the matching notify call
 * so RecyclerView can animate it. getItemViewType and onCreateViewHolder turn each entry into a
 * spinner holder or a message holder, and bind clears and then fills the reused message views.
 * Taps go to lambdas installed by the set methods, and a like tap also flips the message locally
 * and redraws only the like widgets through a payload.
 */
package inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppConfig
import app.lemon.R
import sd.lemon.commons.TimeAgo
import sd.lemon.commons.TimeUtil
import sd.lemon.commons.Utils
import sd.lemon.domain.inboxmessages.model.InboxMessage
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.squareup.picasso.Picasso

class InboxMessageAdapter(private val appConfig: AppConfig? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * LIKES_PAYLOAD is sent by the like tap and checked by the payload onBindViewHolder, so a like
     * redraws only the thumb icon and the count instead of the whole row.
     */
    companion object {
        // Payloads
        const val LIKES_PAYLOAD = "LIKES_PAYLOAD"

        // View types
        private const val VIEW_TYPE_LOADING = 1
        private const val VIEW_TYPE_ITEM = 2
    }

    // a null entry stands for the progress item
    private val items: MutableList<InboxMessage?> = ArrayList()

    /**
     * Each listener starts as a no-op. The click handlers in bind call these fields at tap time
     * rather than capturing the lambda, so a setter called after rows are bound still takes
     * effect.
     */
    private var onItemClick: (InboxMessage) -> Unit = {}
    private var onLikeClick: (InboxMessage) -> Unit = {}
    private var onCommentClick: (InboxMessage) -> Unit = {}
    private var onLongClick: (InboxMessage, Int) -> Unit = { _, _ -> }
    private var onShareClick: (InboxMessage) -> Unit = {}
    private var onActionClick: (InboxMessage) -> Unit = {}

    inner class InboxMessageViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private val titleText: TextView = itemView.findViewById(R.id.titleTextView)
        private val summaryText: TextView = itemView.findViewById(R.id.summaryTextView)
        private val inboxMessageImage: ImageView = itemView.findViewById(R.id.inboxMessageImageView)
        private val likeMessageLayout: LinearLayout = itemView.findViewById(R.id.likeMessageLayout)
        /**
         * Public, with likesCountText, because the payload onBindViewHolder updates these two
         * views directly.
         */
        val likeImage: ImageView = itemView.findViewById(R.id.likeImageView)
        private val commentsCountText: TextView = itemView.findViewById(R.id.commentsCountTextView)
        val likesCountText: TextView = itemView.findViewById(R.id.likesCountTextView)
        private val commentLayout: LinearLayout = itemView.findViewById(R.id.commentLayout)
        private val inboxActionLayout: LinearLayout = itemView.findViewById(R.id.inboxActionLayout)
        private val actionText: TextView = itemView.findViewById(R.id.actionTextView)
        private val inboxInteractionsLayout: LinearLayout = itemView.findViewById(R.id.inboxInteractionsLayout)
        private val createdAtText: TextView = itemView.findViewById(R.id.createdAtTextView)
        private val notificationViewedImage: ImageView = itemView.findViewById(R.id.notificationViewedImageView)
        private val shareImage: ImageView = itemView.findViewById(R.id.shareImageView)
        private val notViewedNotificationImage: ImageView = itemView.findViewById(R.id.notViewedNotificationImageView)
        private val rootView: ViewGroup = itemView.findViewById(R.id.rootView)

        /**
         * Holders are recycled, so every text, image and visibility is reset first; without this a
         * row could keep the picture or interaction bar of the message it showed before.
         */
        fun bind(inboxMessage: InboxMessage, position: Int) {

            titleText.text = ""
            summaryText.text = ""
            createdAtText.text = ""
            likesCountText.text = ""
            notificationViewedImage.setImageResource(android.R.color.transparent)
            rootView.setBackgroundResource(android.R.color.transparent)

            inboxInteractionsLayout.visibility = View.GONE
            inboxMessageImage.visibility = View.GONE
            inboxMessageImage.setImageResource(android.R.color.transparent)
            likeImage.setImageResource(R.drawable.ic_outline_thumb_up_24)

            // Notifications never show the interaction bar or share icon, while ads show both only
            // when allowInteractions is true.
            if (inboxMessage.getInboxTypeEnum() === InboxMessage.InboxType.NOTIFICATION) {
                notificationViewedImage.setImageResource(R.drawable.ic_inbox_notification)
                inboxInteractionsLayout.visibility = View.GONE
                shareImage.visibility = View.GONE
            } else if (inboxMessage.getInboxTypeEnum() === InboxMessage.InboxType.ADS) {
                notificationViewedImage.setImageResource(R.drawable.ic_offer)

                if (inboxMessage.allowInteractions) {
                    inboxInteractionsLayout.visibility = View.VISIBLE
                    shareImage.visibility = View.VISIBLE
                } else {
                    inboxInteractionsLayout.visibility = View.GONE
                    shareImage.visibility = View.GONE
                }
            }

            if (inboxMessage.inboxAction == null) {
                inboxActionLayout.visibility = View.GONE
            } else {
                inboxActionLayout.visibility = View.VISIBLE
            }

            likeImage.setImageResource(if (inboxMessage.isLiked) R.drawable.ic_baseline_thumb_up_24 else R.drawable.ic_outline_thumb_up_24)
            titleText.text = inboxMessage.title
            summaryText.text = inboxMessage.summary
            likesCountText.text = Utils.formatNumber(inboxMessage.likesCount)
            commentsCountText.text = Utils.formatNumber(inboxMessage.commentsCount)
            actionText.text = inboxMessage.inboxAction?.name
            createdAtText.text = TimeAgo.toTimeAgo(TimeUtil.getDate(inboxMessage.createdAt).time)

            // The picture is loaded only for a non-empty URL, and otherwise the image view stays
            // hidden from the reset above.
            if (!inboxMessage.imageUrl.isNullOrEmpty()) {
                inboxMessageImage.visibility = View.VISIBLE
                val builder = Picasso.with(itemView.context).load(inboxMessage.imageUrl)
                builder.into(inboxMessageImage)
            }

            // An unviewed message shows the unread marker with a primary-colour title, and a
            // viewed one hides the marker and uses the secondary colour.
            if (inboxMessage.viewed != null) {
                if (inboxMessage.viewed == false) {
                    notViewedNotificationImage.visibility = View.VISIBLE
                    titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
                } else {
                    notViewedNotificationImage.visibility = View.GONE
                    titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorSecondaryText))
                }
            }

            // The listener runs first, then the message is marked viewed and redrawn.
            // adapterPosition is read at tap time, so the row is found even after inserts or
            // removals have shifted it since bind.
            itemView.setOnClickListener {
                onItemClick(inboxMessage)
                inboxMessage.viewed = true
                notifyItemChanged(adapterPosition)
            }

            // Returning true consumes the long press, so no ordinary click follows it.
            itemView.setOnLongClickListener {
                onLongClick(inboxMessage, adapterPosition)
                true
            }

            commentLayout.setOnClickListener {
                onCommentClick(inboxMessage)
            }

            // The listener sees the state before the flip. For example, if isLiked is false and
            // likesCount is 4, the listener gets false and 4, and afterwards the message holds
            // true and 5, which the payload redraw then shows.
            likeMessageLayout.setOnClickListener {
                onLikeClick(inboxMessage)

                if (inboxMessage.isLiked) {
                    inboxMessage.isLiked = false
                    inboxMessage.likesCount = inboxMessage.likesCount - 1
                } else {
                    inboxMessage.isLiked = true
                    inboxMessage.likesCount = inboxMessage.likesCount + 1
                }
                notifyItemChanged(adapterPosition, LIKES_PAYLOAD)
            }

            inboxActionLayout.setOnClickListener {
                onActionClick(inboxMessage)
            }

            shareImage.setOnClickListener {
                onShareClick(inboxMessage)
            }
        }
    }

    /**
     * Holds the spinner shown for a null entry; onBindViewHolder makes it indeterminate.
     */
    class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val progressView: CircularProgressView = itemView.findViewById(R.id.progressView)
        fun getProgressView(): CircularProgressView = progressView
    }

    /**
     * A null argument appends the loading row. The new entry always goes last, so with 3 entries
     * it is inserted and announced at index 3.
     */
    fun addMessage(inboxMessage: InboxMessage?) {
        items.add(inboxMessage)
        val position = items.size - 1
        notifyItemInserted(position)
    }

    /**
     * Only a message is removed: an index out of range or at the loading row is ignored.
     */
    fun removeMessageAt(index: Int) {
        // getOrNull yields null both past the ends and at the loading row, so one check covers
        // both cases.
        if (items.getOrNull(index) != null) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * @param lambda listener for when any other ACTION button is tapped
     */
    fun setOnActionClick(lambda: (InboxMessage) -> Unit) {
        onActionClick = lambda
    }

    /**
     * @param lambda listener for when any part of an item is tapped (not the like, comment
     * and action buttons)
     */
    fun setOnItemClick(lambda: (InboxMessage) -> Unit) {
        onItemClick = lambda
    }

    /**
     * @param lambda listener for onClick of the comment button in the item
     */
    fun setOnCommentClick(lambda: (InboxMessage) -> Unit) {
        onCommentClick = lambda
    }

    /**
     * @param lambda listener for onClick of the thumbs up button in the item
     */
    fun setOnLikeClick(lambda: (InboxMessage) -> Unit) {
        onLikeClick = lambda
    }

    /**
     * @param lambda listener for onLongClick of any part of the item's layout
     */
    fun setOnLongClick(lambda: (InboxMessage, Int) -> Unit) {
        onLongClick = lambda
    }

    /**
     * @param lambda listener for when the share icon in the item's layout is tapped
     */
    fun setOnShareClick(lambda: (InboxMessage) -> Unit) {
        onShareClick = lambda
    }

    /**
     * Every non-null entry maps to VIEW_TYPE_ITEM, system broadcast or not, so only the loading
     * row gets its own holder type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null) VIEW_TYPE_LOADING
        else if (items[position]?.messageContentType?.equals("SYSTEM_BROADCAST") == true)  VIEW_TYPE_ITEM // broadcast
        else  VIEW_TYPE_ITEM
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * This is the full bind, used when no payload applies. Message holders get their entry through
     * let, so a null entry never reaches bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProgressViewHolder -> holder.getProgressView().setIndeterminate(true)
            is InboxMessageViewHolder -> items[position]?.let { holder.bind(it, position) }
        }
    }

    /**
     * Only a payload list containing LIKES_PAYLOAD takes the short path. An empty list or any
     * other payload goes to super, which performs the full bind above. The !! relies on message
     * holders only ever sitting at non-null entries.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is InboxMessageViewHolder && payloads.contains(LIKES_PAYLOAD)) {
            val inboxMessage = items[position]!!
            holder.likeImage.setImageResource(if (inboxMessage.isLiked) R.drawable.ic_baseline_thumb_up_24 else R.drawable.ic_outline_thumb_up_24)
            holder.likesCountText.text = Utils.formatNumber(inboxMessage.likesCount)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Both message branches inflate the same layout, so every message row looks the same whatever
     * its content type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
               InboxMessageViewHolder(
                   LayoutInflater.from(parent.context).inflate(R.layout.item_system_broadcast_message, parent, false)
               )
            }
            VIEW_TYPE_LOADING -> {
                ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false))
            }
            else -> {
                InboxMessageViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_system_broadcast_message, parent, false)
                )
            }
        }
    }

    // remove progress spinner and append the new items
    fun removeLastAndAppend(inboxMessages: List<InboxMessage>) {
        // Whatever entry is last gets removed, so this expects the loading row to be last and the
        // list to be non-empty (removeAt(-1) would throw). For example, with 10 messages plus the
        // spinner at index 10, the spinner is removed at 10 and n messages are inserted starting
        // at 10.
        val initialSize = items.size
        items.removeAt(initialSize - 1)
        notifyItemRemoved(initialSize - 1)
        val insertPosition = items.size
        items.addAll(insertPosition, inboxMessages)
        notifyItemRangeInserted(insertPosition, inboxMessages.size)
    }

    // update dataset with new set of data
    fun update(inboxMessages: List<InboxMessage>) {
        // The whole list is replaced with one range removal followed by one range insertion, which
        // also drops any loading row. For example, 5 old entries and 3 new ones give a removal of
        // 0 to 4 and then an insertion at 0 to 2.
        val oldItemsCount = items.size
        items.clear()
        notifyItemRangeRemoved(0, oldItemsCount)
        inboxMessages.indices.forEach { items.add(inboxMessages[it]) }
        notifyItemRangeInserted(0, inboxMessages.size)
    }
}
