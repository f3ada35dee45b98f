/*
 * Backs the category list with one row per TicketCategory. Each row shows the category name and an
 * arrow whose side depends on the language flag. Tapping a row calls the listener given to the
 * constructor with that row's category. setCategories replaces the whole list at once.
 */
package sd.lemon.tickets.createticket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.lemon.R;
import sd.lemon.tickets.model.TicketCategory;

public class TicketsCategoriesRecyclerAdapter extends RecyclerView.Adapter<TicketsCategoriesRecyclerAdapter.TicketCategoryViewHolder> {

    private List<TicketCategory> categories;
    private OnCategorySelectedListener listener;
    private boolean isArabicLanguage;

    public TicketsCategoriesRecyclerAdapter(OnCategorySelectedListener listener, boolean isArabicLanguage){
        categories = new ArrayList<>();
        this.listener = listener;
        this.isArabicLanguage = isArabicLanguage;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(TicketCategoryViewHolder ticketCategoryViewHolder, int i) {
        ticketCategoryViewHolder.ticketCategoryNameTextView.setText(categories.get(i).getCategoryName());
        // With a null listener, rows get no click handler and taps do nothing.
        if (listener != null && categories.get(i) != null){
            ticketCategoryViewHolder.bind(categories.get(i), listener);
        }
        // Only makes the arrow for the current direction visible; the other arrow is left as it
        // is.
        ticketCategoryViewHolder.setIndicationArrow(isArabicLanguage);
    }

    @Override
    public TicketCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TicketCategoryViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_ticket_category, viewGroup, false)
        );
    }

    /**
     * Clearing and notifying before adding lets the view drop the old rows, and the insert
     * notification then covers the new range. Example: replacing 5 rows with 3 reports a full
     * change, then 3 insertions starting at position 0. The elements are copied into the adapter's
     * own list, so later changes to the caller's list are not seen.
     */
    public void setCategories(List<TicketCategory> categories){
        this.categories.clear();
        notifyDataSetChanged();
        this.categories.addAll(categories);
        notifyItemRangeInserted(0, categories.size());
    }

    public class TicketCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ticketCategoryNameTextView) TextView ticketCategoryNameTextView;
        @BindView(R.id.next_page_indicator_imageView_ar) ImageView nextPageIndicatorAr;
        @BindView(R.id.next_page_indicator_imageView_en) ImageView nextPageIndicatorEn;

        /**
         * Keeps the row root so bind can attach the click handler to the whole row.
         */
        private View itemView;

        public TicketCategoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        private void setIndicationArrow(boolean isArabicLanguage){
            (isArabicLanguage? nextPageIndicatorAr: nextPageIndicatorEn).setVisibility(View.VISIBLE);
        }

        public void bind(final TicketCategory category, final OnCategorySelectedListener listener){
            // Each bind replaces the previous click handler, so a recycled row reports the
            // category it now shows.
            itemView.setOnClickListener(v -> listener.onCategorySelected(category));
        }

    }

}
