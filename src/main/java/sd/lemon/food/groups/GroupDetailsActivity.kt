/*
 * Screen that shows a group's title and image and a list of its restaurants and items. It reads a
 * Group or a bare group id, plus coordinates, from extras set by the two companion factories. It
 * injects GroupPresenter, attaches itself as the GroupView and asks the presenter to load the
 * group. The presenter then calls back into the progress, showGroup, showGroupItems and error
 * methods. Injection must come before attachView, and detachView runs in onDestroy.
 */
package sd.lemon.food.groups

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.group.GroupDetailsComponentImpl
import app.di.group.GroupsModule
import food.groups.GroupItemsAdapter
import food.groups.GroupPresenter
import food.groups.GroupView
import kotlinx.android.synthetic.main.activity_group_details.*
import com.squareup.picasso.Picasso
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.food.domain.groups.model.Group
import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.Restaurant
import sd.lemon.food.itemoptions.ItemOptionsActivity
import sd.lemon.food.menucategory.MenuActivity

class GroupDetailsActivity : BaseActivity(), GroupView {
    /**
     * Set only by injectDependencies; any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: GroupPresenter

    override fun hideProgress() {
        progressBar.setVisibility(View.GONE)
    }

    override fun showProgress() {
        progressBar.setVisibility(View.VISIBLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_details)
        // Must precede attachView below, because presenter is unset until the component injects
        // it.
        injectDependencies()
        setupListeners()
        presenter.attachView(this)
        // The safe cast yields null when the extra is absent, as with intentForGroupId.
        val group = intent?.getSerializableExtra("EXTRA_GROUP") as Group?
        val id = intent?.getStringExtra("EXTRA_GROUP_ID")
        // Missing coordinates default to 0.0 and are passed to the presenter as-is.
        val lat = intent.getDoubleExtra("EXTRA_LAT", 0.0)
        val lng = intent.getDoubleExtra("EXTRA_LNG", 0.0)
        // A full Group takes priority over the id. If neither extra is present, no load is
        // requested.
        if (group != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Names the image view for shared-element transitions, which are only available
                // from Lollipop (API 21).
                ivGroupImage.setTransitionName(group.groupId)
            }
            if (!TextUtils.isEmpty(group.imageUrl)) {
                // Shows the known image at once, before the load; showGroup may load it again.
                Picasso.with(this).load(group.imageUrl).into(ivGroupImage)
            }
            presenter.loadGroup(group.groupId, lat, lng)
        } else if (id != null) {
            presenter.loadGroup(id, lat, lng)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into a destroyed view.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home action still falls through to super after going back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showErrorMessage(message: String?) {
        // The dialog cannot be cancelled, and OK both dismisses it and finishes the activity, so
        // every error closes this screen. The font name is the segment after the first "/" of
        // app_font, for example "fonts/a.ttf" gives "a.ttf". The message must be non-null because
        // of the !!.
        MaterialDialog.Builder(this).cancelable(false)
            .typeface(
                getString(R.string.app_font).split("/")
                    .get(1), getString(R.string.app_font).split("/").get(1)
            )
            .positiveText(R.string.ok)
            .content(message!!)
            .onPositive { dialog: MaterialDialog, action: DialogAction ->
                run {
                    dialog.dismiss()
                    finish()
                }
            }.show()
    }

    override fun showTimeoutMessage() {
        // Uses the same closing dialog as other errors.
        showErrorMessage(getString(R.string.error_timeout))
    }

    override fun showGroup(group: Group) {
        tvGroupTitle.setVisibility(View.VISIBLE)
        tvGroupTitle.setText(group.title)
        if (!TextUtils.isEmpty(group.imageUrl)) {
            Picasso.with(this).load(group.imageUrl)
                .into(ivGroupImage)
        }
    }

    override fun showGroupItems(items: List<Any>) {
        // Only plain restaurant lists get dividers
        if (items.filter<Any>({ o -> o is Restaurant }).size ==
            items.size
        ) {
            rvGroupRestaurants.addItemDecoration(
                DividerItemDecoration(
                    this,
                    LinearLayoutManager.VERTICAL
                )
            )
        }
        // The layout manager and adapter are replaced each time this is called.
        rvGroupRestaurants.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        // Restaurant taps open the restaurant menu, and item taps open the item options by itemId.
        rvGroupRestaurants.setAdapter(
            GroupItemsAdapter(
                items,
                object : GroupItemsAdapter.OnActionsListener {
                    override fun onRestaurantSelected(restaurant: Restaurant) {
                        startActivity(MenuActivity.createRestaurantIntent(this@GroupDetailsActivity, restaurant))
                    }

                    override fun onItemSelected(item: Item) {
                        startActivity(
                            ItemOptionsActivity.createIntentWithItemId(
                                this@GroupDetailsActivity,
                                item.itemId
                            )
                        )
                    }
                })
        )
    }

    private fun injectDependencies() {
        // Builds the group component from the app component and a new GroupsModule, then fills
        // presenter.
        GroupDetailsComponentImpl.builder()
            .appComponent(appComponent)
            .groupsModule(GroupsModule())
            .build()
            .injectGroupDetails(this)
    }

    private fun setupListeners() {
        ivBack.setOnClickListener { onBackPressed() }
    }

    companion object {
        /**
         * With only an id, onCreate loads by id and shows no image until showGroup runs.
         */
        fun intentForGroupId(
            context: Context,
            groupId: String,
            latitude: Double,
            longitude: Double
        ): Intent {
            val intent = Intent(context, GroupDetailsActivity::class.java)
            intent.putExtra("EXTRA_GROUP_ID", groupId)
            intent.putExtra("EXTRA_LAT", latitude)
            intent.putExtra("EXTRA_LNG", longitude)
            return intent
        }

        /**
         * The whole Group travels as a Serializable extra, so onCreate can show its image and
         * transition name before loading.
         */
        fun intentForGroup(
            context: Context,
            group: Group,
            latitude: Double,
            longitude: Double
        ): Intent {
            val intent = Intent(context, GroupDetailsActivity::class.java)
            intent.putExtra("EXTRA_GROUP", group)
            intent.putExtra("EXTRA_LAT", latitude)
            intent.putExtra("EXTRA_LNG", longitude)
            return intent
        }
    }
}
