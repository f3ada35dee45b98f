/*
 * Fills a RecyclerView with menu items plus a trailing loading row, and a null entry in the list
 * marks that row. getItemViewType maps null to the progress type, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder fills item rows with name, description, prices, cart count
 * and image, and leaves progress rows spinning. The caller shows the loader by passing null to
 * addItem; appendPage then swaps it for the next page, and update replaces the whole list, each
 * change followed by its matching notify call.
 */
package sd.lemon.food.items;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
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

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.lemon.R;
import sd.lemon.food.domain.restaurant.model.Item;

import com.squareup.picasso.Picasso;

import services.ServiceType;

public class ItemsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onCreateViewHolder tests the literal 1, so this value must stay 1 or item rows would be
     * created as progress rows.
     */
    private final int viewTypeItem = 1;
    private final int viewTypeProgress = 0;
    /**
     * The constructor stores the passed list without copying, so addItem, appendPage and update
     * change that same list.
     */
    private List<Item> items;
    private Context restaurantContext;
    private OnItemClickListener itemClickListener;
    private ServiceType restaurantType;

    public ItemsListAdapter(Context context, ArrayList<Item> items, ServiceType restaurantType, OnItemClickListener itemClickListener) {
        this.restaurantContext = context;
        this.items = items;
        this.restaurantType = restaurantType;
        this.itemClickListener = itemClickListener;
    }

    public void addItem(Item item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Expects the list to end with the null placeholder; the last entry is removed
     * unconditionally, and an empty list makes remove(-1) throw. Example: with 20 items plus the
     * loader and a page of 10, the loader at 20 is removed and positions 20 to 29 are inserted.
     */
    public void appendPage(List<Item> append) {
        // drop the trailing progress placeholder before adding the new page
        int lastIndex = items.size() - 1;
        items.remove(lastIndex);
        notifyItemRemoved(lastIndex);
        int initialSize = items.size();
        items.addAll(initialSize, append);
        notifyItemRangeInserted(initialSize, append.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the loading row
        return (items.get(position) != null) ? viewTypeItem : viewTypeProgress;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = ((ViewHolder) holder);
            final Item item = items.get(position);
            viewHolder.bindClickListener(item, itemClickListener);
            viewHolder.itemTextView.setText(item.getName());
            viewHolder.descTextView.setText(item.getDescriptions());
            viewHolder.priceTextView.setPaintFlags(viewHolder.priceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Visibility and text are reset first because holders are recycled, and a row that
            // showed a discount would otherwise keep showing it.
            viewHolder.priceTextView.setVisibility(View.GONE);
            viewHolder.discountPercentageTextView.setVisibility(View.GONE);
            viewHolder.discountPercentageTextView.setText("");
            // "#,###" with US symbols groups thousands with commas and drops the fraction: 12500
            // prints as 12,500, and 1234.5 prints as 1,234 under half-even rounding.
            DecimalFormat formatter = new DecimalFormat("#,###", new DecimalFormatSymbols(Locale.US));
            if (item.getPriceAfterDiscount() == null) {
                viewHolder.priceAfterDiscountTextView.setText(String.format(restaurantContext.getString(R.string.price_sdg), formatter.format(item.getPrice())));
                viewHolder.priceTextView.setVisibility(View.GONE);
                viewHolder.discountPercentageTextView.setVisibility(View.GONE);
            } else {
                // When both prices compare equal, only the regular price is shown.
                if (item.getPrice().compareTo(item.getPriceAfterDiscount()) != 0) {
                    viewHolder.priceAfterDiscountTextView.setText(String.format(restaurantContext.getString(R.string.price_sdg), formatter.format(item.getPriceAfterDiscount())));
                    viewHolder.priceTextView.setVisibility(View.VISIBLE);
                    viewHolder.discountPercentageTextView.setVisibility(View.VISIBLE);
                    viewHolder.priceTextView.setText(String.format(Locale.US, "%s", formatter.format(item.getPrice())));
                    // Gives the share taken off the original price: 2000 and 1500 give 500 / 2000
                    // = 0.25, times 100 = 25.00. DECIMAL128 stops a non-terminating quotient such
                    // as 1/3 from throwing.
                    BigDecimal discountPercentage = (item.getPrice().subtract((item.getPriceAfterDiscount()))).divide(item.getPrice(), MathContext.DECIMAL128).multiply(BigDecimal.valueOf(100));
                    viewHolder.discountPercentageTextView.setText(String.format(Locale.US, restaurantContext.getString(R.string.discount_percentage), discountPercentage));
                } else {
                    viewHolder.priceAfterDiscountTextView.setText(String.format(restaurantContext.getString(R.string.price_sdg), formatter.format(item.getPrice())));
                }
            }
            if (item.getCartCount() > 0) {
                viewHolder.counterTextView.setVisibility(View.VISIBLE);
                viewHolder.counterTextView.setText(String.valueOf(item.getCartCount()));
            } else {
                viewHolder.counterTextView.setVisibility(View.GONE);
            }

            // A placeholder for each service type is set first and stays when there is no image.
            // restaurantType must be non-null here, since equals is called on it.
            if (restaurantType.equals(ServiceType.FOOD)) viewHolder.logoImageView.setImageResource(R.drawable.ic_empty_food);
            else if (restaurantType.equals(ServiceType.SUPERMARKET) || restaurantType.equals(ServiceType.LEMON_CHEF)) viewHolder.logoImageView.setImageResource(R.drawable.ic_empty_grocery);
            else viewHolder.logoImageView.setImageResource(R.drawable.ic_empty_item);

            // Without an image, any pending Picasso request for this recycled ImageView is
            // cancelled, so an earlier row's picture cannot land over the placeholder.
            if (!TextUtils.isEmpty(item.getImage())) Picasso.with(restaurantContext).load(item.getImage()).into(viewHolder.logoImageView);
            else Picasso.with(restaurantContext).cancelRequest(viewHolder.logoImageView);
            // The item id becomes the transition name that ItemsListFragment passes to
            // makeSceneTransitionAnimation; transition names exist only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                viewHolder.logoImageView.setTransitionName(item.getItemId());

        } else {
            ((ProgressViewHolder) holder).progressView.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item, parent, false);
            holder = new ViewHolder(itemView);

        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
            holder = new ProgressViewHolder(itemView);
        }
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Item item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parentView)
        ViewGroup parentView;
        @BindView(R.id.itemTextView)
        TextView itemTextView;
        @BindView(R.id.descTextView)
        TextView descTextView;
        @BindView(R.id.priceAfterDiscountTextView)
        TextView priceAfterDiscountTextView;
        @BindView(R.id.discountPercentageTextView)
        TextView discountPercentageTextView;
        @BindView(R.id.priceTextView)
        TextView priceTextView;
        @BindView(R.id.counterTextView)
        TextView counterTextView;
        @BindView(R.id.logoImageView)
        ImageView logoImageView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The listener gets logoImageView rather than the clicked parent, so the caller can use
         * the image as the shared element.
         */
        public void bindClickListener(final Item item, final OnItemClickListener listener) {
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(logoImageView, item);
                }
            });
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressView)
        CircularProgressView progressView;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Two notified steps: all old rows, the loader included, are removed, then the new entries are
     * copied in from position 0.
     */
    public void update(List<Item> items) {
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);

        for (int i = 0; i < items.size(); i++) {
            this.items.add(items.get(i));
        }
        notifyItemRangeInserted(0, items.size());
    }
}
