/*
 * Binds the fragment_search_restaurants layout to typed fields so callers can reach its views
 * without repeated lookups. inflate() creates the view tree, attaches it if asked, and hands it to
 * bind(). bind() looks up each required child by ID and either builds the binding or throws,
 * naming the first ID it could not find. The fields are public and final, fixed at construction,
 * and getRoot() returns the LinearLayout at the top of the layout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import app.lemon.R;
import sd.lemon.commons.widgets.StatefulRecyclerView;

public final class FragmentSearchRestaurantsBinding {
  /**
   * Private because callers reach it through getRoot(). The layout's root must be a LinearLayout,
   * or the cast in bind() fails.
   */
  private final LinearLayout rootView;

  public final TextView backButtonTextView;

  public final ImageView clearSearchBar;

  public final ProgressBar progressBar;

  public final CardView restaurantSearchViewGroup;

  public final AutoCompleteTextView searchBar;

  public final AppCompatImageView searchBarSubmit;

  public final StatefulRecyclerView statefulRecyclerView;

  private FragmentSearchRestaurantsBinding(LinearLayout rootView,
      TextView backButtonTextView, ImageView clearSearchBar,
      ProgressBar progressBar, CardView restaurantSearchViewGroup,
      AutoCompleteTextView searchBar, AppCompatImageView searchBarSubmit,
      StatefulRecyclerView statefulRecyclerView) {
    this.rootView = rootView;
    this.backButtonTextView = backButtonTextView;
    this.clearSearchBar = clearSearchBar;
    this.progressBar = progressBar;
    this.restaurantSearchViewGroup = restaurantSearchViewGroup;
    this.searchBar = searchBar;
    this.searchBarSubmit = searchBarSubmit;
    this.statefulRecyclerView = statefulRecyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the inflated root gets no layout parameters from a container and is
   * never attached.
   */
  public static FragmentSearchRestaurantsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSearchRestaurantsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The inflater still uses parent to create layout
    // parameters, but it returns the layout root rather than the parent, which is what bind()
    // needs. The attach itself happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_search_restaurants, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchRestaurantsBinding bind(View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one error path. id is set before each
    // lookup, so when a view is missing, id still holds the one that failed. For example, if
    // searchBar is absent, id equals R.id.searchBar at the break, and the message names that
    // resource.
    missingId: {
      id = R.id.back_button_text_view;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees; it
      // does not match rootView itself.
      TextView backButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonTextView == null) {
        break missingId;
      }

      id = R.id.clearSearchBar;
      ImageView clearSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.restaurantSearchViewGroup;
      CardView restaurantSearchViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (restaurantSearchViewGroup == null) {
        break missingId;
      }

      id = R.id.searchBar;
      AutoCompleteTextView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBarSubmit;
      AppCompatImageView searchBarSubmit = ViewBindings.findChildViewById(rootView, id);
      if (searchBarSubmit == null) {
        break missingId;
      }

      id = R.id.statefulRecyclerView;
      StatefulRecyclerView statefulRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (statefulRecyclerView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentSearchRestaurantsBinding((LinearLayout) rootView, backButtonTextView,
          clearSearchBar, progressBar, restaurantSearchViewGroup, searchBar, searchBarSubmit,
          statefulRecyclerView);
    }
    // Converts the numeric ID into its resource name for a readable message. Only the first
    // missing view is reported, even if others are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
