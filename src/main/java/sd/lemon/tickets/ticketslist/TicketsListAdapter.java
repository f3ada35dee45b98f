/*
 * Backs a RecyclerView list of tickets in which a null entry stands for a loading row.
 * getItemViewType maps null to the progress type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills either an indeterminate progress indicator or the ticket's number,
 * creation time, status and click handler. Callers grow the list with add, swap the trailing
 * loading row for a new page with removeLastAndAppend, or replace everything with update, and each
 * method sends the matching change notification.
 */
package sd.lemon.tickets.ticketslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

import app.lemon.R;
import sd.lemon.commons.TimeUtil;
import sd.lemon.tickets.model.Ticket;

public class TicketsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_PROGRESS = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * May hold null, which is how a loading row is stored, for example after add(null).
     */
    private List<Ticket> mTickets;
    private Context context;
    private TicketActionsListener listener;

    public TicketsListAdapter(Context context, TicketActionsListener listener) {
        mTickets = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Passing null appends a loading row at the end.
     */
    public void add(Ticket response) {
        mTickets.add(response);
        notifyItemInserted(mTickets.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mTickets.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (mTickets.get(position) == null) ?
            VIEW_TYPE_PROGRESS :
            VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // progress view
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressView.setIndeterminate(true);
        }

        // item view
        if (holder instanceof TicketViewHolder) {
            TicketViewHolder vh = (TicketViewHolder) holder;
            final Ticket currentItem = mTickets.get(position);
            // With no listener, this call gives the card no click handler.
            if (listener != null)
                vh.bind(currentItem, listener);
            // A null status hides the status view.
            if (currentItem.getStatus() != null) {
                vh.ticketStatus.setVisibility(View.VISIBLE);
                TicketViewHolderHelper.setTicketStatus(vh.ticketStatus, currentItem.getStatus());
            } else {
                // INVISIBLE rather than GONE, so the status keeps its space in the row.
                vh.ticketStatus.setVisibility(View.INVISIBLE);
            }

            vh.ticketId.setText(context.getString(R.string.ticket_no_x, currentItem.getTicketId()));
            vh.ticketCreatedAt.setText(TimeUtil.getDateTimeName(currentItem.getCreatedAt()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_PROGRESS) {
            View v1 = LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false);
            vh = new ProgressViewHolder(v1);
        } else {
            View v1 = LayoutInflater.from(context).inflate(R.layout.item_ticket, parent, false);
            vh = new TicketViewHolder(v1);
        }
        return vh;
    }

    /**
     * Expects the last entry to be the loading row. For 10 tickets plus a null row, index 10 is
     * removed, then a page of 5 goes in at positions 10 to 14. On an empty list, the remove at
     * index -1 throws.
     */
    public void removeLastAndAppend(List<Ticket> items) {
        int position = mTickets.size() - 1;
        mTickets.remove(position);
        notifyItemRemoved(position);

        int startPosition = mTickets.size();
        mTickets.addAll(startPosition, items);
        notifyItemRangeInserted(startPosition, items.size());
    }

    /**
     * Removes every old row before inserting, so the view sees a full removal followed by a full
     * insertion starting at 0.
     */
    public void update(List<Ticket> items) {
        int itemsCount = mTickets.size();
        mTickets.clear();
        notifyItemRangeRemoved(0, itemsCount);

        mTickets.addAll(items);
        notifyItemRangeInserted(0, items.size());
    }

    interface TicketActionsListener {
        void onTicketDetailsClicked(Ticket os);
    }

    final class TicketViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.ticketIdTextView) TextView ticketId;
        @BindView(R.id.ticketCreatedAtTextView) TextView ticketCreatedAt;
        @BindView(R.id.ticketStatusTextView) TextView ticketStatus;
        @BindView(R.id.ticketRootViewGroup) ViewGroup cardView;

        public TicketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Ticket item, final TicketActionsListener listener) {
            // Captures this ticket, so a tap reports the item bound here.
            cardView.setOnClickListener(view -> listener.onTicketDetailsClicked(item));
        }
    }

    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressView) CircularProgressView progressView;

        public ProgressViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
