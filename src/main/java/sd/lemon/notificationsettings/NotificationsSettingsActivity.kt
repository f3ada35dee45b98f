/*
 * Runs the notification settings screen, with an injected presenter doing the loading and saving
 * and this activity acting as its view. onCreate builds the toolbars and the list, injects the
 * presenter, attaches itself and asks the presenter to load. The presenter then calls the view
 * methods here: showSettings fills the adapter, the loading and save-progress methods toggle
 * visibility, and a successful save shows a toast and closes the screen. Checkbox taps go through
 * the adapter's listener to presenter.updateSetting, and the save button calls
 * presenter.saveSettings. subscribeToTopic and unsubscribeFromTopic run the Firebase Messaging
 * topic calls without blocking, and a completion listener receives each result.
 */
package sd.lemon.notificationsettings

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.tasks.Task
import javax.inject.Inject
import app.notifications.NotificationsSettingsPresenter
import app.notifications.NotificationsSettingsView
import app.notifications.di.DaggerNotificationsSettingsComponent
import app.notifications.di.NotificationsSettingsModule
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity
import sd.lemon.domain.notificationssettings.model.NotificationSetting

class NotificationsSettingsActivity : BaseActivity(),
    NotificationsSettingsView {

    /**
     * Set only by inject() in initDaggerComponent; any read before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: NotificationsSettingsPresenter

    /**
     * Stays null until setupRecyclerView runs; showSettings uses a safe call, so a list delivered
     * before then is dropped.
     */
    private var adapter: NotificationsSettingsAdapter? = null

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NotificationsSettingsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications_settings)

        initToolbar()
        setupCollapsingToolbar()
        // Injection has to come before attachView and loadSettings below, because those are the
        // first reads of presenter; the list listener reads it only when a row is tapped.
        initDaggerComponent()
        setupRecyclerView()
        // The view is attached before loadSettings, so the presenter has a view to send loading
        // state and results to.
        presenter.attachView(this)
        presenter.loadSettings()
        findViewById<MaterialButton>(ResourceIds.saveButton).setOnClickListener { presenter.saveSettings() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow turned on in initToolbar is handled as a back press; any other item
            // goes to the superclass.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupCollapsingToolbar() {
        val font = getString(R.string.app_font)
        // The font file path comes from a string resource and is loaded from the app's assets.
        val typeface = Typeface.createFromAsset(resources.assets, font)
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).title =
            getString(R.string.notifications_settings)
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).setExpandedTitleTextAppearance(R.style.expanding_toolbar_text)
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).setCollapsedTitleTypeface(typeface)
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).setExpandedTitleTypeface(typeface)
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).expandedTitleGravity = Gravity.START
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).collapsedTitleGravity = Gravity.START
    }

    private fun setupRecyclerView() {
        // Starts with an empty list; rows appear only when the presenter calls showSettings, which
        // calls adapter.update.
        adapter = NotificationsSettingsAdapter(
            this@NotificationsSettingsActivity,
            ArrayList(),
            object: NotificationsSettingsAdapter.OnSettingChangedListener {
                override fun onSettingChanged(setting: NotificationSetting, checked: Boolean) {
                    // Only the service id and the new checked state go to the presenter, not the
                    // whole setting.
                    presenter.updateSetting(setting.serviceId, checked)
                }
            }
        )
        findViewById<RecyclerView>(ResourceIds.notificationsRecyclerView).adapter = adapter
        findViewById<RecyclerView>(ResourceIds.notificationsRecyclerView).setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ResourceIds.notificationsRecyclerView).layoutManager = layoutManager
        val divider = DividerItemDecoration(this, layoutManager.orientation)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider)
        // The !! throws if the divider drawable resource cannot be resolved.
        divider.setDrawable(dividerDrawable!!)
        findViewById<RecyclerView>(ResourceIds.notificationsRecyclerView).addItemDecoration(divider)
    }

    private fun initDaggerComponent() {
        DaggerNotificationsSettingsComponent.builder()
            .appComponent(appComponent)
            .module(NotificationsSettingsModule())
            .build()
            .inject(this)
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        // getSupportActionBar can return null, so the Up arrow and the title are set only when an
        // action bar exists.
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setTitle(R.string.notifications_settings)
        }
    }

    override fun showSaveSuccess() {
        Toast.makeText(this, getString(R.string.settings_updated_succesfully), Toast.LENGTH_SHORT).show()
        // The screen closes once the presenter reports a successful save.
        finish()
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showTimeoutMessage() {
        Toast.makeText(this, R.string.timed_out, Toast.LENGTH_SHORT).show()
    }

    override fun showSaveProgress() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so nothing shifts
        // while saving.
        findViewById<MaterialButton>(ResourceIds.saveButton).visibility = View.INVISIBLE
    }

    override fun hideSaveProgress() {
        findViewById<MaterialButton>(ResourceIds.saveButton).visibility = View.VISIBLE
    }

    override fun showSettings(notificationsPreferences: List<NotificationSetting>) {
        adapter?.update(notificationsPreferences)
    }

    override fun showLoading() {
        findViewById<CircularProgressView>(ResourceIds.progressView).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // GONE removes the spinner from the layout entirely once loading ends.
        findViewById<CircularProgressView>(ResourceIds.progressView).visibility = View.GONE
    }

    override fun showErrorResource(message: Int) {
        // This is the Toast.makeText overload that takes a string resource id rather than text.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun subscribeToTopic(topicName: String) {
        // The call returns a Task at once; the listener runs later with the outcome.
        FirebaseMessaging.getInstance().subscribeToTopic(topicName).addOnCompleteListener(
            { task ->
                logSubscribeResult(topicName, task)
            }
        )
    }

    // Builds the result message only; it is not passed on anywhere.
    private fun logSubscribeResult(
        topicName: String,
        task: Task<*>
    ) {
        val builder: StringBuilder
        val state: String
        // Only the prefix depends on success, so a failed subscribe to "news" builds "Failed to
        // register to news topic".
        if (!task.isSuccessful) {
            builder = StringBuilder()
            state = "Failed to register to "
        } else {
            builder = StringBuilder()
            state = "Successfully to register to "
        }
        builder.append(state).append(topicName).append(" topic")
    }

    override fun unsubscribeFromTopic(topicName: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName).addOnCompleteListener(
            { task ->
                logUnsubscribeResult(topicName, task)
            }
        )
    }

    // Builds the result message only; it is not passed on anywhere.
    private fun logUnsubscribeResult(
        topicName: String,
        task: Task<*>
    ) {
        val builder: StringBuilder
        val state: String
        // As in logSubscribeResult, a successful unsubscribe from "news" builds "Successfully
        // unsubscribed from news topic".
        if (!task.isSuccessful) {
            builder = StringBuilder()
            state = "Failed to unsubscribe from "
        } else {
            builder = StringBuilder()
            state = "Successfully unsubscribed from "
        }
        builder.append(state).append(topicName).append(" topic")
    }
}
