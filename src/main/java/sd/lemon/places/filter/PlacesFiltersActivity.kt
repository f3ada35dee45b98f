/*
 * Shows amenities loaded by an injected presenter and returns the filters gathered in the session
 * to the screen that opened it. In onCreate, the session is built first, then the toolbar, then
 * Dagger injection, and only then is the presenter attached and asked to load. The presenter
 * reports back through the AmenitiesView callbacks: showLoading, hideLoading, showAmenities and
 * showErrorMessage. Pressing submit moves the session's filter list into a result intent aimed at
 * PlacesMapActivity and finishes with RESULT_OK.
 */
package sd.lemon.places.filter

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import amenities.AmenitiesAdapter
import amenities.AmenitiesPresenter
import amenities.AmenitiesView

import places.di.DaggerPlacesComponent
import places.di.PlacesModule

import app.config2.Session
import analytics.LocaleManager
import analytics.PreferencesManager

import app.comment.model.Place2 as Place

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_places_filters.*

import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.places.domain.model.Amenity
import sd.lemon.places.mapview.PlacesMapActivity

class PlacesFiltersActivity : BaseActivity(), AmenitiesView {
    /**
     * Backing list handed to the adapter. showAmenities only appends to it, so each call adds to
     * the items already loaded.
     */
    private val amenities = ArrayList<Amenity>()
    private lateinit var adapter: AmenitiesAdapter

    private fun setupSubmitButton() {
        submitButton.setOnClickListener { view ->

            val listFiler=ArrayList<String>()
            // The values are copied before the session list is cleared, so the extra keeps them
            // while the session starts empty. For example, session ["a","b"] gives the extra
            // ["a","b"] and leaves the session at [].
            listFiler.addAll(mSession.filtersList)
            mSession.filtersList.clear()
            val filterType=listFiler.firstOrNull()
            // The result intent names the map screen as its component, so the caller can pass it
            // straight to startActivity.
            val intent = Intent(this, PlacesMapActivity::class.java)
            intent.putStringArrayListExtra(EXTRA_FILTERS_LIST,listFiler)
            setResult(RESULT_OK,intent)
            finish()
        }
    }



    @Inject
    lateinit var presenter: AmenitiesPresenter

    private lateinit var mSession: Session

    /**
     * Each call builds a new adapter over the whole accumulated list and reconfigures the
     * RecyclerView.
     */
    override fun showAmenities(amenities: List<Amenity>) {
        amenities?.let {
            this.amenities.addAll(amenities)
        }
        adapter = AmenitiesAdapter(this, R.layout.item_place_category, this.amenities)
        amenitiesRecyclerView.adapter = adapter
        amenitiesRecyclerView.layoutManager = LinearLayoutManager(this)
        amenitiesRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    private var places:ArrayList<Place?>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_places_filters)
        mSession= Session(PreferencesManager(this), LocaleManager(this))
        places= ArrayList()
        initToolbar()
        // This must run before the presenter is used on the next line, because the lateinit
        // presenter is only set by injection.
        initDaggerComponent()
        presenter.attachView(this)
        presenter.loadAmenities()
        setupSubmitButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        presenter.detachView()
    }

    private fun initDaggerComponent() {
        DaggerPlacesComponent.builder()
                .appComponent(appComponent)
                .placesModule(PlacesModule())
                .build()
                .inject(this)
    }

    private fun initToolbar() {

        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.title = getString(R.string.filters)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun showErrorMessage(message: String?) {
        Toast.makeText(this, message,
                Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Key under which submit stores the filter list in the result intent.
         */
        private const val EXTRA_FILTERS_LIST = "EXTRA_FILTERS_LIST"
    }
}
