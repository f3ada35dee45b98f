/*
 * Lets a user write a new review of a place or edit an existing one, with a star rating, text, and
 * images that are picked from the camera or gallery and then cropped. onCreate reads the intent
 * extras, and a serialized Comment switches the screen into edit mode with its fields and images
 * filled in. After the user confirms, the injected presenter adds or edits the comment and reports
 * back through the CommentView callbacks. On success the resulting Comment is returned to the
 * caller as RESULT_OK under "EXTRA_COMMENT". Dagger injection has to run before
 * presenter.attachView.
 */
package sd.lemon.places.placedetails.addnewcomment

import analytics.LocaleManager
import analytics.PreferencesManager
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.android.material.button.MaterialButton
import comment.CommentPresenter
import comment.CommentView
import comment.ReviewImageAdapter
import app.config2.Session
import app.comment.di.AddCommentModule
import app.comment.di.DaggerAddNewCommentComponent
import io.techery.properratingbar.ProperRatingBar
import javax.inject.Inject
import app.comment.model.Comment
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.places.placedetails.FullImageActivity

class AddNewCommentActivity : BaseActivity(), CommentView {

    private val session: Session = Session(PreferencesManager(this), LocaleManager(this))
    /**
     * Set from a required intent extra in onCreate. It is used only when adding a comment, because
     * editing takes the place id from the comment itself.
     */
    private lateinit var placeId: String
    private var placeName: String? = null
    /**
     * Non-null means edit mode. isNewComment and every mode-dependent branch test this field.
     */
    private var comment: Comment? = null

    @Inject
    lateinit var presenter: CommentPresenter

    /**
     * Holds the review images shown in the recycler view. Tapping an image opens the full-screen
     * viewer, starting at the tapped position.
     */
    private val adapter = ReviewImageAdapter(this, 10, object : ReviewImageAdapter.ImageListener {
        override fun onImageClick(imagesList: ArrayList<String>, position: Int) {
            openFullImage(imagesList, position)
        }
    })

    /**
     * Registered as a field initializer, so it exists before the activity starts, which the
     * Activity Result API requires. Every crop outcome, including cancellation, goes to
     * handleCropResult.
     */
    private val cropImageLauncher: ActivityResultLauncher<CropImageContractOptions> = registerForActivityResult(
        CropImageContract(),
    ) { result ->
        handleCropResult(result)
    }

    /**
     * On success, converts the cropped result to a file path and appends it to the adapter,
     * showing any exception from addImage as a toast. On failure it only prints the error; a
     * cancelled crop with no error does nothing.
     */
    private fun handleCropResult(result: CropImageView.CropResult) {
        if (result.isSuccessful) {
            val filePath = result.getUriFilePath(this, true)
            java.lang.StringBuilder()
                .append("filePath: ")
                .append(filePath)
            try {
                adapter.addImage(filePath)

            } catch (e: Exception) {
                e.printStackTrace()
                this.showErrorMessage(e.message)
            }
        } else {
            if (result.error != null) {
                result.error?.printStackTrace()
            }
        }
    }

    /**
     * Item index 0 is the camera and index 1 is the gallery, so exactly one flag is true. For
     * example, choosing "Gallery" gives which = 1, which calls startImagePicker(gallery = true,
     * camera = false).
     */
    private fun showImageSourceDialog(view: View) {
        MaterialDialog.Builder(this)
            .items(getString(R.string.camera), getString(R.string.gallery))
            .itemsCallback { dialog, itemView, which, text ->
                val gallery = which == 1
                val camera = which == 0
                startImagePicker(gallery, camera)
            }
            .show()
    }

    /**
     * Ignores its argument and rereads both views. Submit is enabled only when the rating is
     * non-zero and the text is non-empty, so a rating of 3 with an empty text box keeps it
     * disabled.
     */
    private fun updateSubmitButton(bar: ProperRatingBar) {
        val submit = findViewById<MaterialButton>(R.id.submitButton)
        val rating = findViewById<ProperRatingBar>(R.id.ratingBar).rating
        val comment = findViewById<EditText>(R.id.reviewEditText).text
        submit.isEnabled = rating != 0 && comment.isNotEmpty()
    }

    /**
     * Only the dialog wording depends on the mode; the actual add or edit choice is made again in
     * onConfirmSubmit.
     */
    private fun onSubmitClicked(view: View) {
        val title: String
        val message: String
        if (!isNewComment()) {
            title = getString(R.string.edit_review)
            message = getString(R.string.confirm_edit_review_message)

        } else {
            title = getString(R.string.add_a_review)
            message = getString(R.string.confirm_add_review_message)

        }
        showConfirmDialog(title, message)
    }

