/*
 * Binds the ticket pager fragment's chip group and create-ticket click handler from a view, and
 * returns an unbinder that later clears both. bind casts the required chipsGroup view onto the
 * fragment, keeps the create chip in the unbinder, and wires a debounced listener that forwards
 * clicks to onCreateTicketClicked. unbind is meant to run once after bind; a second call throws.
 */
package sd.lemon.tickets.ticketslist

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder

import app.lemon.R

class `TicketsPagerFragment$$ViewBinder`<T : TicketsPagerFragment> : ViewBinder<T> {

    override fun bind(finder: Finder, target: T, source: Any?): Unbinder {
        val unbinder = InnerUnbinder(target)
        // findRequiredView throws if the id is absent from source, and castView converts the found
        // view to the field's type.
        target.chipsGroup = finder.castView(finder.findRequiredView(source, R.id.chipsGroup, "field 'chipsGroup'"), R.id.chipsGroup, "field 'chipsGroup'")
        unbinder.createTicketChip = finder.findRequiredView(source, R.id.createTicketChip, "method 'onCreateTicketClicked'")
        // The debouncing listener ignores clicks that follow another too closely.
        unbinder.createTicketChip!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onCreateTicketClicked()
            }
        })
        return unbinder
    }

    protected class InnerUnbinder<T : TicketsPagerFragment>(target: T) : Unbinder {
        private var target: T?
        var createTicketChip: View? = null

        override fun unbind() {
            // Because target is nulled at the end of unbind, a repeated call fails here.
            val target = target ?: throw IllegalStateException("Bindings already cleared.")
            // A lateinit property cannot be reset from Kotlin, so its public backing field is cleared directly
            TicketsPagerFragment::class.java.getField("chipsGroup").set(target, null)
            // Clearing the listener drops the anonymous object's hold on the fragment.
            createTicketChip!!.setOnClickListener(null)
            this.target = null
        }

        init {
            this.target = target
        }
    }
}
