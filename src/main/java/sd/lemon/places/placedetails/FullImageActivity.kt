/*
 * Shows a list of image strings full screen in a swipeable pager, starting at a chosen image.
 * onCreate hides the status bar and sets a toolbar with no title and no up arrow. It wires the
 * close image to back, then reads the required image list and the start position.
 * ImagesPagerAdapter is then built over that list and set on the pager. GalleryActivity launches
 * it with a flat list of image strings and the tapped index, both under these extra keys.
 */
package sd.lemon.places.placedetails

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import injectors.ImagesPagerAdapter
import app.lemon.ResourceIds
import app.lemon.R
import sd.lemon.commons.BaseActivity

class FullImageActivity : BaseActivity() {
    private lateinit var images: ArrayList<String>
    /**
     * Index into images of the first page shown, and 0 on a re-created activity because the extra
     * is read only on first creation.
     */
    private var imagePosition: Int = 0

    private fun onCloseClicked(view: View) {
        onBackPressed()
    }

    private fun setupViewPager() {
        val adapter = ImagesPagerAdapter(this, images)
        this.findViewById<ViewPager>(ResourceIds.viewPager).adapter = adapter
        // Smooth-scrolls to the start page, so a start position of 2 with five images opens on the
        // third image.
        this.findViewById<ViewPager>(ResourceIds.viewPager).setCurrentItem(imagePosition, true)
    }

    private fun initToolbar() {
        val toolbar = this.findViewById<Toolbar>(ResourceIds.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar

        actionBar?.let {
            it.title = ""
            // The up arrow is hidden because the close image handles leaving, though a home press
            // still goes back in onOptionsItemSelected.
            it.setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_images_slider)
        initToolbar()
        findViewById<ImageView>(ResourceIds.closeImageView).setOnClickListener { onCloseClicked(it) }
        // The list extra is required: a launch without EXTRA_PLACE_IMAGES throws here.
        images = intent.getStringArrayListExtra("EXTRA_PLACE_IMAGES")!!
        if (savedInstanceState == null) {
            // The position defaults to the first image; a re-created pager restores its own page.
            imagePosition = intent.getIntExtra("EXTRA_IMAGE_POSITION", 0)
        }
        setupViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
