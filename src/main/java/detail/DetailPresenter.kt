package detail

/**
 * Drives the image detail screen: page changes and taps on the selection circle.
 */
interface DetailPresenter {
    fun start(initPosition: Int)
    fun onPageSelected(position: Int)
    fun onImageClicked(position: Int)
}
