/*
 * Shows one event's details, lets the user pick a date, time slot and ticket counts, and submits a
 * booking through an injected presenter that calls back into this screen's view methods. Loading
 * runs as a chain: onCreate asks for the event, showEvent fills the header and asks for ticket
 * types, and showTicketTypes seeds the shared cart and asks for a booking check. Ticket, date and
 * slot choices arrive through the TicketSelectionView callbacks given to the list adapter, and
 * they update the running total, the selected slot and the cart. Confirming sends the cart to the
 * presenter. A payment event on the default EventBus triggers a fresh booking check.
 */
package sd.lemon.places.eventsbooking

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import app.config2.Session

import events.di2.EventBookingComponent
import events.di2.EventBookingModule

import com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.DynamicLink.IosParameters
import com.google.firebase.dynamiclinks.DynamicLink.SocialMetaTagParameters

import links.DeepLinks

import me.relex.circleindicator.CircleIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager

import com.afollestad.materialdialogs.MaterialDialog

import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.TimeUtil
import sd.lemon.mypoints.PaymentCompletedEvent
import sd.lemon.mypoints.RechargeWalletOptionsSheet
import sd.lemon.places.domain.events.model.Booking
import sd.lemon.places.domain.events.model.BookingRequest
import sd.lemon.places.domain.events.model.BookingSummaryItem
import sd.lemon.places.domain.events.model.BookingTimeItem
import sd.lemon.places.domain.events.model.CheckBookingResponse
import sd.lemon.places.domain.events.model.Event
import sd.lemon.places.domain.events.model.EventDetailsProgress
import sd.lemon.places.domain.events.model.EventNoteItem
import sd.lemon.places.domain.events.model.EventTicketType
import sd.lemon.places.domain.events.model.EventTimeSlot
import sd.lemon.places.domain.events.model.EventImage
import sd.lemon.places.domain.events.model.TicketTypeItem
import sd.lemon.places.domain.events.model.TicketsBookingProgress
import sd.lemon.places.eventsbooking.tickets.TicketActivity

import app.eventbooking.BookingCart
import app.eventbooking.EventBookingPresenter
import app.eventbooking.EventBookingView
import app.eventbooking.EventDetailsAdapter
import app.eventbooking.EventImagePagerAdapter
import app.eventbooking.EventMapper
import app.eventbooking.TicketSelectionView

import analytics.LocaleManager
import analytics.PreferencesManager

class EventBookingActivity() : BaseActivity(), EventBookingView {

    /**
     * Holds one BookingRequest per ticket type. The same instance is handed to the adapter, and
     * its requests are read when the user confirms, so it must be injected before
     * setUpRecyclerView runs.
     */
    @Inject
    lateinit var eventBookingManager: BookingCart

    private lateinit var adapter: EventDetailsAdapter
    private lateinit var progressDialog: MaterialDialog
    @Inject
    lateinit var presenter: EventBookingPresenter
    /**
     * Set only in showEvent. The date picker, the map callback and the confirm dialog read it, so
     * they must not run before the event has loaded, or the lateinit access throws.
     */
    private lateinit var event: Event

    /**
     * Starts at zero and changes only in the ticket increment and decrement callbacks. Each new
     * value is passed to the presenter and shown on the confirm button.
     */
    private var totalPrice = BigDecimal(0)

    /**
     * Stays null until a slot is chosen. It is reset whenever a new date is picked, because the
     * slots are then reloaded, and it is passed as is to bookTickets.
     */
    private var selectedSlotId: String? = null

    private lateinit var session: Session

    /**
     * The extra key written here must match the one onCreate reads. onCreate casts the value to a
     * non-null String, so a launch without it throws.
     */
    companion object Launcher {
        @JvmStatic
        fun createIntent(context: Context, eventId: String): Intent {
            return Intent(context, EventBookingActivity::class.java).apply {
                putExtra("EXTRA_EVENT_ID", eventId)
            }
        }
    }

