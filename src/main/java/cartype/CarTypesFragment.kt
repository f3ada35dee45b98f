/*
 * Shows the car type list in a bottom sheet and reports the user's choice or any error to the host
 * through two lambdas. onCreate injects the presenter and session, then onViewCreated builds the
 * adapter with four placeholder rows and attaches and starts the presenter, which calls back
 * through the CarTypeView methods. A row tap goes to the presenter, which hands it back through
 * showSelectedCarType to the onCarTypeSelected lambda. The presenter is stopped in onDestroy.
 */
package cartype

import analytics.LemonAnalytics
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cartype.di.CarTypeComponentImpl
import cartype.di.CarTypeModule
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.domain.cartype.CarType
import app.config2.Session

class CarTypesFragment : BottomSheetDialogFragment(), CarTypeView {

    @Inject lateinit var presenter: CarTypePresenter
    @Inject lateinit var session: Session

    private lateinit var adapter: CarTypeAdapter

    /**
     * Both callbacks default to no-ops, so results that arrive before the host sets them are
     * dropped.
     */
    private var onCarTypeSelected: (CarType) -> Unit = {}
    private var onError: (String) -> Unit = {}

    private fun setupRecyclerView(carTypeId: Int) {
        val context = activity!!
        // Four nulls make the adapter draw four placeholder rows until showCarTypes replaces the
        // list.
        val carTypes = ArrayList<CarType?>()
        carTypes.add(null)
        carTypes.add(null)
        carTypes.add(null)
        carTypes.add(null)

        // carTypeId only picks the highlighted row; the adapter keeps this list, and update
        // rewrites it.
        adapter = CarTypeAdapter(context, carTypes as MutableList<CarType?>, session.isArabic(), carTypeId,
                object : CarTypeAdapter.OnCarTypeClickListener {
                    override fun onCarTypeClick(carType: CarType) {
                        // The tap is logged before the presenter passes it back to
                        // showSelectedCarType.
                        LemonAnalytics.TaxiEvents.selectCarType(carType)
                        presenter.selectCarType(carType)
                    }
                })

        requireView().findViewById<RecyclerView>(ResourceIds.carTypesRecyclerView).adapter = adapter

        val linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(ResourceIds.carTypesRecyclerView).layoutManager = linearLayoutManager

        val dividerItemDecoration = DividerItemDecoration(this.requireView().findViewById<RecyclerView>(ResourceIds.carTypesRecyclerView).context,
                linearLayoutManager.orientation)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.divider)!!)
        requireView().findViewById<RecyclerView>(ResourceIds.carTypesRecyclerView).addItemDecoration(dividerItemDecoration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate so presenter and session are set before onViewCreated uses
        // them; the fragment must be attached, because the component comes from the activity's
        // application.
        initDaggerComponent()
    }

    override fun showLoading() {

    }

    override fun showErrorResource(resId: Int) {
        showErrorMessage(getString(resId))
    }

    override fun showCarTypes(carTypes: List<CarType>) {
        adapter.update(carTypes)
    }

    override fun showErrorMessage(message: String?) {
        // A null message becomes an empty string, since the host lambda takes a non-null String.
        onError.invoke(message ?: "")
    }

    override fun showTimeoutMessage() {
        onError.invoke(getString(R.string.error_timeout))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping here cancels loads and detaches this view, so no late result reaches the
        // adapter.
        presenter.stop()
    }

    fun setOnCarTypeSelected(lambda: (CarType) -> Unit) {
        this.onCarTypeSelected = lambda
    }

    fun setOnError(lambda: (String) -> Unit) {
        this.onError = lambda
    }

    override fun showSelectedCarType(carType: CarType) {
        this.onCarTypeSelected(carType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to 1 when there are no arguments or no id.
        val carTypeId = arguments?.getInt(EXTRA_CAR_TYPE_ID, 1) ?: 1

        setupRecyclerView(carTypeId)

        // The view is attached before start because start and every later result go through it.
        presenter.attachView(this)
        presenter.start()
        LemonAnalytics.TaxiEvents.openCarTypes()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The behavior is configured on show, when the dialog's bottom sheet view is in place.
        dialog.setOnShowListener { dialogInterface -> configureBottomSheet(dialogInterface) }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_car_types, container, false)
    }

    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog

        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // Makes the sheet hideable and sets its starting state each time the dialog is shown.
        bottomSheetBehavior.setHideable(true)
        bottomSheetBehavior.setState(3)
    }

    private fun initDaggerComponent() {

        val appComponent = (activity?.application as sd.lemon.app.LemonApp).appComponent

        CarTypeComponentImpl.builder()
                .appComponent(appComponent)
                .module(CarTypeModule())
                .build()
                .inject(this)
    }

    companion object {
        private const val EXTRA_CAR_TYPE_ID = "EXTRA_CAR_TYPE_ID"

        /**
         * The id goes in the arguments bundle, which onViewCreated reads back.
         */
        fun newInstance(carTypeId: Int): CarTypesFragment {
            val fragment = CarTypesFragment()
            val args = Bundle()
            args.putInt(EXTRA_CAR_TYPE_ID, carTypeId)
            fragment.arguments = args
            return fragment
        }
    }
}
