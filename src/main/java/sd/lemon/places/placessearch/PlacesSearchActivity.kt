/*
 * Shows a place search screen: typed text is debounced and sent to the injected presenter, which
 * calls back through the FindPlacesView methods to toggle the loading indicator, fill the list or
 * show a toast. onCreate must run its setup steps in order, because every setup step looks up
 * views from the inflated layout and the input subscriptions call the presenter. The list's scroll
 * listener and the shared isLoading and canLoadMore flags track when the user reaches the end of
 * the list. Subscriptions are gathered in one CompositeDisposable and cleared in onDestroy before
 * the presenter is detached.
 */
package sd.lemon.places.placessearch

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.widgets.StatefulRecyclerView
import sd.lemon.domain.place.Place
import favoriteplaces2.FavoritePlacesAdapter
import favoriteplaces2.FindPlacesPresenter
import favoriteplaces2.FindPlacesView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import placesdi.DaggerComponent
import placesdi.PlacesModule
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PlacesSearchActivity : BaseActivity(), FindPlacesView {

    @Inject
    lateinit var presenter: FindPlacesPresenter

    /**
     * Checked by the scroll listener; while it is true, scroll events are ignored.
     */
    private var isLoading = false
    private lateinit var adapter: FavoritePlacesAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Scroll metrics are stored as fields on each downward scroll, not as locals, so they keep
     * their last values.
     */
    var lastVisiblePosition: Int = 0
    var visibleCount: Int = 0
    var totalCount: Int = 0
    /**
     * Guards the end-of-list branch so it runs once; nothing here sets it back to true.
     */
    private var canLoadMore = true
    private val handler = Handler()
    private val disposables = CompositeDisposable()

    private fun setupRecyclerView() {
        // Starts with an empty list; showPlaces later replaces its contents.
        adapter =
                FavoritePlacesAdapter(this, arrayListOf(),
                        object : FavoritePlacesAdapter.OnPlaceClickListener {
                            override fun onPlaceClick(place: Place) {
                                // A tapped row is handed straight to the presenter, which decides
                                // what to do with the chosen place.
                                presenter.onPlaceSelected(place)
                            }
                        })
        val statefulRecyclerView: StatefulRecyclerView = findViewById<StatefulRecyclerView>(R.id.statefulRecyclerView)
        // The empty-state view is attached right after init, so the list can show it before any
        // results arrive.
        statefulRecyclerView.init(adapter, this::emptyAction)
        val view = LayoutInflater.from(this).inflate(R.layout.view_empty_items, null, false)
        statefulRecyclerView.setEmptyView(view)
        val favoriteList = statefulRecyclerView.getRecyclerView()
        layoutManager = LinearLayoutManager(this)
        favoriteList.setLayoutManager(layoutManager)
        favoriteList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        favoriteList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                    recyclerView: RecyclerView, dx: Int, dy: Int,) {
                // dy > 0 limits the check to downward scrolls, so upward scrolling never triggers
                // it.
                if (!isLoading && dy > 0) {
                    visibleCount = layoutManager.getChildCount()
                    totalCount = layoutManager.getItemCount()
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    // End of the list reached while scrolling down
                    if (canLoadMore && visibleCount + lastVisiblePosition >= totalCount) {
                        canLoadMore = false
                        handler.post(Runnable { this@PlacesSearchActivity.noOp() })
                    }
                }
            }
        })
    }

    private fun emptyAction() {
    }

    /**
     * Initializing search input
     */
    private fun setupSearchInput() {
        val searchInput: AutoCompleteTextView = findViewById<AutoCompleteTextView>(R.id.searchInput)
        // RxBinding emits the current text on subscribe, so an initial search with the starting
        // text follows 500 ms after setup; debounce makes only the last change in any 500 ms pause
        // reach the presenter.
        searchInput
                .let { RxTextView.textChanges(it) }
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { text -> presenter.searchPlaces(text.toString()) }
                .also { disposables.add(it) }
        // A second, undebounced stream on the same input, so the clear button reacts on every
        // keystroke.
        searchInput
                .let { RxTextView.textChanges(it) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { text ->
                    val clearSearch: ImageView = findViewById<ImageView>(R.id.clearSearch)
                    // Example: empty text hides the button but keeps its layout space (INVISIBLE,
                    // not GONE).
                    clearSearch.visibility =
                            (if (text.length == 0) View.INVISIBLE else View.VISIBLE)
                }.also { disposables.add(it) }
        val clearSearchInput: ImageView = findViewById<ImageView>(R.id.clearSearch)
        // Setting empty text fires both text streams: the button hides and, after the debounce, an
        // empty search is sent.
        clearSearchInput.setOnClickListener { v -> searchInput.setText("") }
        searchInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                    v: TextView?, actionId: Int,e: KeyEvent?
            ): Boolean {
                // The Done key searches at once, skipping the 500 ms debounce wait.
                if (actionId == EditorInfo.IME_ACTION_DONE) presenter.searchPlaces(searchInput.getText()
                        .toString())
                // Returning false lets the default editor action handling run as well.
                return false
            }
        })
    }

    /**
     * Setting up Dagger component
     */
    private fun initDaggerComponent() {
        // Fills the @Inject presenter field; it must run before anything uses presenter.
        DaggerComponent.builder()
                .appComponent(appComponent)
                .placesModule(PlacesModule())
                .build()
                .inject(this)
    }

    private fun initToolbar() {
        val myToolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)
        if (getSupportActionBar() != null) {
            getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
            getSupportActionBar()?.setTitle(getString(R.string.pleaces_search))
        }
    }

    private fun noOp() {
    }

    override fun openPlace(place: Place) {}

    /**
     * Swaps the progress bar back to the static search icon; showLoading does the reverse.
     */
    override fun hideLoading() {
        val pbSearch: ProgressBar = findViewById<ProgressBar>(R.id.pbSearch)
        pbSearch.visibility = View.INVISIBLE
        val searchImage: AppCompatImageView = findViewById<AppCompatImageView>(R.id.searchImage)
        searchImage.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_places_search)
        // Injection follows setContentView and precedes the setup steps and attachView, which all
        // use presenter.
        initDaggerComponent()
        initToolbar()
        setupRecyclerView()
        setupSearchInput()
        // The view is attached after the input streams start; the first debounced search still
        // arrives 500 ms later.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the text streams first keeps a pending debounced search from reaching a
        // detached presenter.
        disposables.clear()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // The toolbar's up arrow, enabled in initToolbar, acts like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        val pbSearch: ProgressBar = findViewById<ProgressBar>(R.id.pbSearch)
        pbSearch.visibility = View.VISIBLE
        val searchImage: AppCompatImageView = findViewById<AppCompatImageView>(R.id.searchImage)
        searchImage.visibility = View.INVISIBLE
    }

    override fun showPlaces(places: List<Place>) {
        if (places != null) {
            // The adapter's list is replaced, then redrawn, then the wrapper re-checks whether to
            // show the empty view.
            adapter.setPlaces(places)
            adapter.notifyDataSetChanged()
            val statefulList: StatefulRecyclerView = findViewById<StatefulRecyclerView>(R.id.statefulRecyclerView)
            statefulList.updateState()
        }
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showTimeoutMessage() {
        Toast.makeText(this, R.string.timed_out, Toast.LENGTH_SHORT).show()
    }

    companion object

}