    /**
     * Uses the same request code, 558, as startImagePicker, so the answer comes back through
     * onRequestPermissionsResult again.
     */
    private fun requestCameraPermission(dialog: MaterialDialog, action: DialogAction) {
        ActivityCompat.requestPermissions(
            this,
            arrayOf<String>(Manifest.permission.CAMERA),
            558,
        )
    }

    /**
     * Opens the system details page for this app, where the camera permission can be turned on by
     * hand.
     */
    private fun openAppSettings(dialog: MaterialDialog, action: DialogAction) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
        startActivity(intent)
        dialog.dismiss()
    }

    /**
     * Disables submit before calling the presenter so that repeated taps cannot send a second
     * request while the first is running.
     */
    private fun onConfirmSubmit(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
        findViewById<MaterialButton>(R.id.submitButton).isEnabled = false

        val rating = findViewById<ProperRatingBar>(R.id.ratingBar).rating
        val comment = findViewById<EditText>(R.id.reviewEditText).text.toString()
        val isNewComment = isNewComment()

        if (isNewComment) {
            val imagePaths = adapter.getAllPaths()
            presenter.addComment(comment, rating, placeId, imagePaths)
        } else {
            // comment is non-null here because isNewComment returned false.
            val editCommentId = this.comment!!.commentId
            presenter.editComment(
                editCommentId,
                comment,
                rating,
                this.comment!!.place.placeId,
                null,
                adapter.getNewImagePaths(),
                deletedImagesIds = if (adapter.getDeletedImageIds().isNotEmpty()) adapter.getDeletedImageIds() else null,
            )
        }
    }

    private fun onCancelDialog(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
    }

    /**
     * The caller reads the Comment from "EXTRA_COMMENT" in its result handler; finish closes this
     * screen.
     */
    private fun returnComment(comment: Comment) {
        val resultIntent = Intent()
        resultIntent.putExtra("EXTRA_COMMENT", comment)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onCommentAdded(comment: Comment) {
        returnComment(comment)
    }

    override fun onCommentEdited(comment: Comment) {
        returnComment(comment)
    }

    override fun showErrorMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showErrorResource(messageRes: Int) {
        Toast.makeText(this@AddNewCommentActivity, getString(messageRes), Toast.LENGTH_LONG).show()
    }

    override fun showTimeoutMessage() {
        Toast.makeText(this, getString(R.string.error_timeout), Toast.LENGTH_LONG).show()
    }

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.progressContainer).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.progressContainer).visibility = View.GONE
    }

    /**
     * The presenter signals an auth failure, and this delegates to BaseActivity's logout.
     */
    override fun onUnauthorized() {
        logout()
    }

    fun isNewComment(): Boolean = comment == null

    /**
     * The typeface name is the part of the app_font string after the first "/", so a value of the
     * form dir/name yields name for both the title and the content. A value without "/" would
     * throw an index error.
     */
    private fun showConfirmDialog(title: String, content: String) {
        MaterialDialog.Builder(this)
            .title(title)
            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .cancelable(true)
            .content(content)
            .positiveText(R.string.yes)
            .onPositive(this::onConfirmSubmit)
            .negativeText(R.string.no)
            .onNegative(this::onCancelDialog)
            .show()
    }

    /**
     * Must run before presenter is touched; onCreate calls it before attachView.
     */
    private fun initDaggerComponent() {
        DaggerAddNewCommentComponent.builder()
            .appComponent(appComponent)
            .commentModule(AddCommentModule())
            .build()
            .inject(this)
    }

    /**
     * The place name takes priority as the title. Without it, the title reflects the mode. This
     * needs placeName and comment to be set first, which onCreate does before calling it.
     */
    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.title = if (placeName != null) {
                placeName
            } else {
                if (isNewComment()) {
                    getString(R.string.add_a_review)
                } else {
                    getString(R.string.edit_review)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_new_comment)

        // The !! throws if the extra is missing, even in edit mode, where placeId is never used.
        placeId = intent.getStringExtra("EXTRA_PLACE_ID")!!
        placeName = intent.getStringExtra("EXTRA_PLACE_NAME")
        comment = intent.getSerializableExtra("EXTRA_COMMENT") as Comment?

        initToolbar()
        initDaggerComponent()
        // The progress bar starts hidden; showLoading and hideLoading toggle it during presenter
        // calls.
        findViewById<ProgressBar>(R.id.progressContainer).visibility = View.GONE

        presenter.attachView(this)

        findViewById<LinearLayout>(R.id.addPhotosButton).setOnClickListener { showImageSourceDialog(it) }

        // The adapter's add tile opens the same camera or gallery chooser as the addPhotosButton.
        adapter.setOnAddClickListener {
            MaterialDialog.Builder(this)
                .items(getString(R.string.camera), getString(R.string.gallery))
                .itemsCallback { dialog, itemView, which, text ->
                    val gallery = which == 1
                    val camera = which == 0
                    startImagePicker(gallery, camera)
                }
                .show()
        }

        findViewById<RecyclerView>(R.id.imagesRecyclerView).adapter = adapter
        // Tapping an image entry removes it from the adapter. One listener receives entries by
        // path and the other by file.
        adapter.setOnPathClickListener { path, adapter -> adapter.removeImage(path) }
        adapter.setOnFileClickListener { file, adapter -> adapter.removeImage(file = file) }

        val submitButton = findViewById<MaterialButton>(R.id.submitButton)
        val ratingBar = findViewById<ProperRatingBar>(R.id.ratingBar)
        val reviewEditText = findViewById<EditText>(R.id.reviewEditText)

        // In edit mode, submit is enabled at once and no rating or text listeners are attached, so
        // it stays enabled whatever is edited. placeImages!! throws if the comment has no image
        // list.
        if (!isNewComment()) {
            adapter.setAddMode(false)
            submitButton.isEnabled = true
            submitButton.text = getString(R.string.save_edits)
            ratingBar.rating = comment!!.rating
            reviewEditText.setText(comment!!.comment)
            for (image in comment!!.placeImages!!)
                adapter.addImage(file = image)
        } else {
            // In new mode, submit starts disabled and is re-evaluated on every rating change and
            // every text change.
            adapter.setAddMode(true)
            submitButton.isEnabled = false
            ratingBar.setListener {
                updateSubmitButton(it)
            }
            reviewEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Repeats the rule in updateSubmitButton: a non-zero rating and non-empty
                    // text.
                    val rating = findViewById<ProperRatingBar>(R.id.ratingBar).rating
                    val comment = findViewById<EditText>(R.id.reviewEditText).text
                    findViewById<MaterialButton>(R.id.submitButton).isEnabled = rating != 0 && comment.isNotEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            })
        }

        findViewById<MaterialButton>(R.id.submitButton).setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * The viewer receives the whole image list plus the index to show first.
     */
    fun openFullImage(imagesList: ArrayList<String>, imagePosition: Int) {
        val intent = Intent(this, FullImageActivity::class.java)
        intent.putStringArrayListExtra("EXTRA_PLACE_IMAGES", imagesList)
        intent.putExtra("EXTRA_IMAGE_POSITION", imagePosition)
        startActivity(intent)
    }

    /**
     * Detaching stops the presenter from calling back into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds crop options with guidelines, a rectangular shape, and a padding ratio of 0, so the
     * initial crop window spans the whole image. When the camera is requested without the CAMERA
     * permission, it asks for the permission instead of launching; the grant handler then restarts
     * the picker in camera mode. Gallery-only picks always launch directly.
     */
    private fun startImagePicker(gallery: Boolean, camera: Boolean) {
        val settings = CropImageOptions()
        settings.imageSourceIncludeCamera = camera
        settings.imageSourceIncludeGallery = gallery
        settings.guidelines = CropImageView.Guidelines.ON
        settings.cropShape = CropImageView.CropShape.RECTANGLE
        settings.initialCropWindowPaddingRatio = 0F
        val options = CropImageContractOptions(null, settings)

        if (camera &&
            ContextCompat.checkSelfPermission(baseContext, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf<String>(Manifest.permission.CAMERA),
                558,
            )
        } else {
            cropImageLauncher.launch(options)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only the first permission is checked. grantResults[0] is read whenever permissions is
        // non-empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // If the request is cancelled, the result arrays are empty.
        if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted - start camera mode
                startImagePicker(gallery = false, camera = true)
            } else {
                // Permission denied - check if should show rationale or go to settings
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // Show rationale and request again
                    MaterialDialog.Builder(this)
                        .content(R.string.camera_permission_needed)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                        .onPositive(this::requestCameraPermission)
                        .show()
                } else {
                    // Rationale not offered - guide to settings
                    MaterialDialog.Builder(this)
                        .content(R.string.camera_permission_denied)
                        .positiveText(R.string.open_settings)
                        .negativeText(R.string.cancel)
                        .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                        .onPositive(this::openAppSettings)
                        .show()
                }
            }
        }
    }

    companion object
}
