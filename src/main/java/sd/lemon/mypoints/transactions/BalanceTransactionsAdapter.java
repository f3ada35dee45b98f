/*
 * Feeds a RecyclerView with balance transactions and uses null entries in the same list as
 * loading-spinner rows; appendTransactions and removeProgressItem expect such a row to be the last
 * entry. getItemViewType maps each entry to a transaction or progress type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills only transaction rows. addTransaction,
 * appendTransactions, removeProgressItem and update change the list and send the matching
 * RecyclerView notifications so adapter positions stay in step with the list.
 */
package sd.lemon.mypoints.transactions;

import android.content.Context;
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
import java.util.List;

import app.lemon.R;
import sd.lemon.commons.TimeUtil;
import sd.lemon.domain.point.model.BalanceTransaction;

public class BalanceTransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * VIEW_TYPE_ITEM as a progress row.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_PROGRESS = 0;
    private Context context;
    /**
     * The caller's list, held by reference and not copied, so changes made here show in the
     * caller's list and the other way round; null entries are progress rows.
     */
    private List<BalanceTransaction> transactions;

    public BalanceTransactionsAdapter(Context context, List<BalanceTransaction> transactionList) {
        this.context = context;
        this.transactions = transactionList;
    }

    /**
     * Appends one entry and notifies its position; passing null appends a progress row, since
     * getItemViewType maps null to the spinner type.
     */
    public void addTransaction(BalanceTransaction transaction) {
        transactions.add(transaction);
        notifyItemInserted(transactions.size() - 1);
    }

    /**
     * Precondition: the last entry is the progress row, because it is removed without checking; an
     * empty list makes remove(-1) throw IndexOutOfBoundsException. Example: 10 transactions plus a
     * progress row and a page of 5: position 10 is removed, then positions 10 to 14 are inserted.
     */
    public void appendTransactions(List<BalanceTransaction> transactions) {
        //first remove the progress item
        int index = this.transactions.size() - 1;
        this.transactions.remove(index);
        notifyItemRemoved(index);

        //append new transactions
        int oldSize = this.transactions.size();
        // The parameter shadows the field here: this.transactions is the adapter's list,
        // transactions is the new page.
        this.transactions.addAll(oldSize, transactions);
        notifyItemRangeInserted(oldSize, transactions.size());
    }

    /**
     * Removes the last entry whatever it is, so call it only while a progress row is last; an
     * empty list is left alone.
     */
    public void removeProgressItem() {
        int size = transactions.size();
        if (size > 0) {
            transactions.remove(size - 1);
            notifyItemRemoved(size - 1);
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return transactions.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_PROGRESS;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress holders carry no data, so only transaction rows are bound.
        if (holder instanceof BalanceTransactionsAdapter.ViewHolder) {
            BalanceTransactionsAdapter.ViewHolder viewHolder = (BalanceTransactionsAdapter.ViewHolder) holder;
            BalanceTransaction transaction = transactions.get(position);

            BigDecimal amount = transaction.getAmount();

            // Every field of a recycled holder is set again below, so no text or color carries
            // over from the transaction it showed before.
            viewHolder.amountTextView.setText("");
            viewHolder.idTextView.setText("");
            viewHolder.narrationTextView.setText("");
            viewHolder.createdAtTextView.setText("");

            viewHolder.amountTextView.setTextColor(viewHolder.amountTextView.getTextColors().getDefaultColor());
            // The amount is shown through its double value, so a BigDecimal of 5 shows as 5.0 and
            // -2.50 as -2.5.
            viewHolder.amountTextView.setText(String.valueOf(amount.doubleValue()));

            double amountValue = amount.doubleValue();
            // Positive amounts use colorPrimary; zero and negative amounts use colorErrorText.
            if (amountValue > 0) {
                viewHolder.amountTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                viewHolder.amountTextView.setTextColor(ContextCompat.getColor(context, R.color.colorErrorText));
            }

            viewHolder.idTextView.setText(transaction.getId());
            viewHolder.narrationTextView.setText(transaction.getNarration());
            String date = TimeUtil.getDateTimeName(transaction.getCreatedAt());
            viewHolder.createdAtTextView.setText(date);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_balance_transaction, parent, false);
            return new BalanceTransactionsAdapter.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_progress, parent, false);
            return new BalanceTransactionsAdapter.ProgressViewHolder(view);
        }
    }

    /**
     * Replaces all rows: clears the list and notifies removal of the old count, then copies the
     * new entries in order and notifies their insertion from position 0. Example: 12 old rows and
     * 8 new ones give a removal of positions 0 to 11, then an insertion of 0 to 7.
     */
    public void update(List<BalanceTransaction> transactions) {
        int oldSize = this.transactions.size();
        this.transactions.clear();
        notifyItemRangeRemoved(0, oldSize);

        for (int i = 0; i < transactions.size(); i++) {
            this.transactions.add(transactions.get(i));
        }
        notifyItemRangeInserted(0, transactions.size());
    }

    /**
     * Transaction row; ButterKnife fills the four TextViews from the item_balance_transaction
     * layout in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.idTextView)
        TextView idTextView;

        @BindView(R.id.amountTextView)
        TextView amountTextView;

        @BindView(R.id.narrationTextView)
        TextView narrationTextView;

        @BindView(R.id.createdAtTextView)
        TextView createdAtTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Spinner row whose CircularProgressView is bound from the item_progress layout.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressView)
        CircularProgressView progressView;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