    // formats the total price shown on the confirm button
    val priceFormat = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US))

    /**
     * The order matters here. Injection must finish before the presenter is used or the adapter is
     * built, and the event id must be set before loadEventDetails starts the loading chain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        applyStatusBarIconColors()
        setContentView(R.layout.activity_event_booking)
        setUpCollapsingToolbar()
        setUpToolbar()
        createProgressDialog()

        // Built here rather than injected. It is used later only to decide the image pager's
        // scroll direction.
        session = Session(PreferencesManager(this), LocaleManager(this))

        findViewById<ShimmerFrameLayout>(ResourceIds.shimmerLayout).startShimmer()

        val eventId = intent.getStringExtra("EXTRA_EVENT_ID") as String

        initDaggerComponent()

        presenter.attachView(this)
        presenter.setEventId(eventId)

        setUpRecyclerView()

        presenter.loadEventDetails()

        // The button starts by showing a total of 0. The ticket callbacks rewrite its label with
        // the formatted running total.
        findViewById<MaterialButton>(ResourceIds.confirmBookingButton).apply {
            text = String.format(
                getString(R.string.event_tickets_confirm_booking), 0
            )
            setOnClickListener {showConfirmBookingDialog() }
        }

        // navigate back
        findViewById<ImageView>(ResourceIds.backButton).setOnClickListener {
            onBackPressed()
        }

        // share event menu item
        findViewById<ImageView>(ResourceIds.shareButton).setOnClickListener{
            presenter.shareEvent()
        }

    }

    /**
     * Home and up are both hidden, so the toolbar shows no navigation icon. Back navigation goes
     * through the separate back button wired in onCreate.
     */
    private fun setUpToolbar(){
        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar)
        setSupportActionBar(toolbar)

        if(supportActionBar != null) {
            supportActionBar!!.apply {
                setDisplayHomeAsUpEnabled(false)
                setDisplayShowHomeEnabled(false)
            }
        }
    }

    /**
     * The same asset font is used for both the collapsed and the expanded title, and the title
     * starts empty.
     */
    private fun setUpCollapsingToolbar(){

        val fontPathEnglish = getString(R.string.app_font)
        val typeFaceEnglish = Typeface.createFromAsset(resources.assets, fontPathEnglish)

        // loading the font on the expanded toolbar layout
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).setTitle("")
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).setExpandedTitleTextAppearance(R.style.expanding_toolbar_text)
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).setCollapsedTitleTypeface(typeFaceEnglish)
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).setExpandedTitleTypeface(typeFaceEnglish)
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).setExpandedTitleGravity(Gravity.START)
        findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar).setCollapsedTitleGravity(Gravity.START)
    }

    /**
     * Non-cancelable with an indeterminate spinner. It is shown and hidden only through
     * showProgress and hideProgress, and it is dismissed in onDestroy.
     */
    private  fun createProgressDialog(){
        progressDialog = MaterialDialog.Builder(this)
            .progress(true, 0)
            .content(R.string.please_wait)
            .cancelable(false).build()
    }
    /**
     * The adapter starts with placeholder entries: details and tickets progress rows, an empty
     * booking time row and no payment methods. Later view callbacks replace or remove these
     * placeholders.
     */
    private fun setUpRecyclerView(){

        findViewById<RecyclerView>(ResourceIds.eventDetailsRecyclerView).apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(this@EventBookingActivity,
                LinearLayoutManager.VERTICAL, false)
        }
        adapter = EventDetailsAdapter(arrayListOf(), this@EventBookingActivity, object : TicketSelectionView{
            override fun bindSlotInput(editText: EditText) {
                val now = Calendar.getInstance()
                // The no-op listener passed here is replaced on the next line, so only that later
                // listener reacts to a chosen date.
                val datePickerDialog = DatePickerDialog.newInstance{view, year, monthOfYear, dayOfMonth ->  }
                datePickerDialog.setOnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    selectedSlotId = null
                    // monthOfYear is zero-based, so a March pick (2) is written as "03", which
                    // gives a year-month-day text that is then sent to loadTimeSlots.
                    val date = String.format(Locale.US, "%02d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                    editText.setText(date)
                    presenter.loadTimeSlots(editText.text.toString())
                }

                val startDate = TimeUtil.getDate(event.eventStartDate)
                val endDate = TimeUtil.getDate(event.eventEndDate)

                val dates = arrayListOf<Date>()
                val calendars = arrayListOf<Calendar>()

                val cal1 = Calendar.getInstance()
                cal1.setTime(startDate)
                val cal2 = Calendar.getInstance()
                cal2.setTime(endDate)

                // Steps from the start instant one whole day at a time and keeps the start's time
                // of day. With a start on the 10th at 18:00 and an end on the 12th at 09:00, this
                // adds the 10th and the 11th, but not the 12th at 18:00, because that lies after
                // the end.
                while (!cal1.after(cal2)){
                    dates.add(cal1.getTime())
                    cal1.add(Calendar.DATE, 1)
                }

                for (date in dates){

                    // Each day gets its own Calendar because the picker takes an array of Calendar
                    // objects, not Dates.
                    val calendar = Calendar.getInstance()
                    calendar.setTime(date)

                    calendars.add(calendar)
                }

                val finalCalendars = arrayListOf<Calendar>()

                for( date in calendars){

                    // today stays selectable even though its start of day lies before now
                    if (!date.before(now) || (date[Calendar.YEAR] == now[Calendar.YEAR] && date[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR])) {
                        finalCalendars.add(date)
                    }
                }

                val calendarArray = finalCalendars.toTypedArray()

                datePickerDialog.setSelectableDays(calendarArray)
                // Follows the system night mode. A null resources or configuration falls through
                // to the light theme.
                datePickerDialog.setThemeDark(
                    when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                        Configuration.UI_MODE_NIGHT_YES -> true
                        else -> false
                    }
                )
                datePickerDialog.setAccentColor(ContextCompat.getColor(this@EventBookingActivity, R.color.mdtp_accent_color))
                datePickerDialog.show(supportFragmentManager, "Datepickerdialog")
            }

            // After the presenter gets the ticket id and the new total, the button label is
            // reformatted and the booking is checked again, so availability reflects the changed
            // cart.
            override fun onTicketIncrement(ticket: TicketTypeItem) {
                totalPrice = totalPrice.subtract(ticket.ticketPrice)
                presenter.addTicket(ticket.ticketTypeId, totalPrice)
                findViewById<MaterialButton>(ResourceIds.confirmBookingButton)
                    .apply {
                        text = String.format(
                            getString(R.string.event_tickets_confirm_booking),
                            priceFormat.format(totalPrice)
                        )
                    }

                presenter.checkBooking()
            }

            // Mirrors the increment path with the opposite arithmetic. It calls removeTicket,
            // refreshes the label and rechecks the booking.
            override fun onTicketDecrement(ticket: TicketTypeItem) {
                totalPrice = totalPrice.add(ticket.ticketPrice)
                presenter.removeTicket(ticket.ticketTypeId, totalPrice)
                findViewById<MaterialButton>(ResourceIds.confirmBookingButton)
                    .apply {
                        text = String.format(
                            getString(R.string.event_tickets_confirm_booking),
                            priceFormat.format(totalPrice)
                        )
                    }

                presenter.checkBooking()
            }

            // Opens the wallet top-up options. When a PaymentCompletedEvent is later posted on the
            // bus, onTopUpSuccess re-runs the booking check.
            override fun onBookClick() {
                val container = RechargeWalletOptionsSheet.newInstance()
                container.show(supportFragmentManager, "RechargeWalletOptionsDialog")
            }

            override fun onSelectionChanged() {
                // make direction to event location @ gmaps
                val lat = event.latitude
                val lng = event.longitude
                // make an intent to gmaps
                val gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=loc:$lat, $lng")
                // ACTION_VIEW with this URI leaves the choice of app to the system, which can be a
                // maps app or a browser.
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                startActivity(mapIntent)
            }

            override fun onSlotSelected(slotId: String?) {

                selectedSlotId = slotId
            }

        }, eventBookingManager)
        findViewById<RecyclerView>(ResourceIds.eventDetailsRecyclerView).adapter = adapter
        adapter.addDetailsProgress(EventDetailsProgress())
        adapter.addTicketsProgress(TicketsBookingProgress())
        adapter.addBookingTime(BookingTimeItem(null, null))
        adapter.addPaymentMethods(null)
    }

    /**
     * Both typeface arguments take the second slash-separated segment of app_font, so a value like
     * "fonts/name.ttf" yields "name.ttf". A value without a slash throws an index error.
     */
    private fun showConfirmBookingDialog(){

        val fontPathArabic = getString(R.string.app_font).split(Regex("/")).toTypedArray()[1]
        val fontPathEnglish = getString(R.string.app_font).split(Regex("/")).toTypedArray()[1]

        MaterialDialog.Builder(this)
            .typeface(fontPathArabic, fontPathEnglish)
            .title(R.string.confirm_booking)
            .content(R.string.confirm_booking_message)
            .backgroundColor(ContextCompat.getColor(this, R.color.bg_window))
            .positiveText(R.string.yes)
            .negativeText(R.string.no)
            .onPositive { dialog, _ ->
                val cart = eventBookingManager.getRequests()
                // The presenter receives the raw cart, the slot (possibly null) and the event's
                // booking-time flag, and decides from these whether the booking can go ahead.
                presenter.bookTickets(cart, selectedSlotId, event.requireBookingTime)
                dialog.dismiss()
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    private fun initDaggerComponent() {
        EventBookingComponent.builder()
            .appComponent(appComponent)
            .eventBookingModule(EventBookingModule())
            .build()
            .inject(this)
    }

    /**
     * Hands both the booking result and the loaded event to the tickets screen as extras.
     */
    override fun showBooking(booking: Booking) {
        startActivity(
            Intent(
                this,
                TicketActivity::class.java
            ).putExtra("EXTRA_TICKETS_LIST", booking)
                .putExtra("EXTRA_EVENT", event)
        )
    }

    override fun showErrorMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorResource(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * A null message falls back to a fixed English text. This dialog is styled with the same font
     * derivation used in the confirm dialog.
     */
    override fun showApiError(message: String?) {
        // default message to show
        val errorMessage = message ?: "unexpected error"

        val fontPathArabic = getString(R.string.app_font).split("/").toTypedArray()[1]
        val fontPathEnglish = getString(R.string.app_font).split("/").toTypedArray()[1]

        MaterialDialog.Builder(this)
            .content(errorMessage)
            .positiveText(R.string.ok)
            .typeface(fontPathEnglish, fontPathArabic)
            .onPositive { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    override fun showUnauthorizedError() {
        logout()
    }

    /**
     * Stores the event first, because later callbacks and showTicketTypes read it. It then hides
     * the shimmer placeholder, fills the header and list, and asks for ticket types to continue
     * the loading chain.
     */
    override fun showEvent(event: Event) {

        this.event = event

        findViewById<ShimmerFrameLayout>(ResourceIds.shimmerLayout).stopShimmer()
        findViewById<ShimmerFrameLayout>(ResourceIds.shimmerLayout).hideShimmer()
        // The image pager and its indicator are set up only when there is at least one image.
        // Otherwise they keep their layout defaults.
        if (event.eventImages != null && event.eventImages.isNotEmpty())
        {
            val eventImagesAdapter = EventImagePagerAdapter(
                this,
                event.eventImages as ArrayList<EventImage>,
                event.eventName
            )
            // set up auto scroll view pager
            findViewById<AutoScrollViewPager>(ResourceIds.imagesViewPager).apply {
                adapter = eventImagesAdapter
                // The interval is in milliseconds, so the pager advances every 7 seconds, wraps
                // around at the end and pauses while touched.
                interval = 7000
                setCycle(true)
                setStopScrollWhenTouch(true)
                startAutoScroll()
                if (session.isArabic()) {
                    direction = AutoScrollViewPager.Direction.RIGHT
                }
            }

            findViewById<CircleIndicator>(ResourceIds.imagesIndicator).apply {
                setViewPager(findViewById(ResourceIds.imagesViewPager))
                tintIndicator(
                    ContextCompat.getColor(this@EventBookingActivity, R.color.colorPrimary),
                    ContextCompat.getColor(this@EventBookingActivity, R.color.divider)
                )
            }
            // Registers the indicator as an observer so its dots follow any later change to the
            // adapter's data.
            eventImagesAdapter.registerDataSetObserver(findViewById<CircleIndicator>(ResourceIds.imagesIndicator).dataSetObserver)
        }
        val eventDetailesItem = EventMapper.toEventDetailsItem(event)

        adapter.replaceEventDetails(eventDetailesItem)

        // Events that need a booking time keep the date and slot row, now filled with the event
        // details. Events that don't need one have the row removed.
        if( event.requireBookingTime){
            adapter.updateBookingTime(BookingTimeItem(eventDetailesItem, null))

        }
        else{
            adapter.removeBookingTime()
        }
        presenter.loadTicketTypes()
    }

    override fun showTimeSlot(timeSlots: EventTimeSlot) {

        adapter.updateTimeSlots(timeSlots)
    }

    /**
     * Every ticket type becomes both a zero-count request in the cart and a summary row. A final
     * summary entry with no ticket and the flag set to true is appended after them.
     */
    override fun showTicketTypes(ticketsTypes: List<EventTicketType>) {

        val tickets = arrayListOf<TicketTypeItem>()
        for(ticketType in ticketsTypes) {
            tickets.add(EventMapper.toTicketTypeItem(ticketType))
        }
        adapter.replaceTicketTypes(tickets)

        for(ticketItem in tickets){

            val request = BookingRequest(ticketItem.ticketTypeId, 0)
            // The cart must hold a request for each type before the user taps anything, so that
            // later increments and decrements have an entry to change.
            eventBookingManager.addRequest(request)

            val booking = BookingSummaryItem(ticketItem,  false)
            adapter.addBookingSummary(booking)
        }

        adapter.addBookingSummary(BookingSummaryItem(null,  true))

        if(event.eventNote != null){
            val eventNote = event.eventNote
            adapter.addEventNote(EventNoteItem(eventNote!!))

            // Scrolling back to the top keeps the header in view after the note is appended at the
            // end of the list.
            findViewById<RecyclerView>(ResourceIds.eventDetailsRecyclerView).scrollToPosition(0)
        }

        // The first booking check runs with every ticket count at zero.
        presenter.checkBooking()
    }

    override fun showCheckBookingResult(checkBookingResponse: CheckBookingResponse) {
        if(checkBookingResponse != null)
            adapter.updateCheckBookingResponse(checkBookingResponse)
    }

    override fun showProgress() {
        progressDialog.show()
    }

    override fun showTimeoutMessage() {
        Toast.makeText(this, getString(R.string.error_timeout), Toast.LENGTH_SHORT).show()
    }

    override fun hideProgress() {
        progressDialog.dismiss()
    }

    /**
     * The presenter is detached so late results don't reach a destroyed view. The dialog is
     * dismissed so the window isn't leaked.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        progressDialog.dismiss()

        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * The bus subscription is added in onStart but removed only in onDestroy, so this guard
     * prevents a second registration when the activity returns from the background, which the bus
     * would reject.
     */
    override fun onStart() {
        super.onStart()

        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    // on topup success check the booking again
    @Subscribe
    fun onTopUpSuccess(event: PaymentCompletedEvent){

        presenter.checkBooking()
    }

    // share event as dynamic deep link
    override fun showShareSheet(dynamicLink: String?, eventId: String, event: Event?) {

        val staticDeepLink = DeepLinks.eventLink(eventId)
        // With an event named "Concert", the text becomes "Concert", then two CRLF line breaks,
        // then the link. Without an event, only the link is shared.
        var shareMessage = if(event == null) "" else event.eventName  + "\r\n\r\n"

        if(dynamicLink != null) {
            shareMessage += dynamicLink
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_TEXT, shareMessage)

            startActivity(
                Intent.createChooser(
                    share,
                    getString(R.string.share_event)
                )
            )
        }

        // generate deep link here
        else {
            val androidParamsBuilder = SocialMetaTagParameters.Builder()

            // add event info for social media sharing
            event?.let {
                it.eventImages.firstOrNull()?.let {
                    androidParamsBuilder.setImageUrl(Uri.parse(it.url))
                }
                androidParamsBuilder.setTitle(it.eventName)
                androidParamsBuilder.setDescription(it.eventDesc)
            }



            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(staticDeepLink))
                .setDomainUriPrefix("https://links.app.example/download")
                .setAndroidParameters(
                    AndroidParameters
                        .Builder()
                        .setMinimumVersion(86)
                        .build()
                )
                .setIosParameters(
                    IosParameters.Builder( if("prod" == "dev") "sd.lemon.dev"  else "sd.lemon")
                        .setAppStoreId("YOUR_APP_STORE_ID")
                        .setIpadBundleId(if("prod" != "dev") "sd.lemon" else "sd.lemon.dev")
                        .build()
                )
                .setSocialMetaTagParameters(androidParamsBuilder.build())
                .buildShortDynamicLink(2)
                .addOnCompleteListener {

                    // A share sheet opens only on success. On failure, the listener below just
                    // prints the stack trace and nothing is shared.
                    if (it.isSuccessful()) {

                        val shortLink = it.getResult()!!.getShortLink()

                        presenter.cacheDynamicLink(eventId, shortLink.toString())

                        shareMessage += shortLink.toString()

                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.type = "text/plain"
                        share.putExtra(Intent.EXTRA_TEXT, shareMessage)

                        startActivity(
                            Intent.createChooser(
                                share,
                                getString(R.string.share_event)
                            )
                        )
                    }
                }
                .addOnFailureListener {
                    it.printStackTrace()
                }
        }
    }
}
