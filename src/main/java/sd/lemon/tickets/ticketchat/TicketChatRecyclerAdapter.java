/*
 * A RecyclerView adapter for a ticket conversation. It keeps a list of TicketMessage in which a
 * null entry is a loading row, and it picks one of four layouts per item by comparing each
 * message's author with the ticket owner. Mutator methods change the list and fire the matching
 * notify calls. Message rows send clicks and long clicks to an OnMessageActionsListener, which
 * setListener must supply before users touch the rows.
 */
package sd.lemon.tickets.ticketchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import sd.lemon.commons.TimeUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.squareup.picasso.Picasso;

import app.lemon.R;
import sd.lemon.tickets.model.Ticket;
import sd.lemon.tickets.model.TicketMessage;

public class TicketChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  private static final int VIEW_TYPE_PROGRESS = 1;
  private static final int VIEW_TYPE_MESSAGE_FROM_CLIENT = 2;
  private static final int VIEW_TYPE_MESSAGE_FROM_SUPPORT_USER = 3;
  private static final int VIEW_TYPE_MESSAGE_FROM_SYSTEM = 4;
  private Context context;
  private Ticket ticket;
  /**
   * Null entries are allowed and are drawn as progress rows.
   */
  private List<TicketMessage> messages = new ArrayList<>();
  private OnMessageActionsListener listener;

  public TicketChatRecyclerAdapter(Context context, Ticket ticket) {
    this.context = context;
    this.ticket = ticket;
  }

  public void add(TicketMessage message) {
    messages.add(message);
    notifyItemInserted(messages.size() - 1);
  }

  /**
   * Puts the message at the top of the list and drops duplicates,
   * keeping the first occurrence of each message.
   *
   * @param ticketMessage new message
   */
  public void addLatestMessage(final TicketMessage ticketMessage) {
    messages.add(0, ticketMessage);

    // LinkedHashSet keeps insertion order and uses TicketMessage's equals and hashCode. Example:
    // for [B, A], adding A2 equal to A gives [A2, B, A], which becomes [A2, B].
    final Set<TicketMessage> ticketMessageSet = new LinkedHashSet<>(messages);
    messages.clear();
    messages.addAll(ticketMessageSet);

    // A full refresh, because the positions of the removed duplicates are not tracked.
    notifyDataSetChanged();
  }

  /**
   * Puts the messages at the top of the list and drops duplicates,
   * keeping the first occurrence of each message.
   *
   * @param ticketMessages new messages
   */
  public void addLatestMessages(List<TicketMessage> ticketMessages) {
    messages.addAll(0, ticketMessages);

    final Set<TicketMessage> ticketMessageSet = new LinkedHashSet<>(messages);
    messages.clear();
    messages.addAll(ticketMessageSet);

    notifyDataSetChanged();
  }

  /**
   * Returns the index of the first message whose sendingId matches, or -1 if none does; null
   * progress rows are skipped.
   */
  public int findNotSentMessageBySendingId(int sendingId) {
    int position = -1;

    for (int i = 0; i < messages.size(); i++) {
      if (messages.get(i) != null && messages.get(i).getSendingId() == sendingId) {
        position = i;
        break;
      }
    }

    return position;
  }


  @Override
  public int getItemCount() {
    return messages.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Checks run in order. Null gives a progress row. No author id and no author gives a system
    // row. The ticket owner's id gives a client row. Anything else is a support row, including a
    // message with an author object but no author id.
    final TicketMessage ticketMessage = messages.get(position);
    if (ticketMessage == null) {
      return VIEW_TYPE_PROGRESS;
    } else if (ticketMessage.getCreatedById() == null && ticketMessage.getCreatedBy() == null) {
      return VIEW_TYPE_MESSAGE_FROM_SYSTEM;
    } else if (ticketMessage.getCreatedById() != null && ticketMessage.getCreatedById().equals(ticket.getUserId())) {
      return VIEW_TYPE_MESSAGE_FROM_CLIENT;
    } else {
      return VIEW_TYPE_MESSAGE_FROM_SUPPORT_USER;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ProgressViewHolder) {
      ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
      progressViewHolder.progressView.setIndeterminate(true);
    }
    else if (holder instanceof MessageFromSystemViewHolder) {
      final MessageFromSystemViewHolder messageHolder = (MessageFromSystemViewHolder) holder;

      final TicketMessage ticketMessage = messages.get(position);

      messageHolder.txtMessage.setText(ticketMessage.getMessage());
      messageHolder.txtCraetedAt.setText(TimeUtil.getUpdatedAtPrettyTime(ticketMessage.getCreatedAt()));

    }
    else {
      final MessageViewHolder messageHolder = (MessageViewHolder) holder;

      // Holders are recycled, so the row is reset first; otherwise a previous message's image or
      // text could remain visible.
      messageHolder.messageImageView.setVisibility(View.GONE);
      messageHolder.txtContent.setVisibility(View.GONE);
      messageHolder.txtCreatedAt.setText("");
      messageHolder.txtContent.setText("");

      final TicketMessage ticketMessage = messages.get(position);
      messageHolder.txtContent.setText(ticketMessage.getMessage());

      // Messages added locally before the server replies get no creation time from the presenter,
      // so their timestamp stays blank.
      if (!TextUtils.isEmpty(ticketMessage.getCreatedAt())) {
        messageHolder.txtCreatedAt.setText(TimeUtil.getUpdatedAtPrettyTime(ticketMessage.getCreatedAt()));
      }

      // Image messages hide the text view; text messages show it instead.
      if (ticketMessage.getImageThumbUrl() != null) {
        messageHolder.messageImageView.setVisibility(View.VISIBLE);
        // remote images load from their URL, local ones from the file system
        final String url = ticketMessage.getImageThumbUrl().startsWith("http") ? ticketMessage.getImageThumbUrl() : "file://" + ticketMessage.getImageThumbUrl();

        try {
          // Decoded at 600x600 to limit memory; load failures are only printed.
          Picasso.with(context)
              .load(url)
              .resize(600, 600)
              .into(messageHolder.messageImageView);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      else {
        messageHolder.txtContent.setVisibility(View.VISIBLE);
        messageHolder.txtContent.setText(ticketMessage.getMessage());
      }

      // Returning false reports the long click as not consumed.
      messageHolder.txtContent.setOnLongClickListener(view -> {
        listener.onTextLongClicked(ticketMessage.getMessage());
        return false;
      });

      messageHolder.messageImageView.setOnLongClickListener(view -> {
        listener.onImageLongClicked(ticketMessage.getImageThumbUrl(), ticketMessage.getS3Id());
        return false;
      });

      messageHolder.messageImageView.setOnClickListener(view -> {
        listener.onImageClicked(ticketMessage.getImageThumbUrl());
      });
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;

    if (viewType == VIEW_TYPE_PROGRESS) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false);
      viewHolder = new ProgressViewHolder(view);
    }
    else if (viewType == VIEW_TYPE_MESSAGE_FROM_SUPPORT_USER) {
      final View view = LayoutInflater.from(context).inflate(R.layout.item_ticket_message_from_support_user, parent, false);
      viewHolder = new MessageViewHolder(view);
    }
    else if (viewType == VIEW_TYPE_MESSAGE_FROM_SYSTEM) {
      final View view = LayoutInflater.from(context).inflate(R.layout.item_ticket_message_from_system, parent, false);
      viewHolder = new MessageFromSystemViewHolder(view);
    }

    else {
      final View view = LayoutInflater.from(context).inflate(R.layout.item_ticket_message_from_client, parent, false);
      viewHolder = new MessageViewHolder(view);
    }


    return viewHolder;
  }

  /**
   * Removes the final item, then appends the new page where it was. The list must not be empty.
   * Example: with 5 items, index 4 is removed and n items are inserted starting at 4.
   */
  public void removeLastAndAppend(List<TicketMessage> messages) {
    final int lastPosition = this.messages.size() - 1;
    this.messages.remove(lastPosition);
    notifyItemRemoved(lastPosition);

    int position = this.messages.size();

    this.messages.addAll(this.messages.size(), messages);
    notifyItemRangeInserted(position, messages.size());
  }

  /**
   * A negative position, such as the -1 from findNotSentMessageBySendingId, is ignored.
   */
  public void removeMessageWithPosition(int position) {
    if (position < 0) {
      return;
    }

    this.messages.remove(position);
    notifyItemRemoved(position);
  }

  public void setListener(OnMessageActionsListener listener) {
    this.listener = listener;
  }

  /**
   * The old size is captured before clearing so the removal notification covers every old row.
   */
  public void update(List<TicketMessage> messages) {
    final int size = this.messages.size();

    this.messages.clear();

    notifyItemRangeRemoved(0, size);

    this.messages.addAll(messages);
    notifyItemRangeInserted(0, messages.size());
  }

  /**
   * Replaces the unsent row with the server's message. Its sendingId becomes -1, which no
   * generated id (1..900000) can match, so later lookups skip it.
   */
  public void updateMessage(int position, final TicketMessage ticketMessage) {
    messages.set(position, ticketMessage);

    ticketMessage.setSendingId(-1);
    notifyItemChanged(position);
  }

  /**
   * Row for a null entry; the indicator spins indefinitely while bound.
   */
  static class ProgressViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.progressView)
    CircularProgressView progressView;

    public ProgressViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Shared by the client and support layouts; both must contain all three ids.
   */
  static class MessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.message_content)
    TextView txtContent;

    @BindView(R.id.message_created_at)
    TextView txtCreatedAt;

    @BindView(R.id.message_image_view)
    ImageView messageImageView;

    public MessageViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  static class MessageFromSystemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.message_created_at)
    TextView txtCraetedAt;

    @BindView(R.id.message_from_system_text_view)
    TextView txtMessage;

    public MessageFromSystemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Row actions forwarded by onBindViewHolder, each with values taken from the clicked message.
   */
  interface OnMessageActionsListener {

    void onImageClicked(final String url);

    void onImageLongClicked(final String url, final String s3Id);

    void onTextLongClicked(final String text);
  }
}
