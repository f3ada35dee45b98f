/*
 * Loads bus lines through a use case and hands them to an attached view with each line's stations
 * reordered by descending order. Subscription happens on the io scheduler and results arrive on
 * the ui scheduler. The expected flow is attachView, then start to trigger the load, and
 * detachView to drop the view and cancel pending work. The one load subscription is held in a
 * CompositeDisposable. A selected line is stored and echoed back to the view.
 */
package app.busline.presenter

import app.config2.Session
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.lemon.R
import sd.lemon.bus.domain.line.GetLinesUseCase
import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException

class LinesPresenter(private val getLinesUseCase: GetLinesUseCase, private val uiThread: Scheduler,
                     private val ioThread: Scheduler, private val session: Session) {

    private var view: LinesView? = null
    /**
     * Holds the last line passed to selectLine; null until one is chosen.
     */
    private var selectedLine: Line? = null

    private val disposables = CompositeDisposable()

    companion object

    fun attachView(view: LinesView) {
        this.view = view
    }

    fun detachView() {
        view = null
        // clear disposes the held subscriptions but leaves the composite usable, so a later
        // attachView and start can load again.
        disposables.clear()
    }

    fun start() {
        loadLines()
    }

    fun selectLine(line: Line) {
        selectedLine = line
        view?.showSelectedLine(line)
    }

    private fun loadLines() {
        val request = GetLinesUseCase.Request()
        // Clearing first disposes any earlier in-flight load, so only the newest request can reach
        // onLinesLoaded or onLinesError.
        disposables.clear()
        val disposable: Disposable = getLinesUseCase.execute(request)
                .observeOn(uiThread)
                .subscribeOn(ioThread)
                .subscribe(
                        { response -> onLinesLoaded(response) },
                        { throwable -> onLinesError(throwable) }
                )
        disposables.add(disposable)
    }

    //region private members
    private fun onLinesLoaded(lines: List<Line>) {
        val newList: MutableList<Line> = mutableListOf()
        lines.forEach { line ->
            val sortedStations: MutableList<LineStation> = mutableListOf()
            // Reorders the stations from highest to lowest order; orders 1, 3, 2 become 3, 2, 1.
            sortedStations.addAll(line.lineStations
                    .sortedByDescending { it.order })
            // The received Line objects are changed in place, so their station lists stay reversed
            // for any other holder of them.
            line.lineStations = sortedStations
            newList.add(line)
        }

        view?.showLines(newList.toMutableList())
    }

    /**
     * Checks run in this order and the first match returns; anything else falls through to the raw
     * message, which may be null.
     */
    private fun onLinesError(throwable: Throwable) {
        if (throwable is ClientConnectionException) {
            view?.showErrorResource(R.string.error_no_internet); return
        }
        if (throwable is TimeoutConnectionException) {
            view?.showErrorResource(R.string.error_timeout); return
        }

        if (throwable is UnauthorizeException) {
            view?.showUnauthorized();return
        }

        view?.showErrorMessage(throwable.message)
    }
    //endregion
}
