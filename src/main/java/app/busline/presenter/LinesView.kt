/*
 * Callbacks LinesPresenter uses to show lines, the selection, errors, or an unauthorized state.
 */
package app.busline.presenter

import sd.lemon.bus.domain.line.Line

interface LinesView {

    fun showLines(lines: List<Line>)
    fun showErrorResource(resId: Int)
    fun showSelectedLine(line: Line)
    fun showErrorMessage(message: String?)
    fun showUnauthorized()
}
