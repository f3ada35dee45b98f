/*
 * Shows a titled list of ticket categories with an optional row of service chips, and reports the
 * user's choices outward. getInstance packs the title, categories and two flags into arguments,
 * onCreate reads them back, onCreateView inflates and binds the views, and onViewCreated fills
 * them. Category taps come in from the row adapter through onCategorySelected and go on to the
 * listener set by setListener. Chip changes go to the OnServiceSelectedListener. The service set
 * through setSelectedService picks the initially checked chip only if it is set before
 * onViewCreated; otherwise taxi is checked.
 */
package sd.lemon.tickets.createticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.ChipGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.domain.lemonservices.LemonService;
import sd.lemon.tickets.model.TicketCategory;

public class TicketCategoriesListFragment extends BaseFragment implements OnCategorySelectedListener{

    private static final String EXTRA_CATEGORIES = "EXTRA_CATEGORIES";
    private static final String EXTRA_IS_ARABIC_LANGUAGE = "EXTRA_IS_ARABIC_LANGUAGE";
    private static final String EXTRA_DISPLAY_CHIPS = "EXTRA_DISPLAY_CHIPS";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    /**
     * Defaults that stay in place when the arguments carry no categories, because onCreate only
     * overwrites them when EXTRA_CATEGORIES is present.
     */
    private boolean isArabicLanguage = false;
    private boolean displayChips = false;
    private LemonService service = LemonService.TAXI;
    private List<TicketCategory> categories;
    private OnCategorySelectedListener listener;
    private OnServiceSelectedListener serviceSelectedListener;
    private String title;

    public interface OnServiceSelectedListener{
        void onServiceSelected(LemonService service);
    }

    /**
     * showServices becomes the chip-row visibility flag. The list is stored as a Serializable and
     * onCreate casts it back to an ArrayList, so passing an ArrayList of serializable categories
     * fits both the cast here and the one there.
     */
    public static TicketCategoriesListFragment getInstance(String title, List<TicketCategory> categories,
                                                           boolean isArabicLanguage, boolean showServices){
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CATEGORIES, (Serializable) categories);
        args.putBoolean(EXTRA_IS_ARABIC_LANGUAGE, isArabicLanguage);
        args.putBoolean(EXTRA_DISPLAY_CHIPS, showServices);
        args.putString(EXTRA_TITLE, title);

        TicketCategoriesListFragment fragment = new TicketCategoriesListFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @BindView(R.id.selectCategoryTitleTextView) TextView titleTextView;
    @BindView(R.id.ticket_categories_recycler) RecyclerView recyclerView;
    @BindView(R.id.chipsGroup) ChipGroup chipsGroup;
    @BindView(R.id.chipsViewGroup) ViewGroup chipsViewGroup;
    @BindView(R.id.emptyView) ViewGroup emptyView;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // All four values are read together and only when the categories key is present; without
        // it every field keeps its initial value.
        if (bundle != null && bundle.containsKey(EXTRA_CATEGORIES)){
            categories = (ArrayList<TicketCategory>) bundle.getSerializable(EXTRA_CATEGORIES);
            title = bundle.getString(EXTRA_TITLE);
            isArabicLanguage = bundle.getBoolean(EXTRA_IS_ARABIC_LANGUAGE, false);
            displayChips = bundle.getBoolean(EXTRA_DISPLAY_CHIPS, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_categories, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Either shows the empty view and leaves the list without an adapter, or hides the empty view
     * and builds a fresh adapter over the categories. Example: an empty list makes emptyView
     * visible and returns before any adapter, layout manager or divider is set.
     */
    private void initRecycler() {
        if (categories.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            return;
        }else {
            emptyView.setVisibility(View.GONE);
        }
        // The fragment itself is passed as the adapter's OnCategorySelectedListener, so row taps
        // arrive at onCategorySelected below.
        TicketsCategoriesRecyclerAdapter adapter
                = new TicketsCategoriesRecyclerAdapter(this, isArabicLanguage);
        recyclerView.setAdapter(adapter);
        adapter.setCategories(categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTextView.setText(title);
        // GONE rather than INVISIBLE, so the hidden chip row takes no space in the layout.
        chipsViewGroup.setVisibility(displayChips ? View.VISIBLE : View.GONE);
        initRecycler();
        // The initial chip is checked before the change listener is attached, so this preset
        // selection is not reported to serviceSelectedListener. A service value with no case here
        // leaves the group as the layout defines it.
        switch (service){
            case TAXI:
                chipsGroup.check(R.id.taxiChip);
                break;
            case FOOD:
                chipsGroup.check(R.id.foodChip);
                break;
            case CHEF:
                chipsGroup.check(R.id.chefChip);
                break;
            case MART:
                chipsGroup.check(R.id.superMarketChip);
                break;
        }
        // Maps checkedId back to a service value; any id outside these four cases reports nothing.
        chipsGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.taxiChip:
                    serviceSelectedListener.onServiceSelected(LemonService.TAXI);
                    break;
                case R.id.foodChip:
                    serviceSelectedListener.onServiceSelected(LemonService.FOOD);
                    break;
                case R.id.superMarketChip:
                    serviceSelectedListener.onServiceSelected(LemonService.MART);
                    break;
                case R.id.chefChip:
                    serviceSelectedListener.onServiceSelected(LemonService.CHEF);
                    break;
            }
        });
    }

    /**
     * Receives taps from the adapter rows and relays them. Taps that arrive before setListener is
     * called are dropped.
     */
    @Override
    public void onCategorySelected(TicketCategory category) {
        if (listener != null){
            listener.onCategorySelected(category);
        }
    }

    public void setListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public void setOnServiceSelectedListener(OnServiceSelectedListener listener){
        this.serviceSelectedListener = listener;
    }

    /**
     * Only read in onViewCreated, so a call made after the view exists does not change the checked
     * chip.
     */
    public void setSelectedService(LemonService service){
        this.service = service;
    }
}
