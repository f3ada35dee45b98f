/*
 * Shows a chat conversation in a RecyclerView, picking a row layout per message from who sent it
 * and its type (text, image, location), with null entries standing for a loading-progress row.
 * getItemViewType derives the view type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands the ChatMessage to that holder's bind. Each bind fills the time, sender
 * name and content and, for the user's own messages, a delivery-status icon. Every list change
 * goes through one of the adapter's methods, which edits the backing list and then sends the
 * matching RecyclerView notification so positions stay in step.
 */
package chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import chat2.ChatMessage
import chat2.ChatMessage.MessageType
import com.stfalcon.frescoimageviewer.ImageViewer
import app.config2.Session
import com.squareup.picasso.Picasso
import app.lemon.R
import sd.lemon.commons.TimeUtil

/**
 * The context is used for inflating row layouts; the session supplies the current user's id, which
 * decides whether a message is drawn as sent by me or by someone else.
 */
class MessageAdapter(private val context: Context, private val session: Session) :
    RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    //region viewholders
    abstract class MessageViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Holders receive the adapter position so they can ask their binding adapter for the view
         * type again; a null message leaves the row as it was.
         */
        abstract fun bind(message: ChatMessage?, position: Int)
    }

    /**
     * Row shown for a null entry in the list; it has no data, so bind does nothing, and
     * onBindViewHolder returns before calling it anyway.
     */
    class ProgressViewHolder(v: View) : MessageViewHolder(v) {
        override fun bind(message: ChatMessage?, position: Int) {}
    }

    class TextMessageViewHolder(v: View) : MessageViewHolder(v) {
        private val contentTextView: TextView = v.findViewById(R.id.message_content)
        private val createdAtTextView: TextView = v.findViewById(R.id.message_created_at)
        /**
         * Kept nullable and always used through ?. so a layout lacking this id still binds.
         */
        private val statusImageView: ImageView? = v.findViewById(R.id.statusImageView)

        override fun bind(message: ChatMessage?, position: Int) {
            if (message == null) {
                return
            }

            val ctx = itemView.context

            val statusImage = statusImageView
            // Rows are recycled, so the text fields are cleared first; otherwise the created-at
            // line of a previous message would stay when the condition below is false.
            createdAtTextView.text = ""
            contentTextView.text = ""

            contentTextView.text = message.message

            // Hidden by default; only the own-message branch below can show it again.
            statusImage?.visibility = View.GONE

            // The time and sender line is written only when createdAt is non-empty and the message
            // has an identityId, formatted as "<pretty time> • <fullName>".
            if (!TextUtils.isEmpty(message.createdAt) && message.identityId != null) {
                createdAtTextView.text = String.format(
                    "%s • %s",
                    TimeUtil.getUpdatedAtPrettyTime(message.createdAt),
                    message.fullName
                )
            }

            // Own-ness comes from the adapter's view type for this position, so it agrees with the
            // layout chosen in onCreateViewHolder; if bindingAdapter is null the comparison is
            // false and the row is treated as someone else's.
            val isOwnMessage = bindingAdapter?.getItemViewType(position) == (MESSAGE_FROM_ME)


            if (isOwnMessage == true) {
                // The grey filter is set on every bind because a recycled view may still carry the
                // green filter from a viewed message.
                statusImage?.setColorFilter(ContextCompat.getColor(ctx, R.color.grey))

                // The checks below run in sequence and each later match overwrites the icon, so
                // the most advanced state wins. A message without a messageId shows the clock
                // unless a count overrides it. Counts must exceed 1 to count: with messageId set,
                // sentCount 2, receivedCount 2 and viewedCount 1 the grey double tick shows; with
                // viewedCount 2 it turns green.
                if (message.messageId != null) {
                    statusImage?.visibility = View.GONE
                    statusImage?.setImageResource(android.R.color.transparent)
                }

                if (message.messageId == null) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_access_time_24)
                }

                if (message.sentCount > 1) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_done_24)
                }

                if (message.receivedCount > 1) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_done_all_24)
                }

                if (message.viewedCount > 1) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_done_all_24)
                    statusImage?.setColorFilter(ContextCompat.getColor(ctx, R.color.green))
                }
            } else {
                // Messages from others never show a status icon; clearing the drawable too keeps a
                // recycled own-message icon from coming back.
                statusImage?.setImageResource(android.R.color.transparent)
                statusImage?.visibility = View.GONE
            }
        }
    }

    class ImageMessageViewHolder(v: View) : MessageViewHolder(v) {
        private val createdAtTextView: TextView = v.findViewById(R.id.messageCreatedAtTextView)
        private val statusImageView: ImageView? = v.findViewById(R.id.statusImageView)
        private val imageView: ImageView = v.findViewById(R.id.imageView)
        private val cardView: CardView = v.findViewById(R.id.cardView)

        /**
         * Opens a full-screen viewer over a one-item list holding this message's fileUrl, with the
         * status bar hidden.
         */
        private fun openImageViewer(context: Context, message: ChatMessage, view: View) {
            ImageViewer.Builder(context, listOf(message.fileUrl))
                .hideStatusBar(true)
                .show()
        }

        override fun bind(message: ChatMessage?, position: Int) {
            if (message == null) {
                return
            }

            val ctx = itemView.context

            val statusImage = statusImageView
            createdAtTextView.text = ""

            // The image is reset before the asynchronous Picasso load so a recycled row does not
            // show the previous message's picture while the new one downloads.
            imageView.setImageResource(android.R.color.transparent)

            statusImage?.visibility = View.GONE

            Picasso
                .with(ctx)
                .load(message.fileUrl)
                .into(imageView)

            if (!TextUtils.isEmpty(message.createdAt) && message.identityId != null) {
                createdAtTextView.text = String.format(
                    "%s • %s",
                    TimeUtil.getUpdatedAtPrettyTime(message.createdAt),
                    message.fullName
                )
            }

            // The listener is set on each bind and captures this message, replacing the listener
            // left by whatever message the holder showed before.
            cardView.setOnClickListener { view ->
                this.openImageViewer(ctx, message, view)
            }

            // Same status-icon rules as text messages, keyed on the own-image view type.
            if (bindingAdapter?.getItemViewType(position) == (IMAGE_MESSAGE_FROM_ME)) {
                statusImage?.setColorFilter(ContextCompat.getColor(ctx, R.color.grey))

                if (message.messageId != null) {
                    statusImage?.visibility = View.GONE
                    statusImage?.setImageResource(android.R.color.transparent)
                }

                if (message.messageId == null) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_access_time_24)
                }

                if (message.sentCount > 1) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_done_24)
                }

                if (message.receivedCount > 1) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_done_all_24)
                }

                if (message.viewedCount > 1) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_done_all_24)
                    statusImage?.setColorFilter(ContextCompat.getColor(ctx, R.color.green))
                }
            } else {
                statusImage?.setImageResource(android.R.color.transparent)
                statusImage?.visibility = View.GONE
            }
        }
    }

    /**
     * Bound to the image-message layouts (see onCreateViewHolder), so it finds the same image,
     * time and status ids but does not use the card view.
     */
    class LocationMessageViewHolder(v: View) : MessageViewHolder(v) {
        private val createdAtTextView: TextView = v.findViewById(R.id.messageCreatedAtTextView)
        private val statusImageView: ImageView? = v.findViewById(R.id.statusImageView)
        private val imageView: ImageView = v.findViewById(R.id.imageView)

        /**
         * Builds a geo URI with the coordinates both as position and as query, e.g. lat 15.5, lng
         * 32.6 gives "geo:15.5,32.6?q=15.5,32.6", and starts an ACTION_VIEW activity for it; a
         * message with no location does nothing.
         */
        private fun openLocation(message: ChatMessage, context: Context, view: View) {
            message.location?.let { loc ->
                val geoCoords = loc.lat.toString() + "," + loc.lng.toString()

                val uri = "geo:" + geoCoords + "?q=" + geoCoords
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

                context.startActivity(intent)
            }
        }

        override fun bind(message: ChatMessage?, position: Int) {
            if (message == null) {
                return
            }

            val ctx = itemView.context

            val statusImage = statusImageView
            createdAtTextView.text = ""

            imageView.setImageResource(android.R.color.transparent)

            statusImage?.visibility = View.GONE

            // The image slot is filled from fileUrl, as for image messages.
            Picasso
                .with(ctx)
                .load(message.fileUrl)
                .into(imageView)

            if (!TextUtils.isEmpty(message.createdAt) && message.identityId != null) {
                createdAtTextView.text = String.format(
                    "%s • %s",
                    TimeUtil.getUpdatedAtPrettyTime(message.createdAt),
                    message.fullName
                )
            }

            // The whole row is clickable here, whereas image rows react only on the card.
            itemView.setOnClickListener { view ->
                this.openLocation(message, ctx, view)
            }

            // Same status-icon rules as text messages, keyed on the own-location view type.
            if (bindingAdapter?.getItemViewType(position) == (LOCATION_FROM_ME)) {
                statusImage?.setColorFilter(ContextCompat.getColor(ctx, R.color.grey))

                if (message.messageId != null) {
                    statusImage?.visibility = View.GONE
                    statusImage?.setImageResource(android.R.color.transparent)
                }

                if (message.messageId == null) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_access_time_24)
                }

                if (message.sentCount > 1) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_done_24)
                }

                if (message.receivedCount > 1) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_done_all_24)
                }

                if (message.viewedCount > 1) {
                    statusImage?.visibility = View.VISIBLE
                    statusImage?.setImageResource(R.drawable.ic_baseline_done_all_24)
                    statusImage?.setColorFilter(ContextCompat.getColor(ctx, R.color.green))
                }
            } else {
                statusImage?.setImageResource(android.R.color.transparent)
                statusImage?.visibility = View.GONE
            }
        }
    }
    ///endregion


    private val messages: MutableList<ChatMessage?> = ArrayList<ChatMessage?>()
    /**
     * Scratch set reused by replaceMessages; it keeps insertion order and drops duplicates by
     * ChatMessage equality.
     */
    private val uniqueMessages = linkedSetOf<ChatMessage>()


    /**
     * Appends at the end; passing null adds a progress row, which getItemViewType maps to
     * PROGRESS_VIEWHOLDER.
     */
    fun addMessage(message: ChatMessage?) {
        this.messages.add(message)
        notifyItemInserted(this.messages.size - 1)
    }

    /**
     * Puts the given messages first, then the existing non-null ones, keeping the first occurrence
     * of each. Example: list [A, B, null] and arguments (C, A) become [C, A, B], with the progress
     * entry dropped. Because the whole list may reorder, a full data-set change is notified.
     */
    fun replaceMessages(vararg messages: ChatMessage) {
        uniqueMessages.clear()
        uniqueMessages.addAll(messages)
        uniqueMessages.addAll(this.messages.filterNotNull())

        this.messages.clear()
        this.messages.addAll(uniqueMessages)

        notifyDataSetChanged()
    }

    /**
     * Linear scan returning the first index whose messageId matches, or -1. Entries are
     * dereferenced with !!, so a null progress entry reached before the match throws
     * NullPointerException.
     */
    fun indexOfMessage(messageId: String): Int {
        for (i in 0..this.messages.size - 1) {
            val message = this.messages.get(i)

            if (message!!.messageId == messageId) {
                return i
            }
        }

        return -1
    }

    /**
     * Progress holders and null entries are skipped; every other holder receives its message with
     * the position.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        if (holder is ProgressViewHolder) {
            return
        }

        val message = this.messages[position] ?: return


        holder.bind(message, position)
    }

    /**
     * Each view type maps to a holder class and layout; location rows reuse the image layouts, and
     * unknown types fall back to a text row in the other-sender layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return when (viewType) {
            PROGRESS_VIEWHOLDER -> {
                ProgressViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.progress_viewholder, parent, false)
                )
            }
            MESSAGE_FROM_ME -> {
                TextMessageViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_message_from_me, parent, false)
                )
            }
            MESSAGE_FROM_OTHER -> {
                TextMessageViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_message_from_other, parent, false)
                )
            }
            IMAGE_MESSAGE_FROM_ME -> {
                ImageMessageViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_image_message_from_me, parent, false)
                )
            }
            IMAGE_MESSAGE_FROM_OTHER -> {
                ImageMessageViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_image_message_from_other, parent, false)
                )
            }
            LOCATION_FROM_ME -> {
                LocationMessageViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_image_message_from_me, parent, false)
                )
            }
            LOCATION_FROM_OTHER -> {
                LocationMessageViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_image_message_from_other, parent, false)
                )
            }
            else -> {
                TextMessageViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_message_from_other, parent, false)
                )
            }
        }
    }

    /**
     * Returns the first row whose status equals the given sending id, or -1; as in indexOfMessage,
     * a null entry reached first throws through !!.
     */
    fun findNotSentMessageBySendingId(sendingId: Int): Int {
        for (i in this.messages.indices) {
            val message = this.messages.get(i)

            if (message!!.status == sendingId) {
                return i
            }
        }

        return -1
    }

    /**
     * Stores the message at index and sets its status to -1, so later lookups by any sending id
     * other than -1 no longer match it.
     */
    fun updateMessageAt(index: Int, message: ChatMessage) {

        this.messages[index] = message
        message.status = -1

        notifyItemChanged(index)
    }


    override fun getItemCount(): Int {
        return this.messages.size
    }


    /**
     * A null entry is the progress row. Otherwise the sender picks the me/other family and
     * messageTypeId the kind, with unknown type ids falling back to text. Example: identityId
     * equal to the session user and type IMAGE.flag gives IMAGE_MESSAGE_FROM_ME (4).
     */
    override fun getItemViewType(position: Int): Int {
        val message = this.messages[position] ?: return PROGRESS_VIEWHOLDER

        if (message.identityId != null && message.identityId == session.user.userId) {
            when (message.messageTypeId) {
                (MessageType.TEXT.flag) -> return MESSAGE_FROM_ME
                (MessageType.IMAGE.flag) -> return IMAGE_MESSAGE_FROM_ME
                (MessageType.LOCATION.flag) -> return LOCATION_FROM_ME
                else -> return MESSAGE_FROM_ME
            }
        } else {
            when (message.messageTypeId) {
                (MessageType.TEXT.flag) -> return MESSAGE_FROM_OTHER
                (MessageType.IMAGE.flag) -> return IMAGE_MESSAGE_FROM_OTHER
                (MessageType.LOCATION.flag) -> return LOCATION_FROM_OTHER
                else -> return MESSAGE_FROM_OTHER
            }
        }
    }

    /**
     * Removes whatever row is last, for instance a progress row added with addMessage(null), then
     * appends the new messages after the rest. The list must not be empty, since lastIndex would
     * be -1 and removeAt would throw. Example: 11 rows become 10, then 20 messages are inserted at
     * positions 10 to 29.
     */
    fun removeLastAndAppend(msgs: List<ChatMessage>) {
        val lastIndex = this.messages.size - 1
        this.messages.removeAt(lastIndex)
        notifyItemRemoved(lastIndex)

        val itemCount = this.messages.size

        this.messages.addAll(itemCount, msgs)
        notifyItemRangeInserted(itemCount, msgs.size)
    }

    /**
     * Replaces the whole list, reporting a removal of all old rows followed by an insertion of all
     * new ones rather than a single data-set change.
     */
    fun update(msgs: List<ChatMessage>) {
        val previousSize = this.messages.size
        this.messages.clear()
        notifyItemRangeRemoved(0, previousSize)

        this.messages.addAll(msgs)
        notifyItemRangeInserted(0, msgs.size)
    }

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; all seven
     * values are distinct.
     */
    companion object {
        const val IMAGE_MESSAGE_FROM_ME = 4

        const val LOCATION_FROM_ME = 6
        const val LOCATION_FROM_OTHER = 7

        const val MESSAGE_FROM_ME = 2
        const val IMAGE_MESSAGE_FROM_OTHER = 5
        const val PROGRESS_VIEWHOLDER = 1
        private const val MESSAGE_FROM_OTHER = 3
    }
}
