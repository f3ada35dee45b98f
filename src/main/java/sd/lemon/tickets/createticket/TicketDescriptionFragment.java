/*
 * Shows the chosen parent category and sub category above a description box, and hands the typed
 * text to a listener when submit is pressed. getInstance stores both categories in the arguments,
 * onCreate reads them back, onCreateView inflates and binds the views, and onViewCreated writes
 * the category names into the labels. While the description is blank, a submit only shows a short
 * toast.
 */
package sd.lemon.tickets.createticket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.tickets.model.TicketCategory;

public class TicketDescriptionFragment extends BaseFragment {

    private static final String EXTRA_CHILD_CATEGORY = "EXTRA_CHILD_CATEGORY";
    private static final String EXTRA_PARENT_CATEGORY = "EXTRA_PARENT_CATEGORY";

    public interface OnTicketSubmitListener{
        void onTicketSubmited(String descriptionText);
    }

    private TicketCategory parentCategory;
    private TicketCategory childCategory;

    private OnTicketSubmitListener listener;


    public static TicketDescriptionFragment getInstance(TicketCategory parentCategory, TicketCategory childCategory){
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PARENT_CATEGORY, parentCategory);
        args.putSerializable(EXTRA_CHILD_CATEGORY, childCategory);

        TicketDescriptionFragment fragment = new TicketDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }






    @BindView(R.id.ticket_descriptionEditText) EditText editTextDescription;
    @BindView(R.id.parentCategoryTextView) TextView parentCategoryTextView;
    @BindView(R.id.subCategoryTextView) TextView subCategoryTextView;







    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // getInstance or otherwise be given arguments before onCreate.
        parentCategory = (TicketCategory) bundle.getSerializable(EXTRA_PARENT_CATEGORY);
        childCategory = (TicketCategory) bundle.getSerializable(EXTRA_CHILD_CATEGORY);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.add_ticket_description_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.submitTicketButton)
    public void onSubmitClicked(){
        // Trimming only decides whether the text counts as empty. Input of three spaces is
        // rejected, while valid input reaches the listener untrimmed, for example " late driver "
        // with its spaces kept.
        if (TextUtils.isEmpty(editTextDescription.getText().toString().trim())){
            Toast.makeText(getContext(), R.string.write_ticket_description, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a listener, a valid submission is silently dropped.
        if (listener != null){
            listener.onTicketSubmited(editTextDescription.getText().toString());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either category may be null in the arguments; its label then keeps the text from the
        // layout.
        if (parentCategory != null){
            parentCategoryTextView.setText(parentCategory.getCategoryName());
        }
        if (childCategory != null){
            subCategoryTextView.setText(childCategory.getCategoryName());
        }
    }

    public void setListener(OnTicketSubmitListener listener) {
        this.listener = listener;
    }
}
