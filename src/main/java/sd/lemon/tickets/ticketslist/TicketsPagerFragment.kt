/*
 * Shows a support screen whose chip group switches a child container between active and closed
 * ticket lists, with a chip that opens ticket creation. onCreateView inflates the layout and binds
 * it through ButterKnife, which has to happen before onViewCreated reads chipsGroup. onViewCreated
 * then logs an analytics event, sets up the toolbar, listens for chip changes and shows the active
 * list first.
 */
package sd.lemon.tickets.ticketslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup

import analytics.LemonAnalytics.GeneralEvents

import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseFragment
import sd.lemon.tickets.createticket.CreateTicketActivity

class TicketsPagerFragment : BaseFragment() {

    @BindView(R.id.chipsGroup)
    lateinit var chipsGroup: ChipGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.tickets_pager_layout, container, false)
        // This fills the lateinit chipsGroup, and reading it before this point throws.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GeneralEvents.callSupport()
        initToolbar()
        // Any checked id other than the two chips leaves the current list in place.
        chipsGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.activeChip -> {
                    addActiveFragment()
                }
                R.id.closedChip -> {
                    addClosedFragment()
                }
            }
        }
        // The active list is shown here without checking which chip is selected.
        addActiveFragment()
    }

    /**
     * The host activity must be an AppCompatActivity, and view is already set because onCreateView
     * has returned.
     */
    private fun initToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(view?.findViewById<MaterialToolbar>(ResourceIds.toolbar))
        if ((activity as AppCompatActivity).supportActionBar != null) {
            (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.support)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }


    private fun addActiveFragment() {
        // replace swaps out whatever list is in the container, so only one list is attached at a
        // time.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, TicketsListFragment.getActiveTicketsFragmentInstance())
            .commit()
    }

    private fun addClosedFragment() {
        childFragmentManager.beginTransaction()
                .replace(R.id.container, TicketsListFragment.getClosedTicketsFragmentInstance())
                .commit()
    }

    @OnClick(R.id.createTicketChip)
    fun onCreateTicketClicked() {
        startActivity(CreateTicketActivity.getIntent(requireContext()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * JvmStatic makes this callable from Java as a static method.
         */
        @JvmStatic
        fun newInstance():TicketsPagerFragment{
            return TicketsPagerFragment()
        }
    }
}
