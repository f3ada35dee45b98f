/*
 * Shows the tickets of one booking: the launching intent supplies a Booking and optionally an
 * Event, which fill a header, a strip of event images and a horizontal ticket list backed by
 * TicketsAdapter. Tickets come straight from the booking when it already holds them, otherwise
 * from the injected presenter, which answers through displayTickets. Tapping a ticket, or its
 * share or save action, opens a full-size ticket dialog; share and save draw that dialog's
 * rootViewGroup into a bitmap and insert it into MediaStore, then share it through a chooser or
 * confirm the save with a toast. On devices below Android Q, a save first waits for the storage
 * permission, and pendingSaveTicket carries the ticket across the permission result.
 */
package sd.lemon.places.eventsbooking.tickets

import tickets.MyTicketsPresenter
import tickets.MyTicketsView
import tickets.TicketActionListener
import tickets.TicketsAdapter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.android.synthetic.main.activity_ticket.*
import com.squareup.picasso.Picasso
import com.afollestad.materialdialogs.MaterialDialog
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.TimeUtil
import sd.lemon.commons.Utils
import sd.lemon.places.domain.events.model.Booking
import sd.lemon.places.domain.events.model.Event
import sd.lemon.places.domain.events.model.EventImage
import sd.lemon.places.domain.events.model.Ticket
import sd.lemon.places.placedetails.GalleryActivity
import events.di.TicketsComponentImpl
import events.di.EventsTicketsModule as TicketsModule
import javax.inject.Inject

class TicketActivity : BaseActivity(), MyTicketsView {

    /**
     * Set from the intent in onCreate before any other method reads it.
     */
    private lateinit var booking: Booking
    /**
     * Comes from EXTRA_EVENT or falls back to booking.event; every read uses a safe call, so a
     * null event leaves those header and dialog fields without text.
     */
    private var event: Event? = null
    private lateinit var adapter: TicketsAdapter
    /**
     * Holds the most recently built ticket dialog; saveTicketToGallery and shareTicket read its
     * custom view with !!, so they may only run after showTicketDialog has built one.
     */
    private var ticketDialog: MaterialDialog? = null
    /**
     * Ticket whose save is waiting on the storage permission result; it is cleared as soon as that
     * result arrives.
     */
    private var pendingSaveTicket: Ticket? = null

    /**
     * Filled by initDaggerComponent, which must run before attachView and loadTickets below.
     */
    @Inject lateinit var presenter: MyTicketsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarIconColors()
        setContentView(R.layout.activity_ticket)

        setupToolbar()

        // The intent must carry a Booking under EXTRA_TICKETS_LIST; casting a missing extra to the
        // non-null Booking throws.
        booking = intent.getSerializableExtra(EXTRA_TICKETS_LIST) as Booking
        event = intent.getSerializableExtra(EXTRA_EVENT) as Event?
        if (event == null) event = booking.event
        // The header and image strip only need booking and event, so they are filled before
        // injection.
        showEventImages()
        bindEventHeader()

        // Order matters: the presenter must be injected and the adapter created before tickets are
        // pushed or requested.
        initDaggerComponent()
        setupTicketList()
        presenter.attachView(this)

