/*
 * Shows bus lines in a horizontally snapping scroll view, fed by an injected presenter, and
 * reports lines to the host through two replaceable callbacks. onViewCreated builds the injection
 * graph, attaches itself to the presenter, wires the adapter and scroll listeners, then calls
 * start. The presenter then drives showLines, showSelectedLine and the error methods. A card's
 * select button goes to presenter.selectLine, while a change of the centred item goes to
 * clickCallback, gated by suppressSelection.
 */
package app.busline.presenter

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.bus.domain.line.Line
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.BaseFragment
import app.lines.injection.BusLinesComponent
import app.lines.injection.LinesModule
import com.facebook.shimmer.ShimmerFrameLayout
import com.yarolegovich.discretescrollview.DiscreteScrollView
import javax.inject.Inject

class BusLinesFragment: BaseFragment(), LinesView {

    @Inject
    lateinit var presenter: LinesPresenter

    private lateinit var lineAdapter: LineAdapter

    /**
     * While true, onItemSettled ignores item changes; the first scroll start reported by the
     * scroll view sets it to false.
     */
    private var suppressSelection = true;

    /**
     * Invoked from showLines' sibling showSelectedLine; defaults to a no-op so it is callable
     * before a host sets one.
     */
    private var selectionCallback: Function1<Line, Unit> = {}

    /**
     * Invoked from onItemSettled when the centred item changes; also a no-op until set.
     */
    private var clickCallback: Function1<Line, Unit> = {}

    /**
     * Created on first use, bound to the looper of the thread that first touches it.
     */
    private val scrollHandler by lazy { Handler() }

    fun setClickCallback(lambda: Function1<Line, Unit>) {
        clickCallback = lambda
    }

    fun setSelectionCallback(lambda: Function1<Line, Unit>) {
        selectionCallback = lambda
    }

    override fun showErrorResource(resId: Int) {
    }

    /**
     * The host activity must be a BaseActivity, or this cast throws.
     */
    override fun showUnauthorized() {
        (activity as BaseActivity).logout()
    }

    /**
     * Fills presenter; must run before any code reads that lateinit field.
     */
    fun initDaggerComponent() {
        BusLinesComponent.builder()
                .appComponent(appComponent)
                .linesModule(LinesModule())
                .build()
                .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bus_lines, container, false)
    }

    /**
     * Detaches only when the fragment itself is destroyed, not when its view goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onDestroyView() {
        // Drops the pending delayed scroll so it cannot run after the view is gone, where view!!
        // would throw.
        scrollHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: injection fills presenter, attachView gives it a target, and the adapter
        // must exist before start can lead to showLines.
        initDaggerComponent();
        presenter.attachView(this)
        initRecyclerView();
        presenter.start()

    }

    override fun showLines(lines: List<Line>) {
        // Hides the loading placeholder once data arrives.
        view!!.findViewById<ShimmerFrameLayout>(ResourceIds.shimmerLayout).stopShimmer();
        view!!.findViewById<ShimmerFrameLayout>(ResourceIds.shimmerLayout).visibility = View.GONE;
        lineAdapter.update(lines)
        // Set before the data-driven item changes and the delayed jump, so onItemSettled ignores
        // them while it stays true.
        suppressSelection = true;
        // Runs 200 ms later, after the adapter has had time to lay out the new items;
        // onDestroyView removes it if still pending.
        scrollHandler.postDelayed({
            scrollToLastItem(lines)
        }, 200L);
    }

    override fun showErrorMessage(message: String?) {
    }

    override fun showSelectedLine(line: Line) {
        selectionCallback.invoke(line)
    }

    private fun scrollToLastItem(lines: List<Line>) {
        // Jumps to the last index, e.g. position 4 for five lines.
        this.view!!.findViewById<DiscreteScrollView>(ResourceIds.linesScrollView).scrollToPosition(lines.size - 1)
    }

    /**
     * Skips a null holder and a negative position (for which getLine returns null), and forwards
     * only once suppression has been lifted.
     */
    private fun onItemSettled(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        if (viewHolder != null) {
            val line = lineAdapter.getLine(position)
            if (line != null) {
                if (!suppressSelection) {
                    clickCallback(line)
                }
            }
        }
    }
    private fun initRecyclerView() {
        val context = activity!!
        // Starts empty and is filled by update; the select button goes to the presenter, not
        // directly to clickCallback.
        lineAdapter = LineAdapter(context, mutableListOf(), object: LineAdapter.OnLineClickListener {
            override fun onLineClick(line: Line) {
                presenter.selectLine(line)
            }
        })
        view!!.findViewById<DiscreteScrollView>(ResourceIds.linesScrollView).layoutManager
        view!!.findViewById<DiscreteScrollView>(ResourceIds.linesScrollView).adapter = lineAdapter
        view!!.findViewById<DiscreteScrollView>(ResourceIds.linesScrollView).addScrollStateChangeListener(object: DiscreteScrollView.ScrollStateChangeListener<LineAdapter.LineViewHolder> {
            override fun onScroll(position: Float, currentIndex: Int, newIndex: Int, currentHolder: LineAdapter.LineViewHolder?, newHolder: LineAdapter.LineViewHolder?) {
            }
            // The listener removes itself on the first scroll start, so this clears the flag once
            // only.
            override fun onScrollStart(viewHolder: LineAdapter.LineViewHolder, position: Int) {
                suppressSelection = false;
                view!!.findViewById<DiscreteScrollView>(ResourceIds.linesScrollView).removeScrollStateChangeListener(this)
            }

            override fun onScrollEnd(viewHolder: LineAdapter.LineViewHolder, position: Int) {

            }

        })
        // Fires each time the centred item changes, such as when a scroll settles on a new
        // position.
        view!!.findViewById<DiscreteScrollView>(ResourceIds.linesScrollView).addOnItemChangedListener{
            viewHolder, position -> onItemSettled(viewHolder, position)
        }
    }

    companion object {
        /**
         * Attaches an empty argument bundle; nothing here reads from it.
         */
        fun newInstance(): BusLinesFragment {
            val fragment = BusLinesFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
