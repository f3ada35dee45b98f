package sd.lemon.place

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog

import com.google.android.libraries.places.api.model.AutocompleteSessionToken

import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import app.config2.Session

import app.places2.ListItem
import app.places2.PlaceItem
import app.places2.PlaceSearchPresenter
import app.places2.PlaceSearchView

import app.place.di.DaggerPlaceComponent
import app.place.di.PlaceModule

import analytics.LemonAnalytics

import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.commons.widgets.StatefulRecyclerView
import sd.lemon.domain.place.Place
import sd.lemon.place.favoritemap.FavoriteMapActivity

/**
 * Search screen for places that implements PlaceSearchView, so the presenter drives every visible
 * change through the overrides below, while user actions (typing, list taps, clear, current
 * location) are forwarded back to the presenter.
 */
class PlaceActivity : BaseActivity(), PlaceSearchView {

    /**
     * Filled by initDaggerComponent, which onCreate runs before any other presenter use; touching
     * it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: PlaceSearchPresenter

    @Inject
    lateinit var session: Session

    /**
     * Built in initProgressDialog, so setProgressVisible only works once onCreate has reached that
     * step.
     */
    private lateinit var progressDialog: MaterialDialog
    private lateinit var adapter: PlaceAdapter

    private fun initProgressDialog() {
        // Non-cancelable indeterminate spinner, so the user cannot dismiss it while the presenter
        // has it shown.
        progressDialog = MaterialDialog.Builder(this@PlaceActivity)
            .cancelable(false)
            .content(R.string.please_wait)
            .progress(true, -1)
            .build()
    }

    private fun initRecyclerView() {
        // Starts with an empty list; the listener only forwards favorite toggles and taps to the
        // presenter, which later answers through showPlaces or showPlace.
        adapter = PlaceAdapter(
            this,
            ArrayList(),
            object : PlaceAdapter.OnPlaceActionListener {
                override fun onAddToFavorites(place: PlaceItem) {
                    presenter.addToFavorite(place)
                }

                override fun onRemoveFromFavorites(place: PlaceItem) {
                    presenter.removeFromFavorite(place)
                }

                override fun onItemClick(place: PlaceItem) {
                    presenter.onPlaceClicked(place)
                }
            }
        )
        // The retry action reloads the saved places through retryLoad rather than repeating the
        // last search.
        findViewById<StatefulRecyclerView>(R.id.places_sr_container).init(adapter) {
            retryLoad()
        }

        findViewById<StatefulRecyclerView>(R.id.places_sr_container).recyclerView.apply {
            this.adapter = this@PlaceActivity.adapter
            setHasFixedSize(false)
            this.layoutManager = LinearLayoutManager(this@PlaceActivity)
            // itemAnimator can be null, hence the safe call; inserted rows animate over 1000 ms.
            this.itemAnimator?.run {
                addDuration = 1000
            }
        }
    }

    /**
     * Two separate subscriptions watch the same field: one debounced for searching and one
     * immediate for the clear button. textChanges also emits the current text on subscribe, so
     * both run once at start with the empty text.
     */
    private fun setUpListeners() {
        // Observe text changes
        findViewById<AutoCompleteTextView>(R.id.place_act_et_search)
            .textChanges()
            .debounce(500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                searchPlaces(it)
            }

        // Not debounced, so the clear icon appears or hides on every keystroke.
        findViewById<AutoCompleteTextView>(R.id.place_act_et_search)
            .textChanges()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateClearButtonVisibility(it)
            }

        findViewById<ImageView>(R.id.place_act_iv_clear).apply {
            setOnClickListener {
                clearSearchText(it)
            }
        }