        // A booking that already holds tickets is shown directly; otherwise the presenter fetches
        // them by bookingId and the result returns through displayTickets.
        if (booking.tickets != null) updateTickets(booking.tickets!!)
        else presenter.loadTickets(booking.bookingId)
    }

    ///////////////////////////////////////////////////////
    //region -- helper methods
    ///////////////////////////////////////////////////////

    private fun bindEventHeader() {
        tv_event_name.text = event?.eventName
        tv_event_address.text = event?.eventAddress
        tv_event_date.text =
            TimeUtil.getDateTimeName(if (booking.bookingTime != null) booking.bookingTime!! else event?.eventStartDate)
        tv_comming_soon.text = event?.eventProvider?.fullName
        Picasso.with(this).load(event?.eventProvider?.providerLogo).into(img_creator)
    }

    private fun showEventImages() {
        // Returns when there is no event or it has no image list; an empty list is caught just
        // below.
        val imgs = event?.eventImages ?: return

        if (imgs.isNullOrEmpty()) {
            return
        }
        for (img in imgs) {
            // Inflated without attaching so the fixed layout params can be set before addView adds
            // it to the strip.
            val iv = LayoutInflater.from(this).inflate(R.layout.item_place_review_image, rootReviewImages, false) as ShapeableImageView
            // Each thumbnail is a 150 by 150 pixel box with 8 pixel side margins, while Picasso
            // decodes the image at 100 by 100, center-cropped.
            val lp = LinearLayout.LayoutParams(150, 150)
            lp.setMargins(8, 0, 8, 0)
            iv.layoutParams = lp
            Picasso.with(this).load(img.url).resize(100, 100).centerCrop().into(iv)
            rootReviewImages.addView(iv)
            // Every thumbnail opens the same gallery with the full image list, not the tapped
            // image.
            iv.setOnClickListener { openGallery(this) }
        }
    }

    private fun openGallery(activity:TicketActivity) {
        val intent = Intent(activity, GalleryActivity::class.java)
        // The image list goes in as a Serializable extra through the ArrayList cast.
        intent.putExtra("EXTRA_EVENT_IMAGES", event?.eventImages as ArrayList<EventImage>)
        intent.putExtra("EXTRA_EVENT_NAME", event?.eventName)
        activity.startActivity(intent)
    }

    private fun captureTicketBitmap(ticketLayout: LinearLayout): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Uses the layout's measured size, so the layout must already be measured; a zero
            // width makes createBitmap throw, which leaves the result null. RGB_565 has no alpha,
            // so transparent areas come out black.
            bitmap = Bitmap.createBitmap(ticketLayout.measuredWidth, ticketLayout.measuredHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            ticketLayout.draw(canvas)
        } catch (ex: Exception) {
            "Failed to capture screenshot because:" + ex.message
        }

        // Null whenever creating or drawing the bitmap failed.
        return bitmap
    }

    ///////////////////////////////////////////////////////
    //endregion
    ///////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////
    //region -- UI Config
    ///////////////////////////////////////////////////////

    private fun setupTicketList() {
        ticketsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The list starts with a single null entry and is later refreshed through updateTickets.
        val tickets = mutableListOf<Ticket?>()
        tickets.add(null)

        adapter = TicketsAdapter(tickets, booking, event, this, object : TicketActionListener {

            // Sharing needs no permission check here, so the dialog opens straight away with the
            // share queued.
            override fun onShareQr(view: LinearLayout, ticket: Ticket) {
                openTicketDialog(this@TicketActivity, ticket, ACTION_SHARE)
            }
            override fun onSaveQr(view: LinearLayout, ticket: Ticket) {

                // Without storage access the save waits for the permission result, which uses
                // ACTION_SAVE as the request code. Otherwise the dialog opens right away with the
                // save queued as its pending action.
                if (!canWriteToGallery()) {
                    pendingSaveTicket = ticket
                    ActivityCompat.requestPermissions(
                        this@TicketActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                        ACTION_SAVE
                    )
                    return
                }
                openTicketDialog(this@TicketActivity, ticket, ACTION_SAVE)
            }
            override fun onTicketClick(ticket: Ticket) {
                showTicketDialog(ticket)
            }

        })
        ticketsList.adapter = adapter
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(getString(R.string.booking_details))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun saveTicketToGallery() {
        // Captures the currently built dialog, whether called from runPendingAction or from the
        // dialog's save button.
        val ticketLayout = ticketDialog!!.getCustomView()!!.findViewById<LinearLayout>(R.id.rootViewGroup)
        val bitmap = captureTicketBitmap(ticketLayout)

        if (bitmap != null) {
            // The file name is the current epoch milliseconds plus ".jpg", so two saves in the
            // same millisecond get the same name.
            val name = System.currentTimeMillis().toString() + ".jpg"
            // insertImage returns null when the insert fails, which picks the failure toast.
            val savedPath = MediaStore.Images.Media.insertImage(contentResolver, bitmap, name, null)
            if (savedPath != null)
                Toast.makeText(this@TicketActivity, "Captured Image and saved to Gallery", Toast.LENGTH_SHORT).show()
            else
                Toast.makeText(this@TicketActivity, "Could not save the image to Gallery", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * From Android Q on, no runtime check is made; below Q, WRITE_EXTERNAL_STORAGE must already be
     * granted.
     */
    private fun canWriteToGallery(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    ///////////////////////////////////////////////////////
    //endregion
    ///////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////
    //region -- Ticket list
    ///////////////////////////////////////////////////////

    private fun updateTickets(tickets: List<Ticket>) {
        // Tickets carried by the booking and tickets from the presenter both reach the adapter
        // here.
        adapter.update(tickets)
    }

    ///////////////////////////////////////////////////////
    //endregion
    ///////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////
    //region Ticket Dialog
    ///////////////////////////////////////////////////////

    private fun shareBitmap(bitmap:Bitmap) {
        val name = System.currentTimeMillis().toString() + ".jpg"
        // A SecurityException is turned into null so it takes the same toast-and-return path as a
        // failed insert.
        val bitmapPath = try {
            MediaStore.Images.Media.insertImage(contentResolver, bitmap, name, null)
        } catch (ex: SecurityException) {
            null
        }
        if (bitmapPath == null) {
            Toast.makeText(this, "Could not prepare the image for sharing", Toast.LENGTH_SHORT).show()
            return
        }
        // The returned string is a content URI, which the send intent needs as a Uri in
        // EXTRA_STREAM.
        val bitmapUri = Uri.parse(bitmapPath)

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri)
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    private fun shareTicket() {
        val ticketLayout = ticketDialog!!.getCustomView()!!.findViewById<LinearLayout>(R.id.rootViewGroup)
        val bitmap = captureTicketBitmap(ticketLayout)
        // When capture fails, nothing is shared and no message is shown.
        if (bitmap != null)
            shareBitmap(bitmap)
    }

    /**
     * Routes the dialog's share button to a capture of the current dialog.
     */
    private fun onShareClick(activity: TicketActivity, view: View) {
        activity.shareTicket()
    }

    /**
     * Routes the dialog's save button to a capture of the current dialog.
     */
    private fun onSaveClick(activity: TicketActivity, view: View) {
        activity.saveTicketToGallery()
    }

    private fun showTicketDialog(ticket: Ticket, pendingAction: Int? = null) {
        // Each call builds a new dialog and replaces the reference that save and share read.
        ticketDialog = MaterialDialog.Builder(this)
            .customView(R.layout.item_full_size_ticket, false)
            .build().apply {

                val dialogRoot = getCustomView()
                // A transparent window background lets the custom layout's own shape show.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // The dialog is shown before the views are filled and before the pending action is
                // posted, so the layout can be measured before any capture.
                show()

                val imgQRImageView = dialogRoot?.findViewById<ImageView>(R.id.qRImageView)
                val saveQRImageView = dialogRoot?.findViewById<ImageView>(R.id.saveQRImageView)
                val shareQRImageView = dialogRoot?.findViewById<ImageView>(R.id.shareQRImageView)
                val eventNameTextView = dialogRoot?.findViewById<TextView>(R.id.eventNameTextView)
                val ticketIdTextView = dialogRoot?.findViewById<TextView>(R.id.ticketIdTextView)
                val ticketStatusTextView = dialogRoot?.findViewById<TextView>(R.id.ticketStatusTextView)
                val eventDateTextView = dialogRoot?.findViewById<TextView>(R.id.eventDateTextView)
                val eventLocationTextView = dialogRoot?.findViewById<TextView>(R.id.eventLocationTextView)
                val ticketTypeTextView = dialogRoot?.findViewById<TextView>(R.id.ticketTypeTextView)
                val ticketPriceTextView = dialogRoot?.findViewById<TextView>(R.id.ticketPriceTextView)
                val eventProviderTextView = dialogRoot?.findViewById<TextView>(R.id.eventProviderTextView)

                // The QR image loads asynchronously, so a capture that runs before Picasso
                // finishes can miss it.
                Picasso.with(this@TicketActivity).load(ticket.qrUrl).into(imgQRImageView)
                eventNameTextView?.text = event?.eventName
                ticketIdTextView?.text = ticket.ticketNumber.toString()
                ticketStatusTextView?.text = ticket.status?.name
                eventDateTextView?.text = TimeUtil.getDateTimeName(if(booking.bookingTime != null) booking.bookingTime!! else event?.eventStartDate)
                eventLocationTextView?.text = event?.eventAddress
                ticketTypeTextView?.text = ticket.ticketType.name
                // With no price, the price view keeps whatever text the layout gives it.
                if(ticket.price != null)
                    ticketPriceTextView?.text = Utils.getDecimalFormat(ticket.price, this@TicketActivity)
                eventProviderTextView?.text = event?.eventProvider?.fullName

                saveQRImageView?.setOnClickListener { onSaveClick(this@TicketActivity, it) }
                shareQRImageView?.setOnClickListener { onShareClick(this@TicketActivity, it) }

                // Queue the pending save or share action on the UI thread
                this@TicketActivity.window.decorView.post {
                    runPendingAction(pendingAction, this@TicketActivity)
                }
            }
    }

    /**
     * These helpers take the activity as an explicit argument because a companion object has no
     * instance of its own.
     */
    companion object {

        const val EXTRA_TICKETS_LIST = "EXTRA_TICKETS_LIST"
        const val EXTRA_EVENT = "EXTRA_EVENT"

        /**
         * ACTION_SAVE also serves as the permission request code checked in
         * onRequestPermissionsResult.
         */
        private const val ACTION_SAVE = 1
        private const val ACTION_SHARE = 2

        private fun openTicketDialog(activity: TicketActivity, ticket: Ticket, pendingAction: Int?) {
            activity.showTicketDialog(ticket, pendingAction)
        }

        private fun runPendingAction(pendingAction: Int?, activity: TicketActivity) {
            // A null or unknown action does nothing, so a plain ticket tap only shows the dialog.
            when (pendingAction) {
                ACTION_SAVE -> {
                    activity.saveTicketToGallery()
                }
                ACTION_SHARE -> {
                    activity.shareTicket()
                }
            }
        }
    }

    ///////////////////////////////////////////////////////
    //endregion
    ///////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////
    //region -- MyTicketsView Methods
    ///////////////////////////////////////////////////////

    override fun showLoading() {
    }

    /**
     * The message is a string resource id, not text.
     */
    override fun showErrorResource(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun hideLoading() {
    }

    override fun showUnauthorizedMessage() {
        // An unauthorized response ends the session through BaseActivity's logout.
        logout()
    }

    override fun displayTickets(tickets:List<Ticket>) {
        updateTickets(tickets)
    }

    override fun showErrorMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showTimeoutMessage() {
        Toast.makeText(this, getString(R.string.error_timeout), Toast.LENGTH_SHORT).show()
    }

    ///////////////////////////////////////////////////////
    //endregion
    ///////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////
    //region -- Lifecycle Methods
    ///////////////////////////////////////////////////////

    override fun onDestroy() {
        // The dialog is dismissed before the window goes away, and the presenter is detached after
        // super.onDestroy.
        ticketDialog?.dismiss()
        super.onDestroy()
        presenter.detachView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored, and without a waiting ticket there is nothing to
        // resume.
        if (requestCode != ACTION_SAVE) return
        val ticket = pendingSaveTicket ?: return
        pendingSaveTicket = null
        // Re-checks the actual grant state instead of reading grantResults, and only the write
        // permission decides.
        if (canWriteToGallery())
            openTicketDialog(this, ticket, ACTION_SAVE)
        else
            Toast.makeText(this, "Storage permission is required to save the ticket", Toast.LENGTH_SHORT).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    ///////////////////////////////////////////////////////
    //endregion
    ///////////////////////////////////////////////////////

    private fun initDaggerComponent() {
        // Builds the tickets component from BaseActivity's appComponent and injects the presenter
        // into this activity.
        TicketsComponentImpl.builder().appComponent(appComponent).ticketsModule(TicketsModule()).build().injectTicketActivity(this)
    }
}
