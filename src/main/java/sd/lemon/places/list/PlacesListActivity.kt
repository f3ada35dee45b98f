/*
 * Hosts PlacesListFragment for a group whose id and name arrive in the launch intent built by
 * createIntent. The name becomes the toolbar title. The menu opens the filters screen for a result
 * or the search screen. A result from filters is started directly as an activity, so picking
 * filters leads on to the places map.
 */
package sd.lemon.places.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import app.places.PlacesListFragment

import kotlinx.android.synthetic.main.activity_places_list.*

import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.places.filter.PlacesFiltersActivity
import sd.lemon.places.placessearch.PlacesSearchActivity

class PlacesListActivity : BaseActivity() {

    companion object {
        private const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"
        private const val EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME"

        /**
         * Builds the launch intent. A null groupName is stored as is and later shown as an empty
         * title.
         */
        fun createIntent(context: Context, groupId: Int, groupName: String?): Intent {
            val intent = Intent(context, PlacesListActivity::class.java)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_GROUP_NAME, groupName)
            return intent
        }
    }

    private fun setupToolbar(groupName:String?) {
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            this.supportActionBar?.title = groupName ?: ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_places_list)
        // Falls back to 0 when the extra is absent. The value is an Int? because of the safe call
        // on intent.
        val groupId = intent?.getIntExtra(EXTRA_GROUP_ID, 0)
        setupToolbar(intent?.getStringExtra(EXTRA_GROUP_NAME))
        val placesListFragment = PlacesListFragment.newInstance(groupId)
        // Places the fragment into contentView, replacing whatever that container held.
        supportFragmentManager.beginTransaction()
                .replace(R.id.contentView, placesListFragment)
                .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_places_list, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    // The filters screen answers with an intent for the places map that carries the chosen filters.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 from the filters screen is acted on. A cancelled or data-less result
        // does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) startActivity(data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        if (item.itemId == R.id.action_places_filter) {
            // The request code 1 must match the check in onActivityResult.
            startActivityForResult(Intent(this, PlacesFiltersActivity::class.java), 1)
            return true
        }
        if (item.itemId == R.id.action_places_search) {
            // Search is started without expecting a result.
            startActivity(Intent(this, PlacesSearchActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