        // Observe editor action
        findViewById<AutoCompleteTextView>(R.id.place_act_et_search)
            .setOnEditorActionListener { v, actionId, event ->
                onSearchEditorAction(v, actionId, event)
            }
    }

    /**
     * Must run before presenter.attach in onCreate, since it is what assigns presenter and
     * session.
     */
    private fun initDaggerComponent() {
        DaggerPlaceComponent.builder()
            .appComponent(appComponent)
            .module(PlaceModule())
            .build()
            .inject(this)
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setTitle(getString(R.string.pleaces_search))
        }
    }

    // region [View Implementation]
    override fun showEmptyState() {
        // An empty result opens the favorite map for a result under request code 10, which
        // onActivityResult handles.
        val intent = Intent(this, FavoriteMapActivity::class.java)
        startActivityForResult(intent, REQ_ADD_FAVORITE_FROM_SEARCH)
    }

    /**
     * Only reports to analytics; the query text is logged only when nothing was found.
     */
    override fun showResultsFound(query: String, found: Boolean) {
        if (found) {
            LemonAnalytics.GeneralEvents.logger.logPlaceFound()
        } else {
            LemonAnalytics.GeneralEvents.logger.logPlaceNotFound(query)
        }
    }

    override fun hideProgress() {
        // Moves the results container back to its normal content state.
        findViewById<StatefulRecyclerView>(R.id.places_sr_container).goToState(StatefulGroupView.State.NORMAL_STATE)
    }

    /**
     * Blocking dialog, separate from the small spinner inside the search bar.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    override fun showProgress() {
        // Swaps the search icon for the inline spinner; showNoResults swaps them back.
        findViewById<ProgressBar>(R.id.loading_view_pb).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.place_act_iv_search).visibility = View.INVISIBLE
    }

    override fun showNoResults() {
        findViewById<ProgressBar>(R.id.loading_view_pb).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.place_act_iv_search).visibility = View.VISIBLE
    }

    override fun clearSearchResults() {
        // Puts the results container into its progress state while new results are awaited.
        findViewById<StatefulRecyclerView>(R.id.places_sr_container).goToState(StatefulGroupView.State.PROGRESS_STATE)
    }

    override fun showInfoMessage(message: String) {
        // Shows the business error state in the container and also toasts the message.
        findViewById<StatefulRecyclerView>(R.id.places_sr_container).goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showPlaces(places: List<ListItem>) {
        // Items are replaced first, then the container refreshes its state from the updated
        // adapter.
        adapter.updateItems(places)
        findViewById<StatefulRecyclerView>(R.id.places_sr_container).updateState()
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showTimeoutMessage() {
        Toast.makeText(this, R.string.timed_out, Toast.LENGTH_SHORT).show()
    }

    override fun showPlace(placeItem: PlaceItem) {
        // Returns the chosen place to the caller as RESULT_OK under "SELECTED_PLACE" and closes
        // the screen; putExtra accepts it only as Parcelable or Serializable.
        Intent().run {
            putExtra("SELECTED_PLACE", placeItem)
            setResult(RESULT_OK, this)
            finish()
        }
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_search)
        // Order matters: injection comes first, the views and listeners are set up next, and
        // attach runs before onRefresh so the presenter has a view to report to.
        initDaggerComponent()
        initToolbar()
        initRecyclerView()
        setUpListeners()
        initProgressDialog()
        presenter.attach(this)
        presenter.onRefresh()

        findViewById<LinearLayout>(R.id.place_act_current_location_bt).setOnClickListener {
            onCurrentLocationClick(it)
        }

        // A new autocomplete session token is created for each activity instance and handed to the
        // presenter as a string.
        val googleSessionToken = AutocompleteSessionToken.newInstance().toString()
        presenter.setGoogleSessionToken(googleSessionToken)

        // The mere presence of "EXTRA_SOURCE", whatever its value, hides the current location
        // button.
        intent?.extras?.let { bundle ->
            if (bundle.containsKey("EXTRA_SOURCE")) {
                findViewById<LinearLayout>(R.id.place_act_current_location_bt).visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy stops the presenter from calling back into a destroyed
        // view.
        presenter.detach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun retryLoad() {
        // Retrying from the container reloads saved places.
        presenter.loadMyPlaces()
    }

    private fun searchPlaces(query: CharSequence) {
        presenter.search(query.toString())
    }

    private fun updateClearButtonVisibility(query: CharSequence) {
        // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift width as
        // text appears.
        findViewById<ImageView>(R.id.place_act_iv_clear).visibility = if (query.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    private fun clearSearchText(view: View) {
        // Setting empty text fires textChanges, which hides the clear icon and, 500 ms later, runs
        // a search for the empty string.
        findViewById<AutoCompleteTextView>(R.id.place_act_et_search).setText("")
    }

    private fun onSearchEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        // Only IME_ACTION_DONE is handled: it searches the current text at once, skipping the 500
        // ms debounce.
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                presenter.search(findViewById<AutoCompleteTextView>(R.id.place_act_et_search).text.toString())
            }
        }
        return handled
    }

    private fun onCurrentLocationClick(view: View) {
        presenter.onPause()
    }

    companion object {
        /**
         * Request code that ties the favorite map launched in showEmptyState to its result in
         * onActivityResult.
         */
        private const val REQ_ADD_FAVORITE_FROM_SEARCH = 10
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_ADD_FAVORITE_FROM_SEARCH -> {
                // Only a RESULT_OK reply to request code 10 is acted on: the Place under
                // "ADDED_FAVORITE_PLACE" is passed to presenter.onPlaceRemoved.
                if (resultCode == Activity.RESULT_OK) {
                    val place = data?.getSerializableExtra("ADDED_FAVORITE_PLACE") as Place
                    presenter.onPlaceRemoved(place)
                }
            }
        }
    }
}
