/*
 * Opens the place details screen from either a full Place2 object or just a place id. The two
 * companion factories build intents carrying EXTRA_PLACE or EXTRA_PLACE_ID. onCreate picks the
 * matching PlaceDetailsFragment factory, preferring the full place when both extras exist. The
 * fragment is added only on first creation, and activity results are passed on to every attached
 * fragment.
 */
package sd.lemon.places.placedetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import app.comment.model.Place2
import injectors.PlaceDetailsFragment
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.BaseFragment

class PlaceDetailsActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun newIntentById(context: Context, placeId: String): Intent {
            val intent = Intent(context, PlaceDetailsActivity::class.java)
            intent.putExtra("EXTRA_PLACE_ID", placeId)
            return intent
        }

        @JvmStatic
        fun newIntentForPlace(context: Context, place: Place2): Intent {
            val intent = Intent(context, PlaceDetailsActivity::class.java)
            // onCreate reads this back with getSerializableExtra and casts it, so the place
            // travels as a Serializable.
            intent.putExtra("EXTRA_PLACE", place)
            return intent
        }

    }

    private fun showFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction().replace(R.id.contentView, fragment).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_place_details)

        val fragment: PlaceDetailsFragment

        if (intent.hasExtra("EXTRA_PLACE")) {
            val place = intent.getSerializableExtra("EXTRA_PLACE")
                    as Place2
            fragment = PlaceDetailsFragment.newInstanceByPlace(place)
        } else if (intent.hasExtra("EXTRA_PLACE_ID")) {
            val placeId = intent.getStringExtra("EXTRA_PLACE_ID")
            fragment = PlaceDetailsFragment.newInstanceByPlaceId(placeId!!)
        } else {
            // With neither extra the layout stays empty, because no fragment is created or shown.
            return
        }

        // On re-creation the new fragment is discarded and the one the fragment manager restored
        // stays in contentView.
        if (savedInstanceState == null) showFragment(fragment)
    }
}
