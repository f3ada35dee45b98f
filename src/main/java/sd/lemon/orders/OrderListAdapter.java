/*
 * Feeds a RecyclerView from one list of BaseOrder entries holding four kinds of row: a null entry
 * becomes a loading spinner, an EmptyOrder an empty-state row, an OrderSection a current or past
 * header, and any other entry an order row. getItemViewType picks the type code,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it from
 * the entry at that position. The list given to the constructor is kept and changed in place by
 * addOrder, appendOrders and update, each sending the insert or remove notifications that match
 * its change.
 */
package sd.lemon.orders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.lemon.R;
import sd.lemon.commons.TimeUtil;
import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.entities.BaseOrder;
import sd.lemon.domain.order.entities.EmptyOrder;
import sd.lemon.domain.order.entities.OrderSection;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes returned by getItemViewType; onCreateViewHolder maps 0, and any code it does not
     * match, to the progress row.
     */
    private final int TYPE_UNKNOWN = 0;
    private final int TYPE_ORDER = 1;
    private final int TYPE_EMPTY = 2;
    private final int TYPE_SECTION = 3;
    private Context context;
    /**
     * The constructor stores the caller's list itself, so the adapter and the caller share one
     * list.
     */
    private List<BaseOrder> orders;
    private OnOrderClickListener clickListener;

    public OrderListAdapter(final Context context, final ArrayList<BaseOrder> orders,
            final OnOrderClickListener clickListener) {
        this.context = context;
        this.orders = orders;
        this.clickListener = clickListener;
    }

    public void addOrder(final Order order) {
        this.orders.add(order);
        // Only the new last position is notified, so existing rows are not rebound.
        this.notifyItemInserted(this.orders.size() - 1);
    }

    /**
     * Removes whatever entry is last, so it expects the list to end with the loading row; on an
     * empty list index is -1 and remove throws. Example: with 10 entries, index 9 is removed, then
     * 5 new orders are inserted at positions 9 to 13.
     */
    public void appendOrders(final List<Order> newOrders) {
        // Drops the trailing loading row before appending the next page
        int index = this.orders.size() - 1;
        this.orders.remove(index);
        this.notifyItemRemoved(index);

        // Re-read after the removal so the new orders start where the loading row stood.
        index = this.orders.size();
        this.orders.addAll(index, newOrders);
        this.notifyItemRangeInserted(index, newOrders.size());
    }

    @Override
    public int getItemCount() {
        return this.orders.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Null is tested first so the instanceof checks never see it; EmptyOrder and OrderSection
        // are matched before the order fallback.
        final BaseOrder order = this.orders.get(position);

        // A null entry stands for the loading row
        if (order == null) {
            return TYPE_UNKNOWN;
        } else if (order instanceof EmptyOrder) {
            return TYPE_EMPTY;
        } else if (order instanceof OrderSection) {
            return TYPE_SECTION;
        }
        return TYPE_ORDER;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by holder class, which onCreateViewHolder chose from the view type;
        // EmptyOrderViewHolder has nothing to fill.
        if (holder instanceof OrderViewHolder) {
            final OrderViewHolder viewHolder = (OrderViewHolder) holder;
            // The cast holds only when every entry other than null, EmptyOrder and OrderSection is
            // an Order; another BaseOrder subtype would throw ClassCastException here.
            final Order order = (Order) this.orders.get(position);
            // Set on every bind so a recycled row reports the order it now shows, not an earlier
            // one.
            viewHolder.bindClickListener(order, this.clickListener);
            BigDecimal priceValue =
                    order.getPrice() == null ? BigDecimal.ZERO : order.getPrice();
            // A null paid amount is shown as 0.
            BigDecimal paidCash =
                    order.getPaidCash() == null ? BigDecimal.ZERO : order.getPaidCash();

            viewHolder.timeTextView.setText(TimeUtil.getDateTimeName(order.getUpdatedAt()));
            // Keeps at most the first three comma-separated parts; the ", " separator is added
            // only while i is below 2 and another part follows, so no trailing comma is left.
            // Example: "Street,District,City,Country" gives "Street, District, City", and
            // "Street,City" gives "Street, City".
            if (!TextUtils.isEmpty(order.getFromAddress())) {
                final String[] parts = order.getFromAddress().split(",");
                final StringBuilder address = new StringBuilder();

                for (int i = 0; i < parts.length && i != 3; i++) {
                    address.append(parts[i]);
                    if (i < 2 && i < parts.length - 1) {
                        address.append(", ");
                    }
                }
                viewHolder.fromAddressTextView.setText(address.toString());
            } else {
                // An empty or null from-address shows a literal "--", while an empty to-address
                // uses the not_available string.
                viewHolder.fromAddressTextView.setText("--");
            }

            // Shortened by the same three-part rule as the from-address.
            final String address = order.getToAddress();
            if (!TextUtils.isEmpty(address)) {
                final String[] parts = address.split(",");
                final StringBuilder builder = new StringBuilder();

                for (int i = 0; i < parts.length && i != 3; i++) {
                    builder.append(parts[i]);
                    if (i < 2 && i < parts.length - 1) {
                        builder.append(", ");
                    }
                }
                viewHolder.toAddressTextView.setText(builder.toString());
            } else {
                viewHolder.toAddressTextView.setText(this.context.getString(R.string.not_available));
            }

            // US symbols make the grouping separator a comma on any device locale; "#,###" prints
            // no decimals and DecimalFormat rounds half-even, so 1234567.5 shows as "1,234,568".
            final DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
            final DecimalFormat decimalFormat = new DecimalFormat("#,###", otherSymbols);

            viewHolder.paidCashTextView.setText(decimalFormat.format(paidCash));

            // Both branches are needed because a recycled row may carry the other state; GONE also
            // frees the marker's space.
            if (order.isOpenOrder()) {
                viewHolder.openTripTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.openTripTextView.setVisibility(View.GONE);
            }

            OrderStatusStyler.setStatus(this.context, order.getStatus(), viewHolder.statusTextView);
        } else if (holder instanceof SectionViewHolder) {
            final SectionViewHolder viewHolder = (SectionViewHolder) holder;
            final OrderSection orderSection = (OrderSection) this.orders.get(position);

            // A section value other than CURRENT or PAST leaves the header text unchanged.
            if (orderSection.getSection() == OrderSection.Section.CURRENT) {
                viewHolder.sectionName
                        .setText(this.context.getString(R.string.current_orders));
            } else if (orderSection.getSection() == OrderSection.Section.PAST) {
                viewHolder.sectionName
                        .setText(this.context.getString(R.string.past_orders));
            }
        } else if (holder instanceof ProgressViewHolder) {
            final ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
            viewHolder.progressView.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder vh;
        if (viewType == TYPE_ORDER) {
            // Inflated with the parent for layout parameters but not attached, as RecyclerView
            // attaches the row itself.
            final View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taxi_order,
                            parent, false);

            vh = new OrderViewHolder(view);
        } else if (viewType == TYPE_SECTION) {
            final View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.section, parent,
                            false);
            vh = new SectionViewHolder(view);
        } else if (viewType == TYPE_EMPTY) {
            final View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_order_empty_item, parent, false);

            vh = new EmptyOrderViewHolder(view);

        } else {
            // Reached for TYPE_UNKNOWN, which comes from a null loading entry, and for any
            // unmatched code.
            final View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent,
                            false);

            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    /**
     * Replaces all entries: the old count is read before clear so the removal notice covers every
     * old row, and index is 0 again when the new entries go in. Example: with 8 old rows and 3
     * new, rows 0 to 7 are reported removed and rows 0 to 2 inserted.
     */
    public void update(final List<? extends BaseOrder> newOrders) {
        int index = this.orders.size();
        this.orders.clear();
        this.notifyItemRangeRemoved(0, index);

        index = this.orders.size();
        this.orders.addAll(index, newOrders);
        this.notifyItemRangeInserted(index, newOrders.size());
    }

    public interface OnOrderClickListener {
        /**
         * Receives the clicked row view and the Order bound to that row.
         */
        void onItemClick(View view, Order order);
    }

    /**
     * Holds the empty-state row; this holder binds no views.
     */
    public static class EmptyOrderViewHolder extends RecyclerView.ViewHolder {

        public EmptyOrderViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Fields are left non-private because the generated binder in this package assigns them
     * directly.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parentView)
        ViewGroup parentView;
        @BindView(R.id.statusTextView)
        TextView statusTextView;
        @BindView(R.id.fromAddressTextView)
        TextView fromAddressTextView;
        @BindView(R.id.toAddressTextView)
        TextView toAddressTextView;
        @BindView(R.id.timeTextView)
        TextView timeTextView;
        @BindView(R.id.paidCashTextView)
        TextView paidCashTextView;
        @BindView(R.id.openTripTextView)
        TextView openTripTextView;

        public OrderViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Captures this order in the click handler; a later call replaces the handler on the same
         * parentView.
         */
        public void bindClickListener(final Order order, final OnOrderClickListener listener) {
            this.parentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    listener.onItemClick(v, order);
                }
            });
        }

    }

    public static class OrderStatusStyler {

        /**
         * Every canceled variant shares one label, and any status not listed, including null,
         * falls to the timed-out label; each branch sets a colour, so the initial 0 is never
         * applied.
         */
        public static void setStatus(final Context context, final Order.Status status, final TextView statusTextView) {
            int statusTextColor = 0;
            if (status == Order.Status.COMPLETED) {
                statusTextView.setText(R.string.completed);
                statusTextColor = ContextCompat.getColor(context, R.color.colorPrimaryText);
            } else if (status == Order.Status.ARRIVED) {
                statusTextView.setText(R.string.arrived);
                statusTextColor = ContextCompat.getColor(context, R.color.green);
            } else if (status == Order.Status.ACCEPTED) {
                statusTextView.setText(R.string.accepted);
                statusTextColor = ContextCompat.getColor(context, R.color.light_blue);
            } else if (status == Order.Status.PICKED) {
                statusTextView.setText(R.string.picked_up);
                statusTextColor = ContextCompat.getColor(context, R.color.green);
            } else if (status == Order.Status.PENDING) {
                statusTextView.setText(R.string.pending);
                statusTextColor = ContextCompat.getColor(context, R.color.orange2);
            } else if (status == Order.Status.PENDING_MATCHING) {
                statusTextView.setText(R.string.pending_matching);
                statusTextColor = ContextCompat.getColor(context, R.color.green);
            } else if (status == Order.Status.PENDING_TRIP_CREATE) {
                statusTextView.setText(R.string.waiting_for_other_passenger);
                statusTextColor = ContextCompat.getColor(context, R.color.green);
            } else if (status == Order.Status.MATCHING_TIMEOUT) {
                statusTextView.setText(R.string.no_client_match);
                statusTextColor = ContextCompat.getColor(context, R.color.busy_status);
            } else if (status == Order.Status.NOT_SHOW) {
                statusTextView.setText(R.string.client_not_show);
                statusTextColor = ContextCompat.getColor(context, R.color.busy_status);
            } else if ((status == Order.Status.CANCELED_BY_CLIENT_BEFORE_ACCEPT) ||
                    (status == Order.Status.CANCELED_BY_DRIVER) ||
                    (status == Order.Status.CANCELED_BY_SUPPORT) ||
                    (status == Order.Status.CANCELED_BY_SYSTEM) ||
                    (status == Order.Status.CANCELED_BY_CLIENT_AFTER_ACCEPT) ||
                    (status == Order.Status.CANCELED)) {
                statusTextView.setText(R.string.canceled);
                statusTextColor = ContextCompat.getColor(context, R.color.busy_status);
            } else {
                statusTextView.setText(R.string.timed_out);
                statusTextColor = ContextCompat.getColor(context, R.color.busy_status);
            }
            statusTextView.setTextColor(statusTextColor);
        }

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressView)
        CircularProgressView progressView;

        /**
         * ButterKnife fills progressView from the inflated row when the holder is created.
         */
        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sectionTextView)
        TextView sectionName;

        /**
         * Binds sectionName from the header layout on creation.
         */
        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
